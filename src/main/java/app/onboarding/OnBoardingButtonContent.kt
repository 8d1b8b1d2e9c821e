package app.onboarding

import androidx.compose.foundation.layout.padding
import app.theme.LocalThemeColors
import app.ui.brush.BrushStyle
import app.paywall.AppComposables
import h9.ComposeUtilsKt
import functions.ComposeFunction3
import runtime.Composer
import ui.ModifierCompanion

/**
 * screenIndex selects the text to draw: 0 action button label, 1 description, 2 sub-description, 3
 * alert, anything else the done text.
 */
class OnBoardingButtonContent(private val item: OnBoardingDataItem, private val screenIndex : Int = 0) : ComposeFunction3 {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any {
        // Only p2, the composer, is read; p1 and p3 are ignored.
        val composer: Composer = p2 as Composer
        when (this.screenIndex) {
            0 -> {
                val text = ComposeUtilsKt.stringResource(item.actionButtonTextId, composer)
                AppComposables.ActionButtonText(
                    0, 1573248, 49,
                    LocalThemeColors.colors.current.buttonText,
                    composer, null, null, text, true
                )
            }
            1 -> {
                // Always drawn, since descriptionId is non-null.
                AppComposables.DescriptionText(
                    ModifierCompanion.padding(LocalThemeColors.spacing.current.contentPadding),
                    ComposeUtilsKt.stringResource(
                        item.descriptionId, composer),
                    LocalThemeColors.colors.current.bodyText,
                    0, BrushStyle(3), composer, 196608, 8
                )
            }
            2 -> {
                // Cases 2 to 4 draw nothing when their id is null. Alert and done ids have
                // resource defaults, so those texts show unless set to null explicitly.
                item.subDescriptionId?.let {
                    AppComposables.DescriptionText(
                        ModifierCompanion.padding(LocalThemeColors.spacing.current.contentPadding),
                        ComposeUtilsKt.stringResource(
                            it, composer),
                        LocalThemeColors.colors.current.bodyText,
                        0, BrushStyle(3), composer, 196608, 8
                    )
                }
            }
            3 -> {
                item.alertDescriptionId?.let {
                    AppComposables.DescriptionText(
                        ModifierCompanion.padding(LocalThemeColors.spacing.current.contentPadding),
                        ComposeUtilsKt.stringResource(
                            it, composer),
                        LocalThemeColors.colors.current.alertText,
                        0, BrushStyle(3), composer, 196608, 8
                    )
                }
            }
            else -> {
                item.doneTextId?.let {
                    AppComposables.DescriptionText(
                        ModifierCompanion.padding(LocalThemeColors.spacing.current.contentPadding),
                        ComposeUtilsKt.stringResource(
                            it, composer),
                        LocalThemeColors.colors.current.doneText,
                        0, BrushStyle(3), composer, 196608, 8
                    )
                }
            }
        }
      return Unit
    }
}
