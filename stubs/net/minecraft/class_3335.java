package net.minecraft;

import com.google.gson.Gson;
import com.mojang.authlib.GameProfile;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the game's banned-players list. method_14630 loads the list's JSON file, if there
 * is one. Each entry added is written to the file at once; a failed write is only logged.
 */
public class class_3335 {
    private final File file;
    private final List<class_3336> entries = new ArrayList<>();

    public class_3335(File file) {
        this.file = file;
    }

    public void method_14630() throws IOException {
        if (file.exists()) {
            try (FileReader reader = new FileReader(file)) {
                class_3336[] loaded = new Gson().fromJson(reader, class_3336[].class);
                if (loaded != null) {
                    entries.addAll(List.of(loaded));
                }
            }
        }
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
