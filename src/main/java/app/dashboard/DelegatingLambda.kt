/*
 * Routes a composition call to one of six composables chosen by caseIndex, casting the two stored
 * arguments to the types that composable expects. Cases 0 to 4 each call a different piece of UI,
 * and every other index renders MainActivity content with an AppNavigator. Each call gets the
 * caller's composer but its own fixed changed flags, not the incoming ones.
 */
package app.dashboard

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.map.util.MapUtils
import app.navigation.AppNavigator
import app.ui.sections.ProgressSection
import app.ui.text.TextRows
import app.ui.util.ComposeUtils
import app.ui.util.DashboardUi
import com.zaltelor.salvatore.tellus.MainActivity
import kotlin.reflect.KFunction

/**
 * The runtime types of firstArg and secondArg must match caseIndex; on a mismatch the cast in
 * invoke throws ClassCastException.
 */
class DelegatingLambda(
    @JvmField val firstArg: Any,
    @JvmField val secondArg: Any,
    changed: Int,
    @JvmField val caseIndex: Int
) : Function2<Composer, Int, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(c: Composer, i: Int) {
        when (caseIndex) {
            0 -> {
                ComposeUtils.DashboardScreen(
                    firstArg as ColumnScope,
                    secondArg as () -> Unit,
                    c,
                    updateChangedFlags(1),
                )
            }

            1 -> {
                MapUtils.CloseButton(
                    firstArg as Modifier,
                    secondArg as () -> Unit,
                    c,
                    updateChangedFlags(1),
                )
            }

            2 -> {
                TextRows.LabeledText(
                    firstArg as String,
                    secondArg as String,
                    c,
                    updateChangedFlags(1),
                )
            }

            3 -> {
                // Unlike the other cases, the flags here are 49, which is 1 plus 16 plus 32, so
                // two bits beyond the 1 bit are passed on.
                ProgressSection(
                    firstArg as Modifier,
                    secondArg as ComposableLambda,
                    c,
                    updateChangedFlags(49),
                )
            }

            4 -> {
                DashboardUi.ActionRow(
                    firstArg as KFunction<*>,
                    secondArg as () -> Unit,
                    c,
                    updateChangedFlags(1),
                )
            }

            else -> {
                (firstArg as MainActivity).Content(
                    secondArg as AppNavigator,
                    c,
                    updateChangedFlags(1),
                )
            }
        }
    }
}
