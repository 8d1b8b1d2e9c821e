/*
 * Draws the ic_done drawable through PackageOptionLambdasKt.ResourceIcon, passing the warning
 * color of the DesignColors that LocalThemeColors.colors provides, and returns Unit.INSTANCE. The
 * single INSTANCE is shared, and IconDefaults wraps it once in a ComposableLambda.
 */
package app.paywall;

import androidx.compose.runtime.Composer;
import app.theme.DesignColors;
import app.theme.LocalThemeColors;
import com.zaltelor.salvatore.tellus.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class IconContent implements Function2<Object, Object, Object> {
    public static final IconContent INSTANCE = new IconContent();

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // Drawing is skipped only when the low two bits equal 2 and the composer is skipping.
        if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            composer.startReplaceGroup(1030502403);
            // consume runs inside a replace group keyed 1030502403, the same key LabelLambda uses
            // around its color lookups, and that group is closed before the color is read.
            DesignColors colors = (DesignColors) composer.consume(LocalThemeColors.colors);
            composer.endReplaceGroup();
            long warning = colors.warning;
            PackageOptionLambdasKt.ResourceIcon(R.drawable.ic_done, warning, composer, 0);
        }
        return Unit.INSTANCE;
    }
}
