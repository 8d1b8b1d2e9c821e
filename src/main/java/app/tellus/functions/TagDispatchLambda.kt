/*
 * Packs several unrelated one-argument callbacks into one class: the integer tag picks a branch,
 * and that branch casts the stored target and the incoming value to the types it expects. The
 * branches call f with null on a d_2, forward an Event, hand a TellusLocation to a
 * LocationResultAction, pass a Float to an a0_2, render collection and map elements as text, look
 * up a node, or give the koin object a logger and load the app modules. Most branches return Unit,
 * while tags 6, 7 and 8 return a value.
 */
package app.tellus.functions

import G9.p_2
import G9.q_2

import Q.a0_2

import billing.PurchaseListener
import com.zaltelor.salvatore.core.model.TellusLocation
import com.zaltelor.salvatore.di.getPurchaseModule
import com.zaltelor.salvatore.tellus.TellusApp
import com.zaltelor.tellus.design_system.picker.LocationPickerActivity
import com.revenuecat.purchases.PurchasesError

import core.coreModule
import data.dataModule
import data.repositoryModule
import domain.domainModule
import events.Event
import feature.featureModule
import ui.uiModule
import viewmodel.viewModelModule
import worker.workerModule

import h9.k_2

import java.util.concurrent.ConcurrentHashMap

import v8.c0_2
import v8.t_2

@Suppress("VisibleForTests")
class TagDispatchLambda(val tag: Int, val target: Any) : Function1<Any?, Any?> {

    /**
     * Ignores owner and stores the continuation under tag 0, so invoke always takes the first
     * branch.
     */
    constructor(continuation: d_2, owner: c_2?) : this(0, continuation)

    override fun invoke(value: Any?): Any? {
        // A target or value that does not match the types its tag expects makes the cast throw
        // ClassCastException.
        return when (tag) {
            0 -> {
                val continuation = target as d_2
                // The value must be a Throwable or null for this cast to pass, and then f is
                // called with null on the continuation.
                val throwable = value as Throwable?

                continuation.f(null)

                Unit
            }
            1 -> {
                // The target is cast to q_2 and then called as p_2, so it must be both.
                val disposable = target as q_2
                val error = value as Event?

                (disposable as p_2).q(error)

                Unit

            }
            2 -> {
                // Builds a fresh LocationResultAction around the picker activity on each call and
                // hands it the chosen location.
                LocationResultAction(target as LocationPickerActivity)(value as TellusLocation)

                Unit
            }
            3 -> {
                val listener = target as PurchaseListener
                val error = value as PurchasesError

                Unit
            }
            5 -> {
                val step = target as a0_2
                val state = value as Float

                step.h(state)

                Unit
            }
            6 -> {
                val collection = target as h9.a_2<*>
                val element = value

                // Returning a marker instead of calling toString on the collection itself stops a
                // self-containing collection from recursing forever; a null element becomes the
                // text null.
                if (element === collection) "(this Collection)" else element.toString()
            }
            7 -> {
                val map = target as h9.e_2<*, *>
                val entry = value as Map.Entry<*, *>

                val key = entry.key
                val value = entry.value

                // Key and value are each checked against the map on their own, so an entry whose
                // key is the map and whose value is 1 renders as (this Map)=1.
                StringBuilder().append(if (key === map) "(this Map)" else key.toString())
                    .append('=')
                    .append(if (value === map) "(this Map)" else value.toString())
                    .toString()
            }
            8 -> {
                val state = target as t_2
                val marker = value as E6.d_2

                // Returns the first node in g that is a c0_2 whose b equals the marker, or null
                // when none matches or g is empty.
                state.g.firstOrNull { node ->
                    node is c0_2 && node.b == marker
                } as c0_2?
            }
            else -> {
                val app = target as TellusApp
                val startKoinWithOptions = value as wa.a_2

                val koin = startKoinWithOptions.a
                // The new logger is stored on koin.A before anything is logged, so both later log
                // checks read it back from there.
                val logger: Ba.b_2 = Ba.a_2(2, 1)
                koin.A = logger
                if (logger.f(2)) {
                    val currentLogger = koin.A as Ba.b_2
                    // The message is written only when comparing the logger's b with 2 gives zero
                    // or less.
                    if (t.i_2.a(currentLogger.b, 2) <= 0) {
                        currentLogger.g(2, "[init] declare Android Context")
                    }
                }

                // Module that provides the application context
                val contextModule = Ca.a_2()
                // The app fills the context module before it is registered, with true passed to r
                // as its second argument.
                b2.p_2(app, 1).invoke(contextModule)
                koin.r(h9.l_2.v(contextModule), true)

                val modules = h9.l_2.w(
                    arrayOf(
                        coreModule,
                        dataModule,
                        domainModule,
                        repositoryModule,
                        uiModule,
                        featureModule,
                        getPurchaseModule(),
                        viewModelModule,
                        workerModule
                    )
                )
                // When the logger accepts level 2 the load is timed and the definition count
                // logged; otherwise r loads the same list with the options' b flag.
                if ((koin.A as Ba.b_2).f(2)) {
                    // Load the modules and log how long it took
                    val loadModules = Aa.c_2(startKoinWithOptions, 25, modules)
                    val nanoTime = System.nanoTime()
                    loadModules.invoke()
                    // Nanoseconds divided by 1E06 give milliseconds as a Double, so 2,500,000 ns
                    // becomes 2.5.
                    val duration = (System.nanoTime() - nanoTime) / 1E06
                    // The count is the size of the ConcurrentHashMap reached through koin.z, read
                    // after the modules load.
                    val size = ((koin.z as r6.e_2).z as ConcurrentHashMap<*, *>).size
                    val currentLogger = koin.A as Ba.b_2
                    val message = "loaded $size definitions - $duration ms"
                    if (t.i_2.a(currentLogger.b, 2) <= 0) {
                        currentLogger.g(2, message)
                    }
                } else {
                    koin.r(modules, startKoinWithOptions.b)
                }

                Unit
            }
        }
    }
}
