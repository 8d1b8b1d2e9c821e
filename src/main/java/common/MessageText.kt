package common

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics

/** [message] in the theme colour [tint]; [contentDescription] is read out instead of the text. */
@Composable
fun MessageText(modifier: Modifier, tint: Long, message: String, contentDescription: String) =
    Text(message, modifier.semantics { this.contentDescription = contentDescription }, Color(tint.toULong()))
