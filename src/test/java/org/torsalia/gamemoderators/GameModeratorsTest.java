/*
 * Tests automod bans and moderator broadcasts. Three tests fill a temporary folder through
 * prepare, run the server with Console.run, then read what it printed and wrote; the last drives a
 * Host in this process so System.out can be captured. The rule checked is that a positive
 * max_warnings bans, at a tick, a player whose warnings exceed it, while -1 bans no one.
 */
package org.torsalia.gamemoderators;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import standin.Host;

class GameModeratorsTest {

    /**
     * Writes the automod settings and the players' warning files before the server starts.
     */
    private static void prepare(Path dir, String maxWarnings, String... warningsByName) throws Exception {
        Files.createDirectories(dir.resolve(Console.PLAYERS));
        // maxWarnings is pasted into the JSON as it is, so callers pass a literal: "1" gives a
        // number, while "\"2\"" gives a quoted string, which checks that a quoted limit works too.
        Files.writeString(dir.resolve(GameModerators.automodFile), "{\"max_warnings\": " + maxWarnings + "}");
        // The remaining arguments come in name and count pairs, so their number must be even;
        // "Sam", "0" writes Sam.json with 0 warnings and status online.
        for (int i = 0; i < warningsByName.length; i += 2) {
            Files.writeString(dir.resolve(Console.PLAYERS).resolve(warningsByName[i] + ".json"),
                    "{\"warnings\": " + warningsByName[i + 1] + ", \"status\": \"online\"}");
        }
    }

    @Test
    void bansAndDisconnectsPastMaxWarningsKeepingEarlierBans(@TempDir Path dir) throws Exception {
        prepare(dir, "1");
        String zed = "[{\"profile\": {\"id\": \"00000000-0000-0000-0000-000000000001\", \"name\": \"Zed\"}}]";
        Files.writeString(dir.resolve("banned-players.json"), zed);
        Files.writeString(dir.resolve(GameModerators.autoModBannedFile.getPath()), zed);
        // With max_warnings 1, the first warning leaves Alex at 1, not above the limit, so the
        // next list still shows him. The second warning brings him to 2, and the following tick
        // bans and disconnects him; that is why his leave line runs straight into the list's Sam
        // line.
        String out = Console.run(dir, "join Alex 0 64 0", "join Sam 0 64 0", "op Sam", "tick",
                "as Sam warn Alex add one", "tick", "list", "as Sam warn Alex add two", "tick", "list");
        assertTrue(out.contains("Alex left: You are banned from the server.\nSam SURVIVAL"), out);
        assertTrue(out.contains("Alex SURVIVAL"), out);
        // Zed must still come before Alex in both files, so the ban is added after the earlier
        // entries, not written over them.
        for (String bans : new String[] {"banned-players.json", GameModerators.autoModBannedFile.getPath()}) {
            assertTrue(Files.readString(dir.resolve(bans)).matches("(?s).*\"Zed\".*\"Alex\".*"), bans);
        }
    }

    @Test
    void disconnectsABannedStatusAndMarksLeaversOffline(@TempDir Path dir) throws Exception {
        prepare(dir, "-1", "Sam", "0");
        // This overwrites the file prepare made so that Sam's status is banned; with -1 no count
        // can ban, so the status alone must disconnect him.
        Files.writeString(dir.resolve(Console.PLAYERS).resolve("Sam.json"), "{\"warnings\": 0, \"status\": \"banned\"}");
        String out = Console.run(dir, "join Alex 0 64 0", "join Sam 0 64 0", "tick", "leave Alex");
        assertTrue(out.contains("Sam left: You are banned from the server."), out);
        assertEquals("offline", Console.playerData(dir, "Alex").get("status").getAsString());
    }

    @Test
    void bansOnlyAboveAPositiveLimit(@TempDir Path dir) throws Exception {
        prepare(dir, "\"2\"", "AtLimit", "2", "Above", "3");
        String out = Console.run(dir, "join AtLimit 0 64 0", "join Above 0 64 0", "tick");
        assertTrue(out.contains("Above left: You are banned"), out);
        assertFalse(out.contains("AtLimit left"), out);
        Path off = Files.createDirectory(dir.resolve("off"));
        prepare(off, "-1", "Many", "50");
        assertFalse(Console.run(off, "join Many 0 64 0", "tick").contains("left"));
    }

    @Test
    void reachesModeratorsAndPrintsRegisteredArgumentTypes() throws Exception {
        // In this test's own process, in the folder surefire runs it in
        Host host = new Host();
        // Sam is listed before he joins and Alex joins unlisted, so the broadcast must reach only
        // Sam.
        Files.writeString(Path.of(GameModerators.MODERATORS_FILE), "Sam\n");
        host.console("join Sam 0 64 0");
        host.console("join Alex 0 64 0");
        host.console("tick");
        PrintStream console = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // System.out is swapped only around the two calls and restored in finally, so a failing
        // call can't leave later output going into the buffer.
        System.setOut(new PrintStream(out, true));
        try {
            GameModerators.broadcastToMods("Meeting at spawn", false);
            class_7923.field_41192.register("gamemoderators:test", new Object());
        } finally {
            System.setOut(console);
        }
        assertTrue(out.toString().contains("[Sam] Meeting at spawn"), out.toString());
        assertFalse(out.toString().contains("[Alex]"), out.toString());
        assertTrue(out.toString().contains("Registered command: gamemoderators:test"), out.toString());
    }
}
