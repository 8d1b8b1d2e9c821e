/*
 * Draws a toggle icon tinted with the theme's secondary color. It picks one of two drawable
 * resources by the boolean in toggleState. Because the state is read during composition, a change
 * to it redraws the icon.
 */
package app.ui2;

import app.paywall.AppComposables;
import app.theme.DesignColors;
import app.theme.LocalThemeColors;

import base.UnitValue;

import composer.MutableValueState;
import composer.UiComposer;

import functions.Lambda2;

import graphics.ColorValue;

public final class IconSwitchLambda implements Lambda2 {
    public final MutableValueState toggleState;

    public IconSwitchLambda(MutableValueState toggleState) {
        this.toggleState = toggleState;
    }

    @Override
    public final Object invoke(Object composerObject, Object flagsObject) {
        UiComposer composer = (UiComposer) composerObject;
        if ((((Number) flagsObject).intValue() & 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd();
        } else {
            AppComposables appComposables = AppComposables.INSTANCE;
            // true picks the first resource id and false the second; a non-Boolean value throws
            // ClassCastException and a null value throws NullPointerException.
            int iconId = ((Boolean) this.toggleState.getValue()).booleanValue() ? 2131165384 : 2131165373;
            composer.startGroup(1030502403);
            DesignColors colors = (DesignColors) composer.consume(LocalThemeColors.colors);
            composer.endGroup(false);
            long secondary = colors.secondary;
            appComposables.drawResourceImage(iconId, 0, composer, null, new ColorValue(secondary), null);
        }
        return UnitValue.INSTANCE;
    }
}
