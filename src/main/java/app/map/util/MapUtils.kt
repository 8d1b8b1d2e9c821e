/*
 * Gathers unrelated static helpers behind one abstract class. Two view helpers set transition
 * alpha and visibility and fall back to plain View calls when those paths fail. Bundle helpers
 * keep map Parcelables in a nested "map_state" bundle, and transferMapState is built on them.
 * Composable functions draw a filter chip, a confirmation body and a snackbar host; SnackbarHost
 * delegates to FadeInFadeOut, and each composable ends by storing a rebuild lambda on the scope
 * from composer.r(). Argument checks, parameter encoding and a geocoder lookup follow, with
 * saturating long arithmetic where saturatingDiff relies on infinityOfSign and saturatingAdd
 * recurses on itself.
 */
package app.map.util

import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.View
import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import com.zaltelor.salvatore.core.model.TellusLocation
import com.google.android.gms.common.api.Status
import java.lang.reflect.Field
import java.util.Locale
import java.util.concurrent.ExecutionException
import C0.u0_2
import G.A1_2
import G.D1_2
import G.F1_2
import G.L_2
import G.k0_2
import G.l0_2
import G.w1_2
import G.x1_2
import G.y1_2
import G.z1_2
import H4.U_2
import L6.h_2
import N.B0_2
import N.F_2
import N.H
import N.I0_2
import N4.B_2
import N4.Z_2
import N4.g_2
import Q.q_2
import Q8.x_2
import Q8.y_2
import Q8.z_2
import c0.m_2
import f6.j
import h6.C_2
import h9.s_2
import j0.u_2
import x.J
import x.n_2
import x.t_2
import z9.p_2

abstract class MapUtils
{
    // The first NoSuchMethodError clears the shared transitionAlphaSupported flag, so this call
    // and every later call here or in getTransitionAlpha go straight to View.setAlpha.
    fun setTransitionAlpha(view: View, f1: Float) {
        if (transitionAlphaSupported) {
            try {
                t2.y_2.b(view, f1)
            } catch (e1: NoSuchMethodError) {
                transitionAlphaSupported = false
                view.setAlpha(f1)
            }
        } else {
            view.setAlpha(f1)
        }
    }

    // Replaces the visibility bits of the view's private mViewFlags field
    fun setTransitionVisibility(view: View?, i1: Int) {
        // The reflective lookup runs at most once per process: the loaded flag is set even when
        // the field is missing, so a failed lookup is not retried and later calls do nothing.
        if (!viewFlagsFieldLoaded) {
            try {
                viewFlagsField = View::class.java.getDeclaredField("mViewFlags").apply {
                    isAccessible = true
                }
            } catch (e1: NoSuchFieldException) {
                Log.i("ViewUtilsApi19", "fetchViewFlagsField: ")
            }
            viewFlagsFieldLoaded = true
        }
        viewFlagsField?.let {
            try {
                val viewFlags = it.getInt(view)
                // Clears bits 4 and 8 (mask 12) and ORs in i1. Example: flags 0b1101 with i1 = 4
                // gives 0b0001, then 0b0101; any bits of i1 outside the mask are also set.
                it.setInt(view, (viewFlags and 12.inv()) or i1)
            } catch (e1: IllegalAccessException) {
            }
        }
    }

    abstract fun consume(value: ma.z_2)

    // Shares the transitionAlphaSupported flag with setTransitionAlpha, so a failure in either
    // method switches both to View.getAlpha.
    fun getTransitionAlpha(view: View): Float {
        if (transitionAlphaSupported) {
            return try {
                t2.y_2.a(view)
            } catch (e1: NoSuchMethodError) {
                transitionAlphaSupported = false
                view.getAlpha()
            }
        } else {
            return view.getAlpha()
        }
    }

    abstract fun longValue(): Long

    companion object {
        @JvmField
        var mapPrefs: p0.e_2? = null

        /**
         * Process-wide flag read by both transition alpha methods; it only ever goes from true to
         * false.
         */
        @JvmField
        var transitionAlphaSupported = true

        /**
         * Cached mViewFlags field; stays null when the lookup failed, which turns
         * setTransitionVisibility into a no-op.
         */
        @JvmField
        var viewFlagsField: Field? = null

        @JvmField
        var viewFlagsFieldLoaded = false

        @JvmStatic
        fun setResultOrApiException(source: Status, result: Any?, completionSource: h_2) {
            if (source.x <= 0) {
                completionSource.a(result)
                return
            }
            // The exception type depends on whether the status carries a non-null z: j(source)
            // then, else a plain f6.d_2.
            val pendingQueryException: f6.d_2 = if (source.z != null) {
                j(source)
            } else {
                f6.d_2(source)
            }
            completionSource.a.o(pendingQueryException)
        }

        @JvmStatic
        fun getParcelableFromMapState(data: Bundle, key: String): Parcelable? {
            // Both the outer and the nested bundle get this class's loader before reading, so
            // Parcelables of this app's classes can be unmarshalled; returns null when there is no
            // "map_state" bundle.
            val loader = MapUtils::class.java.classLoader
            C_2.j(loader)
            data.setClassLoader(loader)
            val mapState = data.getBundle("map_state") ?: return null
            mapState.setClassLoader(loader)
            return mapState.getParcelable(key)
        }

        @JvmStatic
        fun transferMapState(source: Bundle, target: Bundle) {
            // Only keys present in source are copied, so values already in target for absent keys
            // are left as they are.
            val mapOptions = getParcelableFromMapState(source, "MapOptions")
            if (mapOptions != null) {
                putParcelableInMapState(target, "MapOptions", mapOptions)
            }
            val panoramaOptions = getParcelableFromMapState(source, "StreetViewPanoramaOptions")
            if (panoramaOptions != null) {
                putParcelableInMapState(target, "StreetViewPanoramaOptions", panoramaOptions)
            }
            val camera = getParcelableFromMapState(source, "camera")
            if (camera != null) {
                putParcelableInMapState(target, "camera", camera)
            }
            if (source.containsKey("position")) {
                target.putString("position", source.getString("position"))
            }
            // The boolean is read with a false default, but it is only copied when the key exists.
            if (source.containsKey("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT")) {
                target.putBoolean(
                    "com.google.android.wearable.compat.extra.LOWBIT_AMBIENT",
                    source.getBoolean("com.google.android.wearable.compat.extra.LOWBIT_AMBIENT", false)
                )
            }
        }

        @JvmStatic
        fun putParcelableInMapState(data: Bundle, key: String, value: Parcelable) {
            // Creates "map_state" when it is missing and always puts it back into data, so the
            // nested bundle exists after the first call.
            val loader = MapUtils::class.java.classLoader
            C_2.j(loader)
            data.setClassLoader(loader)
            var mapState = data.getBundle("map_state")
            if (mapState == null) {
                mapState = Bundle()
            }
            mapState.setClassLoader(loader)
            mapState.putParcelable(key, value)
            data.putBundle("map_state", mapState)
        }

        @JvmStatic
        fun CloseHeader(modifier: m_2?, onCloseTap: () -> Unit, composer: q_2, changed: Int) =
            app.map.util.CloseHeader(modifier, onCloseTap, composer, changed)

        /**
         * Passes keyHash twice to Z1.c_2.q; called only while a node is being created or when the
         * stored key hash differs.
         */
        private fun c_2_setKeyHash(keyHash: Int, composer: q_2, setKeyHash: B0.i_2) {
            Z1.c_2.q(keyHash, composer, keyHash, setKeyHash)
        }

        @JvmStatic
        fun LabeledFilterChip(
            modifier: m_2?,
            labelText: String,
            selected: Boolean,
            iconRes: Int?,
            iconTint: u_2?,
            onTap: () -> Unit,
            composer: q_2,
            changed: Int,
            defaults: Int
        ) {
            composer.T(-1716677423)
            // dirty keeps a two-bit field per parameter: modifier at bits 2/4, labelText at 16/32,
            // selected at 128/256, icon at 1024/2048, tint at 8192/16384 and onTap at
            // 65536/131072; the higher bit is chosen when composer.f, g or h reports true.
            var dirty = (if (composer.f(modifier)) 4 else 2) or changed or (if (composer.f(labelText)) 32 else 16)
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.g(selected)) 256 else 128)
            }
            // Bit 8 of defaults means iconRes was not supplied: its flags are forced to 0xc00 and
            // the icon becomes null in the body; bit 0x10 does the same for iconTint.
            val iconDefault = defaults and 8
            var icon = iconRes
            if (iconDefault != 0) {
                dirty = dirty or 0xc00
            } else {
                dirty = dirty or (if (composer.f(iconRes)) 2048 else 1024)
            }
            val tintDefault = defaults and 0x10
            var tint = iconTint
            if (tintDefault != 0) {
                dirty = dirty or 0x6000
            } else {
                dirty = dirty or (if (composer.f(iconTint)) 16384 else 8192)
            }
            dirty = dirty or (if (composer.h(onTap)) 131072 else 65536)
            // When the masked dirty bits equal 74898 and composer.x() is true, composer.L() runs
            // instead of the body.
            if ((0x12493 and dirty) == 74898 && composer.x()) {
                composer.L()
            } else {
                if (iconDefault != 0) {
                    icon = null
                }
                if (tintDefault != 0) {
                    tint = null
                }
                val containerColor = o3.b_2.k(composer).a
                val selectedContainerColor = o3.b_2.k(composer).g
                val selectedLabelColor = o3.b_2.k(composer).n
                val labelColor = o3.b_2.k(composer).j
                val unspecified = u_2.h
                val colorScheme = composer.k(H.a) as F_2
                // The default colour set is built once per colour scheme object and cached in
                // colorScheme.O, so later chips with the same scheme reuse it.
                var defaultColors = colorScheme.O
                if (defaultColors == null) {
                    val transparent = u_2.g
                    val defaultLabel = H.c(colorScheme, P.l_2.r)
                    val iconToken = P.l_2.u
                    val leadingIcon = H.c(colorScheme, iconToken)
                    val trailingIcon = H.c(colorScheme, iconToken)
                    val disabledLabel = u_2.b(0.38f, H.c(colorScheme, 18))
                    val disabledToken = P.l_2.s
                    val disabledBase = H.c(colorScheme, disabledToken)
                    val disabledAlpha = P.l_2.k
                    val disabledLeadingIcon = u_2.b(disabledAlpha, disabledBase)
                    val disabledTrailingIcon = u_2.b(disabledAlpha, H.c(colorScheme, disabledToken))
                    val selectedContainer = H.c(colorScheme, P.l_2.n)
                    val disabledSelectedBase = H.c(colorScheme, P.l_2.l)
                    val disabledSelectedContainer = u_2.b(P.l_2.d, disabledSelectedBase)
                    val selectedLabel = H.c(colorScheme, P.l_2.q)
                    val selectedIconToken = P.l_2.t
                    val selectedLeadingIcon = H.c(colorScheme, selectedIconToken)
                    val selectedTrailingIcon = H.c(colorScheme, selectedIconToken)
                    defaultColors = I0_2(
                        transparent, defaultLabel, leadingIcon, trailingIcon, transparent, disabledLabel,
                        disabledLeadingIcon, disabledTrailingIcon, selectedContainer, disabledSelectedContainer,
                        selectedLabel, selectedLeadingIcon, selectedTrailingIcon
                    )
                    colorScheme.O = defaultColors
                }
                // 16L marks an unspecified color: fall back to the scheme default
                val colors = I0_2(
                    if (containerColor != 16L) containerColor else defaultColors.a,
                    if (labelColor != 16L) labelColor else defaultColors.b,
                    if (unspecified != 16L) unspecified else defaultColors.c,
                    if (unspecified != 16L) unspecified else defaultColors.d,
                    if (unspecified != 16L) unspecified else defaultColors.e,
                    if (unspecified != 16L) unspecified else defaultColors.f,
                    if (unspecified != 16L) unspecified else defaultColors.g,
                    if (unspecified != 16L) unspecified else defaultColors.h,
                    if (selectedContainerColor != 16L) selectedContainerColor else defaultColors.i,
                    if (unspecified != 16L) unspecified else defaultColors.j,
                    if (selectedLabelColor != 16L) selectedLabelColor else defaultColors.k,
                    if (unspecified != 16L) unspecified else defaultColors.l,
                    if (unspecified != 16L) unspecified else defaultColors.m
                )
                N.E_2.a(
                    selected,
                    onTap,
                    Y.b_2.c(598733694, N4.h_2(labelText, 0), composer),
                    modifier,
                    false,
                    Y.b_2.c(201762459, N4.i_2(icon, 0, tint), composer),
                    null,
                    colors,
                    null,
                    null,
                    composer,
                    (dirty shr 6 and 0xe) or 0x30180 or (dirty shr 12 and 0x70) or (dirty shl 9 and 0x1c00)
                )
            }
            // The lambda stored on the scope rebuilds this call with the same arguments, changed
            // and defaults.
            val scope = composer.r()
            if (scope != null) {
                scope.d = g_2(modifier, labelText, selected, icon, tint, onTap, changed, defaults)
            }
        }

        @JvmStatic
        fun ConfirmationContent(
            contentPadding: J,
            title: String,
            description: String,
            actionConfirmText: String,
            actionCancelText: String,
            onConfirmActionTap: () -> Unit,
            onCancelActionTap: () -> Unit,
            composer: q_2,
            changed: Int
        ) {
            composer.T(267662442)
            // contentPadding has no bit here; title through onCancelActionTap take the two-bit
            // slots from 16/32 up to 524288/1048576.
            val dirty = changed or (if (composer.f(title)) 32 else 16) or (if (composer.f(description)) 256 else 128) or
                    (if (composer.f(actionConfirmText)) 2048 else 1024) or
                    (if (composer.f(actionCancelText)) 16384 else 8192) or
                    (if (composer.h(onConfirmActionTap)) 131072 else 65536) or
                    (if (composer.h(onCancelActionTap)) 1048576 else 524288)
            // When the masked bits equal 599186 and composer.x() is true the body is replaced by
            // composer.L().
            if ((dirty and 0x92493) == 599186 && composer.x()) {
                composer.L()
            } else {
                val companion = c0.j.a
                val columnModifier = androidx.compose.foundation.layout.a_2.f(
                    androidx.compose.foundation.layout.c_2.d(
                        androidx.compose.foundation.layout.a_2.e(companion, contentPadding), 1.0f
                    ),
                    o3.b_2.n(composer).h
                )
                val horizontalAlignment = c0.a_2.K
                val measurePolicy = t_2.a(x.i_2.c, horizontalAlignment, composer, 48)
                val keyHash = composer.P
                val localMap = composer.m()
                val materialized = c0.n_2.c(composer, columnModifier)
                val factory = B0.j.b
                composer.V()
                // composer.O selects between creating a new layout node from the factory and
                // reusing the current one through e0; the measure policy, local map and modifier
                // are then written with Q.e_2.S in that order.
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                Q.e_2.S(composer, measurePolicy, B0.j.f)
                Q.e_2.S(composer, localMap, B0.j.e)
                val setKeyHash = B0.j.i
                if (composer.O || composer.G() != keyHash) {
                    c_2_setKeyHash(keyHash, composer, setKeyHash)
                }
                Q.e_2.S(composer, materialized, B0.j.c)
                val texts = B_2.d
                // Children are emitted top to bottom: title, spacer, description, spacer, confirm
                // button, spacer, cancel button, spacer; composer.p(true) then closes the node
                // opened by composer.V().
                texts.b(0, (dirty and 0x70) or 0x180000, 21, o3.b_2.k(composer).i, composer, T0.f(3), null, title, false)
                val spacers = Z_2.b
                spacers.i(6, composer)
                // Shifts the description flag into the title's slot: 256 shr 3 gives 32, inside
                // mask 0x70.
                texts.c(null, description, o3.b_2.k(composer).j, 0, T0.f(3), composer, (dirty shr 3 and 0x70) or 0x30000, 9)
                spacers.k(6, composer)
                val confirmModifier = androidx.compose.foundation.layout.a_2.h(
                    androidx.compose.foundation.layout.c_2.e(
                        androidx.compose.foundation.layout.c_2.d(companion, 0.7f), 56
                    ),
                    0.0f,
                    o3.b_2.n(composer).c,
                    1
                )
                B0_2.c(
                    onConfirmActionTap,
                    confirmModifier,
                    false,
                    null,
                    N.l_2.a(o3.b_2.k(composer).h, 0L, composer, 14),
                    null,
                    null,
                    Y.b_2.c(1110538138, N4.j(actionConfirmText, 2), composer),
                    composer,
                    (dirty shr 15 and 0xe) or 0x30000000
                )
                spacers.j(6, composer)
                B0_2.g(
                    onCancelActionTap,
                    androidx.compose.foundation.layout.a_2.h(
                        androidx.compose.foundation.layout.c_2.d(companion, 0.7f), 0.0f, o3.b_2.n(composer).c, 1
                    ),
                    false,
                    null,
                    null,
                    Z2.b_2.a(1, o3.b_2.k(composer).j),
                    null,
                    Y.b_2.c(1667147346, N4.j(actionCancelText, 3), composer),
                    composer,
                    (dirty shr 18 and 0xe) or 0x30000000
                )
                spacers.e(6, composer)
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = O4.e_2(
                    contentPadding, title, description, actionConfirmText, actionCancelText,
                    onConfirmActionTap, onCancelActionTap, changed
                )
            }
        }

        @JvmStatic
        fun FadeInFadeOut(current: D1_2?, modifier: m_2?, composer: q_2, changed: Int) {
            // content is always L_2.a; the caller cannot supply it, though it still gets its own
            // dirty bits.
            val content = L_2.a
            composer.T(2036134589)
            var dirty = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) composer.f(current) else composer.h(current)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composer.f(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composer.h(content)) 256 else 128)
            }
            if ((dirty and 0x93) == 146 && composer.x()) {
                composer.L()
            } else {
                // State is created once and stored with b0; state.a starts as a fresh Any() so the
                // first comparison with current, even a null current, always takes the rebuild
                // branch.
                var stored = composer.G()
                if (stored === Q.m_2.a) {
                    val newState = l0_2()
                    stored = newState
                    newState.a = Any()
                    newState.b = ArrayList<Any?>()
                    composer.b0(stored)
                }
                val state = stored as l0_2
                val items = state.b
                // Only a change of current rebuilds the item list, so recompositions with the same
                // current keep the existing item lambdas.
                if (current != state.a) {
                    composer.R(1521898746)
                    state.a = current
                    val keys = ArrayList<Any?>(items.size)
                    for (index in 0 until items.size) {
                        keys.add((items.get(index) as k0_2).a as D1_2?)
                    }
                    // Keys come from the existing items plus current when it is new, so earlier
                    // keys stay listed next to the new one. Example: items for A and B with
                    // current C give keys A, B, C.
                    val keysWithCurrent = h9.k_2.v0(keys)
                    if (!keysWithCurrent.contains(current)) {
                        keysWithCurrent.add(current)
                    }
                    items.clear()
                    val presentKeys = ArrayList<Any?>(keysWithCurrent.size)
                    for (index in 0 until keysWithCurrent.size) {
                        val key = keysWithCurrent.get(index)
                        // Null keys, including a null current, get no item, though they stay in
                        // the full key list passed to each w1_2.
                        if (key != null) {
                            presentKeys.add(key)
                        }
                    }
                    for (index in 0 until presentKeys.size) {
                        val key = presentKeys.get(index) as D1_2
                        items.add(
                            k0_2(
                                key,
                                Y.b_2.c(1471040642, w1_2(key, current, keysWithCurrent, state, 0), composer)
                            )
                        )
                    }
                    composer.p(false)
                } else {
                    composer.R(1524065801)
                    composer.p(false)
                }
                val measurePolicy = n_2.e(c0.a_2.x, false)
                val keyHash = composer.P
                val localMap = composer.m()
                val materialized = c0.n_2.c(composer, modifier)
                val factory = B0.j.b
                composer.V()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.e0()
                }
                Q.e_2.S(composer, measurePolicy, B0.j.f)
                Q.e_2.S(composer, localMap, B0.j.e)
                val setKeyHash = B0.j.i
                if (composer.O || composer.G() != keyHash) {
                    c_2_setKeyHash(keyHash, composer, setKeyHash)
                }
                Q.e_2.S(composer, materialized, B0.j.c)
                // Throws if composer.v() returns null; the scope gets bit 1 in its a and is stored
                // in state.c.
                val recomposeScope = composer.v() ?: throw IllegalStateException("no recompose scope found")
                recomposeScope.a = recomposeScope.a or 1
                state.c = recomposeScope
                composer.R(1801432280)
                for (index in 0 until items.size) {
                    val item = items.get(index) as k0_2
                    val key = item.a as D1_2?
                    val itemContent = item.b
                    // Each item runs inside a group keyed by its key, so an item keeps its place
                    // as the list changes around it.
                    composer.P(2123976768, key)
                    itemContent.invoke(Y.b_2.c(2041982076, x1_2(key, 0), composer), composer, 6)
                    composer.p(false)
                }
                composer.p(false)
                composer.p(true)
            }
            val scope = composer.r()
            if (scope != null) {
                scope.d = y1_2(current, modifier, changed)
            }
        }

        // Packs two floats into one long, the first in the high 32 bits
        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            return (java.lang.Float.floatToRawIntBits(first).toLong() shl 32) or
                    (java.lang.Float.floatToRawIntBits(second).toLong() and 4294967295L)
        }

        @JvmStatic
        fun SnackbarHost(hostState: F1_2, modifier: m_2?, snackbar: t9.e_2?, composer: q_2, changed: Int) {
            var snackbarContent = snackbar
            composer.T(431012348)
            // Modifier and snackbar never add their own flags; 0x1b0 fills their slots.
            val dirty = (if ((changed and 6) == 0) (if (composer.f(hostState)) 4 else 2) or changed else changed) or 0x1b0
            val resultModifier: m_2?
            if ((dirty and 0x93) == 146 && composer.x()) {
                composer.L()
                resultModifier = modifier
            } else {
                // In the body the snackbar argument is replaced by L_2.a and the modifier by
                // c0.j.a, and both the content and the modifier stored for the rebuild lambda come
                // from this branch.
                snackbarContent = L_2.a
                val currentData = hostState.b.getValue() as D1_2?
                val accessibilityManager = composer.k(u0_2.a) as C0.f?
                val invalid = composer.h(currentData) or composer.h(accessibilityManager)
                var effect = composer.G()
                // The effect object is rebuilt when the current data or accessibility manager
                // changes, or when nothing is stored yet; Q.e_2.e gets currentData as its key.
                if (invalid || effect === Q.m_2.a) {
                    effect = z1_2(currentData, accessibilityManager, null)
                    composer.b0(effect)
                }
                Q.e_2.e(composer, currentData, effect as t9.d_2)
                val data = hostState.b.getValue() as D1_2?
                val companion = c0.j.a
                // Forwards the hostState flags and the fixed 0x1b0 bits masked to 0x3f0 as
                // FadeInFadeOut's changed value.
                FadeInFadeOut(data, companion, composer, dirty and 0x3f0)
                resultModifier = companion
            }
            val content = snackbarContent
            val scope = composer.r()
            if (scope != null) {
                scope.d = A1_2(hostState, resultModifier, content, changed, 0)
            }
        }

        @JvmStatic
        fun appendAll(target: V8.o_2, builder: V8.o_2) {
            // Each entry is appended to target through o; a key that is not a String or a value
            // that is not a List throws ClassCastException.
            for (entry in builder.b() as Set<Map.Entry<*, *>>) {
                target.o(entry.key as String, entry.value as List<*>)
            }
        }

        @JvmStatic
        fun checkArgument(message: String, condition: Boolean) {
            if (!condition) throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun checkNonNegative(value: Int) {
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun requireNotNull(message: String, value: Any?) {
            if (value == null) throw NullPointerException(message)
        }

        @JvmStatic
        fun encodeParameters(parameters: y_2): x_2 {
            val encoded: D5.a_2 = y_2(4)
            for (name in (parameters.y as Map<String, *>).keys) {
                // A name with no values falls back to s_2.x, so it is still written to the result.
                val values: List<*> = parameters.F(name) ?: s_2.x
                // Names and values are each passed to Q8.b_2.e, with 15 as the third argument for
                // names and 11 for values.
                val encodedName = Q8.b_2.e(0, 0, 15, name)
                val encodedValues = ArrayList<Any?>(h9.m_2.M(values, 10))
                for (value in values) {
                    encodedValues.add(Q8.b_2.e(0, 0, 11, value as String))
                }
                encoded.o(encodedName, encodedValues)
            }
            val encodedMap = encoded.y as Map<String, List<String>>
            return z_2(encodedMap)
        }

        @JvmStatic
        fun findIndexByKey(index: Int, key: Any?, keyIndexMap: y.f): Int {
            // The lookup runs only when key is non-null, the map is non-empty and the slot at
            // index is out of range or holds another key. Example: c() = 3 and index 5 looks up
            // key; a hit at 1 returns 1, a miss (-1) returns 5.
            if (key != null && keyIndexMap.c() != 0 && (index >= keyIndexMap.c() || key != keyIndexMap.d(index))) {
                val foundIndex = keyIndexMap.d.b(key)
                if (foundIndex != -1) {
                    return foundIndex
                }
            }
            return index
        }

        @JvmStatic
        fun getElementByKey(element: k9.g_2, key: k9.h_2): k9.g_2? {
            // Returns the element itself only when its key equals the requested key, otherwise
            // null.
            if (element.getKey() == key) {
                return element
            }
            return null
        }

        @JvmStatic
        fun getAddressFromLocation(geocoder: Geocoder, d: Double, d2: Double, onResult: t9.b_2) {
            // On API 33 and above the result arrives through C1.d_2.n with onResult wrapped in
            // c4.b_2; this method returns at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                C1.d_2.n(geocoder, d, d2, c4.b_2(onResult))
                return
            }
            try {
                // Below API 33 the platform call blocks the calling thread; at most one address is
                // requested, and any exception gives onResult(null), so onResult runs exactly once
                // on this path.
                val addresses = geocoder.getFromLocation(d, d2, 1)
                val address = addresses?.let { h9.k_2.c0(it) as Address? }
                onResult.invoke(address)
            } catch (ignore: Exception) {
                onResult.invoke(null)
            }
        }

        @JvmStatic
        fun center(l: Long): Long {
            // This exact value is rejected with "Size is unspecified"; any other value is halved.
            if (l == 9205357640488583168L) {
                throw IllegalStateException("Size is unspecified".toString())
            }
            // Halves the two packed floats separately. Example: packFloats(100f, 40f) passes 50f
            // and 20f to v9.a_2.c.
            return v9.a_2.c(
                java.lang.Float.intBitsToFloat((l shr 32).toInt()) / 2.0f,
                java.lang.Float.intBitsToFloat((l and 4294967295L).toInt()) / 2.0f
            )
        }

        @JvmStatic
        @Throws(ExecutionException::class)
        fun verifyDone(future: o7.b_2) {
            // A future that is not done throws at once, so the get below never waits for a result.
            if (!future.isDone()) {
                throw IllegalStateException(
                    o3.a_2.z(
                        "Future was expected to be done: %s",
                        future
                    ).toString()
                )
            }
            var interrupted = false
            // An InterruptedException does not end the method: get is retried, and the interrupt
            // flag is set again on the thread before returning or rethrowing.
            while (true) {
                try {
                    future.get()
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                    return
                } catch (e: InterruptedException) {
                    interrupted = true
                } catch (th: Throwable) {
                    if (interrupted) {
                        Thread.currentThread().interrupt()
                    }
                    throw th
                }
            }
        }

        @JvmStatic
        fun indexSegment(index: Int, shift: Int): Int {
            // Returns a 5-bit slice in 0..31. Example: index 100 with shift 5 gives 3; with shift
            // 0 it gives 4.
            return (index shr shift) and 31
        }

        @JvmStatic
        fun infinityOfSign(l: Long): Long {
            // Zero counts as non-negative and returns C9.b_2.z.
            return if (l < 0) C9.b_2.A else C9.b_2.z
        }

        @JvmStatic
        fun minusKey(context: k9.g_2, key: k9.h_2): k9.i_2 {
            // A match returns k9.j.x, otherwise context is returned unchanged.
            if (context.getKey() == key) {
                return k9.j.x
            }
            return context
        }

        @JvmStatic
        fun plusContext(element: k9.g_2, context: k9.i_2): k9.i_2 {
            // When context is k9.j.x the element is returned by itself; otherwise context.E merges
            // it in.
            if (context === k9.j.x) {
                return element
            }
            return context.E(element, h4.a_2(14, 0.toByte())) as k9.i_2
        }

        @JvmStatic
        fun addDestination(
            builder: a2.F_2,
            destination: b5.a_2,
            navController: a2.H,
            globalPadding: J,
            state: U_2?,
            startIndex: Int?,
            defaults: Int
        ) {
            // Bit 0x20 of defaults means startIndex was not supplied, so null is passed on
            // instead.
            val index = if ((defaults and 0x20) != 0) null else startIndex
            destination.a(builder, navController, globalPadding, state, index, null)
        }

        // Adds a duration to a value in the given unit, saturating instead of overflowing
        @JvmStatic
        fun saturatingAdd(value: Long, duration: Long, unit: C9.d_2): Long {
            val durationInUnit = C9.b_2.i(duration, unit)
            // ((x - 1) or 1) == Long.MAX_VALUE holds only for Long.MAX_VALUE and Long.MIN_VALUE:
            // MAX - 1 or 1 is MAX, and MIN - 1 wraps to MAX. Such a value is returned as is unless
            // C9.b_2.f(duration) holds and the signs differ.
            if (((value - 1L) or 1L) == Long.MAX_VALUE) {
                if (C9.b_2.f(duration) && (value xor durationInUnit) < 0L) {
                    throw IllegalArgumentException("Summing infinities of different signs")
                }
                return value
            }
            // When converting the whole duration hits an extreme, it is split into a half and the
            // rest, each added in its own recursive call; if the half alone still hits an extreme,
            // that value is returned.
            if (((durationInUnit - 1L) or 1L) == Long.MAX_VALUE) {
                val half: Long
                // The half is derived from duration shr 1 in one of three ways, chosen by the low
                // bit of duration and by C9.b_2.f(duration).
                if ((duration.toInt() and 1) == 0) {
                    half = p_2.o((duration shr 1) / 2)
                } else if (C9.b_2.f(duration)) {
                    half = C9.b_2.h(Integer.signum(2), duration)
                } else {
                    val raw = duration shr 1
                    val divisor = 2L
                    val quotient = raw / divisor
                    // Within these bounds the quotient is scaled by 1000000 and its remainder
                    // added before p_2.o; outside them p_2.m takes the quotient.
                    if (-4611686018426L <= quotient && quotient < 4611686018427L) {
                        val factor = 1000000L
                        half = p_2.o(quotient * factor + (raw - quotient * divisor) * factor / divisor)
                    } else {
                        half = p_2.m(quotient)
                    }
                }
                val halfInUnit = C9.b_2.i(half, unit)
                if (((halfInUnit - 1L) or 1L) == Long.MAX_VALUE) {
                    return halfInUnit
                }
                return saturatingAdd(saturatingAdd(value, half, unit), C9.b_2.g(duration, C9.b_2.j(half)), unit)
            }
            val sum = value + durationInUnit
            // True only when value and durationInUnit share a sign and sum has the other. Example:
            // value MAX - 10 plus 20 wraps negative, so MAX is returned; two negatives that wrap
            // give MIN.
            if (((durationInUnit xor sum) and (value xor sum)) < 0L) {
                if (value < 0L) {
                    return Long.MIN_VALUE
                }
                return Long.MAX_VALUE
            }
            return sum
        }

        // Difference of two values in the given unit as a duration, handling overflow
        @JvmStatic
        fun saturatingDiff(value: Long, origin: Long, unit: C9.d_2): Long {
            val diff = value - origin
            // Overflow is flagged when diff's sign differs from value's but matches origin's.
            // Example: value MAX and origin -1 wrap diff to MIN, which meets both conditions.
            if (((diff xor value) and (diff xor origin).inv()) < 0L) {
                val millis = C9.d_2.MILLISECONDS
                // For units finer than milliseconds, whole milliseconds and remainders are
                // subtracted separately. Dividing by the C6.c_2.k count first keeps each
                // difference in range, and C9.b_2.g combines the two.
                if (unit.compareTo(millis) < 0) {
                    val unitsPerMilli = C6.c_2.k(1L, millis, unit)
                    val millisDiff = value / unitsPerMilli - origin / unitsPerMilli
                    val remainderDiff = value % unitsPerMilli - origin % unitsPerMilli
                    return C9.b_2.g(p_2.E(millisDiff, millis), p_2.E(remainderDiff, unit))
                }
                // At millisecond or coarser units the result saturates; the wrapped diff's sign is
                // the opposite of the true difference's.
                return C9.b_2.j(infinityOfSign(diff))
            }
            // Without overflow the plain difference is turned into a duration in the given unit.
            return p_2.E(diff, unit)
        }
    }
}
