/*
 * Semantics lambda that passes the receiver and the stored state to applySemantics. Every kind
 * value, including unlisted ones, makes that same call.
 */
package app.paywall

import androidx.compose.ui.semantics.SemanticsPropertyReceiver

internal class SemanticsApplier(
    private val state: SemanticsState,
    private val kind: Int,
) : (SemanticsPropertyReceiver) -> Unit
{
    override fun invoke(p1: SemanticsPropertyReceiver)
    {
        when(kind)
        {
            0 ->
                applySemantics(p1, state)
            
            1 ->
                applySemantics(p1, state)
            
            else ->
                applySemantics(p1, state)
        }
    }
}
