/*
 * Builds the unit-of-measure sheet's list. An extension on LazyListScope emits one lazy item per
 * UnitOfMeasure entry, in declaration order. Each item draws a row with the unit's label and
 * selection indicator, and a tap on the row sends OnUnitOfMeasureSelected to the view model.
 * screenState is only passed through to the label and indicator objects, which get the unit and
 * the screen state.
 */
package app.threading

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalThemeColors
import app.ui.filter.IndexedItemLookup
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import settings.OnUnitOfMeasureSelected
import settings.SelectedUnitOfMeasureIndicator
import settings.SettingsUiState
import settings.UnitOfMeasureListItem
import settings.UnitOfMeasureViewModel

// The unit-of-measure sheet's list (moved here from LambdaDispatcher.kt, kind 14).

/** One row per unit of measure. */
fun LazyListScope.unitOfMeasureItems(viewModel: UnitOfMeasureViewModel, screenState: SettingsUiState) {
    // The array is read once per call, so each item index below points into the same array that
    // gave the item count.
    val unitOfMeasures = UserPreferenceModel.UnitOfMeasure.entries.toTypedArray()
    // With a null key, items are tracked by their position; the third argument gives each index's
    // content type from the same array.
    items(
        unitOfMeasures.size,
        null,
        IndexedItemLookup(4, unitOfMeasures),
    ) { index ->
        UnitOfMeasureRow(unitOfMeasures[index], viewModel, screenState)
    }
}

/** A unit's row (PreferenceItemLambda kind 4): its label and, for the current unit, the check mark; a tap selects it. */
@Composable
private fun UnitOfMeasureRow(
    unitOfMeasure: UserPreferenceModel.UnitOfMeasure,
    viewModel: UnitOfMeasureViewModel,
    screenState: SettingsUiState,
) {
    // clickable comes after fillMaxWidth and before padding, so the full width and the padded band
    // both count as the tap target.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { viewModel.sendEvent(OnUnitOfMeasureSelected(unitOfMeasure)) }
            .padding(vertical = LocalThemeColors.spacing.current.space12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        @Suppress("UNCHECKED_CAST")
        (UnitOfMeasureListItem(unitOfMeasure, screenState) as @Composable RowScope.() -> Unit)()
        // Weight 1f takes all the width that is left over, which pushes the indicator to the row's
        // end.
        Spacer(Modifier.weight(1f))
        @Suppress("UNCHECKED_CAST")
        (SelectedUnitOfMeasureIndicator(unitOfMeasure, screenState) as @Composable RowScope.() -> Unit)()
    }
}
