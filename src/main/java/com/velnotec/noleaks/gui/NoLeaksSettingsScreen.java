/*
 * Builds a paged settings panel of on/off rows, each bound to a boolean in the config object from
 * ConfigManager.get(). Both method_25394 (drawing) and method_25402 (clicks) recompute the same
 * Layout from the current screen size and rebuild the row list for the current tab, so click areas
 * line up with what was drawn only while both use the same coordinate formulas. The mutable state
 * is just tab and page. A row click flips its value through the row's setter, saves the config,
 * and for three tabs also reloads the world renderer. Closing saves again and returns to the
 * parent screen.
 */
package com.velnotec.noleaks.gui;

import com.velnotec.noleaks.config.ConfigManager;
import com.velnotec.noleaks.config.NoLeaksConfig;
import com.velnotec.noleaks.visual.RotationResourcePackController;
import com.velnotec.noleaks.world.WorldPrivacyRefresh;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_437;

public class NoLeaksSettingsScreen extends class_437 {

    // Dark glass UI style
    private static final int BACKGROUND = 0x6410151B;
    private static final int HEADER = 0x6A0D1117;
    private static final int SIDEBAR = 0x58111821;
    private static final int PANEL = 0x70181E26;
    private static final int PANEL_ALT = 0x8A202833;
    private static final int ROW = 0x66151B23;
    private static final int ROW_HOVER = 0x8A202833;
    private static final int LINE = 0x882F3A46;
    private static final int ACCENT = 0xFF4CAF50;
    private static final int ACCENT_DARK = 0xDD2E7D32;

    private static final int TEXT = 0xFFE6EDF3;
    private static final int TEXT_DIM = 0xFF9AA7B2;

    /**
     * Screen shown again when this one closes. It is also drawn underneath this panel unless it is
     * null or another NoLeaksSettingsScreen.
     */
    private final class_437 parent;
    /**
     * Index 0..7 into both the sidebar label arrays and the switch in rowsForTab; the two must
     * stay in the same order.
     */
    private int tab = 0;
    /**
     * Zero-based page within the current tab. Switching tabs resets it to 0, and drawing clamps it
     * down if the row count per page changes.
     */
    private int page = 0;

    public NoLeaksSettingsScreen(class_437 parent) {
        super(class_2561.method_43470("NoLeaks Settings"));
        this.parent = parent;
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    @Override
    public void method_25419() {
        // The config is saved on close as well as after every toggle, so closing with Done or
        // through method_25404 never loses a change.
        ConfigManager.save();
        class_310.method_1551().method_1507(parent);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        // When method_74231 reports true, the screen closes through method_25419, so it saves
        // exactly as the Done button does.
        if (input.method_74231()) {
            method_25419();
            return true;
        }

        return super.method_25404(input);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        // The parent is skipped when it is another settings screen, so stacked copies of this
        // screen do not draw each other's parents.
        if (parent != null && !(parent instanceof NoLeaksSettingsScreen)) {
            parent.method_25394(context, mouseX, mouseY, deltaTicks);
        }

        // The layout is recomputed on every frame instead of being cached, so a window resize
        // takes effect on the next frame without any extra hook.
        Layout layout = layout();

        // Slight background fade to make the configurator read as a separate surface.
        context.method_25294(0, 0, field_22789, field_22790, 0x14000000);

        // Main shell: one quiet panel with a header, a fixed side menu,
        // and a paged content area.
        context.method_25294(layout.x, layout.y, layout.x + layout.w, layout.y + layout.h, BACKGROUND);
        context.method_25294(layout.x, layout.y, layout.x + layout.w, layout.y + layout.headerH, HEADER);
        context.method_25294(layout.x, layout.y + layout.headerH, layout.x + layout.w, layout.y + layout.headerH + 1, LINE);
        context.method_25303(field_22793, "NoLeaks", layout.x + 12, layout.y + 11, TEXT);
        if (layout.w >= 560) {
            context.method_25303(field_22793, "privacy settings", layout.x + 76, layout.y + 11, TEXT_DIM);
        }

        // These coordinates (right edge minus 72, y + 7, 58 by 20) are repeated in method_25402;
        // changing one without the other moves the click area away from the drawn button.
        drawButton(context, layout.x + layout.w - 72, layout.y + 7, 58, 20, "Done", mouseX, mouseY, false);

        context.method_25294(layout.x, layout.y + layout.headerH + 1, layout.x + layout.sidebarW, layout.y + layout.h, SIDEBAR);
        context.method_25294(layout.x + layout.sidebarW, layout.y + layout.headerH + 1, layout.x + layout.sidebarW + 1, layout.y + layout.h, LINE);

        // Both arrays have eight labels. That count matches the hard-coded 8 in the click loop and
        // cases 0..7 in rowsForTab.
        String[] tabs = layout.compactTabs
                ? new String[]{"General", "F3", "HUD", "Visual", "World", "Entity", "Travel", "Compat"}
                : new String[]{"General", "F3 Debug", "HUD", "Visual", "World", "Entity Privacy", "Travel Privacy", "Compatibility"};

        for (int i = 0; i < tabs.length; i++) {
            // Tab i sits at headerH + 14 + i * tabStep. In compact mode that is 22 pixels apart,
            // so all eight tabs take 8 * 22 = 176 pixels below the header.
            drawTab(context, layout.x + 8, layout.y + layout.headerH + 14 + i * layout.tabStep, layout.sidebarW - 16, layout.tabH, tabs[i], i, mouseX, mouseY);
        }

        context.method_25294(layout.contentX, layout.contentY - 8, layout.contentX + layout.contentW, layout.contentBottom, PANEL);
        context.method_25294(layout.contentX, layout.contentY - 8, layout.contentX + layout.contentW, layout.contentY - 7, LINE);

        List<Row> rows = rowsForTab(tab);
        // Rows per page is the list height divided by the row pitch, never below 1. For a 640 by
        // 360 screen the layout is compact, listH is 222 and rowStep is 24, so 9 rows fit on a
        // page.
        int perPage = Math.max(1, layout.listH / layout.rowStep);
        // Integer division gives the last page index. With 30 F3 rows and 9 per page that is 29 /
        // 9 = 3, so four pages. An empty tab gives (0 - 1) / 9 = 0, one empty page.
        int maxPage = Math.max(0, (rows.size() - 1) / perPage);
        // A resize that lets more rows fit can leave page past the end; clamping here keeps the
        // slice below within the list.
        if (page > maxPage) page = maxPage;

        int start = page * perPage;
        int end = Math.min(rows.size(), start + perPage);

        for (int i = start; i < end; i++) {
            int rowY = layout.contentY + (i - start) * layout.rowStep;
            // Rows are placed relative to the page start, so the first row on every page sits at
            // contentY.
            drawRow(context, layout.contentX + 6, rowY, layout.contentW - 12, layout.rowH, rows.get(i), mouseX, mouseY, layout.compactRows);
        }

        context.method_25303(field_22793, "Page " + (page + 1) + " / " + (maxPage + 1), layout.contentX + 8, layout.y + layout.h - 31, TEXT_DIM);

        // The disabled flags use the same conditions as the guards in method_25402, so a
        // greyed-out button also ignores clicks.
        drawButton(context, layout.contentX + layout.contentW - 148, layout.y + layout.h - 37, 66, 22, "Prev", mouseX, mouseY, page <= 0);
        drawButton(context, layout.contentX + layout.contentW - 74, layout.y + layout.h - 37, 66, 22, "Next", mouseX, mouseY, page >= maxPage);

        // Base-class rendering runs after all of the custom panel drawing.
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }

    @Override
    public boolean method_25402(class_11909 click, boolean doubled) {
        double mouseX = click.comp_4798();
        double mouseY = click.comp_4799();
        Layout layout = layout();

        // Hit tests run in priority order: Done, then tabs, then the pager, then rows. The first
        // match consumes the click.
        if (inside(mouseX, mouseY, layout.x + layout.w - 72, layout.y + 7, 58, 20)) {
            method_25419();
            return true;
        }

        for (int i = 0; i < 8; i++) {
            if (inside(mouseX, mouseY, layout.x + 8, layout.y + layout.headerH + 14 + i * layout.tabStep, layout.sidebarW - 16, layout.tabH)) {
                tab = i;
                // The new tab always opens on its first page.
                page = 0;
                return true;
            }
        }

        List<Row> rows = rowsForTab(tab);
        // Page math is redone here with the same formulas as drawing, but page is not clamped. If
        // it is past the end since the last frame, start is beyond the list and the row loop does
        // nothing.
        int perPage = Math.max(1, layout.listH / layout.rowStep);
        int maxPage = Math.max(0, (rows.size() - 1) / perPage);

        // A click on Prev while on page 0 is not consumed here, so it falls through to the row
        // checks and the base handler.
        if (inside(mouseX, mouseY, layout.contentX + layout.contentW - 148, layout.y + layout.h - 37, 66, 22) && page > 0) {
            page--;
            return true;
        }

        if (inside(mouseX, mouseY, layout.contentX + layout.contentW - 74, layout.y + layout.h - 37, 66, 22) && page < maxPage) {
            page++;
            return true;
        }

        int start = page * perPage;
        int end = Math.min(rows.size(), start + perPage);

        for (int i = start; i < end; i++) {
            int rowY = layout.contentY + (i - start) * layout.rowStep;

            if (inside(mouseX, mouseY, layout.contentX + 6, rowY, layout.contentW - 12, layout.rowH)) {
                // The setter changes the live config right away. Saving right after persists every
                // single toggle, not only the final state on close.
                rows.get(i).toggle();
                ConfigManager.save();

                // Only toggles on General (0), World (4) and Travel Privacy (6) trigger a world
                // renderer reload. Toggles on other tabs only save.
                if (tab == 0 || tab == 4 || tab == 6) {
                    WorldPrivacyRefresh.reloadWorldRenderer();
                }

                return true;
            }
        }

        return super.method_25402(click, doubled);
    }

    private Layout layout() {
        // Centered floating panel, sized in GUI-scaled units: width is kept
        // within 300..820 and height within 240..500, with side margins.
        int margin = field_22789 >= 520 && field_22790 >= 330 ? 20 : 6;
        // Example: a 640 by 360 screen gets margin 20, w = min(820, max(300, 600)) = 600 and h =
        // min(500, max(240, 320)) = 320.
        int w = Math.min(820, Math.max(300, field_22789 - margin * 2));
        int h = Math.min(500, Math.max(240, field_22790 - margin * 2));

        // On very small screens, shrink the panel to fit (but not below 220).
        if (h > field_22790 - margin * 2) {
            // Example: a height of 250 with margin 6 allows 238, so the 240 minimum is lowered to
            // 238. A height of 200 allows only 188, so h becomes 220 and y = (200 - 220) / 2 =
            // -10, with the panel overhanging the top and bottom.
            h = Math.max(220, field_22790 - margin * 2);
        }

        // The width has no matching shrink step, so below 312 pixels w stays 300 and x goes
        // negative.
        int x = (field_22789 - w) / 2;
        int y = (field_22790 - h) / 2;
        int headerH = 34;

        // Compact mode applies when either dimension is tight. 600 by 320 is compact because 320 <
        // 390.
        boolean compact = w < 600 || h < 390;
        // For a compact width of 600, w / 4 = 150 is capped to 130. Narrow panels get at least
        // 100.
        int sidebarW = compact ? Math.max(100, Math.min(130, w / 4)) : 150;
        int contentX = x + sidebarW + (compact ? 8 : 16);
        int contentY = y + headerH + (compact ? 12 : 15);
        int contentW = w - sidebarW - (compact ? 16 : 32);
        int contentBottom = y + h - 48;
        // Example for 600 by 320 at y 20: contentBottom is 292 and contentY is 66, so listH = 292
        // - 66 - 4 = 222. The 80 floor still allows about three rows on cramped panels.
        int listH = Math.max(80, contentBottom - contentY - 4);

        int rowH = compact ? 22 : 24;
        int rowStep = compact ? 24 : 28;
        int tabH = compact ? 20 : 24;
        int tabStep = compact ? 22 : 30;

        // The same compact flag is passed for both compactTabs and compactRows, so short tab
        // labels and trimmed row labels always switch together.
        return new Layout(x, y, w, h, headerH, sidebarW, contentX, contentY, contentW, contentBottom, listH, rowH, rowStep, tabH, tabStep, compact, compact);
    }

    private void drawTab(class_332 context, int x, int y, int w, int h, String label, int id, int mouseX, int mouseY) {
        boolean selected = tab == id;
        boolean hover = inside(mouseX, mouseY, x, y, w, h);

        // Tabs that are neither selected nor hovered get color 0, so only the sidebar fill shows
        // behind them.
        context.method_25294(x, y, x + w, y + h, selected || hover ? ROW_HOVER : 0);

        if (selected) {
            context.method_25294(x, y, x + 3, y + h, ACCENT);
        }

        // The (h - 8) / 2 offset centers an 8-pixel text line. A 24-pixel tab puts the text 8
        // pixels down.
        context.method_25303(field_22793, label, x + 8, y + (h - 8) / 2, selected ? TEXT : TEXT_DIM);
    }

    private void drawRow(class_332 context, int x, int y, int w, int h, Row row, int mouseX, int mouseY, boolean compact) {
        boolean hover = inside(mouseX, mouseY, x, y, w, h);
        context.method_25294(x, y, x + w, y + h, hover ? ROW_HOVER : ROW);
        context.method_25294(x, y + h - 1, x + w, y + h, 0x77222B36);

        // In compact mode the label is cut to fit beside the switch, assuming about 6 pixels per
        // character. A 442-wide row allows (442 - 92) / 6 = 58 characters, and never fewer than
        // 14.
        String label = compact ? trim(row.name, Math.max(14, (w - 92) / 6)) : row.name;
        context.method_25303(field_22793, label, x + 8, y + (h - 8) / 2, TEXT);

        boolean value = row.get();
        int sw = compact ? 50 : 58;
        int sx = x + w - sw - 8;
        // The 16-pixel switch track is centered vertically but kept at least 2 pixels below the
        // row top.
        int sy = y + Math.max(2, (h - 16) / 2);

        context.method_25294(sx, sy, sx + sw, sy + 16, value ? ACCENT_DARK : 0xCC4B5563);

        int knobW = 16;
        // The knob sits at the right end when the value is on and at the left end when off. The
        // state text goes on the opposite side, so the two do not overlap.
        int knobX = value ? sx + sw - knobW - 2 : sx + 2;
        context.method_25294(knobX, sy + 2, knobX + knobW, sy + 14, TEXT);

        String stateText = value ? "ON" : "OFF";
        int textWidth = field_22793.method_1727(stateText);
        int tx = value ? sx + 6 : sx + sw - textWidth - 6;
        // The clamp keeps the ON/OFF text at least 3 pixels inside both ends of the track, even if
        // the text is wider than the space beside the knob.
        tx = Math.max(sx + 3, Math.min(tx, sx + sw - textWidth - 3));
        context.method_25303(field_22793, stateText, tx, sy + 5, value ? 0xFFE6FFE6 : 0xFFFFE6E6);
    }

    private void drawButton(class_332 context, int x, int y, int w, int h, String label, int mouseX, int mouseY, boolean disabled) {
        boolean hover = !disabled && inside(mouseX, mouseY, x, y, w, h);
        // A disabled button never shows hover, because hover is computed only when disabled is
        // false.
        int color = disabled ? 0x70222832 : hover ? 0xA8344357 : 0x8626313D;

        context.method_25294(x, y, x + w, y + h, color);
        context.method_25294(x, y, x + w, y + 1, disabled ? 0x702F3742 : LINE);

        // The label is drawn through method_27534 at the horizontal midpoint x + w / 2, with a
        // fixed 7-pixel top offset.
        context.method_27534(field_22793, class_2561.method_43470(label), x + w / 2, y + 7, disabled ? 0xFF66707A : TEXT);
    }

    private static String trim(String s, int maxChars) {
        if (s.length() <= maxChars) return s;
        // The result is maxChars characters long: maxChars - 1 characters plus the ellipsis.
        // Example: "Hide entity render stats" with maxChars 14 becomes "Hide entity r…". The
        // Math.max keeps at least one character when maxChars is 0 or 1.
        return s.substring(0, Math.max(1, maxChars - 1)) + "…";
    }

    /**
     * The row list is rebuilt on every call, both per frame and per click. Each getter and setter
     * reads or writes the current config object directly, so a row always shows the live value.
     */
    private List<Row> rowsForTab(int tab) {
        NoLeaksConfig cfg = ConfigManager.get();
        List<Row> rows = new ArrayList<>();

        switch (tab) {
            // General has a single row, so its tab always has exactly one page.
            case 0 -> rows.add(row("Mod enabled", () -> cfg.enabled, value -> cfg.enabled = value));
            case 1 -> {
                var d = cfg.debugHud;
                rows.add(row("Filter F3 debug text", () -> d.filterDebugHudEntries, value -> d.filterDebugHudEntries = value));
                rows.add(row("Hide player coordinates / block / chunk / facing", () -> d.hidePlayerPosition, value -> d.hidePlayerPosition = value));
                rows.add(row("Hide section/chunk-relative position", () -> d.hidePlayerSectionPosition, value -> d.hidePlayerSectionPosition = value));
                rows.add(row("Hide looking-at block", () -> d.hideLookingAtBlock, value -> d.hideLookingAtBlock = value));
                rows.add(row("Hide looking-at fluid", () -> d.hideLookingAtFluid, value -> d.hideLookingAtFluid = value));
                rows.add(row("Hide looking-at entity", () -> d.hideLookingAtEntity, value -> d.hideLookingAtEntity = value));
                rows.add(row("Hide biome", () -> d.hideBiome, value -> d.hideBiome = value));
                rows.add(row("Hide light levels", () -> d.hideLightLevels, value -> d.hideLightLevels = value));
                rows.add(row("Hide heightmap", () -> d.hideHeightmap, value -> d.hideHeightmap = value));
                rows.add(row("Hide local difficulty", () -> d.hideLocalDifficulty, value -> d.hideLocalDifficulty = value));
                rows.add(row("Hide seed/worldgen/noise data", () -> d.hideWorldSeedAndWorldgenData, value -> d.hideWorldSeedAndWorldgenData = value));
                rows.add(row("Hide dimension/world identifiers", () -> d.hideDimensionAndWorldId, value -> d.hideDimensionAndWorldId = value));
                rows.add(row("Hide time/weather/moon metadata", () -> d.hideWorldTimeWeatherMoon, value -> d.hideWorldTimeWeatherMoon = value));
                rows.add(row("Hide registry/resource IDs", () -> d.hideRegistryAndResourceIds, value -> d.hideRegistryAndResourceIds = value));
                rows.add(row("Hide server/brand/address info", () -> d.hideServerAndBrandInfo, value -> d.hideServerAndBrandInfo = value));
                rows.add(row("Hide chunk source stats", () -> d.hideChunkSourceStats, value -> d.hideChunkSourceStats = value));
                rows.add(row("Hide chunk render stats", () -> d.hideChunkRenderStats, value -> d.hideChunkRenderStats = value));
                rows.add(row("Hide chunk generation stats", () -> d.hideChunkGenerationStats, value -> d.hideChunkGenerationStats = value));
                rows.add(row("Hide entity render stats", () -> d.hideEntityRenderStats, value -> d.hideEntityRenderStats = value));
                rows.add(row("Hide entity spawn counts", () -> d.hideEntitySpawnCounts, value -> d.hideEntitySpawnCounts = value));
                rows.add(row("Hide particle render stats", () -> d.hideParticleRenderStats, value -> d.hideParticleRenderStats = value));
                rows.add(row("Hide sound/mood debug", () -> d.hideSoundMood, value -> d.hideSoundMood = value));
                rows.add(row("Hide post-effect/shader debug", () -> d.hidePostEffect, value -> d.hidePostEffect = value));
                rows.add(row("Hide system specs", () -> d.hideSystemSpecs, value -> d.hideSystemSpecs = value));
                rows.add(row("Hide game version", () -> d.hideGameVersion, value -> d.hideGameVersion = value));
                rows.add(row("Hide FPS", () -> d.hideFps, value -> d.hideFps = value));
                rows.add(row("Hide TPS", () -> d.hideTps, value -> d.hideTps = value));
                rows.add(row("Hide memory", () -> d.hideMemory, value -> d.hideMemory = value));
                rows.add(row("Hide GPU utilization", () -> d.hideGpuUtilization, value -> d.hideGpuUtilization = value));
                rows.add(row("Disable 3D debug crosshair", () -> d.disableThreeDimensionalCrosshair, value -> d.disableThreeDimensionalCrosshair = value));
            }
            case 2 -> {
                var h = cfg.hud;
                rows.add(row("Hide scoreboard sidebar", () -> h.hideScoreboardSidebar, value -> h.hideScoreboardSidebar = value));
                rows.add(row("Hide chat", () -> h.hideChat, value -> h.hideChat = value));
                rows.add(row("Hide seed-like chat messages", () -> h.hideSeedLikeChatMessages, value -> h.hideSeedLikeChatMessages = value));
                rows.add(row("Hide TAB player list", () -> h.hidePlayerListTab, value -> h.hidePlayerListTab = value));
                rows.add(row("Hide boss bar", () -> h.hideBossBar, value -> h.hideBossBar = value));
                rows.add(row("Hide actionbar/overlay message", () -> h.hideActionBarOverlayMessage, value -> h.hideActionBarOverlayMessage = value));
                rows.add(row("Hide title and subtitle", () -> h.hideTitleAndSubtitle, value -> h.hideTitleAndSubtitle = value));
                rows.add(row("Hide subtitles", () -> h.hideSubtitles, value -> h.hideSubtitles = value));
                rows.add(row("Hide held item tooltip", () -> h.hideHeldItemTooltip, value -> h.hideHeldItemTooltip = value));
                rows.add(row("Hide status effect overlay", () -> h.hideStatusEffectOverlay, value -> h.hideStatusEffectOverlay = value));
            }
            case 3 -> {
                var v = cfg.visual;
                rows.add(row("Hide clouds", () -> v.hideClouds, value -> v.hideClouds = value));
                rows.add(row("Hide stars", () -> v.hideStars, value -> v.hideStars = value));
                rows.add(row("Hide sun", () -> v.hideSun, value -> v.hideSun = value));
                rows.add(row("Hide moon", () -> v.hideMoon, value -> v.hideMoon = value));
                rows.add(row("Hide sunrise/sunset glow", () -> v.hideGlowingSky, value -> v.hideGlowingSky = value));
                // The two rotation rows read config fields but write through
                // RotationResourcePackController setters instead of assigning the field here.
                rows.add(row("Rotate table block textures", () -> v.enableBlockTextureAntiDirectionPack, RotationResourcePackController::setRotateTableBlocks));
                rows.add(row("Rotate meta-blocks", () -> v.rotateMetaBlocks, RotationResourcePackController::setRotateMetaBlocks));
            }
            case 4 -> {
                var w = cfg.world;
                rows.add(row("Normalize grass color", () -> w.normalizeGrassColor, value -> w.normalizeGrassColor = value));
                rows.add(row("Normalize foliage color", () -> w.normalizeFoliageColor, value -> w.normalizeFoliageColor = value));
                rows.add(row("Normalize water color", () -> w.normalizeWaterColor, value -> w.normalizeWaterColor = value));
                rows.add(row("Normalize Nether fog", () -> w.normalizeNetherFog, value -> w.normalizeNetherFog = value));
                rows.add(row("Normalize End fog", () -> w.normalizeEndFog, value -> w.normalizeEndFog = value));
                rows.add(row("Enable privacy fog", () -> w.enablePrivacyFog, value -> w.enablePrivacyFog = value));
                rows.add(row("Hide weather particles", () -> w.hideWeatherParticles, value -> w.hideWeatherParticles = value));
                rows.add(row("Hide biome particles", () -> w.hideBiomeParticles, value -> w.hideBiomeParticles = value));
            }
            case 5 -> {
                var e = cfg.entityPrivacy;
                rows.add(row("Hide own projectiles", () -> e.hideOwnProjectiles, value -> e.hideOwnProjectiles = value));
                rows.add(row("Hide all projectiles", () -> e.hideAllProjectiles, value -> e.hideAllProjectiles = value));
                rows.add(row("Hide landed arrows", () -> e.hideLandedArrows, value -> e.hideLandedArrows = value));
                rows.add(row("Hide projectile particles", () -> e.hideProjectileParticles, value -> e.hideProjectileParticles = value));
                rows.add(row("Hide pearl particles", () -> e.hidePearlParticles, value -> e.hidePearlParticles = value));
                rows.add(row("Hide item drops", () -> e.hideItemDrops, value -> e.hideItemDrops = value));
                rows.add(row("Hide XP orbs", () -> e.hideXpOrbs, value -> e.hideXpOrbs = value));
                rows.add(row("Warn before throwing pearls", () -> e.warnBeforeThrowingPearl, value -> e.warnBeforeThrowingPearl = value));
                rows.add(row("Warn before shooting projectiles", () -> e.warnBeforeShootingProjectile, value -> e.warnBeforeShootingProjectile = value));
                rows.add(row("Block pearls while privacy is ON", () -> e.blockPearlUseWhilePrivacyOn, value -> e.blockPearlUseWhilePrivacyOn = value));
                rows.add(row("Block projectile use while privacy is ON", () -> e.blockProjectileUseWhilePrivacyOn, value -> e.blockProjectileUseWhilePrivacyOn = value));
            }
            case 6 -> {
                var t = cfg.travelPrivacy;
                rows.add(row("Auto-enable on multiplayer join", () -> t.autoEnableOnMultiplayerJoin, value -> t.autoEnableOnMultiplayerJoin = value));
                rows.add(row("Auto-enable before world loads", () -> t.autoEnableBeforeWorldLoads, value -> t.autoEnableBeforeWorldLoads = value));
                rows.add(row("Warn near Nether portals", () -> t.warnNearNetherPortal, value -> t.warnNearNetherPortal = value));
                rows.add(row("Hide portal particles", () -> t.hidePortalParticles, value -> t.hidePortalParticles = value));
                rows.add(row("Hide portal sounds", () -> t.hidePortalSounds, value -> t.hidePortalSounds = value));
                rows.add(row("Privacy fog during portal travel", () -> t.privacyFogDuringPortalTravel, value -> t.privacyFogDuringPortalTravel = value));
                rows.add(row("Privacy fog in Nether", () -> t.privacyFogInNether, value -> t.privacyFogInNether = value));
                rows.add(row("Privacy fog in End", () -> t.privacyFogInEnd, value -> t.privacyFogInEnd = value));
            }
            case 7 -> {
                var c = cfg.compatibility;
                rows.add(row("Show enabled/disabled messages", () -> c.printLoadedPrivacyStatusToChat, value -> c.printLoadedPrivacyStatusToChat = value));
                rows.add(row("Warn about minimap/HUD mods", () -> c.printWarningsAboutMinimapMods, value -> c.printWarningsAboutMinimapMods = value));
            }
            // Any index outside 0..7 yields an empty list, which drawing shows as "Page 1 / 1"
            // with no rows.
            default -> {
            }
        }

        return rows;
    }

    /**
     * Shorthand that keeps each row declaration on one line.
     */
    private static Row row(String name, BooleanSupplier getter, Consumer<Boolean> setter) {
        return new Row(name, getter, setter);
    }

    private static boolean inside(double mx, double my, int x, int y, int w, int h) {
        // The box is half-open: the left and top edges count as inside, but x + w and y + h do
        // not, so adjacent boxes never both match a point.
        return mx >= x && my >= y && mx < x + w && my < y + h;
    }

    /**
     * All values are screen coordinates or sizes produced by layout(). contentBottom is the lower
     * edge of the content panel, and listH is the usable height for rows.
     */
    private record Layout(
            int x,
            int y,
            int w,
            int h,
            int headerH,
            int sidebarW,
            int contentX,
            int contentY,
            int contentW,
            int contentBottom,
            int listH,
            int rowH,
            int rowStep,
            int tabH,
            int tabStep,
            boolean compactTabs,
            boolean compactRows
    ) {
    }

    /**
     * A labelled toggle joining a display name to a boolean getter and setter. It holds no value
     * of its own.
     */
    private record Row(String name, BooleanSupplier getter, Consumer<Boolean> setter) {
        boolean get() {
            return getter.getAsBoolean();
        }

        void toggle() {
            // The current value is read through the getter and its negation is passed to the
            // setter, so a toggle depends on the getter seeing what the setter wrote.
            setter.accept(!get());
        }
    }
}
