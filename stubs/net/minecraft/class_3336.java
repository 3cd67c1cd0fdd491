package net.minecraft;

import com.mojang.authlib.GameProfile;

/**
 * Stand-in for one entry of the banned-players list.
 */
public class class_3336 {
    final GameProfile profile;

    public class_3336(GameProfile profile) {
        this.profile = profile;
    }
}
