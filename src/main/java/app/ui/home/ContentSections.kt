/*
 * Builds the home screen's clickable label rows. Kind 4 draws four rows and any other kind draws
 * two. Each row's modifier is built lazily through composed, using a fresh ContentSections whose
 * kind picks the click handler. clickableModifier remembers a per-row last-click timestamp and
 * passes it, the view model and the handler number to MapEffect as the click callback.
 */
package app.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.res.stringResource
import app.ui.rows.LabelText

class ContentSections(
    private val viewModel: MainViewModel,
    private val kind: Int
) {

    // Kinds 0-3 and 5-6 build the clickable row modifiers; their click handlers are numbered 0-5
    @Composable
    fun clickableModifier(modifier: Modifier): Modifier {
        // The MutableState holder itself goes to MapEffect, not its value, so the callback can
        // read and write it across clicks; it starts at 0 and lives as long as this composed
        // modifier stays in composition.
        val lastClickTime = remember { mutableStateOf(0L) }
        // Kinds 5 and 6 are renumbered so handler numbers stay contiguous. For example, the second
        // row of the two-row section uses kind 6 and gets handler 5, while kinds 0 to 3 pass
        // through unchanged.
        val clickKind = when (kind) {
            5 -> 4
            6 -> 5
            else -> kind
        }
        return modifier.clickable(
            enabled = true,
            onClickLabel = null,
            onClick = MapEffect(lastClickTime, viewModel, clickKind)
        )
    }

    @Composable
    fun Items() {
        // Only kind 4 selects the four-row section, so any other value, not just 5 or 6, renders
        // the two-row one.
        when (kind) {
            4 -> {
                val companion = Modifier
                LabelText(
                    modifier = companion.composed { ContentSections(viewModel, 0).clickableModifier(this) },
                    text = stringResource(2131821005),
                    iconRes = 2131165403
                )
                LabelText(
                    modifier = companion.composed { ContentSections(viewModel, 1).clickableModifier(this) },
                    text = stringResource(2131820977),
                    iconRes = 2131165409
                )
                LabelText(
                    modifier = companion.composed { ContentSections(viewModel, 2).clickableModifier(this) },
                    text = stringResource(2131821018),
                    iconRes = 2131165406
                )
                LabelText(
                    modifier = companion.composed { ContentSections(viewModel, 3).clickableModifier(this) },
                    text = stringResource(2131820987),
                    iconRes = 2131165363
                )
            }
            else -> {
                val companion = Modifier
                LabelText(
                    modifier = companion.composed { ContentSections(viewModel, 5).clickableModifier(this) },
                    text = stringResource(2131821026),
                    iconRes = 2131165413
                )
                LabelText(
                    modifier = companion.composed { ContentSections(viewModel, 6).clickableModifier(this) },
                    text = stringResource(2131820993),
                    iconRes = 2131165365
                )
            }
        }
    }
}
