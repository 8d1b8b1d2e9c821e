/*
 * Shows the terms sheet in a dialog only while isVisible is true; a back press or a tap outside
 * calls onDismiss, and the caller must then clear isVisible for the dialog to go.
 */
package h9

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import components.DismissibleSheetContent

// The terms sheet (moved here from ComposeUtilsKt.kt).

@Composable
fun DismissibleSheet(
    isVisible: Boolean,
    onDismiss: () -> Unit
) {
    if (isVisible) {
        // Keyed on onDismiss, so recompositions reuse one lambda until the caller passes a new
        // callback.
        val dismissCallback = remember(onDismiss) {
            { onDismiss() }
        }
        // With usePlatformDefaultWidth off, the content sets its own width instead of the
        // platform's dialog width.
        Dialog(
            onDismissRequest = dismissCallback,
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false
            )
        ) {
            DismissibleSheetContent(onDismiss)
        }
    }
}
