/*
 * Depending on mode, this either wraps a modifier with a debounced click or emits a lazy list
 * item, both tied to the captured action. Modes 0, 1 and 3, and any other unmatched value, take
 * the incoming modifier and a remembered state seeded with 0L. They return
 * androidx.compose.foundation.a_2.d applied with a DebouncedClickLambda over that state, the
 * action and the mode. Mode 2 instead draws a link button in a lazy item scope and returns Unit.
 * Callers must therefore pair the mode with the argument types and the return type they expect.
 */
package app.paywall

import app.theme.DesignSpacing
import app.ui.util.ComposeUtils
import app.theme.LocalThemeColors

/**
 * Composed clickable modifiers and a lazy list item running [action]; [mode] selects the content.
 */
class ModifierLambda2(
    @JvmField val action: Function0<Unit>,
    @JvmField val mode: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The result is the wrapped modifier in the clickable branches and Unit in mode 2, so the
     * caller's cast of the result must match the mode.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (mode) {
            // Clickable modifier backed by a remembered Long state
            0 -> {
                val modifier = p1 as c0.m_2
                val composer = p2 as Q.q_2
                val i = p3 as Int
                // B0.F_2.h is called with two fixed keys. When it returns the Q.m_2.a object, a
                // new state holding 0L is made with Q.e_2.K and stored through composer.b0.
                // Otherwise the stored state is reused, so the same Long state is handed to each
                // new DebouncedClickLambda.
                var stored = B0.F_2.h(2124056256, 682206749, composer)
                if (stored === Q.m_2.a) {
                    stored = Q.e_2.K(0L, Q.S_2.C)
                    composer.b0(stored)
                }
                val state = stored as Q.X_2
                composer.p(false)
                // DebouncedClickLambda also receives the mode (0 here), so the click handlers can
                // differ per branch while the state and action stay shared; the final 4 is its
                // last positional argument.
                val clickable = androidx.compose.foundation.a_2.d(modifier, true, null, DebouncedClickLambda(state, action, 0), 4)
                composer.p(false)
                return clickable
            }
            // Clickable modifier backed by a remembered Long state
            1 -> {
                val modifier = p1 as c0.m_2
                val composer = p2 as Q.q_2
                val i = p3 as Int
                // This is the same lookup as mode 0; only the mode handed to DebouncedClickLambda
                // differs.
                var stored = B0.F_2.h(2124056256, 682206749, composer)
                if (stored === Q.m_2.a) {
                    stored = Q.e_2.K(0L, Q.S_2.C)
                    composer.b0(stored)
                }
                val state = stored as Q.X_2
                composer.p(false)
                val clickable = androidx.compose.foundation.a_2.d(modifier, true, null, DebouncedClickLambda(state, action, 1), 4)
                composer.p(false)
                return clickable
            }
            // Lazy list item with a text link running the action
            2 -> {
                val lazyItemScope = p1 as androidx.compose.foundation.lazy.a_2
                val composer = p2 as Q.q_2
                val changed = p3 as Int
                // If bits 1 and 2 of changed (mask 6) are both clear, the code adds 4 when
                // composer.f reports the scope as changed and 2 otherwise. For example, changed =
                // 0 with f false gives dirty = 2, and changed = 4 is kept as 4.
                val dirty = if (changed and 6 == 0) changed or (if (composer.f(lazyItemScope)) 4 else 2) else changed
                // The mask 0x13 keeps bits 0, 1 and 4, and composer.L() runs only when the result
                // is 18 and composer.x() is true. With dirty = 2 the masked value is 2, so the
                // item is drawn.
                if (dirty and 0x13 == 18 && composer.x()) {
                    composer.L()
                } else {
                    // The item modifier comes from lazyItemScope.a with c0.j.a and fraction 0.85,
                    // and the theme's itemPadding is then applied to it.
                    val fill = lazyItemScope.a(c0.j.a, 0.85f)
                    composer.R(-105186886)
                    val spacing = composer.k(LocalThemeColors.spacing) as DesignSpacing
                    composer.p(false)
                    val modifier = androidx.compose.foundation.layout.a_2.f(fill, spacing.itemPadding)
                    // The label is a string resource followed by two spaces and ">", so a resource
                    // text "Terms" becomes "Terms  >".
                    val label = h9.l_2.D(2131820628, composer) + "  >"
                    composer.R(1127154759)
                    val onClickToken = action
                    // The callback is rebuilt only when composer.f reports the action changed or
                    // the slot holds Q.m_2.a. Otherwise the stored ActionCallback is reused, so a
                    // new action instance always gets a new callback.
                    val blkInvoke = composer.f(onClickToken)
                    var onClickSlot = composer.G()
                    if (blkInvoke || onClickSlot === Q.m_2.a) {
                        onClickSlot = ActionCallback(onClickToken, 0)
                        composer.b0(onClickSlot)
                    }
                    val callback = onClickSlot as Function0<*>
                    composer.p(false)
                    ComposeUtils.linkButton(modifier, label, callback, composer, 0)
                }
                // Mode 2 returns Unit whether it skipped or drew.
                return Unit
            }
            // Clickable modifier backed by a remembered Long state
            3 -> {
                val modifier = p1 as c0.m_2
                val composer = p2 as Q.q_2
                val i = p3 as Int
                var stored = B0.F_2.h(2124056256, 682206749, composer)
                if (stored === Q.m_2.a) {
                    stored = Q.e_2.K(0L, Q.S_2.C)
                    composer.b0(stored)
                }
                val state = stored as Q.X_2
                composer.p(false)
                val clickable = androidx.compose.foundation.a_2.d(modifier, true, null, DebouncedClickLambda(state, action, 3), 4)
                composer.p(false)
                return clickable
            }
            // Clickable modifier backed by a remembered Long state
            else -> {
                // The else branch covers every mode other than 0 to 3, including negative values,
                // and gives DebouncedClickLambda mode 4.
                val modifier = p1 as c0.m_2
                val composer = p2 as Q.q_2
                val i = p3 as Int
                var stored = B0.F_2.h(2124056256, 682206749, composer)
                if (stored === Q.m_2.a) {
                    stored = Q.e_2.K(0L, Q.S_2.C)
                    composer.b0(stored)
                }
                val state = stored as Q.X_2
                composer.p(false)
                val clickable = androidx.compose.foundation.a_2.d(modifier, true, null, DebouncedClickLambda(state, action, 4), 4)
                composer.p(false)
                return clickable
            }
        }
    }
}
