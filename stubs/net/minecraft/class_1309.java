package net.minecraft;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Stand-in for the game's living entity, with its active status effects.
 */
public class class_1309 extends class_1297 {
    public final Collection<class_1293> effects = new ArrayList<>();

    public class_1309(class_1937 world, double x, double y, double z) {
        super(world, x, y, z);
    }

    /**
     * A stand-in world has no terrain, so nothing blocks the view.
     */
    public boolean method_6057(class_1297 entity) {
        return true;
    }

    public Collection<class_1293> method_6026() {
        return effects;
    }
}
