/*
 * Holds several composable lambda bodies in one class, picked by _caseId, and each body casts the
 * shared capture to the type it needs. Cases 0, 4 and the last case draw text. They show an
 * outlined field with the string held in a Q.X_2, a clickable caption that runs ActionRunner(vm,
 * 6) on a PaywallViewModel, and a headline read through MainActivity.getString. Cases 1 and 6 wrap
 * the receiver in a clickable modifier driven by a StateClickLambda tied to a MapViewModel or a
 * NotificationViewModel. Case 5 shows LoadingContent for a NotificationState, and cases 2 and 3
 * hand off to PackageOptionLambdas.
 */
package app.paywall

import G.W1_2
import app.earthquake.map.MapViewModel
import app.notification.NotificationState
import app.notification.NotificationViewModel
import app.paywall2.ActionRunner
import app.paywall2.ComposeContent
import app.paywall2.PaywallState
import app.paywall2.PaywallViewModel
import app.theme.DesignColors
import app.theme.DesignDefaults
import app.theme.LocalThemeColors
import app.ui.util.ComposeUtils
import app.ui.util.LoadingComposables
import app.ui.util.TextFieldComposables
import com.zaltelor.salvatore.tellus.MainActivity
import kotlin.jvm.functions.Function0
import app.theme.AppTypography

// One class serves several composable lambda bodies; _caseId selects which one runs.
class PaywallScreenLambdas(
    @JvmField val _caseId: Int,
    @JvmField val capture: Any
) : t9.e_2 {
    /**
     * The result depends on the case. Cases 1 and 6 return the modifier they build, cases 2 and 3
     * return whatever PackageOptionLambdas returns, and the rest return Unit.
     */
    override fun invoke(receiver: Any?, composerArg: Any?, changedArg: Any?): Any? {
        when (_caseId) {
            0 -> {
                receiver as s.s_2
                val composer = composerArg as Q.q_2
                (changedArg as Number).toInt()
                val string = h9.l_2.D(2131820633, composer)
                composer.R(1030502403)
                val colors = composer.k(LocalThemeColors.colors) as DesignColors
                composer.p(false)
                val color = colors.titleText
                // capture must be a Q.X_2 whose value is a String or null, and that value fills
                // the field's third argument.
                TextFieldComposables.OutlinedField(string, j0.u_2(color), (capture as Q.X_2).value as String?, null, null, false, null, composer, 0, 4084)
                return Unit
            }
            1 -> {
                val m = receiver as c0.m_2
                val composer = composerArg as Q.q_2
                (changedArg as Number).toInt()
                // If the value from B0.F_2.h is the Q.m_2.a marker, a new one from Q.e_2.K(0L,
                // Q.S_2.C) is created and passed to composer.b0. Otherwise the earlier value is
                // used as the click state.
                var it = B0.F_2.h(2124056256, 682206749, composer)
                if (it === Q.m_2.a) {
                    it = Q.e_2.K(0L, Q.S_2.C)
                    composer.b0(it)
                }
                val clickState = it as Q.X_2
                composer.p(false)
                // StateClickLambda is built with selector 1 here and 2 in case 6, so one class
                // serves both the map and the notification variant.
                val clickable = androidx.compose.foundation.a_2.d(m,
                        true,
                        null,
                        StateClickLambda(clickState,
                                1,
                                capture as MapViewModel),
                        4)
                composer.p(false)
                return clickable
            }
            // Cases 2 (package card text) and 3 (purchase button label) moved to PackageOptionLambdas.
            2, 3 -> return PackageOptionLambdas(_caseId, capture).invoke(receiver, composerArg, changedArg)
            4 -> {
                val composer = composerArg as Q.q_2
                val changed = (changedArg as Number).toInt()
                val vm = capture as PaywallViewModel
                receiver as x.P_2
                // 0x11 is 17, and the masked value is 16 only when bit 16 is set and bit 1 is
                // clear. Only then is composer.x() asked whether to take the composer.L() branch.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val captions = AppComposables.captionInstance
                    val string = h9.l_2.D(2131820950, composer)
                    composer.R(1030502403)
                    val colors = composer.k(LocalThemeColors.colors) as DesignColors
                    composer.p(false)
                    val color = colors.titleText
                    // Adds 8f in the third padding position, with zeros elsewhere, around the
                    // caption.
                    val oPad = androidx.compose.foundation.layout.a_2.i(c0.j.a, 0.0f, 0.0f, 8f, 0.0f, 11)
                    composer.R(-1879906246)
                    val vmChanged = composer.h(vm)
                    var it = composer.G()
                    // Follows the same pattern as the map callback: a new ActionRunner is stored
                    // via composer.b0 only when composer.h(vm) is true or G held the Q.m_2.a
                    // marker.
                    if (vmChanged || it === Q.m_2.a) {
                        it = ActionRunner(vm, 6)
                        composer.b0(it)
                    }
                    val onClick = it as Function0<*>
                    composer.p(false)
                    // The padded modifier is made clickable with onClick before it reaches
                    // drawTextBodyLarge, together with the string and the titleText color.
                    captions.drawTextBodyLarge(androidx.compose.foundation.a_2.d(oPad, false, null, onClick, 7), string, color, 0, null, composer, 0, 24)
                }
                return Unit
            }
            5 -> {
                val composer = composerArg as Q.q_2
                val changed = (changedArg as Number).toInt()
                val state = capture as NotificationState
                receiver as x.P_2
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // isLoading is the first argument. The content ComposeContent(1, state) is
                    // wrapped through Y.b_2.c with a fixed key and gets the same
                    // NotificationState.
                    LoadingComposables.LoadingContent(state.isLoading, null, null, null, null, null, Y.b_2.c(1133328028, ComposeContent(1, state), composer), composer, 1572864)
                }
                return Unit
            }
            6 -> {
                val m = receiver as c0.m_2
                val composer = composerArg as Q.q_2
                (changedArg as Number).toInt()
                var it = B0.F_2.h(2124056256, 682206749, composer)
                if (it === Q.m_2.a) {
                    it = Q.e_2.K(0L, Q.S_2.C)
                    composer.b0(it)
                }
                val clickState = it as Q.X_2
                composer.p(false)
                // Builds the same clickable modifier as case 1, but its StateClickLambda uses
                // selector 2 and the NotificationViewModel.
                val clickable = androidx.compose.foundation.a_2.d(m,
                        true,
                        null,
                        StateClickLambda(clickState,
                                2,
                                capture as NotificationViewModel),
                        4)
                composer.p(false)
                return clickable
            }
            else -> {
                receiver as x.P_2
                val composer = composerArg as Q.q_2
                val changed = (changedArg as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val captions = AppComposables.captionInstance
                    // The text is read from the activity's resources rather than through the
                    // composer, so capture must be a MainActivity here.
                    val string: String = (capture as MainActivity).getString(2131820674)
                    composer.R(1030502403)
                    val colors = composer.k(LocalThemeColors.colors) as DesignColors
                    composer.p(false)
                    // Draws the headline in the theme's textOnAccent color, with the string from
                    // getString as its text.
                    captions.drawTextHeadline(0, 384, 49, colors.textOnAccent, composer, null, string, true)
                }
                return Unit
            }
        }
    }
}
