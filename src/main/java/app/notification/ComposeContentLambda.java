package app.notification;

import app.paywall.AppComposables;
import app.tellus.ui.ComposeUtils;
import app.theme.DesignColors;
import app.theme.LocalThemeColors;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import composer.ComposeScope;
import graphics.AppIconModel;
import icons.AppIconCard;
import h9.ComposeUtilsKt;

public final class ComposeContentLambda implements Function2 {
    /**
     * Two shared instances: kind 0 draws the stop-confirmation title, any other kind draws the
     * back-arrow icon.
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
        ComposeScope composer = (ComposeScope) obj;
        int intValue = ((Number) obj2).intValue();
        switch (i) {
            case 0:
                // When the low two bits of the changed mask are 2 and the composer can skip, the
                // previous output is kept through skipToGroupEnd.
                if ((intValue & 3) != 2 || !composer.isSkipping()) {
                    String title = ComposeUtilsKt.stringResource(R.string.settings_confirmation_stop, composer);
                    // Every startReplaceGroup needs its matching endReplaceGroup, and the key must
                    // stay the same between recompositions.
                    composer.startReplaceGroup(1030502403);
                    DesignColors colors = (DesignColors) composer.consume(LocalThemeColors.colors);
                    composer.endReplaceGroup(false);
                    AppComposables.captionInstance.drawUppercaseTextTitle$default(0, 0, 53, colors.titleText, composer, null, null, title, false);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
            default:
                if ((intValue & 3) != 2 || !composer.isSkipping()) {
                    AppIconModel icon = ComposeUtils.getArrowBackIcon();
                    // Same group key and theme lookup as the title branch; the icon is tinted with
                    // the theme's secondary color.
                    composer.startReplaceGroup(1030502403);
                    DesignColors colors = (DesignColors) composer.consume(LocalThemeColors.colors);
                    composer.endReplaceGroup(false);
                    AppIconCard.show(icon, null, colors.secondary, composer);
                    break;
                } else {
                    composer.skipToGroupEnd();
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
