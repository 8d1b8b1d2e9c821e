package settings

import androidx.compose.runtime.Composer
import app.icons.AppIcons
import app.theme.DesignColors
import app.theme.LocalThemeColors
import app.paywall.AppComposables
import app.ui.graphics.ColorValue
import app.ui.layout.ListItemScope
import com.zaltelor.salvatore.core.model.UserPreferenceModel

/**
 * Draws the selected icon only in the row whose unit equals the selector's current unit; other
 * rows draw nothing.
 */
class SelectedUnitOfMeasureIndicator(
    val unitOfMeasure: UserPreferenceModel.UnitOfMeasure,
    val selector: SettingsUiState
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
            // Throws ClassCastException if selector is not a UnitOfMeasureSelector.
            val currentUnitOfMeasure = (selector as UnitOfMeasureSelector).userPreferenceModel.unitOfMeasure
            if (unitOfMeasure == currentUnitOfMeasure) {
                val icon = AppIcons.selectedIcon()
                composer.startReplaceGroup(1030502403)
                val color = (composer.consume(LocalThemeColors.colors) as DesignColors).secondary
                composer.endReplaceGroup()
                AppComposables.icons.drawIcon(
                    null,
                    icon,
                    ColorValue(color),
                    null,
                    composer, 0, 9
                )
            }
        }
    }
}
