package com.mojang.brigadier.exceptions;

import com.mojang.brigadier.Message;

/**
 * Stand-in for Brigadier's CommandSyntaxException: a command error whose message the server shows
 * the sender.
 */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(Message message) {
        super(message.getString());
    }
}
