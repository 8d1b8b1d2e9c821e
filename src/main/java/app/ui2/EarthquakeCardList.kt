package app.ui2

import android.icu.text.NumberFormat
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.earthquake.map.MapViewModel
import app.util.CoordinateFormat
import app.util.formatDecimal
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.rememberSnapperFlingBehavior
import earthquake.model.EarthquakeModel

/**
 * The snapping row of event cards under the map: magnitude and place; a tap opens the event's
 * detail sheet (InitAction).
 */
@OptIn(ExperimentalSnapperApi::class)
@Composable
fun EarthquakeCardList(
    eventSink: MapViewModel,
    unitOfMeasure: UserPreferenceModel.UnitOfMeasure,
    controller: LazyListState,
    locations: List<EarthquakeModel>,
    onDismiss: (() -> Unit)?,
) {
    val nf: NumberFormat = CoordinateFormat()
    LazyRow(
        state = controller,
        flingBehavior = rememberSnapperFlingBehavior(controller),
        contentPadding = PaddingValues(16.dp),
    ) {
        itemsIndexed(locations) { index, event ->
            if (index > 0) Spacer(Modifier.width(8.dp))
            Card(Modifier.width(260.dp).clickable(onClick = InitAction(onDismiss, eventSink, event) as () -> Unit)) {
                Column(Modifier.padding(12.dp)) {
                    Text("M ${formatDecimal(event.magnitude, 1)} ${event.magType ?: ""}")
                    Text(event.place ?: (nf.format(event.latitude) + " lat, " + nf.format(event.longitude) + " lon"))
                }
            }
        }
    }
}
