/*
 * Packs many unrelated one-argument actions into one function object: kind picks a branch, owner
 * and callback are captured at construction, and value is the argument supplied at each call. Each
 * branch first casts value, owner and callback to the types its kind expects, so a mismatched kind
 * or argument fails with ClassCastException. Several branches end by returning Z_2 built from
 * owner, a further kind number and the captured object. Others return Unit, a computed value, or
 * the result of a map or set operation.
 */
package app.permissions2

import B0.K
import B1.C_2
import C0.W0_2
import C0.Z_2
import E9.D_2
import E9.F_2
import G.q_2
import G.r_2
import N.j1_2
import Q.H
import Q.T0_2
import Q.X_2
import Q.b0_2
import V0.n_2
import X9.p_2
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.lifecycle.v_2
import b2.s_2
import com.google.android.gms.internal.ads.ho
import j0.k_2
import s.w_2
import t.B_2
import t.G_2
import t.J
import t.p0_2
import t.q0_2
import t.s0_2
import t.u0_2
import t.v0_2
import sync.flow.L_2
import sync.flow.Q_2
import sync.flow.U0
import sync.flow.r0_2
import w.j
import z0.N_2
import z0.O_2

// Function object whose behaviour is selected by [kind].
class PermissionResultEffect(
    val owner: Any?,
    val kind: Int,
    val callback: Any?,
) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // Any kind without its own branch, including 0, 1 and anything above 22, falls through to
        // the else branch, which casts value to H.
        return when (kind) {
            // Kind 0 (the multiple-permission result) moved to PermissionsState.updateStatus, kind 1
            // (the lifecycle observer effect) to PermissionsLifecycleEffect.
            2 -> {
                value as H
                val webView = owner as WebView
                val state = callback as X_2
                Z_2(webView, 6, state)
            }
            3 -> {
                val scope = value as N_2
                val placeable = owner as O_2
                // zIndex is read from the captured w_2 on every call, not once at construction.
                val zIndex = (callback as w_2).c.f()
                val position = o3.d_2.b(0, 0)
                N_2.a(scope, placeable)
                // The placeable is placed at a position built from (0, 0) and its own B field,
                // with the zIndex read above and null as the last argument.
                placeable.W(V0.g_2.c(position, placeable.B), zIndex, null)
                Unit
            }
            4 -> {
                val segment = value as q0_2
                val sizeMap = (owner as s.m_2).d
                // A key with no stored state counts as size 0L at either end, so a missing initial
                // size and a target of T call the transform with (0, T).
                val initialSizeState = sizeMap.e(segment.a()) as T0_2?
                val initialSize = if (initialSizeState != null) (initialSizeState.value as V0.i_2).a else 0L
                val targetSizeState = sizeMap.e(segment.b()) as T0_2?
                val targetSize = if (targetSizeState != null) (targetSizeState.value as V0.i_2).a else 0L
                // When no transform is set, or it returns null, the fallback from t.d_2.p(7, null)
                // is returned instead.
                val sizeTransform = (callback as s.l_2).b.value as s.O_2?
                if (sizeTransform != null) {
                    val spec = sizeTransform.a.invoke(V0.i_2(initialSize), V0.i_2(targetSize)) as B_2?
                    if (spec != null) {
                        return spec
                    }
                }
                t.d_2.p(7, null)
            }
            5 -> {
                value as H
                val transition = owner as J
                val child = callback as G_2
                // The child is registered on transition.a and transition.b is set to true before
                // Z_2 is built with kind 7.
                transition.a.b(child)
                transition.b.value = true
                Z_2(transition, 7, child)
            }
            6 -> {
                value as H
                val scope = owner as J9.c_2
                val start = D_2.UNDISPATCHED
                val state = callback as v0_2
                // The launched block wraps the captured state in u0_2, and the branch returns
                // s_2(1) rather than the launch result.
                F_2.w(scope, null, start, u0_2(state, null), 1)
                s_2(1)
            }
            7 -> {
                value as H
                val parentState = owner as v0_2
                val childState = callback as v0_2
                // Kinds 7 and 9 each add the captured object to a collection on parentState (j and
                // i) before building Z_2 with the next kind (8, 10). Kind 8 adds nothing.
                parentState.j.add(childState)
                Z_2(parentState, 8, childState)
            }
            8 -> {
                value as H
                val parentState = owner as v0_2
                val entry = callback as p0_2
                Z_2(parentState, 9, entry)
            }
            9 -> {
                value as H
                val parentState = owner as v0_2
                val entry = callback as s0_2
                parentState.i.add(entry)
                Z_2(parentState, 10, entry)
            }
            10 -> {
                val drawScope = value as K
                // Kinds 10 and 11 differ only in the first argument to l0.d_2.L: kind 10 passes
                // field a of a j0.D_2 owner, kind 11 the owner itself. drawScope.a() runs first in
                // both.
                drawScope.a()
                l0.d_2.L(drawScope, (owner as j0.D_2).a, callback as j0.J, 0.0f, null, 60)
                Unit
            }
            11 -> {
                val drawScope = value as K
                drawScope.a()
                l0.d_2.L(drawScope, owner as k_2, callback as j0.J, 0.0f, null, 60)
                Unit
            }
            12 -> {
                value as Throwable?
                (owner as j).c(callback as w.h_2)
                Unit
            }
            13 -> {
                val map = value as MutableMap<Any?, Any?>
                // Returns the value previously mapped to owner, or null if owner had no entry.
                map.put(owner, callback)
            }
            14 -> {
                value as Throwable?
                (owner as v.b_2).a.p(callback as v.i_2)
                Unit
            }
            15 -> {
                val change = value as v0.m_2
                val velocityTracker = owner as H6.k_2
                val yTracker = velocityTracker.c as ho
                val xTracker = velocityTracker.b as ho
                p6.e_2.h(velocityTracker, change)
                val node = callback as v.G_2
                val maxFlingVelocity = (B0.g_2.i(node, C0.u0_2.q) as W0_2).b()
                val maximumVelocity = oa.b_2.h(maxFlingVelocity, maxFlingVelocity)
                // If either component of the derived maximum is not greater than zero, h9.l_2.F is
                // called with the message. NaN also triggers it, because comparisons with NaN are
                // false.
                if (!(n_2.b(maximumVelocity) > 0.0f) || !(n_2.c(maximumVelocity) > 0.0f)) {
                    h9.l_2.F("maximumVelocity should be a positive value. You specified=" + n_2.g(maximumVelocity))
                }
                // The x tracker is read with the b component of the maximum and the y tracker with
                // the c component.
                val velocity = oa.b_2.h(
                    xTracker.c(n_2.b(maximumVelocity)),
                    yTracker.c(n_2.c(maximumVelocity))
                )
                // Reset both trackers
                h9.j.U(xTracker.z as Array<w0.a_2?>)
                xTracker.y = 0
                h9.j.U(yTracker.z as Array<w0.a_2?>)
                yTracker.y = 0
                velocityTracker.a = 0L
                val channel = node.Q
                // When node.Q is null nothing is sent, but the reset above has already happened.
                if (channel != null) {
                    v.H.a
                    // NaN components are sent as zero
                    val velocityWithoutNaN = oa.b_2.h(
                        if (n_2.b(velocity).isNaN()) 0.0f else n_2.b(velocity),
                        if (!n_2.c(velocity).isNaN()) n_2.c(velocity) else 0.0f
                    )
                    channel.q(v.u_2(velocityWithoutNaN))
                }
                Unit
            }
            16 -> {
                val dragDelta = value as v.s_2
                val receiver = owner as r_2
                val node = callback as L_2
                val amount = dragDelta.a
                // When node.Z is true the drag amount is scaled by -1 before it is converted to
                // pixels.
                val scaled = i0.c_2.i(if (node.Z) -1.0f else 1.0f, amount)
                val orientation = node.V
                v.H.a
                val pixels = if (orientation == Q_2.Vertical) {
                    i0.c_2.e(scaled)
                } else {
                    i0.c_2.d(scaled)
                }
                // When receiver.a is 0, the sheet state consumes the pixels via e, the consumed
                // amount is written to target.k and target.l is set to 0. Any other receiver.a
                // passes the pixels straight to j1_2.b.
                when (receiver.a) {
                    0 -> {
                        val sheetState = receiver.b as G.s_2
                        val holder = sheetState.m as q_2
                        val consumed = sheetState.e(pixels)
                        val target = holder.a
                        (target.k as b0_2).h(consumed)
                        (target.l as b0_2).h(0.0f)
                    }
                    else -> (receiver.b as j1_2).b(pixels)
                }
                Unit
            }
            17 -> {
                val dragDelta = value as v.s_2
                val scope = owner as r0_2
                val node = callback as v.u0_2
                val amount = dragDelta.a
                // Horizontal nodes pass 1 to i0.c_2.a, and every other orientation passes 2.
                val delta = if (node.d == Q_2.Horizontal) {
                    i0.c_2.a(1, amount)
                } else {
                    i0.c_2.a(2, amount)
                }
                val state = scope.a
                // state.g is set to 1 before either path, so both receive that value.
                state.g = 1
                val overscroll = state.b
                // The overscroll path runs only when state.b exists and state.a reports k() or
                // j(). Otherwise the delta goes to v.u0_2.a with state.h.
                if (overscroll != null && (state.a.k() || state.a.j())) {
                    overscroll.b(delta, state.g, state.j)
                } else {
                    v.u0_2.a(state, state.h, delta, 1)
                }
                Unit
            }
            18 -> {
                (value as Number).toLong()
                val holder = owner as U0
                val pending = holder.e
                // holder.e is cleared before the callback runs, so the callback receives the
                // accumulated amount once, and any amount added during the callback survives for
                // the next call.
                holder.e = 0.0f
                (callback as (Float) -> Any?).invoke(pending)
                Unit
            }
            19 -> {
                val event = value as MotionEvent
                val filter = callback as v0.q_2
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    val state = owner as p_2
                    // On ACTION_DOWN the filter's answer sets state.y to 2 when it returns true
                    // and 3 otherwise. For other actions the filter still runs, but its answer is
                    // dropped.
                    state.y = if (!(filter.a.invoke(event) as Boolean)) 3 else 2
                } else {
                    filter.a.invoke(event)
                }
                Unit
            }
            20 -> {
                value as H
                val insetsHolder = owner as x.X_2
                val view = callback as View
                val listener = insetsHolder.t
                // Attach the listener only for the first user of the view
                if (insetsHolder.s == 0) {
                    B1.K.a
                    C_2.l(view, listener)
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(listener)
                    B1.K.l(view, listener)
                }
                // The count rises on every call, so after three users s is 3 and only the first
                // call attached the listener.
                insetsHolder.s++
                Z_2(insetsHolder, 11, view)
            }
            21 -> {
                value as Collection<*>
                val store = callback as y8.b_2
                val iterator = (owner as u3.g_2).iterator()
                // Stops at the first entry that store.b rejects, leaving it and every later entry
                // in place. Each accepted entry removes the "defaultWeatherForecastKey" cache
                // entry and is then removed through the iterator.
                while (iterator.hasNext()) {
                    val entry = iterator.next() as y8.a_2
                    if (!store.b(entry)) {
                        break
                    }
                    val cache = store.c
                    cache.remove("defaultWeatherForecastKey")
                    iterator.remove()
                }
                Unit
            }
            22 -> {
                value as Collection<*>
                val set = owner as y8.c_2
                // The branch returns true when callback was not in the set and false when it was
                // removed; y8.c_2.b0 is called in both cases.
                val removed = set.remove(callback)
                y8.c_2.b0(set, callback)
                !removed
            }
            else -> {
                value as H
                val layoutState = owner as z.K
                // callback is removed from layoutState.c on each call before Z_2 is built with
                // kind 12.
                layoutState.c.remove(callback)
                Z_2(layoutState, 12, callback)
            }
        }
    }
}
