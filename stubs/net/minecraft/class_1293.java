package net.minecraft;

/**
 * Stand-in for a status effect on an entity: the effect and its amplifier (0 is level 1).
 */
public class class_1293 {
    private final class_1294 effect;
    private final int amplifier;

    public class_1293(class_1294 effect, int amplifier) {
        this.effect = effect;
        this.amplifier = amplifier;
    }

    public class_1294 method_5579() {
        return effect;
    }

    public int method_5578() {
        return amplifier;
    }
}
