package app.theme;

import graphics.ColorValue;

import math.ComposeMath;

/**
 * Immutable set of fourteen role colours compared by value. All fields are longs passed by
 * position, so callers must keep the constructor's parameter order. A swap still compiles.
 */
public final class DesignColors {
    public final long backgroundPrimary;
    public final long onBackground;
    public final long onPrimary;
    public final long primary;
    public final long error;
    public final long success;
    public final long secondary;
    public final long accent;
    public final long titleText;
    public final long bodyText;
    public final long uncheckedSwitch;
    public final long mapControlsContainer;
    public final long warning;
    public final long textOnAccent;

    public DesignColors(long backgroundPrimary, long onBackground, long onPrimary, long primary, long error, long success, long secondary, long accent, long titleText, long bodyText, long uncheckedSwitch, long mapControlsContainer, long warning, long textOnAccent) {
        this.backgroundPrimary = backgroundPrimary;
        this.onBackground = onBackground;
        this.onPrimary = onPrimary;
        this.primary = primary;
        this.error = error;
        this.success = success;
        this.secondary = secondary;
        this.accent = accent;
        this.titleText = titleText;
        this.bodyText = bodyText;
        this.uncheckedSwitch = uncheckedSwitch;
        this.mapControlsContainer = mapControlsContainer;
        this.warning = warning;
        this.textOnAccent = textOnAccent;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DesignColors)) {
            return false;
        }
        DesignColors designColors = (DesignColors) obj;
        // Fields are checked in declaration order with ColorValue.areEqual, and the first mismatch
        // returns false.
        if (!ColorValue.areEqual(this.backgroundPrimary, designColors.backgroundPrimary) || !ColorValue.areEqual(this.onBackground, designColors.onBackground) || !ColorValue.areEqual(this.onPrimary, designColors.onPrimary) || !ColorValue.areEqual(this.primary, designColors.primary) || !ColorValue.areEqual(this.error, designColors.error) || !ColorValue.areEqual(this.success, designColors.success) || !ColorValue.areEqual(this.secondary, designColors.secondary) || !ColorValue.areEqual(this.accent, designColors.accent) || !ColorValue.areEqual(this.titleText, designColors.titleText) || !ColorValue.areEqual(this.bodyText, designColors.bodyText) || !ColorValue.areEqual(this.uncheckedSwitch, designColors.uncheckedSwitch) || !ColorValue.areEqual(this.mapControlsContainer, designColors.mapControlsContainer) || !ColorValue.areEqual(this.warning, designColors.warning) || !ColorValue.areEqual(this.textOnAccent, designColors.textOnAccent)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int marker = ColorValue.marker;
        // The hash starts from backgroundPrimary's hash times 31 and folds in each later field in
        // order. textOnAccent is only added at the end. A field added to equals must be added here
        // as well, or equal objects could hash differently.
        return Long.hashCode(this.textOnAccent) + ComposeMath.mixLongHash(ComposeMath.mixLongHash(ComposeMath.mixLongHash(ComposeMath.mixLongHash(ComposeMath.mixLongHash(ComposeMath.mixLongHash(ComposeMath.mixLongHash(ComposeMath.mixLongHash(ComposeMath.mixLongHash(ComposeMath.mixLongHash(ComposeMath.mixLongHash(ComposeMath.mixLongHash(Long.hashCode(this.backgroundPrimary) * 31, 31, this.onBackground), 31, this.onPrimary), 31, this.primary), 31, this.error), 31, this.success), 31, this.secondary), 31, this.accent), 31, this.titleText), 31, this.bodyText), 31, this.uncheckedSwitch), 31, this.mapControlsContainer), 31, this.warning);
    }

    @Override
    public final String toString() {
        // The labels match the field names. Each appendColor writes the current value and then the
        // next label. textOnAccent closes the text through describe, followed by ')'.
        StringBuilder sb = new StringBuilder("DesignColors(backgroundPrimary=");
        ComposeMath.appendColor(this.backgroundPrimary, ", onBackground=", sb);
        ComposeMath.appendColor(this.onBackground, ", onPrimary=", sb);
        ComposeMath.appendColor(this.onPrimary, ", primary=", sb);
        ComposeMath.appendColor(this.primary, ", error=", sb);
        ComposeMath.appendColor(this.error, ", success=", sb);
        ComposeMath.appendColor(this.success, ", secondary=", sb);
        ComposeMath.appendColor(this.secondary, ", accent=", sb);
        ComposeMath.appendColor(this.accent, ", titleText=", sb);
        ComposeMath.appendColor(this.titleText, ", bodyText=", sb);
        ComposeMath.appendColor(this.bodyText, ", uncheckedSwitch=", sb);
        ComposeMath.appendColor(this.uncheckedSwitch, ", mapControlsContainer=", sb);
        ComposeMath.appendColor(this.mapControlsContainer, ", warning=", sb);
        ComposeMath.appendColor(this.warning, ", textOnAccent=", sb);
        sb.append((Object) ColorValue.describe(this.textOnAccent));
        sb.append(')');
        return sb.toString();
    }
}
