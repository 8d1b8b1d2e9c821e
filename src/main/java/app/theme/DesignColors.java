/*
 * Holds a theme's fourteen base colours plus thirteen role colours that the constructor copies
 * from them, as an immutable value object. Only the fourteen base fields take part in equals,
 * hashCode and toString, which stays consistent because every role is fixed by the base fields. As
 * in ColorPalette, hashCode and toString delegate per-field work to ThemeValues, while equals
 * compares the raw packed longs.
 */
package app.theme;

public final class DesignColors {
    /**
     * The fourteen base fields follow the constructor's parameter order, which equals, hashCode
     * and toString also walk.
     */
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
    // Roles derived from the fourteen above (each is one of them), so equals, hashCode and
    // toString need not list them.
    public final long buttonText;
    /**
     * alertText mirrors error and doneText mirrors success; all fields are final, so these copies
     * are fixed at construction and cannot drift from their sources.
     */
    public final long alertText;
    public final long doneText;
    public final long cardBackground;
    public final long highlight;
    public final long muted;
    public final long message;
    public final long primaryText;
    public final long secondaryText;
    public final long highlightText;
    public final long iconTint;
    public final long sectionHeader;
    public final long progressColor;

    /**
     * Only the base colours are parameters, so a role can be repointed only by editing the
     * assignments below, and such a change affects every DesignColors instance.
     */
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
        // Several roles share one source: secondary feeds message, secondaryText, iconTint and
        // sectionHeader, and accent feeds highlight and highlightText. For example, passing a new
        // secondary value changes five fields at once.
        this.buttonText = textOnAccent;
        this.alertText = error;
        this.doneText = success;
        this.cardBackground = mapControlsContainer;
        this.highlight = accent;
        this.muted = uncheckedSwitch;
        this.message = secondary;
        this.primaryText = titleText;
        this.secondaryText = secondary;
        this.highlightText = accent;
        this.iconTint = secondary;
        this.sectionHeader = secondary;
        this.progressColor = primary;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Null or any other type gives false; the class is final, so no subclass can pass.
        if (!(obj instanceof DesignColors)) {
            return false;
        }
        DesignColors designColors = (DesignColors) obj;
        // Fields are checked in declaration order by packed colour value, and the first mismatch
        // returns false.
        if (this.backgroundPrimary != designColors.backgroundPrimary || this.onBackground != designColors.onBackground || this.onPrimary != designColors.onPrimary || this.primary != designColors.primary || this.error != designColors.error || this.success != designColors.success || this.secondary != designColors.secondary || this.accent != designColors.accent || this.titleText != designColors.titleText || this.bodyText != designColors.bodyText || this.uncheckedSwitch != designColors.uncheckedSwitch || this.mapControlsContainer != designColors.mapControlsContainer || this.warning != designColors.warning || this.textOnAccent != designColors.textOnAccent) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Starts from backgroundPrimary's hash times 31, folds onBackground through warning via
        // mixLongHash with 31, then adds textOnAccent's hash. The role fields are left out,
        // matching equals.
        return Long.hashCode(this.textOnAccent) + ThemeValues.mixLongHash(ThemeValues.mixLongHash(ThemeValues.mixLongHash(ThemeValues.mixLongHash(ThemeValues.mixLongHash(ThemeValues.mixLongHash(ThemeValues.mixLongHash(ThemeValues.mixLongHash(ThemeValues.mixLongHash(ThemeValues.mixLongHash(ThemeValues.mixLongHash(ThemeValues.mixLongHash(Long.hashCode(this.backgroundPrimary) * 31, 31, this.onBackground), 31, this.onPrimary), 31, this.primary), 31, this.error), 31, this.success), 31, this.secondary), 31, this.accent), 31, this.titleText), 31, this.bodyText), 31, this.uncheckedSwitch), 31, this.mapControlsContainer), 31, this.warning);
    }

    @Override
    public final String toString() {
        // The labels match the field names. Each appendColor writes the current value and then the
        // next label. textOnAccent closes the text through describeColor, followed by ')'.
        StringBuilder sb = new StringBuilder("DesignColors(backgroundPrimary=");
        ThemeValues.appendColor(this.backgroundPrimary, ", onBackground=", sb);
        ThemeValues.appendColor(this.onBackground, ", onPrimary=", sb);
        ThemeValues.appendColor(this.onPrimary, ", primary=", sb);
        ThemeValues.appendColor(this.primary, ", error=", sb);
        ThemeValues.appendColor(this.error, ", success=", sb);
        ThemeValues.appendColor(this.success, ", secondary=", sb);
        ThemeValues.appendColor(this.secondary, ", accent=", sb);
        ThemeValues.appendColor(this.accent, ", titleText=", sb);
        ThemeValues.appendColor(this.titleText, ", bodyText=", sb);
        ThemeValues.appendColor(this.bodyText, ", uncheckedSwitch=", sb);
        ThemeValues.appendColor(this.uncheckedSwitch, ", mapControlsContainer=", sb);
        ThemeValues.appendColor(this.mapControlsContainer, ", warning=", sb);
        ThemeValues.appendColor(this.warning, ", textOnAccent=", sb);
        sb.append((Object) ThemeValues.describeColor(this.textOnAccent));
        sb.append(')');
        return sb.toString();
    }
}
