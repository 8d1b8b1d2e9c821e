/*
 * Runs a collection of a SettingsController's state as a resumable coroutine body, feeding each
 * value to a SettingsCollector built around block. invoke starts a fresh instance made by create.
 * invokeSuspend sets stage to 1 before handing the collector to the flow.
 */
package app.callback2

import A7.o_2

import E9.C_2

import H9.g0_2

import com.google.android.gms.internal.play_billing.q0_2

import g9.z_2

import k9.c_2

import m9.i_2

import t9.d_2

class FetchSettingsCoroutine(
    val controller: SettingsController,
    val block: t9.b_2,
    completion: c_2?
) : i_2(2, completion), d_2 {
    // Collects the settings state; the collection never completes normally
    override fun invokeSuspend(p0: Any?): Any? {
        val suspended = l9.a_2.COROUTINE_SUSPENDED
        val label = stage
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            q0_2.i0(p0)
            // A resume at stage 1 means the collect call came back, and this branch ends it with
            // an exception.
            throw o_2(0, 0)
        }
        q0_2.i0(p0)
        val flow: g0_2 = controller.state
        val collector = SettingsCollector(block, 0)
        stage = 1
        flow.a(collector, this)
        return suspended
    }

    var stage: Int = 0

    override fun create(value: Any?, completion: c_2): c_2 {
        return FetchSettingsCoroutine(controller, block, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        (create(p1 as C_2, p2 as c_2) as FetchSettingsCoroutine).invokeSuspend(z_2.a)
        // Suspension is reported whatever invokeSuspend gave, because that body either suspends or
        // throws.
        return l9.a_2.COROUTINE_SUSPENDED
    }
}
