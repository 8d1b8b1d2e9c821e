/*
 * Runs one hand-off of a settings value to a SettingsController's state as a resumable
 * two-argument coroutine body. invoke builds a fresh instance through create and starts it.
 * invokeSuspend reads stage to tell a first run (0) from a resume after the hand-off (1), and it
 * rejects any other stage.
 */
package app.callback2

import E9.C_2

import H9.g0_2

import com.google.android.gms.internal.play_billing.q0_2

import g9.z_2

import k9.c_2

import m9.i_2

import model.RemoteSettings

import t9.d_2

class ApplySettingsCoroutine(
    val controller: SettingsController,
    val config: RemoteSettings,
    completion: c_2?
) : i_2(2, completion), d_2 {
    override fun invokeSuspend(p0: Any?): Any? {
        val suspended = l9.a_2.COROUTINE_SUSPENDED
        val label = stage
        val unit = z_2.a
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            q0_2.i0(p0)
            return unit
        }
        q0_2.i0(p0)
        val flow: g0_2 = controller.state
        // stage is set before the call, so a resume after suspension takes the branch that returns
        // unit.
        stage = 1
        flow.d(config, this)
        if (unit === suspended) {
            return suspended
        }
        return unit
    }

    var stage: Int = 0

    override fun create(value: Any?, completion: c_2): c_2 {
        return ApplySettingsCoroutine(controller, config, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? = (create(p1 as C_2, p2 as c_2) as ApplySettingsCoroutine)
        .invokeSuspend(z_2.a)
}
