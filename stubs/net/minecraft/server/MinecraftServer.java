package net.minecraft.server;

import net.minecraft.class_1934;
import net.minecraft.class_1937;
import net.minecraft.class_3324;

/**
 * Stand-in for the game server: one world, its players and the default game mode. standin.Host
 * runs it.
 */
public class MinecraftServer {
    public final class_1937 world = new class_1937();
    public class_1934 defaultGameMode = class_1934.field_28045;
    private final class_3324 playerManager = new class_3324();

    public class_3324 method_3760() {
        return playerManager;
    }

    public class_1934 method_3790() {
        return defaultGameMode;
    }
}
