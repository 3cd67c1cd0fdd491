package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the game's player manager: the online players and the operators.
 */
public class class_3324 {
    public final List<class_3222> players = new ArrayList<>();
    public final Set<GameProfile> operators = new HashSet<>();

    public List<class_3222> method_14571() {
        return players;
    }

    public boolean method_14569(GameProfile profile) {
        return operators.contains(profile);
    }
}
