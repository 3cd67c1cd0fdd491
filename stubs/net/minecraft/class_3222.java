package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for the game's server-side player. What is sent to the player is printed with its
 * name. Operators have permission level 4, others 0.
 */
public class class_3222 extends class_1309 {
    public final class_3244 field_13987 = new class_3244(this);
    public class_1934 gameMode;
    public boolean sprinting;
    public class_1297 camera = this;
    private final MinecraftServer server;
    private final GameProfile profile;
    private final class_1656 abilities = new class_1656();

    public class_3222(MinecraftServer server, String name, double x, double y, double z) {
        super(server.world, x, y, z);
        this.server = server;
        // An offline server derives the id from the name, so a player who joins again is the same
        this.profile = new GameProfile(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), name);
        this.gameMode = server.method_3790();
    }

    public class_2561 method_5477() {
        return class_2561.method_30163(profile.name());
    }

    public GameProfile method_7334() {
        return profile;
    }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[" + profile.name() + (overlay ? " overlay] " : "] ") + message.getString());
    }

    public void method_43496(class_2561 message) {
        method_7353(message, false);
    }

    public boolean method_5687(int level) {
        // The game reads each operator's own level, from 1 to 4, but here every operator has 4.
        return (server.method_3760().method_14569(profile) ? 4 : 0) >= level;
    }

    public boolean method_7336(class_1934 mode) {
        // The game's version also resets abilities such as flight for the new mode, but this stub
        // only sets the field.
        boolean changed = gameMode != mode;
        gameMode = mode;
        return changed;
    }

    public class_1656 method_31549() {
        return abilities;
    }

    public boolean method_5624() {
        return sprinting;
    }

    public boolean method_7337() {
        return gameMode == class_1934.field_9220;
    }

    public boolean method_7325() {
        return gameMode == class_1934.field_9219;
    }

    public void method_14224(class_1297 entity) {
        camera = entity;
    }
}
