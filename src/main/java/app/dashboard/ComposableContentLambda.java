/*
 * Composable content that draws the Banner of a BannerProvider obtained from a Kotlin Lazy; the
 * kind field only chooses between two branches whose code is identical.
 */
package app.dashboard;

import app.ads.BannerProvider;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.Composer;

/**
 * Renders the lazily loaded BannerProvider's banner; both kinds behave the same.
 */
public final class ComposableContentLambda implements Function2 {
    public final int kind;
    public final Lazy content;

    public ComposableContentLambda(Lazy lazy, int i) {
        this.kind = i;
        this.content = lazy;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // In either branch, getValue resolves the Lazy on the first render and later renders reuse
        // the same provider; 0 is passed on as Banner's flags.
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                // When the two low bits of the integer flags equal 2 and the composer reports
                // skipping, nothing is drawn and the group is skipped; for example, flags 6 give 6
                // & 3 = 2.
                if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                ((BannerProvider) this.content.getValue()).Banner(composer, 0);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) obj;
                if ((((Number) obj2).intValue() & 3) == 2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                    return Unit.INSTANCE;
                }
                ((BannerProvider) this.content.getValue()).Banner(composer2, 0);
                return Unit.INSTANCE;
        }
    }
}
