/*
 * Supplies seven kinds of composable content chosen by mode, with capture_0 and capture_1 cast to
 * whatever each branch needs. Modes 0 to 3 draw small pieces: a tinted resource image, a colored
 * headline, a top app bar, and a forwarded content lambda. Mode 4 emits a node through a
 * remembered factory and then pushes each property of a v8.W_2 state into it, and mode 5 renders
 * TellusNavHost. Any other mode builds the main screen. It creates the navigation controller and
 * four saved states, stores several results on MainActivity, starts two keyed effects, and wraps
 * MainScreenContent in AppTheme.
 */
package app.paywall

import android.content.Context
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import app.effects.NavigationEventHandler
import app.effects.TellusSideEffectDisposalHandler
import app.main.MainScreenContent
import app.navigation.TellusNavHost
import app.navigation2.DirectionNavigator
import app.permissions.PermissionChecks
import app.settings.AppScreen
import app.settings.SettingsViewModel
import app.settings.StateInitializer
import app.style.ThemeConfig
import app.theme.AppTheme
import app.theme.ColorPalettes
import app.theme.DesignColors
import app.theme.LocalThemeColors
import app.toolbar.TopBarActionsLambda
import app.util.AppUiHelpers
import com.zaltelor.salvatore.tellus.MainActivity
import java.util.Arrays

/**
 * Composable content lambdas; [mode] selects the content, [capture_0] and [capture_1] are its captured values.
 */
class TellusComposeLambda(
    @JvmField val capture_0: Any?,
    @JvmField val mode: Int,
    @JvmField val capture_1: Any?
) : Function2<Any?, Any?, Unit> {

    /**
     * Every branch treats p1 as the composer and p2 as the changed flags. The skip test keeps bits
     * 0 and 1 (mask 0b0011), so changed = 2 can skip when composer.x() is true, while 0, 1 and 3
     * always draw.
     */
    override fun invoke(p1: Any?, p2: Any?) {
        when (mode) {
            // Resource image with an optional tint
            0 -> {
                val composer = p1 as Q.q_2
                val changed = p2 as Int
                if (changed and 0b0011 == 0b0010 && composer.x()) {
                    composer.L()
                } else {
                    // A null icon draws nothing, while a null tint in capture_1 is passed through
                    // to drawResourceImage as null.
                    val icon = capture_0 as Int?
                    if (icon != null) {
                        val color = capture_1 as j0.u_2?
                        AppComposables.defaultInstance.drawResourceImage(icon, 24576, composer, null, color, null)
                    }
                }
            }
            // Text in the given color, or the theme's text color when none is given
            1 -> {
                val composer = p1 as Q.q_2
                val bits = p2 as Int
                if (bits and 0b0011 == 0b0010 && composer.x()) {
                    composer.L()
                } else {
                    val caption = AppComposables.captionInstance
                    val text = capture_0 as String?
                    val colorArg = capture_1 as j0.u_2?
                    composer.R(-2102537125)
                    // A non-null capture_1 supplies its field a as the color. Only a null one
                    // triggers the nested theme read, so the inner R and p pair runs only in that
                    // case, and the outer composer.R(-2102537125) pair runs either way.
                    val color = if (colorArg == null) {
                        composer.R(1030502403)
                        val sys = composer.k(LocalThemeColors.colors) as DesignColors
                        composer.p(false)
                        sys.textColor
                    } else colorArg.a
                    composer.p(false)
                    // capture_0 is passed as the text without a null check.
                    caption.drawTextHeadline(0, 1572864, 53, color, composer, null, text, false)
                }
            }
            // Top app bar with title and actions
            2 -> {
                val composer = p1 as Q.q_2
                val changed = p2 as Int
                if (changed and 0b0011 == 0b0010 && composer.x()) {
                    composer.L()
                } else {
                    composer.R(1030502403)
                    val theme = composer.k(LocalThemeColors.colors) as DesignColors
                    composer.p(false)
                    // The bar colors come from topBarColor through N.A1_2.a. The title and actions
                    // are separate content lambdas: TextLambda mode 5 over capture_0, and
                    // TopBarActionsLambda mode 0 over capture_1 cast to a2.H.
                    val barColors = N.A1_2.a(theme.topBarColor, composer)
                    N.i_2.c(
                        Y.b_2.c(57696738, TextLambda(capture_0 as String?, 5), composer), null,
                        Y.b_2.c(948771360, TopBarActionsLambda(capture_1 as a2.H?, 0), composer), null,
                        0.0f, null, barColors, composer, 390, 186
                    )
                }
            }
            // Invokes the optional captured content with the captured value
            3 -> {
                val composer = p1 as Q.q_2
                val changed = p2 as Int
                if (changed and 0b0011 == 0b0010 && composer.x()) {
                    composer.L()
                } else {
                    // capture_1 is an optional three-argument lambda called with capture_0, the
                    // composer and 0. When it is null, the R and p pair still runs with nothing
                    // inside.
                    val lambda = capture_1 as Function3<Any?, Any?, Any?, Any?>?
                    composer.R(-1773419334)
                    lambda?.invoke(capture_0, composer, 0)
                    composer.p(false)
                }
            }
            // Map node: creates or reuses the node and pushes the current properties into it
            4 -> {
                val composer = p1 as Q.q_2
                val changedBits = p2 as Int
                // The cast of capture_0 and the read of its field c happen before the skip test,
                // so a wrong type throws even when the call would skip.
                val newState = capture_0 as v8.W_2
                val runtime = newState.c
                if (changedBits and 0b0011 == 0b0010 && composer.x()) {
                    composer.L()
                } else {
                    composer.R(-2039993954)
                    // The applier is cast to v8.t_2 straight away, giving node.d as emptyView and
                    // node.e as a View. An applier of another type throws ClassCastException here.
                    val applier = composer.a
                    val node = applier as v8.t_2
                    val emptyView = node.d
                    val tempView: View = node.e
                    // Only a true value in newState.a changes tempView; a false value leaves the
                    // view's current setting as it is.
                    if (newState.a.value as Boolean) {
                        // 4 = IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS
                        tempView.setImportantForAccessibility(4)
                    }
                    // Density and layout direction are read from C0.u0_2.f and C0.u0_2.l, and both
                    // go into the factory and into the node.
                    val density = composer.k(C0.u0_2.f) as V0.b_2
                    val layoutDir = composer.k(C0.u0_2.l) as V0.j
                    composer.R(-513396093)
                    // The checks are joined with the non-short-circuit or on booleans, so all four
                    // composer.f and composer.h calls run on every pass, even after one returns
                    // true.
                    val changed1 = composer.f(newState) or composer.h(emptyView) or composer.f(density) or composer.f(layoutDir)
                    var retaining = composer.G()
                    if (changed1 || retaining === Q.m_2.a) {
                        // H4.G_2 in mode 3 takes the same four values the change check watches, so
                        // a factory is rebuilt only when one of them differs.
                        retaining = H4.G_2(newState, emptyView, density, layoutDir, 3)
                        composer.b0(retaining)
                    }
                    val factory = retaining as Function0<*>
                    composer.p(false)
                    if (applier !is v8.t_2) {
                        Q.e_2.F()
                    }
                    // After composer.M and setting q_3, composer.O decides the path: when it is
                    // true the factory goes to composer.l, otherwise composer.e0() is called.
                    // Either way, the same property pushes follow.
                    composer.M(null, 125, null, 1)
                    composer.q_3 = true
                    if (composer.O) {
                        composer.l(factory)
                    } else {
                        composer.e0()
                    }
                    // Q.e_2.W calls pair a value with a v8.i_2 setter, and Q.e_2.S calls pair one
                    // with a v8.U_2 over emptyView. Indices 0 to 21 are each used exactly once
                    // across the W and S calls.
                    Q.e_2.W(composer, density, v8.i_2.z)
                    Q.e_2.W(composer, layoutDir, v8.i_2.B)
                    Q.e_2.W(composer, newState.b.value as String?, v8.i_2.C)
                    Q.e_2.W(composer, newState.d.value as x.J?, v8.U_2(emptyView, 16))
                    if (newState.e.value != null) {
                        throw ClassCastException()
                    }
                    // Indices 17 and 0 always receive null here, and indices 18 to 21 always
                    // receive false.
                    Q.e_2.S(composer, null, v8.U_2(emptyView, 17))
                    newState.a()
                    val disabled = false
                    Q.e_2.S(composer, disabled, v8.U_2(emptyView, 18))
                    newState.a()
                    Q.e_2.S(composer, disabled, v8.U_2(emptyView, 19))
                    newState.a()
                    Q.e_2.S(composer, disabled, v8.U_2(emptyView, 20))
                    newState.a()
                    Q.e_2.S(composer, disabled, v8.U_2(emptyView, 21))
                    newState.a()
                    Q.e_2.S(composer, null, v8.U_2(emptyView, 0))
                    // newState.a() is called again for each of its fields a to d, and newState.b()
                    // for each of its fields a to j, feeding indices 1 to 4 and 6 to 15.
                    Q.e_2.S(composer, newState.a().a, v8.U_2(emptyView, 1))
                    Q.e_2.S(composer, newState.a().b, v8.U_2(emptyView, 2))
                    Q.e_2.S(composer, newState.a().c, v8.U_2(emptyView, 3))
                    Q.e_2.S(composer, newState.a().d, v8.U_2(emptyView, 4))
                    // Index 5 takes newState.h as a nullable Int.
                    Q.e_2.S(composer, newState.h.value as Int?, v8.U_2(emptyView, 5))
                    Q.e_2.S(composer, newState.b().a, v8.U_2(emptyView, 6))
                    Q.e_2.S(composer, newState.b().b, v8.U_2(emptyView, 7))
                    Q.e_2.S(composer, newState.b().c, v8.U_2(emptyView, 8))
                    Q.e_2.S(composer, newState.b().d, v8.U_2(emptyView, 9))
                    Q.e_2.S(composer, newState.b().e, v8.U_2(emptyView, 10))
                    Q.e_2.S(composer, newState.b().f, v8.U_2(emptyView, 11))
                    Q.e_2.S(composer, newState.b().g, v8.U_2(emptyView, 12))
                    Q.e_2.S(composer, newState.b().h, v8.U_2(emptyView, 13))
                    Q.e_2.S(composer, newState.b().i, v8.U_2(emptyView, 14))
                    Q.e_2.S(composer, newState.b().j, v8.U_2(emptyView, 15))
                    // The runtime's current v8.g_2 is the last property pushed, through v8.i_2.A.
                    Q.e_2.W(composer, runtime.value as v8.g_2, v8.i_2.A)
                    composer.p(true)
                    // This final composer.p(false) pairs with composer.R(-2039993954) at the start
                    // of the branch, and the composer.p(true) before it comes right after the last
                    // property push.
                    composer.p(false)
                    o3.f.j(0, composer)
                    // capture_1 must be a two-argument lambda. It is passed to Q.e_2.a together
                    // with a value that v8.h_2.a.a builds from the runtime's current v8.g_2.
                    Q.e_2.a(v8.h_2.a.a(runtime.value as v8.g_2), capture_1 as Function2<*, *, *>, composer, 8)
                }
            }
            // Navigation host over all screens
            5 -> {
                val composer = p1 as Q.q_2
                val changed = p2 as Int
                if (changed and 0b0011 == 0b0010 && composer.x()) {
                    composer.L()
                } else {
                    // capture_0 may be null, and every AppScreen entry is passed as an array.
                    // Reading .value on lazyAnalyticsInit initializes that Lazy on first access,
                    // and the result must be a DirectionNavigator.
                    val navController = capture_0 as a2.H?
                    val screens = AppScreen.entries.toTypedArray()
                    TellusNavHost.render(
                        navController, screens,
                        ((capture_1 as MainActivity).lazyAnalyticsInit as Lazy<*>).value as DirectionNavigator,
                        composer, 0
                    )
                }
            }
            // Main activity content: navigation controller, saved states, side effects and theme
            else -> {
                val composer = p1 as Q.q_2
                val changed = p2 as Int
                // Both captures are cast before the skip test, so capture_0 must be a
                // SettingsViewModel and capture_1 a MainActivity even on a skipped call.
                val viewModel = capture_0 as SettingsViewModel
                val act = capture_1 as MainActivity
                if (changed and 0b0011 == 0b0010 && composer.x()) {
                    composer.L()
                } else {
                    // Q.e_2.v turns viewModel.state into uiState, which is handed to
                    // MainScreenContent at the end.
                    val uiState = Q.e_2.v(viewModel.state, composer, 0)
                    val navigators = arrayOfNulls<a2.V_2>(0)
                    val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
                    // navigators is empty and Arrays.copyOf keeps length 0, so o3.b_2.v receives
                    // an empty input array for the controller.
                    val inputNames = Arrays.copyOf(navigators, 0)
                    val navigatorFactory = b2.p_2(context, 0)
                    // The saver is rebuilt on every pass from b2.o_2.x and a b2.p_2 factory over
                    // the context. controllerInit is kept in the slot and replaced only when
                    // composer.h reports a new context or the slot holds Q.m_2.a.
                    val saver = L3.T_2(13, b2.o_2.x, navigatorFactory, false)
                    val contextChanged = composer.h(context)
                    var controllerInit = composer.G()
                    if (contextChanged || controllerInit === Q.m_2.a) {
                        controllerInit = M1.a_2(context, 1)
                        composer.b0(controllerInit)
                    }
                    // The result is cast to a2.H, the same type that mode 5 and
                    // NavigationEventHandler receive.
                    val navController = o3.b_2.v(inputNames, saver, controllerInit as Function0<*>, composer, 0, 4) as a2.H

                    // Four saved states follow one pattern. Each has an empty input array, a
                    // StateInitializer with code 20, 21, 22 or 23 created once when the slot holds
                    // Q.m_2.a, and o3.b_2.v with flags 3072 and 6.
                    val actionSinkInputs = arrayOfNulls<Any>(0)
                    composer.R(-746223408)
                    var screenStateKey = composer.G()
                    if (screenStateKey === Q.m_2.a) {
                        screenStateKey = StateInitializer(20)
                        composer.b0(screenStateKey)
                    }
                    val screenStateFactory = screenStateKey as Function0<*>
                    composer.p(false)
                    // act.actionSink is reassigned on every pass with the value o3.b_2.v returns
                    // that time.
                    act.actionSink = o3.b_2.v(actionSinkInputs, null, screenStateFactory, composer, 3072, 6) as Q.X_2

                    val nestedActionArgs = arrayOfNulls<Any>(0)
                    composer.R(-746220752)
                    var initializerKey = composer.G()
                    if (initializerKey === Q.m_2.a) {
                        initializerKey = StateInitializer(21)
                        composer.b0(initializerKey)
                    }
                    val initializer = initializerKey as Function0<*>
                    composer.p(false)
                    // The state from StateInitializer(21) stays in the local composeState instead
                    // of being stored on act.
                    val composeState = o3.b_2.v(nestedActionArgs, null, initializer, composer, 3072, 6) as Q.X_2

                    val bindingArgs = arrayOfNulls<Any>(0)
                    composer.R(-746218223)
                    var oldHolder = composer.G()
                    if (oldHolder === Q.m_2.a) {
                        oldHolder = StateInitializer(22)
                        composer.b0(oldHolder)
                    }
                    val holderFactory = oldHolder as Function0<*>
                    composer.p(false)
                    // The holder from code 22 goes to act.bindingStateHolder, and the holder from
                    // code 23 below goes to act.permissionStateHolder.
                    act.bindingStateHolder = o3.b_2.v(bindingArgs, null, holderFactory, composer, 3072, 6) as Q.X_2

                    val channelKey = arrayOfNulls<Any>(0)
                    composer.R(-746215343)
                    var channelActionKey = composer.G()
                    if (channelActionKey === Q.m_2.a) {
                        channelActionKey = StateInitializer(23)
                        composer.b0(channelActionKey)
                    }
                    val channelFactory = channelActionKey as Function0<*>
                    composer.p(false)
                    act.permissionStateHolder = o3.b_2.v(channelKey, null, channelFactory, composer, 3072, 6) as Q.X_2

                    // act.appData is set from AppUiHelpers.rememberPermissionsState over
                    // PermissionChecks.requiredPermissions.
                    act.appData = AppUiHelpers.rememberPermissionsState(PermissionChecks.requiredPermissions, composer)

                    composer.R(-746209068)
                    // The TellusSideEffectDisposalHandler is rebuilt when act or viewModel
                    // changes, while the key passed to Q.e_2.e is a constant string.
                    val changedAct = composer.h(act) or composer.h(viewModel)
                    var actRetainer = composer.G()
                    if (changedAct || actRetainer === Q.m_2.a) {
                        actRetainer = TellusSideEffectDisposalHandler(act, viewModel, null)
                        composer.b0(actRetainer)
                    }
                    val sideEffect = actRetainer as Function2<*, *, *>
                    composer.p(false)
                    Q.e_2.e(composer, "TellusSideEffectKey", sideEffect)

                    // The second effect is keyed on the DirectionNavigator's events, taken from
                    // the same lazyAnalyticsInit Lazy as in mode 5. Its NavigationEventHandler is
                    // rebuilt when act or navController changes.
                    val navigatorEvents = ((act.lazyAnalyticsInit as Lazy<*>).value as DirectionNavigator).events
                    composer.R(-746204411)
                    val changedNav = composer.h(act) or composer.h(navController)
                    var navRetainer = composer.G()
                    if (changedNav || navRetainer === Q.m_2.a) {
                        navRetainer = NavigationEventHandler(act, navController, null)
                        composer.b0(navRetainer)
                    }
                    val navEffect = navRetainer as Function2<*, *, *>
                    composer.p(false)
                    Q.e_2.e(composer, navigatorEvents, navEffect)

                    // AppTheme is given false and ThemeConfig(ColorPalettes.palette), and
                    // MainScreenContent in mode 2 receives uiState, act, viewModel and the
                    // navController built above.
                    AppTheme(
                        false, ThemeConfig(ColorPalettes.palette),
                        Y.b_2.c(-867613016, MainScreenContent(uiState, act, viewModel, navController, 2), composer),
                        composer, 24576
                    )
                }
            }
        }
    }
}
