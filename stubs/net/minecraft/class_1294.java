package net.minecraft;

/**
 * Stand-in for the game's status effects; each constant is one effect.
 */
public class class_1294 {
    // Speed
    public static final class_1294 field_5904 = new class_1294();
}
