package app.location

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.google.maps.android.compose.CameraPositionState
import com.zaltelor.salvatore.tellus.R

/**
 * The picker's confirm button label: the confirm text while the button can act, a small progress
 * indicator while the camera ([cameraPositionState]) still moves.
 */
@Composable
fun LocationButtonContent(cameraPositionState: CameraPositionState, shouldPerformAction: Boolean) {
    if (shouldPerformAction) {
        Text(stringResource(R.string.location_picker_confirm))
    } else {
        CircularProgressIndicator(Modifier.size(24.dp))
    }
}
