/*
 * Draws one of two tinted icons as a composable lambda, picked by kind. Kind 0 draws a drawable
 * resource through AppComposables.drawResourceIcon. Any other kind draws a vector share icon,
 * built from path commands on first use and kept in PreferenceListComposables.cachedShareIcon for
 * later calls. Both branches first honour the composer's skip request, then read the palette from
 * LocalThemeColors and tint the icon with textOnAccent.
 */
package app.earthquake.map;

import app.logging.PreferenceListComposables;
import app.paywall.AppComposables;
import app.theme.DesignColors;
import app.theme.LocalThemeColors;

import functions.Function2;

import graphics.ColorValue;
import graphics.SolidBrush;

import paths.ShapePathBuilder;

import runtime.UiComposer;

import stdlib.Unit;

import vector.AppIconModel;
import vector.ImageVectorBuilder;
import vector.VectorDefaults;

public final class IconRenderer implements Function2 {

    public static final IconRenderer ROUND = new IconRenderer(0);
    public static final IconRenderer SHARE = new IconRenderer(1);
    /**
     * Selects the branch in invoke: 0 gives the resource icon and every other value gives the
     * share vector; ROUND and SHARE are the two shared instances.
     */
    public final int kind;

    public IconRenderer(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (kind) {
            case 0: {
                UiComposer activeComposer = (UiComposer) composer;
                // Skips only when bits 0–1 of changed are exactly 2 and the composer reports
                // skipping; e.g. changed=6 gives 6&3=2, so the group is skipped and nothing is
                // drawn.
                if ((((Number) changed).intValue() & 3) == 2 && activeComposer.skipping()) {
                    activeComposer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                AppComposables instance = AppComposables.INSTANCE;
                // The theme read sits in its own replaceable group, and the start and end calls
                // must stay paired so the composer's group structure matches across
                // recompositions.
                activeComposer.startReplaceableGroup(1030502403);
                DesignColors palette = (DesignColors) activeComposer.consume(LocalThemeColors.colors);
                activeComposer.endGroup(false);
                long onAccent = palette.textOnAccent;
                ColorValue tint = new ColorValue(onAccent);
                instance.drawResourceIcon(2131165385, 0, activeComposer, null, tint, null);
                return Unit.INSTANCE;
            }
            default: {
                UiComposer activeComposer = (UiComposer) composer;
                if ((((Number) changed).intValue() & 3) == 2 && activeComposer.skipping()) {
                    activeComposer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                AppComposables instance = AppComposables.INSTANCE;
                // The cache is a static field owned by PreferenceListComposables, so whichever
                // code fills it first supplies the vector drawn here.
                AppIconModel cached = PreferenceListComposables.cachedShareIcon;
                if (cached == null) {
                    // build the share icon once and cache it
                    ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Share", 24.0F, 24.0F, 24.0F, 24.0F, 0L, 0, false, 96);
                    int defaultFillType = VectorDefaults.DEFAULT_FILL_TYPE;
                    SolidBrush baseColor = new SolidBrush(ColorValue.DEFAULT_COLOR);
                    ShapePathBuilder share = new ShapePathBuilder(5);
                    // Coordinates are in the 24 by 24 size given to the builder; relative commands
                    // are offsets from the current point and reflective curves mirror the previous
                    // control point, so editing one segment moves every later one.
                    share.moveTo(18.0F, 16.08F);
                    share.relativeCurveTo(-0.76F, 0.0F, -1.44F, 0.3F, -1.96F, 0.77F);
                    share.lineTo(8.91F, 12.7F);
                    share.relativeCurveTo(0.05F, -0.23F, 0.09F, -0.46F, 0.09F, -0.7F);
                    share.reflectiveCurveTo(-0.04F, -0.47F, -0.09F, -0.7F);
                    share.relativeLineTo(7.05F, -4.11F);
                    share.relativeCurveTo(0.54F, 0.5F, 1.25F, 0.81F, 2.04F, 0.81F);
                    share.relativeCurveTo(1.66F, 0.0F, 3.0F, -1.34F, 3.0F, -3.0F);
                    share.reflectiveCurveTo(-1.34F, -3.0F, -3.0F, -3.0F);
                    share.reflectiveCurveTo(-3.0F, 1.34F, -3.0F, 3.0F);
                    share.relativeCurveTo(0.0F, 0.24F, 0.04F, 0.47F, 0.09F, 0.7F);
                    share.lineTo(8.04F, 9.81F);
                    share.curveTo(7.5F, 9.31F, 6.79F, 9.0F, 6.0F, 9.0F);
                    share.relativeCurveTo(-1.66F, 0.0F, -3.0F, 1.34F, -3.0F, 3.0F);
                    share.reflectiveCurveTo(1.34F, 3.0F, 3.0F, 3.0F);
                    share.relativeCurveTo(0.79F, 0.0F, 1.5F, -0.31F, 2.04F, -0.81F);
                    share.relativeLineTo(7.12F, 4.16F);
                    share.relativeCurveTo(-0.05F, 0.21F, -0.08F, 0.43F, -0.08F, 0.65F);
                    share.relativeCurveTo(0.0F, 1.61F, 1.31F, 2.92F, 2.92F, 2.92F);
                    share.relativeCurveTo(1.61F, 0.0F, 2.92F, -1.31F, 2.92F, -2.92F);
                    share.reflectiveCurveTo(-1.31F, -2.92F, -2.92F, -2.92F);
                    share.close();
                    // The path is filled with the default colour; the colour seen on screen comes
                    // from the tint passed at draw time.
                    ImageVectorBuilder.addPath(builder, share.nodes, baseColor);
                    cached = builder.build();
                    PreferenceListComposables.cachedShareIcon = cached;
                }
                activeComposer.startReplaceableGroup(1030502403);
                DesignColors palette = (DesignColors) activeComposer.consume(LocalThemeColors.colors);
                activeComposer.endGroup(false);
                long onAccent = palette.textOnAccent;
                ColorValue tint = new ColorValue(onAccent);
                instance.drawVectorIcon(null, cached, tint, null, activeComposer, 0, 9);
                return Unit.INSTANCE;
            }
        }
    }
}
