package net.minecraft;

import com.google.gson.Gson;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's banned-players list. Each entry added is written to the list's JSON
 * file at once; a failed write is only logged.
 */
public class class_3335 {
    private final File file;
    private final List<class_3336> entries = new ArrayList<>();

    public class_3335(File file) {
        this.file = file;
    }

    public void method_14633(class_3336 entry) {
        entries.removeIf(listed -> listed.profile.equals(entry.profile));
        entries.add(entry);
        try (FileWriter writer = new FileWriter(file)) {
            new Gson().toJson(entries, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean method_14650(GameProfile profile) {
        return entries.stream().anyMatch(listed -> listed.profile.equals(profile));
    }
}
