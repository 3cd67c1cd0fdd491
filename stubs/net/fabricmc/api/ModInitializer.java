package net.fabricmc.api;

/**
 * Stand-in for Fabric Loader's ModInitializer: the class named under entrypoints.main in
 * fabric.mod.json, whose onInitialize the loader calls once at start.
 */
public interface ModInitializer {
    void onInitialize();
}
