package composables

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.location.LocationConfirmButton
import app.location.LocationMapContent
import app.location.geocodeCheck
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.rememberCameraPositionState
import com.zaltelor.salvatore.core.model.TellusLocation

object MeasureUnitComposables {
    /**
     * The location picker screen: the map (LocationMapContent) starts on [location], each time the
     * camera stops its target is reverse-geocoded into the place name shown in the search bar and
     * the country name and code, and the confirm button (LocationConfirmButton) hands the place to
     * [onLocationPicked]. The search bar's close button calls [onClose].
     */
    @JvmStatic
    @Composable
    fun render(
        modifier: Modifier?,
        location: TellusLocation?,
        onClose: () -> Unit,
        onLocationPicked: (TellusLocation) -> Unit,
    ) {
        val context = LocalContext.current
        val cameraPositionState = rememberCameraPositionState {
            position = CameraPosition.fromLatLngZoom(LatLng(location?.lat ?: 0.0, location?.lng ?: 0.0), 8f)
        }
        val placeName = remember { mutableStateOf("") }
        val countryName = remember { mutableStateOf("") }
        val countryCode = remember { mutableStateOf("") }
        LaunchedEffect(cameraPositionState.isMoving) {
            geocodeCheck(placeName, countryName, countryCode, context, cameraPositionState)
        }
        Scaffold(
            modifier = modifier ?: Modifier,
            bottomBar = {
                Box(Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                    LocationConfirmButton(placeName, cameraPositionState, countryName, countryCode, location, onLocationPicked)
                }
            },
            content = LocationMapContent(MapStyleOptions("[]"), onClose, cameraPositionState, location, placeName, 0),
        )
    }
}
