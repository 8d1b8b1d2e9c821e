/*
 * Builds the app's default typography once at class initialisation. Five font entries form one
 * FontFamily, fifteen text styles are made from it at sizes from 10 to 50 sp, and all are packed
 * into a single AppTypography held in defaults. toFontScale is a separate composable helper that
 * divides a text size by the current font scale, reading LocalDensity inside a replace group.
 */
package app.theme;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.Font;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontFamilyKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.TextUnitKt;

import java.util.Arrays;

public abstract class DesignDefaults {
    public static final AppTypography defaults;

    static {
        // Five font entries. The first has no weight (normal); the other four each carry a weight.
        // The weights rise with the font ids: 01 medium, 02 semi-bold, 03 bold, 05 black.
        Font[] fontEntries = new Font[5];
        fontEntries[0] = ThemeValues.font(2131230720, null);
        // Each weight is reused below as the weight of the matching text styles, so changing one
        // here changes both its font entry and every style that names it.
        FontWeight emphasisWeight = FontWeight.Companion.getMedium();
        fontEntries[1] = ThemeValues.font(2131230721, emphasisWeight);
        FontWeight headlineWeight = FontWeight.Companion.getBold();
        fontEntries[2] = ThemeValues.font(2131230723, headlineWeight);
        FontWeight captionWeight = FontWeight.Companion.getSemiBold();
        fontEntries[3] = ThemeValues.font(2131230722, captionWeight);
        FontWeight finePrintWeight = FontWeight.Companion.getBlack();
        fontEntries[4] = ThemeValues.font(2131230725, finePrintWeight);
        // One FontFamily is shared by every style below. sharedFontSet is the same reference under a
        // second name.
        FontFamily fontSet = FontFamilyKt.FontFamily(Arrays.asList(fontEntries));
        // TextUnitKt.getSp returns a packed TextUnit long, which textStyle receives as its size.
        long headline50Size = TextUnitKt.getSp(50);
        TextStyle headline50 = ThemeValues.textStyle(headline50Size, headlineWeight, fontSet);
        long headline30Size = TextUnitKt.getSp(30);
        TextStyle headline30 = ThemeValues.textStyle(headline30Size, headlineWeight, fontSet);
        long regular24Size = TextUnitKt.getSp(24);
        FontFamily sharedFontSet = fontSet;
        // Regular styles pass a null weight, as the first font entry does.
        TextStyle regular24 = ThemeValues.textStyle(regular24Size, null, sharedFontSet);
        long headline20Size = TextUnitKt.getSp(20);
        TextStyle headline20 = ThemeValues.textStyle(headline20Size, headlineWeight, sharedFontSet);
        long emphasis16Size = TextUnitKt.getSp(16);
        TextStyle emphasis16 = ThemeValues.textStyle(emphasis16Size, emphasisWeight, sharedFontSet);
        long regular16Size = TextUnitKt.getSp(16);
        TextStyle regular16 = ThemeValues.textStyle(regular16Size, null, sharedFontSet);
        long regular14Size = TextUnitKt.getSp(14);
        TextStyle regular14 = ThemeValues.textStyle(regular14Size, null, sharedFontSet);
        long headline14Size = TextUnitKt.getSp(14);
        TextStyle headline14 = ThemeValues.textStyle(headline14Size, headlineWeight, sharedFontSet);
        long headline12Size = TextUnitKt.getSp(12);
        TextStyle headline12 = ThemeValues.textStyle(headline12Size, headlineWeight, sharedFontSet);
        long emphasis14Size = TextUnitKt.getSp(14);
        TextStyle emphasis14 = ThemeValues.textStyle(emphasis14Size, emphasisWeight, sharedFontSet);
        long caption12Size = TextUnitKt.getSp(12);
        TextStyle caption12 = ThemeValues.textStyle(caption12Size, captionWeight, sharedFontSet);
        long emphasis12Size = TextUnitKt.getSp(12);
        TextStyle emphasis12 = ThemeValues.textStyle(emphasis12Size, emphasisWeight, sharedFontSet);
        long headline14AltSize = TextUnitKt.getSp(14);
        // headline14Alt uses the same size, weight and family as headline14, but it is a separate
        // object that fills its own AppTypography slot.
        TextStyle headline14Alt = ThemeValues.textStyle(headline14AltSize, headlineWeight, sharedFontSet);
        long finePrint10Size = TextUnitKt.getSp(10);
        TextStyle finePrint10 = ThemeValues.textStyle(finePrint10Size, finePrintWeight, sharedFontSet);
        long emphasis10Size = TextUnitKt.getSp(10);
        TextStyle emphasis10 = ThemeValues.textStyle(emphasis10Size, emphasisWeight, sharedFontSet);
        // The argument order, not the order of the locals, decides which slot each style fills;
        // headline30 is passed ahead of headline50.
        defaults = new AppTypography(headline30, headline50, regular24, headline20, emphasis16, regular16, regular14, headline14, emphasis14, headline12, caption12, emphasis12, headline14Alt, finePrint10, emphasis10);
    }

    /** Divides a text size by the current font scale. */
    public static final long toFontScale(long textSize, Composer composer) {
        // startReplaceGroup and endReplaceGroup must pair on every path, and the density read sits between them.
        composer.startReplaceGroup(-871122824);
        float fontScale = ((Density) composer.consume(CompositionLocalsKt.getLocalDensity())).getFontScale();
        // The size is divided by fontScale so that Compose's own scaling of sp brings it back. For
        // example, a 16 sp input at fontScale 1.25 gives 12.8 sp, which renders like 16 sp once
        // scaled. At fontScale 1 the size is unchanged.
        long packedSize = TextUnitKt.getSp(ThemeValues.textUnitValue(textSize) / fontScale);
        composer.endReplaceGroup();
        return packedSize;
    }
}
