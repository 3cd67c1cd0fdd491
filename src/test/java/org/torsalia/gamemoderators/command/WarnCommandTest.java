/*
 * Drives /warn through the server. The first test follows one player's warnings from none to two
 * and back to one, then reads his saved file, where warnings are a count plus warning1, warning2
 * and so on. The second test walks through who may warn whom and what each refusal prints.
 */
package org.torsalia.gamemoderators.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.torsalia.gamemoderators.Console;

class WarnCommandTest {

    @Test
    void startsThenWarnsGetsAndRemovesRenumbering(@TempDir Path dir) throws Exception {
        // Alex is looked up before the first tick makes his warnings file
        String out = Console.run(dir, "join Alex 0 64 0", "join Sam 0 64 0", "op Sam",
                "as Sam warn Alex get", "tick", "as Sam warn Alex add griefing at spawn", "as Sam warn Alex add spam",
                "as Sam warn Alex get", "as Sam warn Alex get 2", "as Sam warn Alex get 5", "as Sam warn Alex remove 1");
        // Startup prints the empty moderators list and the anti-cheat setting before any command
        // runs.
        assertTrue(out.contains("[] are game moderators\nAnti-cheat enabled = true\n"), out);
        assertTrue(Files.isDirectory(dir.resolve(Console.PLAYERS)));
        assertTrue(out.contains("[Sam] Player Alex has 0 warnings."), out);
        assertTrue(out.contains("[Sam] Player Alex warned: griefing at spawn"), out);
        assertTrue(out.contains("[Sam] Player Alex has 2 warnings."), out);
        assertTrue(out.contains("[Sam] Warning 2 for player Alex: spam"), out);
        // Warnings count from 1; asking for one past the count gives a message, not an error.
        assertTrue(out.contains("[Sam] Player Alex does not have warning 5"), out);
        assertTrue(out.contains("[Sam] Removed warning 1 from player Alex"), out);
        JsonObject data = Console.playerData(dir, "Alex");
        // Removing warning 1 drops the count to 1 and moves spam from warning2 to warning1, so the
        // remaining warnings are renumbered.
        assertEquals(1, data.get("warnings").getAsInt());
        assertEquals("spam", data.get("warning1").getAsString());
        assertFalse(data.has("warning2"));
    }

    @Test
    void followsThePermissionRules(@TempDir Path dir) throws Exception {
        String out = Console.run(dir, "join Alex 0 64 0", "join Mod 0 64 0", "join Sam 0 64 0", "op Sam", "tick",
                "run moderator add Mod",
                "as Alex warn Mod add no right", "run warn Alex add console",
                "as Mod warn Sam add operator", "as Mod warn Alex add one", "as Mod warn Alex add two",
                "as Mod warn Mod add self", "as Mod warn Mod remove", "as Sam warn Sam add self",
                "as Mod warn Alex jump", "as Mod warn Zed get", "as Mod warn Alex remove");
        // A plain player and the console both get no reply, the same silent 0 that
        // PermissionsCommand and SpectateCommand rely on.
        assertFalse(out.contains("[Alex]"), out);
        assertFalse(out.contains("[console] Player"), out);
        assertTrue(out.contains("[Mod] You can't warn an operator!"), out);
        assertTrue(out.contains("[Mod] You can't warn yourself!"), out);
        assertTrue(out.contains("[Mod] You can't remove your warnings!"), out);
        // Being an operator is no way round the rule against warning oneself.
        assertTrue(out.contains("[Sam] You can't warn yourself!"), out);
        assertTrue(out.contains("[Mod] Invalid subcommand. Use 'remove', 'get', or 'add'."), out);
        assertTrue(out.contains("[Mod] No player was found"), out);
        // remove with no number clears every warning, which is why Alex ends at 0 after Mod's two.
        assertTrue(out.contains("[Mod] All warnings for player Alex have been removed."), out);
        assertEquals(0, Console.playerData(dir, "Alex").get("warnings").getAsInt());
        assertEquals(0, Console.playerData(dir, "Mod").get("warnings").getAsInt());
        assertEquals(0, Console.playerData(dir, "Sam").get("warnings").getAsInt());
    }
}
