/*
 * Provides the two full-screen states for loading events. One is a centred spinner. The other,
 * after a failed load, is a centred column of two messages that calls onRetry when it is tapped
 * anywhere.
 */
package app.ui.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.LocalThemeColors
import com.zaltelor.salvatore.tellus.R

/** A screen-filling progress indicator while the events load. */
@Composable
fun LoadingScreen() {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/** The load failed: a message, and a tap anywhere tries again. */
@Composable
fun ErrorScreen(onRetry: () -> Unit) {
    // clickable comes before padding, so the padded margin is also part of the tap area; the large
    // step is Dp.Unspecified outside AppTheme.
    Column(
        Modifier.fillMaxSize().clickable(onClick = onRetry).padding(LocalThemeColors.spacing.current.large.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Each line also centres its own text, so wrapped lines stay centred under the column's
        // alignment.
        Text(stringResource(R.string.error_generic), textAlign = TextAlign.Center)
        Text(stringResource(R.string.common_tap_to_try_again), textAlign = TextAlign.Center)
    }
}
