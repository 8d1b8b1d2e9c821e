package app.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import app.theme.LocalThemeColors

/**
 * The dashboard's "add a place" row under the saved places. It has no click of its own: the
 * caller's [modifier] carries it (SectionLambda kind 0). While [loading] a progress indicator
 * stands in for the label.
 */
@Composable
fun AddLocationButton(modifier: Modifier, loading: Boolean) {
    Row(modifier, horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
        if (loading) {
            CircularProgressIndicator()
        } else {
            val color = Color(LocalThemeColors.current.titleText.toULong())
            Icon(Icons.Default.Add, contentDescription = null, tint = color)
            Text(stringResource(R.string.dashboard_add_place), Modifier.padding(start = 8.dp), color = color)
        }
    }
}
