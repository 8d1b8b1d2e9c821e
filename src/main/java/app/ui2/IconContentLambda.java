/*
 * Draws one of two icons tinted with the theme's secondary color, chosen by variant. Variant 0
 * draws a drawable resource by id, and any other value draws the arrow-back icon model. The two
 * shared instances cover both variants. Each call skips drawing when the low change bits are 2 and
 * the composer is skipping.
 */
package app.ui2;

import app.paywall.AppComposables;
import app.theme.DesignColors;
import app.theme.LocalThemeColors;
import app.tellus.ui.ComposeUtils;

import base.UnitValue;

import composer.UiComposer;

import functions.Lambda2;

import graphics.ColorValue;

import icons.AppIconModel;

public final class IconContentLambda implements Lambda2 {
    public static final IconContentLambda ICON_NORMAL = new IconContentLambda(0);
    public static final IconContentLambda ICON_ALTERNATE = new IconContentLambda(1);

    /**
     * Only 0 is special; any other value behaves like ICON_ALTERNATE.
     */
    public final int variant;

    public IconContentLambda(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        switch (this.variant) {
            case 0: {
                UiComposer composer = (UiComposer) composerObject;
                // Example: flags 2 or 6 give 2 after masking, so an unchanged, skippable call
                // draws nothing new; flags 0 or 1 always draw.
                if ((((Number) flagsObject).intValue() & 3) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    AppComposables appComposables = AppComposables.INSTANCE;
                    // The group wraps only the composition-local read; the same group key is used
                    // around the colors read in the other icon lambdas.
                    composer.startGroup(1030502403);
                    DesignColors colors = (DesignColors) composer.consume(LocalThemeColors.colors);
                    composer.endGroup(false);
                    long secondary = colors.secondary;
                    // The secondary color, stored as a long, is wrapped in a ColorValue for the
                    // tint.
                    appComposables.drawResourceImage(2131165378, 0, composer, null, new ColorValue(secondary), null);
                }
                return UnitValue.INSTANCE;
            }
            default: {
                UiComposer composer2 = (UiComposer) composerObject;
                if ((((Number) flagsObject).intValue() & 3) == 2 && composer2.isSkipping()) {
                    composer2.skipToGroupEnd();
                } else {
                    AppComposables appComposables = AppComposables.INSTANCE;
                    // The icon model is fetched before the group starts, so its lookup sits
                    // outside the colors group.
                    AppIconModel icon = ComposeUtils.getArrowBackIcon();
                    composer2.startGroup(1030502403);
                    DesignColors colors = (DesignColors) composer2.consume(LocalThemeColors.colors);
                    composer2.endGroup(false);
                    long secondary = colors.secondary;
                    appComposables.drawImageWithTint(null, icon, new ColorValue(secondary), null, composer2, 0, 9);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
