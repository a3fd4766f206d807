/*
 * Asks the game's colour, fog, particle, weather, render-seed and sound code for values at chosen
 * places and checks them against the config. Each test starts from defaults with TestGame.start()
 * and then changes settings between queries, so the order of statements matters. Fog checks
 * convert the returned colour to 0xRRGGBB with rgb() so that they can be compared with the integer
 * colours stored in the config. Particle types are registered once under minecraft ids so that the
 * id-based filters can find them.
 */
package com.velnotec.noleaks;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.velnotec.noleaks.config.ConfigManager;
import com.velnotec.noleaks.config.NoLeaksConfig;

import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.ColorProviderRegistry;
import net.minecraft.class_1140;
import net.minecraft.class_1144;
import net.minecraft.class_1163;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_12077;
import net.minecraft.class_1297;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2400;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_322;
import net.minecraft.class_4066;
import net.minecraft.class_4184;
import net.minecraft.class_638;
import net.minecraft.class_702;
import net.minecraft.class_758;
import net.minecraft.class_7923;
import net.minecraft.class_9976;

import org.joml.Vector4f;
import org.junit.jupiter.api.Test;

/** Biome colours, fog, particles, weather, render seeds and sounds, as the game asks for them. */
class WorldPrivacyTest {
    /**
     * Registered once when the class loads; rain is in the weather group, crit in the projectile
     * group, and heart in no group.
     */
    private static final class_2400 RAIN = particle("rain");
    private static final class_2400 CRIT = particle("crit");
    private static final class_2400 HEART = particle("heart");

    private static class_2400 particle(String path) {
        return class_2378.method_10230(class_7923.field_41180, class_2960.method_60655("minecraft", path), new class_2400());
    }

    @Test
    void grassFoliageAndWaterColoursAreNormalized() {
        class_310 client = TestGame.start();
        class_2338 plains = new class_2338(0, 64, 0);
        class_2338 elsewhere = new class_2338(64, 64, 0);
        // The three biome colour lookups at the plains position, in the same order as the blocks
        // below.
        int[] biomeColours = {class_1163.method_4962(client.field_1687, plains), class_1163.method_4966(client.field_1687, plains), class_1163.method_4961(client.field_1687, plains)};
        class_2248[] blocks = {class_2246.field_10219, class_2246.field_10503, class_2246.field_10382};
        for (int i = 0; i < blocks.length; i++) {
            // By default each block's colour provider returns the biome colour, and at x = 64 it
            // differs from the colour at plains.
            assertEquals(biomeColours[i], colour(blocks[i], client, plains));
            assertNotEquals(colour(blocks[i], client, plains), colour(blocks[i], client, elsewhere));
        }

        NoLeaksConfig.World world = ConfigManager.get().world;
        // Once normalization is on, the provider returns the configured constant everywhere, and
        // the grass and water biome lookups themselves return it too.
        world.normalizeGrassColor = world.normalizeFoliageColor = world.normalizeWaterColor = true;
        int[] normalized = {world.grassColor, world.foliageColor, world.waterColor};
        for (int i = 0; i < blocks.length; i++) {
            assertEquals(normalized[i], colour(blocks[i], client, elsewhere));
        }
        assertEquals(world.grassColor, class_1163.method_4962(client.field_1687, elsewhere));
        assertEquals(world.waterColor, class_1163.method_4961(client.field_1687, elsewhere));
    }

    private static int colour(class_2248 block, class_310 client, class_2338 pos) {
        class_322 provider = ColorProviderRegistry.BLOCK.get(block);
        return provider.method_1697(block.method_9564(), client.field_1687, pos, 0);
    }

    @Test
    void fogIsNormalizedInTheNetherAndEndAndPrivacyFogCoversTravel() {
        class_310 client = TestGame.start();
        class_758 fog = new class_758();
        class_638 nether = new class_638(class_1937.field_25180);
        class_638 end = new class_638(class_1937.field_25181);
        // The default nether fog is kept so that the reset later in this test can be checked
        // against it.
        int netherFog = rgb(fog.method_3211(new class_4184(), 12, null, 0, nether));
        NoLeaksConfig cfg = ConfigManager.get();
        cfg.world.normalizeNetherFog = true;
        cfg.world.normalizeEndFog = true;
        assertEquals(cfg.world.overworldLikeFogColor, rgb(fog.method_3211(new class_4184(), 12, null, 0, nether)));
        assertEquals(cfg.world.overworldLikeFogColor, rgb(fog.method_62185(new class_4184(), 0, end, 12, 0)));
        // Privacy fog takes precedence over the overworld-like normalization.
        cfg.world.enablePrivacyFog = true;
        assertEquals(cfg.world.privacyFogColor, rgb(fog.method_3211(new class_4184(), 12, null, 0, nether)));

        // A fresh World section turns normalization and privacy fog off, so the nether fog returns
        // to its default value.
        cfg.world = new NoLeaksConfig.World();
        assertEquals(netherFog, rgb(fog.method_3211(new class_4184(), 12, null, 0, nether)));
        // Nether privacy fog from the travel settings only applies once the client's current world
        // is the nether, which is why joinWorld is called.
        cfg.travelPrivacy.privacyFogInNether = true;
        client.joinWorld(nether);
        assertEquals(cfg.world.privacyFogColor, rgb(fog.method_3211(new class_4184(), 12, null, 0, nether)));
        cfg.travelPrivacy.privacyFogInEnd = true;
        client.joinWorld(end);
        assertEquals(cfg.world.privacyFogColor, rgb(fog.method_62185(new class_4184(), 0, end, 12, 0)));

        client.joinWorld(new class_638(class_1937.field_25179));
        // Portal-travel fog stays off until a portal block is at the player's position.
        cfg.travelPrivacy.privacyFogDuringPortalTravel = true;
        assertNotEquals(cfg.world.privacyFogColor, rgb(fog.method_3211(new class_4184(), 12, null, 0, client.field_1687)));
        client.field_1687.method_8501(client.field_1724.method_24515(), class_2246.field_10316.method_9564());
        assertEquals(cfg.world.privacyFogColor, rgb(fog.method_3211(new class_4184(), 12, null, 0, client.field_1687)));
    }

    private static int rgb(Vector4f colour) {
        // Scales each 0–1 channel to 0–255 and packs it as 0xRRGGBB, dropping alpha; for example
        // (1, 0.5, 0) gives 255 << 16 | 128 << 8 | 0 = 0xFF8000.
        return Math.round(colour.x * 255) << 16 | Math.round(colour.y * 255) << 8 | Math.round(colour.z * 255);
    }

    @Test
    void particlesAndEmittersAreDroppedPerSettingAndWeatherStops() {
        TestGame.start();
        class_702 particles = new class_702();
        class_1297 entity = new class_1297();
        // By default rain is never created (null), heart is added, the crit burst is dropped, and
        // only the heart emitter is kept.
        assertNull(particles.method_3056(RAIN, 0, 64, 0, 0, 0, 0));
        particles.method_3056(HEART, 0, 64, 0, 0, 0, 0);
        particles.method_3061(entity, CRIT);
        particles.method_3051(entity, CRIT, 20);
        particles.method_3051(entity, HEART, 20);
        assertEquals(1, particles.particles.size());
        assertEquals(List.of(HEART), particles.emitters);

        class_9976 weather = new class_9976();
        class_638 world = new class_638(class_1937.field_25179);
        class_12077 pieces = new class_12077();
        pieces.pieces.add(new class_2338(0, 64, 0));
        // By default the weather calls clear the pieces list and draw nothing, and the lookup at
        // the position reports field_9384.
        weather.method_62319(world, new class_4184(), 100, class_4066.ALL, 10);
        weather.method_62315(world, 100, 0, new class_243(0, 64, 0), pieces);
        weather.method_62320(null, new class_243(0, 64, 0), pieces);
        assertEquals(List.of(), pieces.pieces);
        assertEquals(List.of(), weather.drawn);
        assertEquals(class_1959.class_1963.field_9384, weather.method_62317(world, new class_2338(0, 64, 0)));

        // With both groups off, rain and crit go through, and weather is drawn again.
        ConfigManager.get().world.hideWeatherParticles = false;
        ConfigManager.get().entityPrivacy.hideProjectileParticles = false;
        particles.method_3056(RAIN, 0, 64, 0, 0, 0, 0);
        particles.method_3061(entity, CRIT);
        assertEquals(2, particles.particles.size());
        assertEquals(List.of(HEART, CRIT), particles.emitters);
        weather.method_62315(world, 100, 0, new class_243(0, 64, 0), pieces);
        weather.method_62320(null, new class_243(0, 64, 0), pieces);
        assertEquals(List.of("precipitation x9"), weather.drawn);
    }

    @Test
    void grassAndBedrockRenderSeedsDoNotFollowThePosition() {
        TestGame.start();
        class_2338 pos = new class_2338(100, 64, -37);
        class_2680 grass = class_2246.field_10219.method_9564();
        class_2680 bedrock = class_2246.field_9987.method_9564();
        class_2680 water = class_2246.field_10382.method_9564();
        // Water's seed serves as the reference for a seed that follows the position; grass gives a
        // different but repeatable seed, and bedrock also differs from the reference.
        long positionSeed = water.method_26190(pos);
        long grassSeed = grass.method_26190(pos);
        assertNotEquals(positionSeed, grassSeed);
        assertEquals(grassSeed, grass.method_26190(pos));
        assertNotEquals(positionSeed, bedrock.method_26190(pos));

        // With meta-block rotation off, grass and bedrock get seed 0 and water is unchanged.
        ConfigManager.get().visual.rotateMetaBlocks = false;
        assertEquals(0L, grass.method_26190(pos));
        assertEquals(0L, bedrock.method_26190(pos));
        assertEquals(positionSeed, water.method_26190(pos));
    }

    @Test
    void portalSoundsAreDroppedOtherSoundsPlay() {
        TestGame.start();
        class_1144 sounds = new class_1144();
        // When portal sounds are hidden, the portal travel sound returns field_60956 and is never
        // played, while the harp starts normally.
        ConfigManager.get().travelPrivacy.hidePortalSounds = true;
        class_2960 portal = class_2960.method_60655("minecraft", "block.portal.travel");
        class_2960 harp = class_2960.method_60655("minecraft", "block.note_block.harp");
        assertEquals(class_1140.class_11518.field_60956, sounds.method_4873(() -> portal));
        assertEquals(class_1140.class_11518.STARTED, sounds.method_4873(() -> harp));
        assertEquals(List.of(harp), sounds.played);

        // With the setting off, the portal sound plays after the harp.
        ConfigManager.get().travelPrivacy.hidePortalSounds = false;
        sounds.method_4873(() -> portal);
        assertEquals(List.of(harp, portal), sounds.played);
    }
}
