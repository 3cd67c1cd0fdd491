package net.minecraft;

/**
 * Stand-in for a player's connection. A disconnect asked for is kept as its reason; the host
 * closes the connection after the tick.
 */
public class class_3244 {
    public class_2561 disconnectReason;
    private final class_3222 player;

    public class_3244(class_3222 player) {
        this.player = player;
    }

    public void method_14367(class_2561 reason) {
        disconnectReason = reason;
    }

    public class_3222 method_32311() {
        return player;
    }
}
