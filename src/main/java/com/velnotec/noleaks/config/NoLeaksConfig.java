/*
 * A plain data tree of settings that Gson reads and writes as noleaks.json, one nested JSON object
 * per section. Each field name is also its JSON key, because no naming policy is set. Renaming a
 * field makes an old file's value be ignored and the default used instead. All defaults come from
 * the field initializers, which Gson keeps for any key that is missing.
 */
package com.velnotec.noleaks.config;

public class NoLeaksConfig {
    /**
     * The master switch, flipped by the toggle key and the /noleaks on, off and toggle commands.
     */
    public boolean enabled = true;

    /**
     * Section fields may end up null if the JSON says null. `ConfigManager.normalize` replaces
     * them with fresh default sections.
     */
    public DebugHud debugHud = new DebugHud();
    public Hud hud = new Hud();
    public Visual visual = new Visual();
    public World world = new World();
    public EntityPrivacy entityPrivacy = new EntityPrivacy();
    public TravelPrivacy travelPrivacy = new TravelPrivacy();
    public Compatibility compatibility = new Compatibility();

    /**
     * Entries about location and world data default to true. Performance and system figures such
     * as FPS, TPS, memory and system specs default to false, so they stay visible out of the box.
     */
    public static class DebugHud {
        public boolean filterDebugHudEntries = true;
        public boolean hidePlayerPosition = true;
        public boolean hidePlayerSectionPosition = true;
        public boolean hideLookingAtBlock = true;
        public boolean hideLookingAtFluid = true;
        public boolean hideLookingAtEntity = true;
        public boolean hideBiome = true;
        public boolean hideLightLevels = true;
        public boolean hideHeightmap = true;
        public boolean hideLocalDifficulty = true;
        public boolean hideWorldSeedAndWorldgenData = true;
        public boolean hideDimensionAndWorldId = true;
        public boolean hideWorldTimeWeatherMoon = true;
        public boolean hideRegistryAndResourceIds = true;
        public boolean hideServerAndBrandInfo = true;
        public boolean hideChunkSourceStats = true;
        public boolean hideChunkRenderStats = true;
        public boolean hideChunkGenerationStats = true;
        public boolean hideEntityRenderStats = true;
        public boolean hideEntitySpawnCounts = true;
        public boolean hideParticleRenderStats = false;
        public boolean hideSoundMood = true;
        public boolean hidePostEffect = false;

        public boolean hideSystemSpecs = false;
        public boolean hideGameVersion = false;
        public boolean hideFps = false;
        public boolean hideTps = false;
        public boolean hideMemory = false;
        public boolean hideGpuUtilization = false;

        /**
         * This group of overlay switches all default to true.
         */
        public boolean disableChunkBorders = true;
        public boolean disableEntityHitboxes = true;
        public boolean disableThreeDimensionalCrosshair = true;
        public boolean disableDebugVisualizers = true;
    }

    /**
     * Defaults leave chat, titles, the held item tooltip and the status effects shown, and hide
     * the sidebar, tab list, boss bar, action bar and subtitles.
     */
    public static class Hud {
        public boolean hideScoreboardSidebar = true;
        public boolean hideChat = false;
        public boolean hideSeedLikeChatMessages = true;
        public boolean hidePlayerListTab = true;
        public boolean hideBossBar = true;
        public boolean hideActionBarOverlayMessage = true;
        public boolean hideTitleAndSubtitle = false;
        public boolean hideSubtitles = true;
        public boolean hideHeldItemTooltip = false;
        public boolean hideStatusEffectOverlay = false;
    }

    /**
     * All default on except hideGlowingSky.
     */
    public static class Visual {
        public boolean hideClouds = true;
        public boolean hideStars = true;
        public boolean hideSun = true;
        public boolean hideMoon = true;
        public boolean hideGlowingSky = false;
        public boolean enableBlockTextureAntiDirectionPack = true;
        public boolean rotateMetaBlocks = true;
        public boolean randomizeGrassBlockTextureRotation = true;
    }

    /**
     * Every normalize flag and enablePrivacyFog defaults to false, so the color values below have
     * no effect until one of them is turned on.
     */
    public static class World {
        public boolean normalizeGrassColor = false;
        public boolean normalizeFoliageColor = false;
        public boolean normalizeWaterColor = false;
        public boolean normalizeNetherFog = false;
        public boolean normalizeEndFog = false;
        public boolean enablePrivacyFog = false;
        public boolean hideWeatherParticles = true;
        public boolean hideBiomeParticles = true;
        /**
         * Colors are plain ints, which Gson writes in decimal; for example, 0x5FA84F is saved as
         * 6269007.
         */
        public int grassColor = 0x5FA84F;
        public int foliageColor = 0x4F9A45;
        public int waterColor = 0x3F76B5;
        /**
         * The three fog colors share one default value, but each can be set on its own.
         */
        public int overworldLikeFogColor = 0xC0D8FF;
        public int netherFogColor = 0xC0D8FF;
        public int endFogColor = 0xC0D8FF;
        public int privacyFogColor = 0x777A80;
    }

    /**
     * There are three kinds of setting here: hide flags, warnings before use, and blocking use
     * while privacy is on. Both block flags default to false, so use is warned about but never
     * stopped by default.
     */
    public static class EntityPrivacy {
        public boolean hideOwnProjectiles = true;
        public boolean hideAllProjectiles = false;
        public boolean hideLandedArrows = true;
        public boolean hideProjectileParticles = true;
        public boolean hidePearlParticles = true;
        public boolean hideItemDrops = false;
        public boolean hideXpOrbs = false;
        public boolean warnBeforeThrowingPearl = true;
        public boolean warnBeforeShootingProjectile = true;
        public boolean blockPearlUseWhilePrivacyOn = false;
        public boolean blockProjectileUseWhilePrivacyOn = false;
    }

    /**
     * Both auto-enable options default to true. All the privacy fog options default to false.
     */
    public static class TravelPrivacy {
        public boolean autoEnableOnMultiplayerJoin = true;
        public boolean autoEnableBeforeWorldLoads = true;
        public boolean warnNearNetherPortal = true;
        public boolean hidePortalParticles = true;
        public boolean hidePortalSounds = false;
        public boolean privacyFogDuringPortalTravel = false;
        public boolean privacyFogInNether = false;
        public boolean privacyFogInEnd = false;
    }

    /**
     * Read directly in `NoLeaksClient`: the first setting controls the chat message shown when the
     * key toggles privacy, and the second controls the startup scan of loaded mods.
     */
    public static class Compatibility {
        public boolean printLoadedPrivacyStatusToChat = true;
        public boolean printWarningsAboutMinimapMods = true;
    }
}
