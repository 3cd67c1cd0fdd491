package net.minecraft;

import com.mojang.brigadier.Message;

/**
 * Stand-in for the game's chat text.
 */
public class class_2561 implements Message {
    /**
     * Holds only a plain string, unlike the game's text, which also carries a style and sibling
     * texts.
     */
    private final String text;

    private class_2561(String text) {
        this.text = text;
    }

    public static class_2561 method_30163(String text) {
        return new class_2561(text);
    }

    @Override
    public String getString() {
        return text;
    }
}
