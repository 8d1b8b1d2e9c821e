/*
 * Draws the stored text as a text button coloured with titleText from LocalThemeColors, reading
 * the colours inside a replace group that is ended before drawing begins.
 */
package app.paywall;

import androidx.compose.runtime.Composer;
import app.theme.DesignColors;
import app.theme.LocalThemeColors;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class TextLambda implements Function2 {
    public final String text;

    public TextLambda(String text) {
        this.text = text;
    }

    @Override
    public final Object invoke(Object composer, Object changedFlags) {
        Composer composer2 = (Composer) composer;
        int flags = ((Number) changedFlags).intValue();
        // When the low two bits of changedFlags are 2 and the composer is skipping, the call jumps
        // to the group end and returns without drawing; any other bit pattern, such as 0 or 3,
        // always draws.
        if ((flags & 3) == 2) {
            if (composer2.getSkipping()) {
                composer2.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        composer2.startReplaceGroup(1030502403);
        DesignColors colors = (DesignColors) composer2.consume(LocalThemeColors.colors);
        composer2.endReplaceGroup();
        AppComposables.captionInstance.drawTextButton(null, text, colors.titleText, 1, composer2, 1597488, 33);
        return Unit.INSTANCE;
    }
}
