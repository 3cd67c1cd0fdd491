package com.mojang.brigadier;

/**
 * Stand-in for Brigadier's Message: text, such as the one a command error carries.
 */
public interface Message {
    String getString();
}
