/*
 * Supplies two composable bodies behind one Function2 class, chosen by kind. Kind 0 draws the
 * settings_confirmation_stop string as an uppercase title in the theme's titleText colour. Any
 * other kind draws the auto-mirrored back-arrow icon in the theme's secondary colour. Both read
 * colours from LocalThemeColors and share the same skip check.
 */
package app.notification;

import androidx.compose.material.icons.Icons;
import androidx.compose.material.icons.automirrored.filled.ArrowBackKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;
import app.onboarding.OnBoardingTextsKt;
import app.theme.DesignColors;
import app.theme.LocalThemeColors;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import icons.AppIconCard;

public final class ComposeContentLambda implements Function2 {
    /**
     * These are the shared instances used by ComposableSingletons: dialogContent is kind 0 and
     * toolbarContent is kind 1.
     */
    public static final ComposeContentLambda dialogContent = new ComposeContentLambda(0);
    public static final ComposeContentLambda toolbarContent = new ComposeContentLambda(1);
    public final int kind;

    public ComposeContentLambda(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        int intValue = ((Number) obj2).intValue();
        switch (i) {
            case 0:
                // When the low two bits of the changed mask equal 2 and the composer is skipping,
                // nothing changed and the group is skipped. For example, changed 2 skips while
                // skipping, and changed 0 always composes.
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    String title = OnBoardingTextsKt.stringResource(app.R.string.settings_confirmation_stop, composer);
                    // The theme lookup is wrapped in its own replace group, and both branches use
                    // the same fixed key for it.
                    composer.startReplaceGroup(1030502403);
                    DesignColors colors = (DesignColors) composer.consume(LocalThemeColors.colors);
                    composer.endReplaceGroup();
                    ComposeContentTextsKt.UppercaseTitle(title, colors.titleText, composer, 0);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                if ((intValue & 3) != 2 || !composer.getSkipping()) {
                    ImageVector icon = ArrowBackKt.getArrowBack(Icons.AutoMirrored.Filled.INSTANCE);
                    composer.startReplaceGroup(1030502403);
                    DesignColors colors = (DesignColors) composer.consume(LocalThemeColors.colors);
                    composer.endReplaceGroup();
                    AppIconCard.show(icon, null, colors.secondary, composer, 0);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
