/*
 * Checks /permissions asked by a moderator about a moderator, an operator, a plain player and an
 * absent name, and that a plain player who asks gets no reply at all. Mod is listed from the
 * console with run, so he is a moderator without being an operator; Op is the reverse.
 */
package org.torsalia.gamemoderators.command;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.torsalia.gamemoderators.Console;

class PermissionsCommandTest {

    @Test
    void tellsModeratorAndOperatorRights(@TempDir Path dir) throws Exception {
        String out = Console.run(dir, "join Alex 0 64 0", "join Mod 0 64 0", "join Op 0 64 0", "op Op", "tick",
                "run moderator add Mod", "as Mod permissions Mod", "as Mod permissions Op", "as Mod permissions Alex",
                "as Mod permissions Zed", "as Alex permissions Mod");
        assertTrue(out.contains("[Mod] Mod: game moderator yes, operator no"), out);
        assertTrue(out.contains("[Mod] Op: game moderator no, operator yes"), out);
        assertTrue(out.contains("[Mod] Alex: game moderator no, operator no"), out);
        assertTrue(out.contains("[Mod] No player was found"), out);
        assertFalse(out.contains("[Alex]"), out);
    }
}
