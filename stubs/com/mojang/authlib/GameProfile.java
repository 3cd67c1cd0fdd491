package com.mojang.authlib;

import java.util.UUID;

/**
 * Stand-in for authlib's GameProfile: a player's id and name, equal for the same player.
 */
public record GameProfile(UUID id, String name) {
}
