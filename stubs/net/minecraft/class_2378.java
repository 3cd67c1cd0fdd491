package net.minecraft;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.registry.RegistryEntryAddedCallback;

/**
 * Stand-in for a game registry: entries by id, numbered in the order they are added.
 */
public class class_2378<T> {
    public final Event<RegistryEntryAddedCallback<T>> added = new Event<>();
    private final List<T> entries = new ArrayList<>();

    public void register(String id, T entry) {
        entries.add(entry);
        added.listeners.forEach(listener -> listener.onEntryAdded(entries.size() - 1, id, entry));
    }
}
