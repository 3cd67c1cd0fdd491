package net.minecraft;

/**
 * Stand-in for the game's player abilities: flying, and allowed to fly.
 */
public class class_1656 {
    public boolean field_7479;
    public boolean field_7478;
}
