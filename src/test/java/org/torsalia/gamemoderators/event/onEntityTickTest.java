/*
 * Checks what a tick enforces on online players. With anti-cheat on, a plain player who was
 * creative and flying drops to SURVIVAL with flight off, a listed moderator is put in SPECTATOR,
 * and an operator keeps creative and flight. With anticheat=disabled in advanced_settings.json,
 * each player keeps the mode he joined with.
 */
package org.torsalia.gamemoderators.event;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.torsalia.gamemoderators.Console;

class onEntityTickTest {

    /**
     * Used for both runs of the first test, so the settings file is the only difference between
     * them.
     */
    private static final String[] PLAYERS = {"default creative", "join Alex 0 64 0", "join Mod 0 64 0", "join Op 0 64 0",
            "op Op", "fly Alex true true", "fly Op true true", "run moderator add Mod", "tick", "list"};

    @Test
    void enforcesGameModesUnlessTurnedOff(@TempDir Path dir) throws Exception {
        String out = Console.run(dir, PLAYERS);
        assertTrue(out.contains("Alex SURVIVAL flying=false mayfly=false\n"), out);
        assertTrue(out.contains("Mod SPECTATOR"), out);
        assertTrue(out.contains("Op CREATIVE flying=true mayfly=true op\n"), out);
        Path off = Files.createDirectory(dir.resolve("off"));
        Files.writeString(off.resolve("config\\GameModerators\\advanced_settings.json"), "anticheat=disabled");
        out = Console.run(off, PLAYERS);
        assertTrue(out.contains("Anti-cheat enabled = false"), out);
        assertTrue(out.contains("Alex CREATIVE flying=true mayfly=true\n"), out);
        assertTrue(out.contains("Mod CREATIVE"), out);
    }

    @Test
    void alertsOperatorsOfSixPlayersCrowdingAMob(@TempDir Path dir) throws Exception {
        // P1 to P6 stand within about 1.13 blocks of the mob at x 20, z 0, and the alert appears
        // on the operator's overlay naming P1.
        String out = Console.run(dir, "join Op 0 64 0", "op Op", "mob 20 64 0", "join P1 20.5 64 0",
                "join P2 19.5 64 0", "join P3 20 64 0.5", "join P4 20 64 -0.5", "join P5 20.8 64 0.8", "tick", "list",
                "join P6 19.2 64 -0.8", "tick");
        assertTrue(out.contains("[Op overlay] Kill aura hack detected for player: P1\n"), out);
        // Five players crowding it are not enough
        assertTrue(out.indexOf("Kill aura") > out.indexOf("P5 SURVIVAL"), out);
    }
}
