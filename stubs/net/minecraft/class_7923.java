package net.minecraft;

/**
 * Stand-in for the game's registries.
 */
public class class_7923 {
    // Command argument types
    public static final class_2378<Object> field_41192 = new class_2378<>();
}
