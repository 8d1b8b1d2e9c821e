/*
 * Renders one unit of measure's label as description text in a selection list. The unit stored in
 * the selector's preferences uses the theme's secondary colour, and every other unit uses the
 * title-text colour.
 */
@file:OptIn(InternalComposeApi::class)

package settings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.onboarding.DescriptionText
import app.onboarding.stringResource
import app.theme.DesignColors
import app.theme.LocalThemeColors
import app.units.UnitOfMeasureStrings
import com.zaltelor.salvatore.core.model.UserPreferenceModel

class UnitOfMeasureListItem(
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
            // The label comes from this row's own unit, not the stored one, so each row names its
            // own unit whether or not it is selected.
            val stringRes = stringResource(
                UnitOfMeasureStrings.labelResId(unitOfMeasure),
                composer
            )
            // the selected unit is highlighted
            val color = if (unitOfMeasure == (selector as UnitOfMeasureSelector).userPreferenceModel.unitOfMeasure) {
                // Each branch opens its own outer replace group with a different key, so the two
                // colour paths keep separate composition slots when the selection flips. A
                // non-UnitOfMeasureSelector selector fails the cast in the condition.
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
            // Closes whichever branch group the if opened; without it the groups would be
            // unbalanced.
            composer.endReplaceGroup()
            DescriptionText(
                Modifier,
                stringRes,
                color,
                0,
                TextAlign.Unspecified,
                composer,
                0,
                25
            )
        }
    }
}
