package settings

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.theme.DesignColors
import app.theme.DesignSpacing
import app.theme.LocalThemeColors
import app.ui.brush.TextBrush
import app.paywall.AppComposables
import app.ui.layout.ListItemScope
import app.ui.res.stringResource
import app.units.UnitOfMeasureStrings

/**
 * Shows the label of the unit stored in appState, always in the secondary color and body large
 * style.
 */
class LargeUnitOfMeasureItem(
    val appState: AppSettingsState
) : (ListItemScope, Composer, Int) -> Unit {

    override fun invoke(
        scope: ListItemScope,
        composer: Composer,
        changed: Int
    ) {
        // Skips when the changed bits report no change and the composer allows skipping.
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val captionText = AppComposables.texts
            composer.startReplaceGroup(-105186886)
            val designSpacing = composer.consume(LocalThemeColors.spacing) as DesignSpacing
            composer.endReplaceGroup()
            // Only horizontal space6 padding is applied; vertical spacing is left to the
            // surrounding layout.
            val modifier = Modifier.padding(horizontal = designSpacing.space6)
            val stringRes = stringResource.invoke(
                UnitOfMeasureStrings.labelResId(appState.userPreferenceModel.unitOfMeasure),
                composer
            )
            composer.startReplaceGroup(1030502403)
            val color = (composer.consume(LocalThemeColors.colors) as DesignColors).secondary
            composer.endReplaceGroup()
            captionText.drawTextBodyLarge(
                modifier,
                stringRes,
                color,
                0,
                TextBrush(3),
                composer, 0, 8
            )
        }
    }
}
