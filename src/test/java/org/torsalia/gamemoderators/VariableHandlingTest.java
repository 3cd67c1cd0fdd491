/*
 * Checks getCurrentPlayerSpeed on a sprinting player given class_1293(class_1294.field_5904, 1):
 * from a base of 0.1, the result must be 0.182 to within 1e-9.
 */
package org.torsalia.gamemoderators;

import static org.junit.jupiter.api.Assertions.assertEquals;

import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class VariableHandlingTest {

    @Test
    void sprintingAndSpeedScaleTheWalkingSpeed() {
        class_3222 player = new class_3222(new MinecraftServer(), "Alex", 0, 64, 0);
        player.sprinting = true;
        player.effects.add(new class_1293(class_1294.field_5904, 1));
        assertEquals(0.182, VariableHandling.getCurrentPlayerSpeed(player, 0.1), 1e-9);
    }
}
