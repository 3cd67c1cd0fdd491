/*
 * Runs /backup in a folder holding a small world. From the console, a folder is copied whole under
 * its own relative path, and a file lands by its bare name at the top of the backups folder. A
 * missing path gives an error and creates nothing, and a player who joined without op is refused.
 */
package org.torsalia.gamemoderators.command;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.torsalia.gamemoderators.Console;
import org.torsalia.gamemoderators.GameModerators;

class BackupCommandTest {

    @Test
    void copiesFoldersAndFilesIntoTheBackups(@TempDir Path dir) throws Exception {
        Files.createDirectories(dir.resolve("world/region"));
        Files.writeString(dir.resolve("world/level.dat"), "level");
        Files.writeString(dir.resolve("world/region/r.0.0.mca"), "region");
        String out = Console.run(dir, "join Alex 0 64 0", "tick",
                "run backup world", "run backup world/level.dat", "run backup missing", "as Alex backup world");
        Path backups = dir.resolve(GameModerators.backupDirectory);
        assertEquals("level", Files.readString(backups.resolve("world/level.dat")));
        assertEquals("region", Files.readString(backups.resolve("world/region/r.0.0.mca")));
        // The backup of world/level.dat lands as level.dat because a file keeps only its name; the
        // copy at world/level.dat came from the folder backup.
        assertEquals("level", Files.readString(backups.resolve("level.dat")));
        assertTrue(out.contains("[console] Backed up world\n"), out);
        assertTrue(out.contains("[console] Nothing to back up at missing"), out);
        assertFalse(Files.exists(backups.resolve("missing")));
        assertTrue(out.contains("[Alex] Only operators can make backups."), out);
    }
}
