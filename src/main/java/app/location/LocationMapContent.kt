/*
 * Builds the body of a location-picking map screen as a composable lambda that stacks, inside one
 * Box, a Google map, an optional recentre button, a top bar, two zoom-scaled rings and a centred
 * pin. The shared CameraPositionState links these layers: the map gestures move it, the recentre
 * button writes a new position into it, and the rings read its zoom. The top bar shows the text
 * from slotContent inside a MarkerStyle picker and reports taps on its close button through
 * onClickAction. Later children of the Box draw over earlier ones, so the map stays at the back
 * and the pin on top.
 */
package app.location

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.zaltelor.salvatore.core.model.TellusLocation
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.maps.android.compose.CameraPositionState
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapProperties
import com.google.maps.android.compose.MapUiSettings
import marker.MarkerStyle
import app.theme.LocalThemeColors

/**
 * Not composable itself; it only captures its arguments and returns the lambda, so reads such as
 * slotContent.value and the camera zoom happen each time that lambda is composed. Leaving location
 * null removes the recentre button.
 */
fun LocationMapContent(
    density: MapStyleOptions,
    onClickAction: () -> Unit,
    mapState: CameraPositionState,
    location: TellusLocation? = null,
    slotContent: State<String>,
    pageIndex: Int
): @Composable (PaddingValues) -> Unit {
    // The padding is applied only to the top bar; the map still fills the whole Box, including the
    // area that the padding accounts for.
    return { paddingValues ->
        Box {
            // The density parameter is used as the map style; zoom is held between 4 and 11, and
            // the built-in zoom buttons are off, so zoom changes come from gestures.
            GoogleMap(
                modifier = Modifier.fillMaxSize(),
                cameraPositionState = mapState,
                properties = MapProperties(
                    mapStyleOptions = density,
                    maxZoomPreference = 11f,
                    minZoomPreference = 4f
                ),
                uiSettings = MapUiSettings(
                    compassEnabled = true,
                    indoorLevelPickerEnabled = true,
                    mapToolbarEnabled = true,
                    myLocationButtonEnabled = true,
                    rotationGesturesEnabled = true,
                    scrollGesturesEnabled = true,
                    scrollGesturesEnabledDuringRotateOrZoom = true,
                    tiltGesturesEnabled = true,
                    zoomControlsEnabled = false,
                    zoomGesturesEnabled = true
                )
            )
            if (location != null) {
                FloatingActionButton(
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(end = LocalThemeColors.spacing.current.large.dp, bottom = 100.dp),
                    containerColor = Color(LocalThemeColors.current.primary.toULong()),
                    onClick = remember(mapState, location) {
                        {
                            // Moves the camera target to the location but keeps the current zoom,
                            // setting the position directly rather than animating; keying remember
                            // on mapState and location rebuilds this handler when either changes.
                            mapState.position = CameraPosition.fromLatLngZoom(
                                LatLng(location.lat, location.lng),
                                mapState.position.zoom
                            )
                        }
                    }
                ) {
                    Icon(Icons.Default.LocationOn, contentDescription = null)
                }
            }
            // Padding comes before clip and border, so both the spacing and the top inset sit
            // outside the rounded, 80%-wide translucent pill.
            Box(
                modifier = Modifier
                    .padding(vertical = LocalThemeColors.spacing.current.large.dp)
                    .padding(top = paddingValues.calculateTopPadding())
                    .align(Alignment.TopCenter)
                    .fillMaxWidth(0.8f)
                    .clip(RoundedCornerShape(50.dp))
                    .border(1.5.dp, MaterialTheme.colorScheme.outline, RoundedCornerShape(50.dp))
                    .background(MaterialTheme.colorScheme.surface.copy(alpha = 0.7f)),
                contentAlignment = Alignment.CenterStart
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The picker takes 60% of the row width and SpaceBetween pushes the close
                    // button to the far end.
                    MarkerStyle.Compact.Picker(
                        Modifier
                            .padding(LocalThemeColors.spacing.current.extraLarge.dp)
                            .fillMaxWidth(0.6f),
                        pageIndex
                    ) {
                        Text(text = slotContent.value)
                    }
                    // Tapping this button is the only path from this content to onClickAction.
                    OutlinedIconButton(
                        onClick = onClickAction,
                        modifier = Modifier.padding(
                            top = LocalThemeColors.spacing.current.small.dp,
                            end = LocalThemeColors.spacing.current.medium.dp
                        ),
                        colors = IconButtonDefaults.outlinedIconButtonColors(
                            contentColor = MaterialTheme.colorScheme.onSurface
                        ),
                        border = BorderStroke(1.5.dp, MaterialTheme.colorScheme.primary)
                    ) {
                        Icon(Icons.Default.Close, contentDescription = null)
                    }
                }
            }
            // Two rings around the map centre whose size follows the current zoom level.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(vertical = LocalThemeColors.spacing.current.large.dp)
                    .size((mapState.position.zoom * 18).toInt().dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.2f))
            )
            // The outer ring uses 28 dp per zoom level against 18 for the inner one, truncated by
            // toInt: at zoom 4 they are 112 and 72 dp, at zoom 10.5 they are 294 and 189 dp.
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(vertical = LocalThemeColors.spacing.current.large.dp)
                    .size((mapState.position.zoom * 28).toInt().dp)
                    .clip(CircleShape)
                    .background(MaterialTheme.colorScheme.primary.copy(alpha = 0.2f))
            )
            // Drawn last so it sits over the rings at the centre of the full-size map, which is
            // where the camera target lies; pageIndex is passed through as for the picker.
            MarkerStyle.Default.Pin(Modifier.align(Alignment.Center), pageIndex)
        }
    }
}
