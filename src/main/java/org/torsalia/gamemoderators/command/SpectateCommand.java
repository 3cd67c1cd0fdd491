/*
 * Handles /spectate for moderators. Once WarnCommand.canModerate accepts the source, the target is
 * resolved. spectate then switches the source's own player to the game mode named in
 * GameModerators.moderatorGamemode, points its camera at the target with method_14224, and
 * confirms to the caller.
 */
package org.torsalia.gamemoderators.command;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.io.IOException;
import java.util.Locale;

import net.minecraft.class_1934;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

import org.torsalia.gamemoderators.GameModerators;

/**
 * Registers /spectate. A player who may moderate switches to GameModerators.moderatorGamemode and
 * watches the target through its camera.
 */
public class SpectateCommand {

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        dispatcher.register(class_2170.method_9247("spectate")
                .then(class_2170.method_9244("target", class_2186.method_9305())
                        .executes(context -> {
                            try {
                                // Same rule as WarnCommand: the console and non-moderators get 0
                                // with no message.
                                if (!WarnCommand.canModerate(context.getSource())) {
                                    return 0;
                                }
                            } catch (IOException e) {
                                throw new RuntimeException(e);
                            }
                            // spectate uses the source's player without testing it, so it depends
                            // on canModerate having already turned the console away just above.
                            return spectate(context, class_2186.method_9315(context, "target"));
                        })
                )
        );
    }

    private static int spectate(CommandContext<class_2168> context, class_3222 target) {
        class_2168 source = context.getSource();
        class_3222 player = source.method_44023();
        // The setting is upper-cased with Locale.ROOT to match constant names such as SPECTATOR.
        // Under a Turkish default locale, a plain toUpperCase would turn i into a dotted capital
        // I, and names such as creative would not match.
        player.method_7336(class_1934.valueOf(GameModerators.moderatorGamemode.toUpperCase(Locale.ROOT)));
        player.method_14224(target);
        source.method_9226(() -> class_2561.method_30163("Now spectating " + target.method_5477().getString()), false);
        return 1;
    }
}
