/*
 * Shows a centred message saying that no event passed the map filters, with one button below it.
 * The button's click goes straight to the caller's onOpenFilters.
 */
package app.ui.filter

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.LocalThemeColors
import com.zaltelor.salvatore.core.model.MapPreference
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import com.zaltelor.salvatore.tellus.R

/** No event passed the map filters: says so, and offers the filter sheet. */
@Composable
fun NoResultsScreen(
    mapPreference: MapPreference,
    unitOfMeasure: UserPreferenceModel.UnitOfMeasure,
    onOpenFilters: () -> Unit,
) {
    // The column fills the screen and centres both children vertically and horizontally. The
    // theme's large spacing pads every side.
    Column(
        Modifier.fillMaxSize().padding(LocalThemeColors.spacing.current.large.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // TextAlign.Center keeps the message centred even when it wraps onto several lines.
        Text(stringResource(R.string.map_no_results), textAlign = TextAlign.Center)
        // The button only forwards the click. Opening the filter sheet is left to onOpenFilters.
        Button(onClick = onOpenFilters) { Text(stringResource(R.string.map_open_filters)) }
    }
}
