/*
 * When anticheat is enabled at initialization, registers a start-of-tick handler that runs through
 * every online player each server tick. Players who pass method_5687 at levels 2, 3 or 4 are
 * skipped. Moderators are put into the game mode named by moderatorGamemode, and everyone else has
 * two ability flags cleared and gets a mode chosen from the server's method_3790 value. Each
 * player handled this way is then checked for kill aura, and a hit is reported through
 * broadcastToOps. The handler also stores the running server in GameModerators.server each tick.
 */
package org.torsalia.gamemoderators.event;

import java.io.IOException;
import java.util.Locale;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1934;

import org.torsalia.gamemoderators.GameModerators;
import org.torsalia.gamemoderators.VariableHandling;

public class onEntityTick {

    public static void initialize() {
        if (GameModerators.anticheatEnabled) {
            ServerTickEvents.START_SERVER_TICK.register((server) -> {
                GameModerators.server = server;
                server.method_3760().method_14571().forEach(player -> {
                    // The flag is checked again for each player on every tick, so clearing it at
                    // runtime stops the work even though the handler stays registered.
                    if (GameModerators.anticheatEnabled) {
                        try {
                            if (player.method_5687(2) || player.method_5687(3) || player.method_5687(4)) {
                                // This return leaves only the lambda for this player, so the
                                // skipped player also misses the kill aura check below.
                                return;
                            }
                            if (VariableHandling.isPlayerModerator(player.method_5477().getString(), GameModerators.MODERATORS_FILE)) {
                                // Enum valueOf throws IllegalArgumentException if
                                // moderatorGamemode does not match a constant name, in any case.
                                player.method_7336(class_1934.valueOf(GameModerators.moderatorGamemode.toUpperCase(Locale.ROOT)));
                            } else {
                                player.method_31549().field_7479 = false;
                                player.method_31549().field_7478 = false;
                                // field_9220 and field_9219 both map to field_9215, and every
                                // other server value maps to field_28045.
                                if (server.method_3790() == class_1934.field_9220 || server.method_3790() == class_1934.field_9219) {
                                    player.method_7336(class_1934.field_9215);
                                } else {
                                    player.method_7336(class_1934.field_28045);
                                }
                            }
                        } catch (IOException e) {
                            // An IOException from the moderator lookup is rethrown unchecked and
                            // escapes the tick handler, which ends this tick's loop over the
                            // remaining players.
                            throw new RuntimeException(e);
                        }

                        try {
                            // Moderators also reach this check, since only the method_5687 levels
                            // return early.
                            if (VariableHandling.isKillAuraDetected(player)) {
                                GameModerators.broadcastToOps("Kill aura hack detected for player: " + player.method_5477().getString(),true);
                            }
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }
                });
            });
        }
    }
}
