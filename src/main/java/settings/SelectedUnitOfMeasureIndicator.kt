/*
 * Draws a done checkmark, tinted with the theme's secondary colour, in a unit-of-measure row. It
 * draws it only when that row's unit equals the unit in the selector's preferences and emits
 * nothing otherwise. Like the other row items, it is a composable function object called with the
 * composer and changed flags.
 */
@file:OptIn(InternalComposeApi::class)

package settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import app.R
import app.theme.DesignColors
import app.theme.LocalThemeColors
import com.zaltelor.salvatore.core.model.UserPreferenceModel

class SelectedUnitOfMeasureIndicator(
    val unitOfMeasure: UserPreferenceModel.UnitOfMeasure,
    val selector: SettingsUiState
) : (RowScope, Composer, Int) -> Unit {

    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int
    ) {
        if ((changed and 0x11) == 0x10 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // selector has to be a UnitOfMeasureSelector; any other SettingsUiState makes this
            // cast throw ClassCastException.
            val currentUnitOfMeasure = (selector as UnitOfMeasureSelector).userPreferenceModel.unitOfMeasure
            if (unitOfMeasure == currentUnitOfMeasure) {
                val icon = R.drawable.ic_done
                composer.startReplaceGroup(1030502403)
                val color = (composer.consume(LocalThemeColors.colors) as DesignColors).secondary
                composer.endReplaceGroup()
                val drawIcon: @Composable () -> Unit = {
                    Icon(painterResource(icon), contentDescription = null, tint = Color(color.toULong()))
                }
                // The icon lambda runs in place with the current composer and changed flags of 0,
                // so the icon joins this row's composition.
                @Suppress("UNCHECKED_CAST")
                (drawIcon as (Composer, Int) -> Unit).invoke(composer, 0)
            }
        }
    }
}
