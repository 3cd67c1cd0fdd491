package net.minecraft;

/**
 * Stand-in for the game's entity: a position in a world, with a box 0.6 wide and 1.8 high.
 */
public class class_1297 {
    public final class_1937 world;
    public final double x;
    public final double y;
    public final double z;

    public class_1297(class_1937 world, double x, double y, double z) {
        this.world = world;
        this.x = x;
        this.y = y;
        this.z = z;
        world.entities.add(this);
    }

    public class_1937 method_5770() {
        return world;
    }

    public class_238 method_5829() {
        return new class_238(x - 0.3, y, z - 0.3, x + 0.3, y + 1.8, z + 0.3);
    }

    public double method_5858(class_1297 other) {
        return (x - other.x) * (x - other.x) + (y - other.y) * (y - other.y) + (z - other.z) * (z - other.z);
    }
}
