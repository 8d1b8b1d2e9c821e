/*
 * Action that loads one fixed string resource through the context and sends it to MainViewModel as
 * a ShowMessageEvent; both kind branches do the same thing, so kind does not change the result.
 */
package app.ui.home

import android.content.Context

class ShowStringAction(
    private val viewModel: MainViewModel,
    private val context: Context,
    private val kind: Int
) : () -> Unit {

    override fun invoke() {
        when (kind) {
            0 -> {
                val message = context.resources.getString(2131820978)
                viewModel.sendEvent(ShowMessageEvent(message))
            }
            else -> {
                val message = context.resources.getString(2131820978)
                viewModel.sendEvent(ShowMessageEvent(message))
            }
        }
    }
}
