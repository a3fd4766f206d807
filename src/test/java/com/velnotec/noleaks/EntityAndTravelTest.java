/*
 * Checks which entities the render dispatcher still draws, how item use is warned about or
 * blocked, and how joining a server or standing in a portal changes privacy, each against the
 * settings in the shared config. Entity checks ask the dispatcher directly through shown(). Use
 * and travel checks drive the client and then tick it, because the warnings and automatic enabling
 * happen in the tick and use handlers.
 */
package com.velnotec.noleaks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.velnotec.noleaks.config.ConfigManager;
import com.velnotec.noleaks.config.NoLeaksConfig;

import net.minecraft.class_1132;
import net.minecraft.class_1297;
import net.minecraft.class_1303;
import net.minecraft.class_1542;
import net.minecraft.class_1657;
import net.minecraft.class_1665;
import net.minecraft.class_1676;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_310;
import net.minecraft.class_638;
import net.minecraft.class_898;

import org.junit.jupiter.api.Test;

/** Entities as the renderer asks for them, item use, and travel as the client ticks. */
class EntityAndTravelTest {
    /**
     * Counted in captured standard output to prove the pearl warning prints once across two uses
     * in a row.
     */
    private static final String PEARL_WARNING = "NoLeaks: ender pearl can leak direction/location";

    @Test
    void projectilesArrowsItemsAndOrbsAreHiddenPerSetting() {
        class_310 client = TestGame.start();
        class_898 dispatcher = new class_898();
        // Defaults: the player's own projectile is hidden, another player's is drawn, landed
        // arrows are hidden, and item drops and XP orbs are drawn.
        class_1676 own = new class_1676();
        own.setOwner(client.field_1724);
        class_1676 others = new class_1676();
        others.setOwner(new class_1657());
        class_1665 landedArrow = new class_1665();
        landedArrow.setOwner(new class_1657());
        assertFalse(shown(dispatcher, own));
        assertTrue(shown(dispatcher, others));
        assertFalse(shown(dispatcher, landedArrow));
        assertTrue(shown(dispatcher, new class_1542()));
        assertTrue(shown(dispatcher, new class_1303()));

        NoLeaksConfig.EntityPrivacy entities = ConfigManager.get().entityPrivacy;
        entities.hideLandedArrows = false;
        assertTrue(shown(dispatcher, landedArrow));
        entities.hideAllProjectiles = true;
        entities.hideItemDrops = true;
        entities.hideXpOrbs = true;
        assertFalse(shown(dispatcher, others));
        assertFalse(shown(dispatcher, new class_1542()));
        assertFalse(shown(dispatcher, new class_1303()));
    }

    /**
     * Asks the dispatcher whether the entity should render at (0, 64, 0) with no frustum; false
     * means the mod suppressed it.
     */
    private static boolean shown(class_898 dispatcher, class_1297 entity) {
        return dispatcher.method_3950(entity, null, 0, 64, 0);
    }

    @Test
    void pearlAndBowWarnOnceWithinTheirCoolDownAndBlockOnlyWhenSet() {
        class_310 client = TestGame.start();
        // Both pearl uses go through (itemUses reaches 2), but the second falls inside the
        // warning's cool-down, so only one warning is printed.
        client.field_1724.mainHandStack = new class_1799(class_1802.field_8634);
        String output = TestGame.output(() -> {
            client.method_1583();
            client.method_1583();
        });
        assertEquals(2, client.itemUses);
        // split with limit -1 keeps trailing empty pieces, so the number of pieces minus one
        // equals the number of warnings even when the output ends with one.
        assertEquals(1, output.split(PEARL_WARNING, -1).length - 1);
        // Once blocking is set, the use is refused and the count stays at 2.
        ConfigManager.get().entityPrivacy.blockPearlUseWhilePrivacyOn = true;
        client.method_1583();
        assertEquals(2, client.itemUses);

        // A plain item in the main hand and a bow in the off hand: the off-hand projectile is
        // still detected, so the use goes ahead with an overlay warning.
        client.field_1724.mainHandStack = new class_1799(new class_1792());
        client.field_1724.offHandStack = new class_1799(class_1802.field_8102);
        client.method_1583();
        assertEquals("NoLeaks: projectile use can reveal direction", client.field_1705.overlayMessage().getString());
        assertEquals(3, client.itemUses);
        ConfigManager.get().entityPrivacy.blockProjectileUseWhilePrivacyOn = true;
        client.method_1583();
        assertEquals(3, client.itemUses);
    }

    @Test
    void multiplayerJoinEnablesPrivacySingleplayerDoesNotAndPortalsWarn() {
        class_310 client = TestGame.start();
        NoLeaksConfig cfg = ConfigManager.get();
        // With automatic enabling before world load turned off, joining a world backed by an
        // integrated server leaves privacy off.
        cfg.travelPrivacy.autoEnableBeforeWorldLoads = false;
        cfg.enabled = false;
        rejoin(client, new class_1132());
        assertFalse(cfg.enabled);

        // A null server counts as multiplayer, so privacy is turned on once the world is joined
        // and the overlay says so.
        rejoin(client, null);
        assertTrue(cfg.enabled);
        assertEquals("NoLeaks: enabled for multiplayer", client.field_1705.overlayMessage().getString());

        // A portal block placed at the player's feet is noticed on the next tick.
        client.field_1687.method_8501(client.field_1724.method_24515(), class_2246.field_10316.method_9564());
        client.tick();
        assertEquals("NoLeaks: portal travel can leak routes and base direction", client.field_1705.overlayMessage().getString());
    }

    /**
     * Ticks between disconnecting, connecting and joining let the tick handler see each state on
     * its own.
     */
    private static void rejoin(class_310 client, class_1132 server) {
        client.disconnect();
        client.tick();
        client.connect(server);
        client.tick();
        client.joinWorld(new class_638(class_1937.field_25179));
        client.tick();
    }

    /**
     * Automatic enabling before world load is on by default, so a multiplayer connection turns
     * privacy on and saves it while there is still no world.
     */
    @Test
    void joiningAMultiplayerServerEnablesPrivacyBeforeTheWorldLoads() throws Exception {
        class_310 client = TestGame.start();
        ConfigManager.get().enabled = false;
        client.disconnect();
        client.connect(new class_1132());
        client.tick();
        assertFalse(ConfigManager.get().enabled);

        client.disconnect();
        client.connect(null);
        client.tick();
        assertNull(client.field_1687);
        assertTrue(ConfigManager.get().enabled);
        assertTrue(TestGame.configFile().contains("\"enabled\": true"));
    }
}
