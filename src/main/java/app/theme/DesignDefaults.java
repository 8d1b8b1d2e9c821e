package app.theme;

import app.callback.LocalProviders;

import app.density.ConvertibleDensity;
import app.density.PackedSize;

import composition.GroupComposer;

import fonts.FontEntry;
import fonts.FontSet;
import fonts.UnitSelectorComposables;

import resources.PrimitivesKt;

import textstyle.SettingsComposables;

import util.ArrayConversions;
import h9.ComposeUtilsKt;

public abstract class DesignDefaults {
    public static final AppTypography defaults;

    static {
        // Five font entries. The first has no weight and a final argument of 14; the other four
        // each carry a weight and 12.
        FontEntry[] fontEntries = new FontEntry[5];
        fontEntries[0] = PrimitivesKt.registerStandardPrimitives(2131230720, null, 14);
        UnitSelectorComposables emphasisWeight = UnitSelectorComposables.EMPHASIS;
        fontEntries[1] = PrimitivesKt.registerStandardPrimitives(2131230721, emphasisWeight, 12);
        UnitSelectorComposables headlineWeight = UnitSelectorComposables.HEADLINE;
        fontEntries[2] = PrimitivesKt.registerStandardPrimitives(2131230723, headlineWeight, 12);
        UnitSelectorComposables captionWeight = UnitSelectorComposables.CAPTION;
        fontEntries[3] = PrimitivesKt.registerStandardPrimitives(2131230722, captionWeight, 12);
        UnitSelectorComposables finePrintWeight = UnitSelectorComposables.FINE_PRINT;
        fontEntries[4] = PrimitivesKt.registerStandardPrimitives(2131230725, finePrintWeight, 12);
        // One FontSet is shared by every style below. sharedFontSet is the same reference under a
        // second name.
        FontSet fontSet = new FontSet(ArrayConversions.toList(fontEntries));
        long headline50Size = ComposeUtilsKt.packedInt(50);
        // The last argument follows the weight: every style with a weight passes 16777177, and
        // every style with a null weight passes 16777181.
        SettingsComposables headline50 = new SettingsComposables(headline50Size, headlineWeight, fontSet, 16777177);
        long headline30Size = ComposeUtilsKt.packedInt(30);
        SettingsComposables headline30 = new SettingsComposables(headline30Size, headlineWeight, fontSet, 16777177);
        long regular24Size = ComposeUtilsKt.packedInt(24);
        FontSet sharedFontSet = fontSet;
        SettingsComposables regular24 = new SettingsComposables(regular24Size, null, sharedFontSet, 16777181);
        long headline20Size = ComposeUtilsKt.packedInt(20);
        SettingsComposables headline20 = new SettingsComposables(headline20Size, headlineWeight, sharedFontSet, 16777177);
        long emphasis16Size = ComposeUtilsKt.packedInt(16);
        SettingsComposables emphasis16 = new SettingsComposables(emphasis16Size, emphasisWeight, sharedFontSet, 16777177);
        long regular16Size = ComposeUtilsKt.packedInt(16);
        SettingsComposables regular16 = new SettingsComposables(regular16Size, null, sharedFontSet, 16777181);
        long regular14Size = ComposeUtilsKt.packedInt(14);
        SettingsComposables regular14 = new SettingsComposables(regular14Size, null, sharedFontSet, 16777181);
        long headline14Size = ComposeUtilsKt.packedInt(14);
        SettingsComposables headline14 = new SettingsComposables(headline14Size, headlineWeight, sharedFontSet, 16777177);
        long headline12Size = ComposeUtilsKt.packedInt(12);
        SettingsComposables headline12 = new SettingsComposables(headline12Size, headlineWeight, sharedFontSet, 16777177);
        long emphasis14Size = ComposeUtilsKt.packedInt(14);
        SettingsComposables emphasis14 = new SettingsComposables(emphasis14Size, emphasisWeight, sharedFontSet, 16777177);
        long caption12Size = ComposeUtilsKt.packedInt(12);
        SettingsComposables caption12 = new SettingsComposables(caption12Size, captionWeight, sharedFontSet, 16777177);
        long emphasis12Size = ComposeUtilsKt.packedInt(12);
        SettingsComposables emphasis12 = new SettingsComposables(emphasis12Size, emphasisWeight, sharedFontSet, 16777177);
        long headline14AltSize = ComposeUtilsKt.packedInt(14);
        // Same size and weight as headline14, but a separate instance filling its own
        // AppTypography slot.
        SettingsComposables headline14Alt = new SettingsComposables(headline14AltSize, headlineWeight, sharedFontSet, 16777177);
        long finePrint10Size = ComposeUtilsKt.packedInt(10);
        SettingsComposables finePrint10 = new SettingsComposables(finePrint10Size, finePrintWeight, sharedFontSet, 16777177);
        long emphasis10Size = ComposeUtilsKt.packedInt(10);
        SettingsComposables emphasis10 = new SettingsComposables(emphasis10Size, emphasisWeight, sharedFontSet, 16777177);
        // Arguments are taken by position, and headline30 comes before headline50, unlike the
        // build order above. Swapping two styles compiles without error.
        defaults = new AppTypography(headline30, headline50, regular24, headline20, emphasis16, regular16, regular14, headline14, emphasis14, headline12, caption12, emphasis12, headline14Alt, finePrint10, emphasis10);
    }

    /** Divides a text size by the current font scale. */
    public static final long toFontScale(long textSize, GroupComposer composer) {
        // startGroup and endGroup must pair on every path, and the density read sits between them.
        composer.startGroup(-871122824);
        float fontScale = ((ConvertibleDensity) composer.read(LocalProviders.density)).fontScale();
        // Example: a size whose value is 16 at font scale 1.25 gives 12.8, which multiplied by the
        // scale returns to 16. A font scale of 0 would yield infinity.
        long packedSize = ComposeUtilsKt.packFloatBits(PackedSize.valueOf(textSize) / fontScale, 4294967296L);
        composer.endGroup(false);
        return packedSize;
    }
}
