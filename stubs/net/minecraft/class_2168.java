package net.minecraft;

import java.util.function.Supplier;

import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for a command source: a player, or the console (player null, permission level 4).
 * Feedback and errors go to the player, or are printed for the console.
 */
public class class_2168 {
    public final MinecraftServer server;
    private final class_3222 player;

    public class_2168(MinecraftServer server, class_3222 player) {
        this.server = server;
        this.player = player;
    }

    public class_3222 method_44023() {
        return player;
    }

    public boolean method_9259(int level) {
        return player == null || player.method_5687(level);
    }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        method_9213(feedback.get());
    }

    public void method_9213(class_2561 message) {
        if (player == null) {
            System.out.println("[console] " + message.getString());
        } else {
            player.method_43496(message);
        }
    }
}
