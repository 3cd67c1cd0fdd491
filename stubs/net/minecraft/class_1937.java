package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

/**
 * Stand-in for the game's world: the entities in it.
 */
public class class_1937 {
    public final List<class_1297> entities = new ArrayList<>();

    public List<class_1297> method_8335(class_1297 except, class_238 box) {
        // The game leaves out spectators here, but this stub keeps every entity.
        return method_8333(except, box, entity -> true);
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return entities.stream()
                .filter(entity -> entity != except && entity.method_5829().intersects(box) && predicate.test(entity))
                .toList();
    }
}
