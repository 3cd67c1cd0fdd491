package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.server.MinecraftServer;

/**
 * Stand-in for Fabric API's ServerTickEvents: START_SERVER_TICK runs at the start of every server
 * tick.
 */
public final class ServerTickEvents {
    public static final Event<StartTick> START_SERVER_TICK = new Event<>();

    public interface StartTick {
        void onStartTick(MinecraftServer server);
    }
}
