/*
 * ContentLambda is a three-argument function whose body is chosen by caseIndex, and its three
 * captured values are cast to the types that case expects on each call. Every case builds part of
 * a Jetpack Compose screen through the composer passed as p2, and always returns Unit. The screens
 * are a navigation row, a location prompt, an earthquake card, a premium icon, a horizontal list,
 * a map button, a titled box, a sorted list, a nav host and onboarding. Most cases first fold p1's
 * state into the changed flags and, when the flags and composer.x() allow, only call composer.L().
 * Click and content lambdas are kept in the composer through G and b0 and are rebuilt only when an
 * input is reported changed or the stored value is the empty marker.
 */
package app.settings

import G.t0_2
import N.B0_2
import N.F_2
import N.H
import N.l0_2
import N.v0_2
import Q.S_2
import Q.T0_2
import Q.U0
import Q.i0_2
import android.content.Context
import app.purchase.PurchaseManager
import app.dashboard.DashboardActionCallback
import app.dashboard.DashboardComposables
import app.dashboard.DashboardState
import app.dashboard.DashboardViewModel
import app.dashboard.EarthquakeClickAction
import app.dashboard.EarthquakeListItemLambda
import app.dashboard.ScreenContentLambda
import app.onboarding.ui.ViewDragCallback
import app.di.LaunchAction
import app.lifecycle.AssetPaths
import app.map.MapSelection
import app.mapcard.MapCardComposables
import app.measure.MeasureUnitComposables
import app.navigation.NavigationContentLambda
import app.paywall.ComposeLambda
import app.permissions.PermissionChecks
import app.preferences.PreferenceStore
import app.sorting.DistanceComparator
import app.startup.DismissDialogAction
import app.terms.DismissibleSheet
import app.theme.DesignColors
import app.theme.DesignSpacing
import app.theme.LocalThemeColors
import app.threading.LambdaDispatcher
import app.ui.home.ScreenActionHandler
import app.ui.util.AppContextProvider
import app.util.AppUiHelpers
import com.zaltelor.salvatore.tellus.MainActivity
import earthquake.model.EarthquakeModel
import x.J
import x.N_2
import x.O_2
import x.P_2
import z0.E_2

/**
 * The meaning of capture1, capture2 and capture3 depends entirely on caseIndex, so a new case must
 * agree with its call site on both the order and the types. A mismatch fails only at invoke time,
 * with a ClassCastException.
 */
class ContentLambda(
    val capture1: Any?,
    val capture2: Any?,
    val capture3: Any?,
    val caseIndex: Int
) : Function3<Any?, Any?, Any?, Any?> {

    /**
     * The parameter order differs from the primary constructor: the String becomes capture2 and
     * the nullable Function2 becomes capture1. caseIndex is fixed at 6, which is what the case 6
     * casts expect.
     */
    constructor(
        capture2: String,
        capture1: Function2<Any?, Int, Any?>?,
        capture3: J
    ) : this(capture1, capture2, capture3, 6)

    /**
     * The unchecked casts are sound only while each creator of a given caseIndex passes the
     * captures listed for that case. Any caseIndex other than 0 through 8, including negative
     * values, takes the onboarding branch.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val modifier = c0.j
        // Identity comparison against this marker decides whether a value read back through
        // composer.G() must be replaced by a freshly built lambda.
        val empty: S_2 = Q.m_2.a
        when (caseIndex) {
            0 -> {
                val rowScope = p1 as P_2
                val composer = p2 as Q.q_2
                var changed = (p3 as Number).toInt()
                // When bits 0x6 of changed are clear, 4 is added if composer.f(rowScope) returns
                // true, and 2 otherwise. For example, changed 0 with f false becomes 2.
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(rowScope)) 4 else 2)
                }
                // The mask 0x13 gives 18 only when bits 0x10 and 0x2 are set and 0x1 is clear. For
                // example, 18 passes, while 19 or 20 do not. When it passes and x() returns true,
                // only L() runs and no items are emitted.
                if ((changed and 0x13) == 18 && composer.x()) {
                    composer.L()
                } else {
                    val items = capture1 as Array<NavigationItem>
                    val currentRoute = capture2 as String
                    val navigator = capture3 as ComposeLambda
                    // One navigation entry is emitted per array element, each with its own
                    // selected flag, colors and cached click lambda.
                    for (item in items) {
                        val selected = B9.g_2.Y(currentRoute, item.destination.route, false)
                        // Each read of LocalThemeColors.colors is wrapped in its own
                        // R(1030502403)/p(false) pair. This is repeated three times, so the groups
                        // stay balanced if a read is removed.
                        composer.R(1030502403)
                        val localColors: U0 = LocalThemeColors.colors
                        val colors = composer.k(localColors) as DesignColors
                        composer.p(false)
                        var indicatorColor = j0.u_2.b(0.6f, colors.highlight)
                        composer.R(1030502403)
                        val colors2 = composer.k(localColors) as DesignColors
                        composer.p(false)
                        val selectedIconColor = colors2.accent
                        composer.R(1030502403)
                        val colors3 = composer.k(localColors) as DesignColors
                        composer.p(false)
                        var unselectedIconColor = colors3.muted
                        val unspecified = j0.u_2.h
                        val colorScheme = composer.k(H.a) as F_2
                        // The seven default colors are built once and stored back into
                        // colorScheme.T. Later items and later invokes find it non-null and skip
                        // the build.
                        var defaults: l0_2? = colorScheme.T
                        if (defaults == null) {
                            val elevation = P.o_2.a
                            val c1 = H.c(colorScheme, 15)
                            val c2 = H.c(colorScheme, 18)
                            val c3 = H.c(colorScheme, 32)
                            val tokenE = P.o_2.e
                            val c5 = H.c(colorScheme, tokenE)
                            val tokenF = P.o_2.f
                            val c6 = H.c(colorScheme, tokenF)
                            // The last two defaults come from the same tokens as c5 and c6, each
                            // passed through j0.u_2.b with 0.38f.
                            val disabledE = j0.u_2.b(0.38f, H.c(colorScheme, tokenE))
                            val disabledF = j0.u_2.b(0.38f, H.c(colorScheme, tokenF))
                            defaults = l0_2(c1, c2, c3, c5, c6, disabledE, disabledF)
                            colorScheme.T = defaults
                        }
                        // 16L is the unspecified color; fall back to the theme defaults then
                        val iconColor = if (selectedIconColor != 16L) selectedIconColor else defaults.a
                        // Text, unselected text and both disabled colors all use the single value
                        // from j0.u_2.h. They fall back to defaults b, e, f and g only when that
                        // value is 16L.
                        val textColor = if (unspecified != 16L) unspecified else defaults.b
                        // The indicator starts as the highlight color passed through j0.u_2.b with
                        // 0.6f, and it is replaced by defaults.c only when the result is 16L.
                        if (indicatorColor == 16L) {
                            indicatorColor = defaults.c
                        }
                        if (unselectedIconColor == 16L) {
                            unselectedIconColor = defaults.d
                        }
                        val unselectedTextColor = if (unspecified != 16L) unspecified else defaults.e
                        val disabledIconColor = if (unspecified != 16L) unspecified else defaults.f
                        val disabledTextColor = if (unspecified != 16L) unspecified else defaults.g
                        // The argument order mirrors the fields a through g used in the fallbacks
                        // above. Reordering either side would give a slot another slot's default.
                        val itemColors = l0_2(iconColor, textColor, indicatorColor, unselectedIconColor, unselectedTextColor, disabledIconColor, disabledTextColor)
                        composer.R(-1790795954)
                        // The onClick lambda is rebuilt whenever the item, the current route or
                        // the navigator is flagged by f or h. Otherwise the ActionFunction stored
                        // earlier is reused.
                        val invalid = composer.f(item) or composer.f(currentRoute) or composer.h(navigator)
                        var onClick = composer.G()
                        if (invalid || onClick === empty) {
                            onClick = ActionFunction(item, currentRoute, navigator, 0)
                            composer.b0(onClick)
                        }
                        val function = onClick as Function0<Unit>
                        composer.p(false)
                        // The flags keep only bits 0xe of changed and add 0x180c00. For example,
                        // changed 4 becomes 0x180c04.
                        v0_2.a(rowScope, selected, function, Y.b_2.c(1303189355, NavigationItemContent(item, 0), composer), null, false,
                                Y.b_2.c(-672652088, NavigationItemContent(item, 1), composer), false, itemColors, composer, (changed and 0xe) or 0x180c00)
                    }
                }
            }
            1 -> {
                val composer = p2 as Q.q_2
                val changed = (p3 as Number).toInt()
                val dashboardState = capture1 as DashboardState
                // This case does not fold p1 into the flags. The body is bypassed only when bits
                // 0x11 equal 16 and x() returns true.
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    // The prompt is visible when there is no location or the permission check
                    // fails, but never while loading. For example, a known location with the
                    // permission granted gives false, and so does any state with isLoading true.
                    val visible = (dashboardState.location == null || !PermissionChecks.isGranted(capture2 as Context)) && !dashboardState.isLoading
                    val dashboardViewModel = capture3 as DashboardViewModel
                    // The animated content is built from the same view model, so the
                    // ScreenContentLambda with selector 1 is what appears once visible becomes
                    // true.
                    val content = Y.b_2.c(-1147268633, ScreenContentLambda(dashboardViewModel, 1), composer)
                    androidx.compose.animation.a_2.b(x.w_2.a, visible, null, null, null, null, content, composer, 1572864, 30)
                }
            }
            2 -> {
                val earthquakeModel = capture2 as EarthquakeModel
                val composer = p2 as Q.q_2
                val changed = (p3 as Number).toInt()
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    composer.R(-105186886)
                    val designSpacing = composer.k(LocalThemeColors.spacing) as DesignSpacing
                    composer.p(false)
                    // The card's vertical padding comes from designSpacing.itemVertical, which is
                    // read from LocalThemeColors.spacing inside its own R/p(false) pair.
                    val cardModifier = androidx.compose.foundation.layout.c_2.e(androidx.compose.foundation.layout.a_2.h(modifier,
                            0.0f, designSpacing.itemVertical, 1), 40)
                    val dashboardViewModel = capture1 as DashboardViewModel
                    // Clicking the card hands both the view model and this earthquake to
                    // EarthquakeClickAction with selector 0.
                    val clickableModifier = c0.n_2.a(cardModifier, EarthquakeClickAction(dashboardViewModel, earthquakeModel, 0))
                    val preferenceStore = capture3 as PreferenceStore
                    // The card body is an EarthquakeListItemLambda over the same model, with the
                    // preference store captured as capture3.
                    ViewDragCallback.card(clickableModifier, Y.b_2.c(532660095, EarthquakeListItemLambda(earthquakeModel, preferenceStore, 0), composer), composer, 48)
                }
            }
            3 -> {
                val composer = p2 as Q.q_2
                val changed = (p3 as Number).toInt()
                val launcher = capture2 as e.g_2
                if ((changed and 0x11) == 16 && composer.x()) {
                    composer.L()
                } else {
                    val dashboardState = capture1 as DashboardState
                    // A null showPremiumOffer counts as allowed, because only an explicit false
                    // hides the icon.
                    if (dashboardState.settings.showPremiumOffer != false) {
                        // capture3 is a Kotlin Lazy, so the PurchaseManager is created or read
                        // only after the offer setting passes. The icon then needs both a
                        // non-premium user and ready billing.
                        val purchaseHandler = (capture3 as Lazy<*>).value as PurchaseManager
                        if (!purchaseHandler.isPremium && purchaseHandler.isBillingReady) {
                            composer.R(-1280626980)
                            val invalid = composer.h(launcher)
                            var onClick = composer.G()
                            if (invalid || onClick === empty) {
                                // The click lambda depends only on the launcher, so it is rebuilt
                                // only when h(launcher) reports a change.
                                onClick = LaunchAction(1, launcher)
                                composer.b0(onClick)
                            }
                            val function = onClick as Function0<Unit>
                            composer.p(false)
                            t0_2.a(function, null, false, DashboardComposables.premiumIcon, composer, 24576)
                        }
                    }
                }
            }
            4 -> {
                val composer = p2 as Q.q_2
                // This case reads no flags from p3 and always emits its list. The padding and the
                // content padding each read LocalThemeColors.spacing inside separate R/p(false)
                // pairs.
                composer.R(-105186886)
                val localSpacing: U0 = LocalThemeColors.spacing
                val designSpacing = composer.k(localSpacing) as DesignSpacing
                composer.p(false)
                val rowModifier = androidx.compose.foundation.layout.a_2.h(modifier, 0.0f, designSpacing.rowVertical, 1)
                val defaultArrangement = x.i_2.a
                val verticalAlignment = x.h_2.y
                // Items are spaced with the value 10 and vertically aligned using x.h_2.y. The
                // plain x.i_2.a arrangement read just before is not used by this case.
                val spacedArrangement = x.f(10, true, verticalAlignment)
                composer.R(-105186886)
                val designSpacing2 = composer.k(localSpacing) as DesignSpacing
                composer.p(false)
                val contentPadding: J = androidx.compose.foundation.layout.a_2.a(2, designSpacing2.listHorizontal)
                val listState = capture1 as y.t_2
                composer.R(-1599511323)
                val items = capture2 as List<*>
                val invalidItems = composer.h(items)
                val onItemClick = capture3 as Function1<Any?, Any?>
                val invalid = invalidItems or composer.f(onItemClick)
                var content = composer.G()
                if (invalid || content === empty) {
                    // The list content is rebuilt when either the item list or the click callback
                    // is flagged. Otherwise the stored LambdaDispatcher with selector 3 is reused.
                    content = LambdaDispatcher(items, 3, onItemClick)
                    composer.b0(content)
                }
                val listContent = content as Function1<Any?, Any?>
                composer.p(false)
                // Besides the composer, the trailing 24576 and 232 are passed unchanged to
                // horizontalList.
                AppContextProvider.horizontalList(rowModifier, listState, contentPadding, spacedArrangement, null, null, false, listContent, composer, 24576, 232)
            }
            5 -> {
                val composer = p2 as Q.q_2
                composer.R(-618689011)
                val scope = capture1 as J9.c_2
                val invalidScope = composer.h(scope)
                val mapSelection = capture2 as MapSelection
                val invalidSelection = invalidScope or composer.f(mapSelection)
                val onDismiss = capture3 as Function0<Unit>
                val invalid = invalidSelection or composer.f(onDismiss)
                var onClick = composer.G()
                if (invalid || onClick === empty) {
                    // The button's action captures the scope, the selected map item and the
                    // dismiss callback in ActionFunction with selector 5. It is rebuilt if any of
                    // the three is flagged.
                    onClick = ActionFunction(scope, mapSelection, onDismiss, 5)
                    composer.b0(onClick)
                }
                val function = onClick as Function0<Unit>
                composer.p(false)
                B0_2.f(function, null, false, null, MapCardComposables.buttonLabel, composer, 196608)
            }
            6 -> {
                val innerPadding = p1 as J
                val composer = p2 as Q.q_2
                val changed = (p3 as Number).toInt()
                // This folds p1 the same way as the other cases but into a new val, leaving the
                // incoming value untouched.
                val checked = if ((changed and 6) == 0) changed or (if (composer.f(innerPadding)) 4 else 2) else changed
                if ((checked and 0x13) == 18 && composer.x()) {
                    composer.L()
                } else {
                    // The box takes its top padding from innerPadding.d() and passes 0 for the
                    // three other sides, with 1.0f given to c_2.c first.
                    val boxModifier = androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.c_2.c(modifier,
                            1.0f), 0.0f, innerPadding.d(), 0.0f, 0.0f, 13)
                    val title = capture2 as String
                    val bottomContent = capture1 as Function2<Any?, Int, Any?>?
                    val bottomPadding = capture3 as J
                    val boxPolicy: E_2 = x.n_2.e(c0.a_2.x, false)
                    val keyHash = composer.P
                    val localMap: i0_2 = composer.m()
                    val materialized = c0.n_2.c(composer, boxModifier)
                    val nodeFactory = B0.j.b
                    // The node is opened with V, then created through l(nodeFactory) when
                    // composer.O is true, or taken over through e0 otherwise. It is closed by the
                    // final p(true).
                    composer.V()
                    if (composer.O) {
                        composer.l(nodeFactory)
                    } else {
                        composer.e0()
                    }
                    val setMeasurePolicy = B0.j.f
                    // The measure policy, local map, key hash and modifier are applied in this
                    // order. The key hash is written only when composer.O is true or the stored
                    // value differs from keyHash.
                    Q.e_2.S(composer, boxPolicy, setMeasurePolicy)
                    val setLocalMap = B0.j.e
                    Q.e_2.S(composer, localMap, setLocalMap)
                    val setKeyHash = B0.j.i
                    if (composer.O || composer.G() != keyHash) {
                        AssetPaths.setCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    val setModifier = B0.j.c
                    Q.e_2.S(composer, materialized, setModifier)
                    MeasureUnitComposables.title(null, title, false, composer, 0)
                    // This R group is closed by the p(false) after the if, whether or not
                    // bottomContent is null. This keeps the group balanced in both paths.
                    composer.R(-1750281900)
                    if (bottomContent != null) {
                        val bottomCenter = c0.a_2.D
                        // The bottom column is aligned with c0.a_2.D and gets only a bottom
                        // padding, taken from bottomPadding.a().
                        val columnModifier = androidx.compose.foundation.layout.a_2.i(androidx.compose.foundation.layout.b_2.a.a(modifier,
                                bottomCenter), 0.0f, 0.0f, 0.0f, bottomPadding.a(), 7)
                        val columnPolicy: O_2 = N_2.a(x.i_2.a, c0.a_2.G, composer, 0)
                        val columnKeyHash = composer.P
                        val columnLocalMap: i0_2 = composer.m()
                        val columnMaterialized = c0.n_2.c(composer, columnModifier)
                        // The nested node repeats the same open, apply and close sequence as the
                        // outer box. Its own p(true) has to come before the group's p(false).
                        composer.V()
                        if (composer.O) {
                            composer.l(nodeFactory)
                        } else {
                            composer.e0()
                        }
                        Q.e_2.S(composer, columnPolicy, setMeasurePolicy)
                        Q.e_2.S(composer, columnLocalMap, setLocalMap)
                        if (composer.O || composer.G() != columnKeyHash) {
                            AssetPaths.setCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
                        }
                        Q.e_2.S(composer, columnMaterialized, setModifier)
                        // The optional bottom content is called with a changed value of 0 inside
                        // the column.
                        bottomContent.invoke(composer, 0)
                        composer.p(true)
                    }
                    composer.p(false)
                    composer.p(true)
                }
            }
            7 -> {
                val innerPadding = p1 as J
                val composer = p2 as Q.q_2
                var changed = (p3 as Number).toInt()
                val sortState = capture3 as T0_2
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(innerPadding)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.x()) {
                    composer.L()
                } else {
                    composer.R(859134147)
                    val content = capture2 as Y.a_2
                    // The comparator is whatever sortState currently holds, cast to
                    // DistanceComparator. Holding any other type fails here.
                    val comparator = sortState.value as DistanceComparator
                    // Bits 0x6 of changed are moved into 0x380. For example, changed 4 gives
                    // 0x100, and changed 2 gives 0x80.
                    content.a(capture1, comparator, innerPadding, composer, (changed shl 6) and 0x380)
                    composer.p(false)
                }
            }
            8 -> {
                val padding = p1 as J
                val composer = p2 as Q.q_2
                var changed = (p3 as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(padding)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.x()) {
                    composer.L()
                } else {
                    val navController = capture1 as a2.H
                    val selectionRef = capture2 as kotlin.jvm.internal.v_2
                    val activity = capture3 as MainActivity
                    // The callback and selectionRef.x both come from the same selectionRef. The
                    // flags move bits 0x6 to 0x70 and add 0x30000, so changed 4 gives 0x30020.
                    AppUiHelpers.navHost(null, padding, navController, DashboardActionCallback(selectionRef, 16, activity), selectionRef.x,
                            Y.b_2.c(-947747651, NavigationContentLambda(5, activity), composer), composer, ((changed shl 3) and 0x70) or 0x30000)
                }
            }
            else -> {
                val padding = p1 as J
                val composer = p2 as Q.q_2
                var changed = (p3 as Number).toInt()
                val context = capture3 as Context
                val actionCallback = capture2 as ActionCallback
                val activity = capture1 as MainActivity
                if ((changed and 6) == 0) {
                    changed = changed or (if (composer.f(padding)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && composer.x()) {
                    composer.L()
                } else {
                    // The permission dialog's shown state is read from the activity state on each
                    // invoke. Its dismiss lambda is built once per activity, with
                    // DismissDialogAction selector 0.
                    val permissionDialogState: T0_2 = activity.showNotificationPermissionDialog
                    val showPermissionDialog = permissionDialogState.value as Boolean
                    composer.R(1397172188)
                    val invalid = composer.h(activity)
                    var dismissPermission = composer.G()
                    if (invalid || dismissPermission === empty) {
                        dismissPermission = DismissDialogAction(activity, 0)
                        composer.b0(dismissPermission)
                    }
                    val onDismissPermission = dismissPermission as Function0<Unit>
                    composer.p(false)
                    activity.ShowDismissableDialog(showPermissionDialog, onDismissPermission, composer, 0)
                    // The terms sheet follows the same pattern as the permission dialog, with
                    // DismissDialogAction selector 1 and its own R group.
                    val termsState: T0_2 = activity.showTermsAndConditions
                    val showTerms = termsState.value as Boolean
                    composer.R(1397177394)
                    val invalid2 = composer.h(activity)
                    var dismissTerms = composer.G()
                    if (invalid2 || dismissTerms === empty) {
                        dismissTerms = DismissDialogAction(activity, 1)
                        composer.b0(dismissTerms)
                    }
                    val onDismissTerms = dismissTerms as Function0<Unit>
                    composer.p(false)
                    DismissibleSheet(showTerms, onDismissTerms, composer, 0)
                    composer.R(1397182679)
                    // The screen action handler depends on three captures, so a change in any of
                    // the callback, the context or the activity rebuilds it.
                    val invalid3 = composer.h(actionCallback) or composer.h(context) or composer.h(activity)
                    var screenAction = composer.G()
                    if (invalid3 || screenAction === empty) {
                        screenAction = ScreenActionHandler(actionCallback, context, activity)
                        composer.b0(screenAction)
                    }
                    val onScreenAction = screenAction as Function1<Any?, Any?>
                    composer.p(false)
                    composer.R(1397204840)
                    val invalid4 = composer.h(activity)
                    var canGoNextRef = composer.G()
                    if (invalid4 || canGoNextRef === empty) {
                        // The method references to firstOnBoardingCanGoNext,
                        // shouldShowActionButton and onActionTextTap are each cached under their
                        // own group. They are tied only to the activity instance.
                        canGoNextRef = activity::firstOnBoardingCanGoNext
                        composer.b0(canGoNextRef)
                    }
                    composer.p(false)
                    val canGoNext = canGoNextRef as Function1<Any?, Any?>
                    composer.R(1397207046)
                    val invalid5 = composer.h(activity)
                    var showActionButtonRef = composer.G()
                    if (invalid5 || showActionButtonRef === empty) {
                        showActionButtonRef = activity::shouldShowActionButton
                        composer.b0(showActionButtonRef)
                    }
                    composer.p(false)
                    val showActionButton = showActionButtonRef as Function1<Any?, Any?>
                    composer.R(1397208959)
                    val invalid6 = composer.h(activity)
                    var actionTextTapRef = composer.G()
                    if (invalid6 || actionTextTapRef === empty) {
                        actionTextTapRef = activity::onActionTextTap
                        composer.b0(actionTextTapRef)
                    }
                    composer.p(false)
                    val onActionTextTap = actionTextTapRef as Function1<Any?, Any?>
                    composer.R(1397213037)
                    val invalid7 = composer.h(activity) or composer.h(context) or composer.h(actionCallback)
                    var finishAction = composer.G()
                    if (invalid7 || finishAction === empty) {
                        // The finish action combines activity, context and callback in
                        // ActionFunction with selector 7. The same three inputs are checked as for
                        // the screen action, but in a different order.
                        finishAction = ActionFunction(activity, context, actionCallback, 7)
                        composer.b0(finishAction)
                    }
                    val onFinish = finishAction as Function0<Unit>
                    composer.p(false)
                    // Bits 0x6 of changed are moved into 0xe000. For example, changed 4 gives
                    // 0x4000, which goes with padding, the fifth argument.
                    ViewDragCallback.onBoarding(onScreenAction, canGoNext, showActionButton, onActionTextTap, padding, onFinish, composer, (changed shl 12) and 0xe000)
                }
            }
        }
        // Every branch ends here, so callers always get Unit, whichever case ran or was bypassed.
        return Unit
    }
}
