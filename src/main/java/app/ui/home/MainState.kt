package app.ui.home

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.material3.Text
import androidx.compose.ui.res.stringResource
import com.zaltelor.salvatore.core.model.UserPreferenceModel

/** The home list's state: the stored preferences, null until they have loaded. */
data class MainUiState(val userPreferences: UserPreferenceModel?)

/** What the home list asks of [MainViewModel]. */
sealed class MainEvent

/** The home rows' requests: open a section, or share, contact support, rate. */
sealed class SheetContentState : MainEvent() {
    data object OpenProfile : SheetContentState()
    data object ShareApp : SheetContentState()
    data object OpenSearch : SheetContentState()
    data object OpenAccount : SheetContentState()
    data object ContactSupport : SheetContentState()
    data object OpenFilter : SheetContentState()
    data object RateApp : SheetContentState()
    data object OpenList : SheetContentState()
}

/** One-off work for the screen to carry out. */
sealed class MainEffect {
    data object ShareApp : MainEffect()
    data object ContactSupport : MainEffect()
    data object RateApp : MainEffect()
}

/**
 * A home row's click: handler [n] follows the row order (0 rate, 1 contact support, 2 share,
 * 3 how it works, 4 terms of use, 5 privacy policy). Clicks within 400 ms of the last accepted one
 * are dropped.
 */
class MapEffect(
    private val lastClickTime: MutableState<Long>,
    private val viewModel: MainViewModel,
    private val n: Int
) : () -> Unit {
    override fun invoke() {
        val now = System.currentTimeMillis()
        if (now - lastClickTime.value < 400L) return
        lastClickTime.value = now
        val event = when (n) {
            0 -> SheetContentState.RateApp
            1 -> SheetContentState.ContactSupport
            2 -> SheetContentState.ShareApp
            3 -> SheetContentState.OpenProfile
            4 -> SheetContentState.OpenSearch
            else -> SheetContentState.OpenAccount
        }
        viewModel.sendEvent(event)
    }
}

/** The offline bar's title. */
val ConnectionBarTitle: @Composable () -> Unit = {
    Text(stringResource(app.R.string.no_connection_title))
}
