/*
 * Bundles many unrelated two-argument callbacks into one function object. The kind fixed at
 * construction picks a branch of invoke, and captured holds that branch's single closed-over
 * value, cast to the type the branch expects. Branches 0 and 1 search a CharSequence from a start
 * index for delimiter strings or chars, returning the match index with its length, or null. Branch
 * 2 folds one coroutine context element into a running count while checking that emissions stay in
 * the collecting job. The Compose branches call a composable with the captured argument, branch 6
 * configures a Koin module, and every other kind applies a filter to a URL builder.
 */
package app.functions2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.device.DeviceState
import app.di.core.coreModule
import app.di.data.networkModule
import app.di.data.repositoryModule
import app.di.settings.settingsModule
import app.earthquake.map.MapViewModel
import app.errors.UnexpectedValueException
import app.ui.action.ActionContent
import app.ui.common.DeviceStatus
import app.ui.common.MessageText
import app.ui.common.Placeholder
import app.ui.container.ContentContainer
import earthquake.model.FilterModel
import io.ktor.http.URLBuilder
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ScopeCoroutine
import org.koin.core.module.Module
import org.koin.core.scope.Scope

class DispatchFunction : (Any?, Any?) -> Any? {
    /**
     * Selects the branch of invoke; any value other than 0 to 6, 9 and 10 falls to the filter
     * branch, so kinds 7 and 8 go there too.
     */
    @JvmField
    val kind: Int

    /**
     * Each branch casts this to its own type, so a value that does not fit the kind throws
     * ClassCastException on invoke.
     */
    @JvmField
    val captured: Any?

    constructor(ignored: Int, kind: Int, captured: Any?) {
        this.kind = kind
        this.captured = captured
    }

    constructor(kind: Int, captured: Any?) {
        this.kind = kind
        this.captured = captured
    }

    override fun invoke(first: Any?, second: Any?): Any? = when (kind) {
        0 -> {
            val delimiters = captured as List<String>
            val input = first as CharSequence
            val startIndex = second as Int
            // With one delimiter a plain indexOf search is used. Otherwise each index from
            // startIndex (clamped at 0) is tried, and the first delimiter in list order that
            // matches there wins: delimiters ["ab", "a"] on "xab" from 0 give index 1 with "ab".
            val match: Pair<Int, String>? = if (delimiters.size == 1) {
                val delimiter = delimiters.single()
                val index = input.indexOf(delimiter, startIndex)
                if (index >= 0) Pair(index, delimiter) else null
            } else {
                // The range includes input.length, where only an empty delimiter can match.
                val indices = startIndex.coerceAtLeast(0)..input.length
                var found: Pair<Int, String>? = null
                if (input is String) {
                    // String input uses the String overload of regionMatches
                    for (index in indices) {
                        val delimiter = delimiters.firstOrNull { it.regionMatches(0, input, index, it.length, false) }
                        if (delimiter != null) {
                            found = Pair(index, delimiter)
                            break
                        }
                    }
                } else {
                    for (index in indices) {
                        val delimiter = delimiters.firstOrNull { it.regionMatches(0, input, index, it.length, false) }
                        if (delimiter != null) {
                            found = Pair(index, delimiter)
                            break
                        }
                    }
                }
                found
            }
            // Converts the match to its index and delimiter length, e.g. Pair(1, 2) for the
            // example above, or returns null when nothing matched.
            match?.let { Pair(it.first, it.second.length) }
        }
        1 -> {
            val delimiters = captured as CharArray
            val input = first as CharSequence
            val startIndex = second as Int
            // Each delimiter is one char, so the length is always 1; null means no char occurs at
            // or after startIndex.
            val index = input.indexOfAny(delimiters, startIndex, false)
            if (index < 0) null else Pair(index, 1)
        }
        2 -> {
            val collector = captured as SafeCollector<*>
            // Int.MIN_VALUE marks a context element that differs from the collector's, while each
            // matching element adds one.
            var count = first as Int
            val element = second as CoroutineContext.Element
            val key = element.key
            val collectElement = collector.collectContext[key]
            // For the Job key identity is not required: the emitting job only has to reach the
            // collecting job through ScopeCoroutine parents.
            if (key === Job) {
                val collectJob = collectElement as Job?
                // Walk up through scope coroutines to find the job that emitted
                var emissionParent: Job? = element as Job
                while (emissionParent != null) {
                    if (emissionParent === collectJob || emissionParent !is ScopeCoroutine<*>) {
                        break
                    }
                    // Moves one level up; the loop stops at the collecting job, at a job that is
                    // not a ScopeCoroutine, or at null.
                    emissionParent = emissionParent.parentHandle?.parent
                }
                // A walk that ended anywhere but the collecting job means the value was emitted
                // from another coroutine, which is rejected.
                if (emissionParent !== collectJob) {
                    throw IllegalStateException(
                        "Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " +
                            emissionParent + ", expected child of " + collectJob +
                            ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'"
                    )
                }
                // When the collector has no job the walk must end at null, and the count is left
                // unchanged; otherwise a count of 2 becomes 3.
                if (collectJob != null) {
                    count++
                }
            } else if (element !== collectElement) {
                count = Int.MIN_VALUE
            } else {
                count++
            }
            count
        }
        3 -> {
            val onClick = captured as () -> Unit
            // Each Compose branch reads only first as the Composer and ignores the second
            // argument.
            val composer = first as Composer
            ActionContent(onClick, composer, updateChangedFlags(1))
            Unit
        }
        4 -> {
            val modifier = captured as Modifier
            val composer = first as Composer
            Placeholder(modifier, composer, updateChangedFlags(1))
            Unit
        }
        5 -> {
            val content = captured as ComposableLambda
            val composer = first as Composer
            // ContentContainer receives changed flags 7, while the other Compose branches pass 1.
            ContentContainer(content, composer, updateChangedFlags(7))
            Unit
        }
        6 -> {
            val module = captured as Module
            val scope = first as Scope
            // Passes the core, network, settings and repository modules to includes on every call,
            // before the map view model is built from the scope.
            module.includes(coreModule, networkModule, settingsModule, repositoryModule)
            // The definition moved to mapViewModel (MapDefinition.kt).
            mapViewModel(scope)
        }
        9 -> {
            val text = captured as String
            val composer = first as Composer
            MessageText(text, composer, updateChangedFlags(1))
            Unit
        }
        10 -> {
            val state = captured as DeviceState
            val composer = first as Composer
            DeviceStatus(state, composer, updateChangedFlags(1))
            Unit
        }
        else -> {
            // The FDSN query parameters; the body moved to applyFilter (FilterQuery.kt).
            (first as URLBuilder).applyFilter(captured as FilterModel)
            // Returns Unit, like the Compose branches, so callers get no value back.
            Unit
        }
    }
}
