/*
 * Checks that a listed moderator's /spectate leaves him in SPECTATOR watching Alex, while the same
 * command from a plain player is ignored.
 */
package org.torsalia.gamemoderators.command;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.torsalia.gamemoderators.Console;

class SpectateCommandTest {

    @Test
    void moderatorsWatchThePlayerInSpectatorMode(@TempDir Path dir) throws Exception {
        String out = Console.run(dir, "join Alex 0 64 0", "join Mod 5 64 0", "join Bob 9 64 0", "tick",
                "run moderator add Mod", "as Mod spectate Alex", "as Bob spectate Alex", "list");
        assertTrue(out.contains("[Mod] Now spectating Alex"), out);
        assertTrue(out.contains("Mod SPECTATOR flying=false mayfly=false watching=Alex\n"), out);
        // Bob's list line ends after mayfly=false, so he got no camera target.
        assertTrue(out.contains("Bob SURVIVAL flying=false mayfly=false\n"), out);
    }
}
