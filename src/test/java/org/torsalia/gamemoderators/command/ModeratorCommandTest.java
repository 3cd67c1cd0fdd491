/*
 * Walks /moderator through one run: an operator adds, lists and removes moderators, and the
 * console makes a failed remove. The warns in between show that a change to the list decides,
 * within the same run, who may warn.
 */
package org.torsalia.gamemoderators.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.torsalia.gamemoderators.Console;
import org.torsalia.gamemoderators.GameModerators;

class ModeratorCommandTest {

    @Test
    void operatorsAddListAndRemoveModerators(@TempDir Path dir) throws Exception {
        String out = Console.run(dir, "join Alex 0 64 0", "join Sam 0 64 0", "join Op 0 64 0", "op Op", "tick",
                "as Op moderator add Alex", "as Op moderator add Sam", "as Op moderator list", "as Op moderator remove Sam",
                "as Sam warn Alex add not a moderator", "as Alex warn Sam add by a moderator",
                "as Alex moderator add Bob", "as Op moderator add Alex", "run moderator remove Zed");
        assertTrue(out.contains("[Op] Game moderators: Alex, Sam"), out);
        // Sam's warn came after his removal, so it gets no reply, while Alex, still listed, can
        // warn Sam.
        assertFalse(out.contains("[Sam] Player"), out);
        assertTrue(out.contains("[Alex] Player Sam warned: by a moderator"), out);
        assertTrue(out.contains("[Alex] Only operators can manage game moderators."), out);
        assertTrue(out.contains("[Op] Alex is already a game moderator."), out);
        assertTrue(out.contains("[console] Zed is not a game moderator."), out);
        assertEquals(List.of("Alex"), Files.readAllLines(dir.resolve(GameModerators.MODERATORS_FILE)));
        // Starting the server again in the same folder with no input must print the saved list, so
        // the file outlives the run.
        assertTrue(Console.run(dir).contains("[Alex] are game moderators"));
    }
}
