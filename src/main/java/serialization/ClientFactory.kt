/*
 * Keeps seven untyped slots that three constructors fill with different kinds of values, then
 * casts them back when they are used. a_4 reads providers from the slots, fetches each one's value
 * and passes them, with two fixed values from v_2, into a new w6.b_2. updateValue instead relies
 * on the third constructor's layout: featureSource holds a d0_2 built around this object, and
 * configSource holds the H7.e_2 that queued tasks are handed to.
 */
package serialization

import C1.h_2
import H6.d0_2
import I7.o_2
import Q8.e_2
import android.app.Application
import android.os.Handler
import h6.g_2
import java.nio.charset.Charset
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference
import w6.I
import w6.J
import w6.K
import w6.L_2
import w6.P_2
import w6.f
import w6.k_2
import w6.u_2
import w6.v_2
import w6.w_2

/**
 * Holder whose fields are filled by one of three constructors; [a_4] builds a [w6.b_2]
 * from the providers given to the first one.
 */
class ClientFactory : J {
    /**
     * Slots are Any? because each constructor stores different types; routeSource is a var with a
     * null default because the second constructor never sets it.
     */
    val appContext: Any?
    val configSource: Any?
    var routeSource: Any? = null
    val networkSource: Any?
    val featureSource: Any?
    val threadPoolSource: Any?
    val storageSource: Any?

    constructor(appContext: h_2?, configSource: I?, routeSource: I?, networkSource: I?, featureSource: P_2?, threadPoolSource: g_2?, storageSource: I?) {
        this.appContext = appContext
        this.configSource = configSource
        this.routeSource = routeSource
        this.networkSource = networkSource
        this.featureSource = featureSource
        this.threadPoolSource = threadPoolSource
        this.storageSource = storageSource
    }

    /**
     * The same value goes into both appContext and configSource.
     */
    constructor(converter: W9.c_2?, value: Any?, typeInfo: Z8.a_2?, charset: Charset, contentType: e_2) {
        this.appContext = value
        networkSource = converter
        configSource = value
        featureSource = typeInfo
        threadPoolSource = charset
        storageSource = contentType
    }

    constructor(identifier: String?, store: M7.c_2?, worker: H7.e_2?) {
        networkSource = d0_2(this, false)
        featureSource = d0_2(this, true)
        threadPoolSource = o_2()
        storageSource = AtomicMarkableReference<Any?>(null, false)
        routeSource = identifier
        appContext = I7.g_2(store)
        configSource = worker
    }

    /**
     * Stores [s] in the marked keys and, if it changed, queues one pending write on the worker.
     */
    fun updateValue(s: String?) {
        val keys = featureSource as d0_2
        synchronized(keys) {
            if (!((keys.y as AtomicMarkableReference<*>).reference as I7.d_2).a(s)) {
                return
            }
            val y = keys.y as AtomicMarkableReference<Any?>
            y.set(y.reference as I7.d_2, true)
        }
        // Outside the lock, the task is handed over only if z goes from null to this task, so
        // while an earlier task is still held in z, later calls queue nothing; the loop retries
        // only when compareAndSet fails yet z reads null again.
        val task = C0.l_2(2, keys)
        val z = keys.z as AtomicReference<Any?>
        do {
            if (z.compareAndSet(null, task)) {
                ((keys.A as ClientFactory).configSource as H7.e_2).b.a(task)
                return
            }
        } while (z.get() == null)
    }

    override fun a_4(): w6.b_2 {
        val context = this.appContext as Any
        val appContext: Application = (context as h_2).x as Application
        (this.configSource as K).a_4() as w6.a_2
        val configSource: Handler = v_2.a

        w_2.c(configSource)

        val selectablePaymentConfigSource: u_2 = v_2.b
        w_2.c(selectablePaymentConfigSource)
        val routeSource = (this.routeSource as K).a_4() as f
        val storageSource = (this.networkSource as K).a_4() as k_2
        val configData = (this.featureSource as P_2).b()
        val networkData = (this.threadPoolSource as g_2).B()
        val threadPoolSource = (this.storageSource as K).a_4() as L_2
        return w6.b_2(appContext, configSource, selectablePaymentConfigSource, routeSource, storageSource, configData, networkData, threadPoolSource, 6)
    }
}
