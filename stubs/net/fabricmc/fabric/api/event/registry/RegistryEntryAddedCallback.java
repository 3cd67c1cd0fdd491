package net.fabricmc.fabric.api.event.registry;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_2378;

/**
 * Stand-in for Fabric API's RegistryEntryAddedCallback: runs for each entry added to a registry
 * after the listener is registered.
 */
public interface RegistryEntryAddedCallback<T> {
    void onEntryAdded(int rawId, String id, T object);

    static <T> Event<RegistryEntryAddedCallback<T>> event(class_2378<T> registry) {
        return registry.added;
    }
}
