package net.minecraft;

/**
 * Stand-in for the game's game modes.
 */
public enum class_1934 {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    public static final class_1934 field_9215 = SURVIVAL;
    public static final class_1934 field_9220 = CREATIVE;
    public static final class_1934 field_9219 = SPECTATOR;
    // The default game mode
    public static final class_1934 field_28045 = SURVIVAL;
}
