package net.minecraft;

import com.mojang.authlib.GameProfile;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for the game's player manager: the online players, the operators and the server's
 * banned-players list.
 */
public class class_3324 {
    public final List<class_3222> players = new ArrayList<>();
    public final Set<GameProfile> operators = new HashSet<>();
    private final class_3335 bannedPlayers = new class_3335(new File("banned-players.json"));

    public List<class_3222> method_14571() {
        return players;
    }

    public class_3335 method_14563() {
        return bannedPlayers;
    }

    public boolean method_14569(GameProfile profile) {
        return operators.contains(profile);
    }
}
