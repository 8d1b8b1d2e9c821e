package settings

import androidx.compose.runtime.Composer
import app.theme.DesignColors
import app.theme.LocalThemeColors
import app.paywall.AppComposables
import app.ui.layout.ListItemScope
import app.ui.res.stringResource
import app.units.UnitOfMeasureStrings
import com.zaltelor.salvatore.core.model.UserPreferenceModel

/**
 * One sheet row showing this unit's label, in the secondary color when it is the current unit and
 * in titleText otherwise.
 */
class UnitOfMeasureListItem(
    val unitOfMeasure: UserPreferenceModel.UnitOfMeasure,
    val selector: SettingsUiState
) : (ListItemScope, Composer, Int) -> Unit {

    override fun invoke(
        scope: ListItemScope,
        composer: Composer,
        changed: Int
    ) {
        // Reuses the previous output when the changed bits report no change and the composer
        // allows skipping.
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // selector must be a UnitOfMeasureSelector; any other state makes the cast below throw
            // ClassCastException.
            val captionText = AppComposables.texts
            val stringRes = stringResource.invoke(
                UnitOfMeasureStrings.labelResId(unitOfMeasure),
                composer
            )
            // the selected unit is highlighted
            val color = if (unitOfMeasure == (selector as UnitOfMeasureSelector).userPreferenceModel.unitOfMeasure) {
                // Each branch opens an outer group that is closed once, after the if.
                composer.startReplaceGroup(-1369737129)
                composer.startReplaceGroup(1030502403)
                val colors = composer.consume(LocalThemeColors.colors) as DesignColors
                composer.endReplaceGroup()
                colors.secondary
            } else {
                composer.startReplaceGroup(-1369736169)
                composer.startReplaceGroup(1030502403)
                val colors = composer.consume(LocalThemeColors.colors) as DesignColors
                composer.endReplaceGroup()
                colors.titleText
            }
            composer.endReplaceGroup()
            captionText.drawTextPlain(
                null,
                stringRes,
                color,
                0,
                null,
                composer,
                0,
                25
            )
        }
    }
}
