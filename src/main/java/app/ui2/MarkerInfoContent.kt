/*
 * Shows a map marker's info window with the event's place and its magnitude.
 */
package app.ui2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.util.formatDecimal
import earthquake.model.EarthquakeModel

/** A marker's info window: the place and the magnitude; hidden in immersive mode. */
@Composable
fun MarkerInfoContent(event: EarthquakeModel, immersiveState: MutableState<Boolean>) {
    // Reading value subscribes this composable, so the window empties in immersive mode and
    // returns when the mode is switched off.
    if (immersiveState.value) return
    Column(Modifier.padding(8.dp)) {
        // Without a place, the raw coordinates are shown instead.
        Text(event.place ?: "${event.latitude}, ${event.longitude}")
        // Magnitude is shown to one decimal, e.g. 4.67 gives "M 4.7". A missing magType leaves
        // only a trailing space.
        Text("M ${formatDecimal(event.magnitude, 1)} ${event.magType ?: ""}")
    }
}
