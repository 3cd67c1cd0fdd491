/*
 * Helpers that back the moderator, anti-cheat and settings code. They include a moderator lookup
 * and listing over the plain-text moderators file, and an anti-cheat flag read once when
 * GameModerators loads its static fields. There are also two per-player checks: a speed estimate
 * and a crowd-based attack heuristic.
 */
package org.torsalia.gamemoderators;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Scanner;
import java.util.stream.Stream;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_3222;

public class VariableHandling {
    /**
     * Matches whole lines exactly, so extra spaces or different letter case make a name miss; a
     * missing file surfaces as an IOException to the caller.
     */
    public static boolean isPlayerModerator(String playerName, String filename) throws IOException {
        try (Stream<String> lines = Files.lines(Paths.get(filename))) {
            return lines.anyMatch(line -> line.equals(playerName));
        }
    }
    /**
     * Returns every line of the moderators file in order, blank lines included; a missing file
     * becomes a RuntimeException, so modSetup has to create it before this runs.
     */
    public static String[] moderators() {
        File moderatorsFile = new File(GameModerators.MODERATORS_FILE);
        List<String> list = new ArrayList<String>();
        try (Scanner file = new Scanner(moderatorsFile)) {
            while (file.hasNextLine()) {
                list.add(file.nextLine());
            }
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
        return list.toArray(new String[0]);
    }
    public static boolean getAnticheatEnabled() throws IOException {
        File file = new File("config\\GameModerators\\advanced_settings.json");
        if (!file.exists()) {
            file.createNewFile();
        }
        // An empty settings file makes readLine return null, which falls through to the default
        // branch below.
        String firstLine = "";
        try (BufferedReader br = new BufferedReader(new FileReader(file))) {
            firstLine = br.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only the exact lines anticheat=enabled or anticheat=disabled are accepted; anything
        // else, such as a trailing space, resets the file to enabled and returns true.
        if (firstLine != null && (firstLine.equals("anticheat=enabled") || firstLine.equals("anticheat=disabled"))) {
            return firstLine.trim().equals("anticheat=enabled");
        } else {
            // Reset missing or invalid settings to the default
            FileWriter fw = new FileWriter(GameModerators.advancedSettingsFile, false);
            fw.close();
            // The default goes into the file that was read, while the writer just closed only
            // truncated advancedSettingsFile, which is a separate path.
            FileWriter write = new FileWriter(file);
            write.write("anticheat=enabled");
            write.close();
            return true;
        }
    }
    /**
     * Scales maxWalkingSpeed by 1.3 when sprinting, then by 1 + 0.2 per speed level, the level
     * being the matching effect's amplifier plus one; e.g. 0.1 while sprinting with amplifier 1
     * gives 0.1 × 1.3 × 1.4 = 0.182.
     */
    public static double getCurrentPlayerSpeed(class_3222 player, double maxWalkingSpeed) {
        int speedPotionLevel = 0;
        boolean isSprinting = player.method_5624();
        double currentPlayerSpeed = maxWalkingSpeed;
        if (isSprinting) {
            currentPlayerSpeed *= 1.3;
        }
        Iterator<class_1293> iterator = player.method_6026().iterator();
        while (iterator.hasNext()) {
            class_1293 effect = iterator.next();
            if (effect.method_5579().equals(class_1294.field_5904)) {
                speedPotionLevel = effect.method_5578() + 1;
                // Stopping at the first match means only one such effect ever adds to the speed.
                break;
            }
        }
        currentPlayerSpeed *= 1.0 + (0.2 * speedPotionLevel);
        return currentPlayerSpeed;
    }
    /**
     * Returns false early when either player check holds; otherwise it looks at class_1309
     * entities that are not class_3222 and lie within reach of the player.
     */
    public static boolean isKillAuraDetected(class_3222 player) {
        if (player.method_7337() || player.method_7325()) {
            return false;
        }

        final double maxAttackRange = 5.0;
        List<class_1297> nearbyEntities = player.method_5770().method_8335(
                player,
                player.method_5829().method_1014(maxAttackRange)
        );

        for (class_1297 entity : nearbyEntities) {
            if (entity instanceof class_1309 && !(entity instanceof class_3222)) {
                class_1309 target = (class_1309) entity;

                double distanceSq = player.method_5858(target);
                // Comparing squared distance with 5 × 5 = 25 avoids taking a square root.
                if (distanceSq > maxAttackRange * maxAttackRange) {
                    continue;
                }

                if (!player.method_6057(target)) {
                    continue;
                }

                // Players close around the target
                List<class_1297> entities = player.method_5770().method_8333(
                        target,
                        target.method_5829().method_1014(1.0),
                        e -> e instanceof class_3222
                );
                // Six or more players around any single qualifying target reports true; exactly
                // five does not.
                if (entities.size() > 5) {
                    return true;
                }
            }
        }

        return false;
    }
}
