/*
 * Runs one of thirty small actions when invoked, chosen by the key fixed at construction, with
 * param as the single input to that action. Each numbered branch casts param to the type its key
 * expects, so a mismatched param throws ClassCastException; keys 0 through 28 have their own
 * branches, and every other key falls to the else branch. Branches return Unit, true or a computed
 * value, so a caller must know what its key yields. Because an instance is a Lambda, it can be
 * passed to FunctionHolder.
 */
package app.functions

import A0.e_2

import B0.I
import B0.O_2
import B0.Q_2
import B0.g0_2
import B0.g_2

import E.k_2

import E9.B_2
import E9.F_2
import E9.j
import E9.u0_2
import E9.y_2

import F8.r_2

import G.f0_2

import H6.A_2

import J1.U_2

import N.j1_2

import N0.n_2

import Q.W_2
import Q.h0_2
import Q.o0_2

import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager

import c0.l_2

import java.io.File
import java.util.ArrayList
import java.util.HashSet

import kotlin.jvm.internal.Lambda

import z9.p_2

class SwitchingLambda(val key: Int, val param: Any?) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        when (key) {
            0 -> {
                val g = param as e_2

                val lastDrawNodes = g.c
                val drawNodes = g.b
                val lastLayoutNodes = g.e

                // g.f is cleared before both passes, whether or not any entry qualifies.
                g.f = false
                // Because this is a HashSet, a scope added from several entries still has I0() run
                // on it once, and only after both passes finish.
                val affectedScopes = HashSet<B0.d_2>()

                for (i in 0 until g.d.z) {
                    val layoutNode = g.d.x[i]
                    val lastRegion = lastLayoutNodes.x[i] as FunctionHolder
                    val placementScope = (layoutNode as I).T
                    val oldLayerBlock = placementScope.C as l_2
                    // Only entries whose J_2 is true go to e_2.b, together with the shared set.
                    if (oldLayerBlock.J_2) {
                        e_2.b(oldLayerBlock, lastRegion, affectedScopes)
                    }
                }
                val parentLayoutNode = drawNodes
                // h() runs on both collections only after the loop has read every index from them.
                g.d.h()
                lastLayoutNodes.h()

                // The second pass uses the same pairing: g.b entries, cast to B0.d_2, go with the
                // g.c entries at the same index, bounded by g.b.z.
                for (i in 0 until drawNodes.z) {
                    val node = parentLayoutNode.x[i]
                    val layoutNode = lastDrawNodes.x[i] as FunctionHolder
                    val modifier = (node as B0.d_2)
                    if (modifier.J_2) {
                        e_2.b(modifier, layoutNode, affectedScopes)
                    }
                }
                parentLayoutNode.h()
                lastDrawNodes.h()

                // Runs after both passes and their h() calls, so I0() sees the state they leave.
                for (i in affectedScopes) {
                    i.I0()
                }
                return Unit
            }
            1 -> {
                val labelWasFocused = param as B.c_2
                // Passes the negation of e0 to f0; for example, e0 = true sends false.
                labelWasFocused.f0.invoke(!labelWasFocused.e0)
                return Unit
            }
            2 -> {
                val layoutDelegate = (param as I).U
                layoutDelegate.r.S = true
                // s may be null, and then only r.S is set.
                layoutDelegate.s?.P = true
                return Unit
            }
            3 -> {
                val rootNode = param as O_2
                val stack = rootNode.c0
                val root = stack.a
                stack.k = 0
                var children = stack.a.w()
                // In the first pass over the children of stack.a, each E moves into D and E resets
                // to Integer.MAX_VALUE, P is cleared, and an H of 2 becomes 3 while other H values
                // stay.
                for (i in 0 until children.z) {
                    val node = children.x[i] as I
                    val lookaheadState = node.U.r
                    lookaheadState.D = lookaheadState.E
                    lookaheadState.E = Integer.MAX_VALUE
                    lookaheadState.P = false
                    if (lookaheadState.H == 2) {
                        lookaheadState.H = 3
                    }
                }
                children = root.w()
                // The second pass clears Q.d on every child before rootNode.e().r0().b() runs.
                for (i in 0 until children.z) {
                    val node = children.x[i] as I
                    node.U.r.Q.d = false
                }
                // The passes around this call compare state captured before it with state read
                // after it, so the call must stay between the D capture and the u() check.
                rootNode.e().r0().b()
                children = root.w()
                for (i in 0 until children.z) {
                    val node = children.x[i] as I
                    val lookaheadState = node.U.r
                    // D holds the E from before the call; for example, D = 3 with u() now
                    // returning 5 makes root.K() and root.z() run, once for each mismatched child,
                    // and a u() of Integer.MAX_VALUE also calls j0() on that child.
                    if (lookaheadState.D != node.u()) {
                        root.K()
                        root.z()
                        if (node.u() == Integer.MAX_VALUE) {
                            node.U.r.j0()
                        }
                    }
                }
                children = root.w()
                for (i in 0 until children.z) {
                    val node = children.x[i] as I
                    // The last pass copies Q.d into Q.e, so Q.e ends with the value Q.d has after
                    // the call.
                    val layoutState = node.U.r.Q
                    layoutState.e = layoutState.d
                }
                return Unit
            }
            4 -> {
                val h = param as Q_2
                h.a().n(h.t)
                return Unit
            }
            5 -> {
                val clazz = param as t9.b_2

                val j = g0_2.b0

                // Call the block.
                clazz.invoke(j)
                // L.e(N, P, O) is read after the block, so any values the block writes to those
                // fields are the ones stored in Q.
                val width = j.L.e(j.N, j.P, j.O)
                j.Q = width
                return Unit
            }
            6 -> {
                // param is cast to C8.f and then to D8.g_2, so it must be both.
                val function1 = param as C8.f as D8.g_2
                // Combines u0_2(null) and n_2(E9.z_2.x, 1) through D6.c_2.w, then extends the
                // result with .e twice: first by A.value cast to y_2, then by a B_2 that carries
                // the name string.
                return D6.c_2.w(u0_2(null), n_2(E9.z_2.x, 1))
                    .e(function1.A.value as y_2)
                    .e(B_2("ktor-okhttp-context"))
            }
            7 -> return L9.l_2.z.K(4)
            // The same double cast applies here: param must be both R8.d_2 and R8.c_2.
            8 -> return (param as R8.d_2 as R8.c_2).e()
            9 -> {
                val nestedScrollModifierLocal = param as E.h_2
                // W is cleared before g_2.o, g_2.n and g_2.m run, in that order; key 10 repeats
                // the same steps on a k_2, clearing V.
                nestedScrollModifierLocal.W = null
                g_2.o(nestedScrollModifierLocal)
                g_2.n(nestedScrollModifierLocal)
                g_2.m(nestedScrollModifierLocal)
                return true
            }
            10 -> {
                val nestedScrollModifierLocal = param as k_2
                nestedScrollModifierLocal.V = null
                g_2.o(nestedScrollModifierLocal)
                g_2.n(nestedScrollModifierLocal)
                g_2.m(nestedScrollModifierLocal)
                return true
            }
            11 -> return (param as r_2).c
            12 -> {
                val g = param as G.g0_2
                return G.g0_2.a(g).U(f0_2.b)
            }
            13 -> {
                val placeMain = param as Function0<*>
                placeMain.invoke()
                return true
            }
            14 -> return (param as V0.b_2).U(androidx.compose.material.a_2.b)
            // Returns a message built from param's string form and does nothing else.
            15 -> return "| put parameters on stack ${param as Da.a_2} "
            16 -> {
                val f = param as File
                // Holds the lock on U_2.d while removing, and keys by absolutePath, so a relative
                // File and an absolute File for the same location remove the same entry.
                synchronized(U_2.d) {
                    U_2.c.remove(f.absolutePath)
                }
                return Unit
            }
            17 -> {
                val active = param as M.a_2
                val state = active.G
                // Flips the Boolean held in G; a value that is not a Boolean throws
                // ClassCastException.
                state.value = !(state.value as Boolean)
                return Unit
            }
            18 -> {
                val lazyItem = param as M.b_2
                g_2.m(lazyItem)
                return Unit
            }
            19 -> {
                val s = param as j1_2
                val state = s.H
                // y is invoked only while H holds false, and it is skipped when null.
                if (!(state.value as Boolean)) {
                    s.y?.invoke()
                }
                return Unit
            }
            20 -> {
                val c = param as O0.c_2
                val context = c.a_3.context
                val inputMethodManager =
                    context.getSystemService("input_method") as InputMethodManager
                return inputMethodManager
            }
            21 -> {
                val c = param as O0.c_2
                // false creates the connection as not a full editor.
                return BaseInputConnection(c.a_3, false)
            }
            22 -> {
                val path = (param as Aa.c_2).invoke() as File
                // Only a name for which x0 yields exactly preferences_pb is accepted, and the
                // absolute form of the path goes to A_2.s; any other name throws
                // IllegalStateException.
                if (B9.g_2.x0(path.name, "")
                        .equals("preferences_pb")
                ) {
                    return A_2.s(
                        path.absoluteFile
                    )
                }
                throw IllegalStateException(
                    "File extension for file: $path does not match required extension for Preferences " +
                            "file: preferences_pb"
                )
            }
            23 -> {
                val mutations = (param as h0_2).a_3
                val size = mutations.size
                // m is created from the mutation count, and mutations are grouped in it by scoped
                // key.
                val m = q.x_2(size)
                val size2 = mutations.size
                for (j in 0..size2 - 1) {
                    val mutation = mutations.get(j) as Q.O_2;
                    val value_ = mutation.a;
                    var scopedKey: Any = value_;
                    val scope = mutation.b;
                    // With a non-null b, the key pairs a with b in N_2, so the same a under
                    // different scopes forms separate groups.
                    if (scope != null) {
                        scopedKey = Q.N_2(value_, scope);
                    }
                    // A non-negative result from m.d is the slot of an existing key; a negative
                    // one encodes the slot for a new key.
                    val index = m.d(scopedKey);
                    val addToMutationSet = index < 0;
                    val currentSetOfScopes = if (addToMutationSet)
                        null
                    else
                        m.c[index];
                    // The first mutation for a key is stored bare, and a second is combined with
                    // it through h9.l_2.y; when the stored value is a MutableList, later mutations
                    // are appended to it in place.
                    var newSetOfScopes: Any? = mutation;
                    if (currentSetOfScopes != null) {
                        if (currentSetOfScopes is MutableList<*>) {
                            val ms = currentSetOfScopes as MutableList<Any?>;
                            ms.add(mutation);
                            newSetOfScopes = ms
                        } else {
                            newSetOfScopes = h9.l_2.y(currentSetOfScopes, mutation)
                        }
                    }
                    if (addToMutationSet) {
                        val a = index;
                        // For example, index -3 gives insertionIndex 2, which is where the new key
                        // and its value are written.
                        val insertionIndex = -a - 1;
                        m.b[insertionIndex] = scopedKey;
                        m.c[insertionIndex] = newSetOfScopes;
                    } else {
                        m.c[index] = newSetOfScopes;
                    }
                }
                return W_2(m);
            }
            24 -> {
                val u = param as Q.u0_2
                // t() is called and the state is checked under the lock on u.b; any awaiter found
                // is resumed with Unit only after the lock is released.
                val awaiterList: j?
                // Take the awaiter while holding the lock.
                synchronized(u.b) {
                    awaiterList = u.t()
                    // Uses the ordering of o0_2, so ShuttingDown and anything ordered before it
                    // throw, and the awaiter already taken by t() is then not resumed.
                    if ((u.r.value as o0_2) <= o0_2.ShuttingDown) {
                        throw F_2.a(
                            "Recomposer shutdown; frame clock awaiter will never resume",
                            u.d
                        )
                    }
                }
                // Resume the awaiter if present.
                if (awaiterList != null) {
                    (awaiterList as E9.l_2).resumeWith(Unit)
                }
                return Unit
            }
            25 -> {
                val baseClassSerializer = param as R9.d_2;
                // The descriptor is named kotlinx.serialization.Polymorphic with no type
                // parameters, and its builder is another B0.a_2 built with key 25 and the same
                // serializer.
                val descriptor = p_2.h(
                    "kotlinx.serialization.Polymorphic",
                    T9.c_2.g,
                    emptyArray<T9.g_2>(),
                    B0.a_2(25, baseClassSerializer)
                );
                return T9.b_2(descriptor, baseClassSerializer.a_3);
            }
            26 -> {
                // Reads only the first element, so an empty list throws IndexOutOfBoundsException.
                val element = (param as ArrayList<*>).get(0) as z9.k_2
                return element.d()
            }
            27 -> {
                val e = param as S0.b_2
                val drawModifier = e.z
                // 9205357640488583168L is a packed sentinel value that is skipped
                val drawBackground =
                    (drawModifier.value as i0.f).a != 9205357640488583168L && !i0.f.e((drawModifier.value as i0.f).a)
                // Returns e.x.H(a) only when a differs from the sentinel and i0.f.e(a) is false;
                // otherwise it returns null.
                return if (drawBackground) e.x.H((drawModifier.value as i0.f).a) else null
            }
            28 -> {
                val descriptorReduce = param as T9.h_2;
                return V9.f0_2.g(descriptorReduce, descriptorReduce.k);
            }
            else -> {
                val wrapper = param as Z.b_2
                val updater = wrapper.x
                // Every key without its own branch lands here, and a null A throws
                // IllegalArgumentException before updater.b runs.
                val scope = wrapper.A ?: throw IllegalArgumentException("Value should be initialized")
                return updater.b(wrapper, scope)
            }
        }
    }
}
