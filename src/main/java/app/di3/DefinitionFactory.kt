/*
 * Routes every call of one two-argument function type to a branch chosen by the integer fixed at
 * construction, so one class serves as many distinct lambdas. Cases 0-12 build
 * dependency-injection instances from a scope. Cases 13 and 14 are fold steps that join context
 * elements into text or into a combined context. From 15 on, each branch acts on a view model or
 * state object: it sends obj2 through the map's remote object with a fixed code, or stores it on
 * the model. Arguments are cast per branch, so wrong types throw ClassCastException, and the map
 * branches rethrow RemoteException as IllegalStateExceptionWrapper.
 */
package app.di3

import errors.IllegalStateExceptionWrapper

import compose.Composer
import compose.ComposeKt

import app.ui.util.UiUtil

import app.earthquake.remote.EarthquakeRemoteSource
import app.earthquake.EarthquakeRepository
import earthquake.feed.EarthquakeEvents
import app.state.SyncRepository

import statedata.StateStub
import statedata.StateRepositoryImpl
import geocode.GeocodeCache
import geocode.GeocodeRepository
import geocodedomain.GeocodeStub
import geocodedomain.GeocodeUseCase
import forecast.ForecastRepository
import forecastcache.ForecastCache
import forecastservice.ForecastService
import forecastdomain.ForecastWeatherStub
import forecastdomain.GetForecastWeatherUseCase

import mapui.CameraPositionState
import mapui.MapViewModel

import mapcore.OptionalValue
import mapremote.MapRemote
import mapremote.ParcelUtil
import geometry.ScreenOffset

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import contexts.ContextElement
import contexts.CoroutineContextRef
import contexts.EmptyContext
import contexts.InterceptorKey
import contexts.Interceptor
import contexts.CombinedContext

import scope.KoinScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

import android.os.RemoteException

import com.google.android.gms.internal.ads.g6_2
import com.google.android.gms.maps.model.LatLng

// Shared two-argument callback; [x] selects the definition or update it runs.
class DefinitionFactory : Function2<Any?, Any?, Any?> {
    /**
     * Branch selector read on every invoke. Values 0-28 have their own branches, and any other
     * value, negative included, falls to the callback-storing branch.
     */
    val x: Int

    // Always selects case 16.
    constructor(i: Int) {
        x = 16
    }

    /**
     * Stores i unchanged as the branch selector; b plays no part in the choice.
     */
    constructor(i: Int, b: Byte) {
        x = i
    }

    /**
     * The meaning of obj and obj2 depends on the branch. They are scope and parameters for
     * definitions, accumulator and element for the fold steps, and view model and new value for
     * the map branches; each branch casts them itself.
     */
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (x) {
            // Cases 0-12 are definitions. Each resolves its dependencies from the scope in obj and
            // returns one new instance; those the app uses moved to DefinitionLambdas.
            0, 1, 3, 5, 7, 8, 9, 10, 12 -> DefinitionLambdas(x).invoke(obj as Scope, obj2 as ParametersHolder)

            // Like 4, 6 and 11, this branch looks up one type from the scope and then returns a
            // new object that is built without it.
            2 -> {
                val scope = obj as KoinScope
                scope.get(null, null, SyncRepository::class) as SyncRepository
                StateStub()
            }

            4 -> {
                val scope = obj as KoinScope
                scope.get(null, null, StateStub::class) as StateStub
                GeocodeCache()
            }

            6 -> {
                val scope = obj as KoinScope
                scope.get(null, null, GeocodeCache::class) as GeocodeCache
                GeocodeStub(0)
            }

            11 -> {
                val scope = obj as KoinScope
                scope.get(null, null, ForecastService::class) as ForecastService
                ForecastWeatherStub(0)
            }

            13 -> {
                // Fold step that builds readable text: the first element is printed alone and
                // later ones follow a comma. For example, "" with A gives "A", then "A" with B
                // gives "A, B".
                val acc = obj as String
                val element = obj2 as ContextElement
                if (acc.length == 0) element.toString() else acc + ", " + element
            }

            14 -> {
                // Adds the element to the context, keeping the interceptor outermost.
                val acc = obj as CoroutineContextRef
                val element = obj2 as ContextElement
                var result: CoroutineContextRef = element
                // Removing the element's key first means an element with the same key already in
                // acc is replaced, not duplicated.
                val removed = acc.minusKey(element.getKey())
                val empty = EmptyContext.INSTANCE
                // If nothing else is left, the result is the element on its own.
                if (removed !== empty) {
                    val key = InterceptorKey.INSTANCE
                    val interceptor = removed.get(key) as Interceptor?
                    if (interceptor == null) {
                        // Without an interceptor, the new element simply goes in front of the
                        // remaining context.
                        result = CombinedContext(element, removed)
                    } else {
                        val rest = removed.minusKey(key)
                        // Worked case: for acc = [I, J] with interceptor I, adding N gives rest =
                        // J and the result Combined(I, Combined(N, J)). If acc held only I, rest
                        // is empty and the result is Combined(I, N).
                        if (rest === empty) {
                            result = CombinedContext(interceptor, result)
                        } else {
                            val combined = CombinedContext(element, rest)
                            result = CombinedContext(interceptor, combined)
                        }
                    }
                }
                result
            }

            15 -> {
                val state = obj2 as CameraPositionState
                // Returns the camera state's snapshot; obj is not read.
                state.snapshot()
            }

            16 -> {
                val composer = obj as Composer
                // The composer from obj and the value changedFlags builds from 1 are the only
                // inputs; the branch returns Unit.
                UiUtil.bind(ComposeKt.changedFlags(1), composer)
                Unit
            }

            17 -> {
                val model = obj as MapViewModel
                val offset = obj2 as ScreenOffset
                val holder = model.map
                // The packed offset is split into its x and y floats, which are written in that
                // order.
                val offsetX = ScreenOffset.getX(offset.packedValue)
                val offsetY = ScreenOffset.getY(offset.packedValue)
                try {
                    // Pattern shared by the map branches: cast the holder's remote to MapRemote,
                    // write the arguments into the object b1 returns, and pass it to m2 with a
                    // fixed per-branch code. A failed cast throws ClassCastException, which this
                    // catch does not handle.
                    val remote: g6_2 = holder.remote as MapRemote
                    val parcel = remote.b1()
                    parcel.writeFloat(offsetX)
                    parcel.writeFloat(offsetY)
                    remote.m2(parcel, 19)
                } catch (e: RemoteException) {
                    // RemoteException is rethrown wrapped in IllegalStateExceptionWrapper, so
                    // callers of invoke never receive the RemoteException itself.
                    throw IllegalStateExceptionWrapper(e)
                }
                Unit
            }

            18 -> {
                val model = obj as MapViewModel
                // Booleans travel as an int, 1 for true and 0 for false.
                val enabled = if (obj2 as Boolean) 1 else 0
                val holder = model.map
                try {
                    val remote: g6_2 = holder.remote as MapRemote
                    val parcel = remote.b1()
                    val flags = ParcelUtil.flags
                    parcel.writeInt(enabled)
                    remote.m2(parcel, 9)
                } catch (e: RemoteException) {
                    throw IllegalStateExceptionWrapper(e)
                }
                Unit
            }

            19 -> {
                val model = obj as MapViewModel
                val enabled = if (obj2 as Boolean) 1 else 0
                val holder = model.map
                try {
                    val remote: g6_2 = holder.remote as MapRemote
                    val parcel = remote.b1()
                    val flags = ParcelUtil.flags
                    parcel.writeInt(enabled)
                    remote.m2(parcel, 20)
                } catch (e: RemoteException) {
                    throw IllegalStateExceptionWrapper(e)
                }
                Unit
            }

            20 -> {
                val model = obj as MapViewModel
                val value = obj2 as OptionalValue?
                val remote = model.map.remote
                try {
                    // A null value writes a null binder under the same code 18, so clearing and
                    // setting share one remote call.
                    if (value == null) {
                        val base: g6_2 = remote as MapRemote
                        val parcel = base.b1()
                        ParcelUtil.writeBinder(parcel, null)
                        base.m2(parcel, 18)
                    } else {
                        val wrapped = value.wrapped
                        val base: g6_2 = remote as MapRemote
                        val parcel = base.b1()
                        ParcelUtil.writeBinder(parcel, wrapped)
                        base.m2(parcel, 18)
                    }
                } catch (e: RemoteException) {
                    throw IllegalStateExceptionWrapper(e)
                }
                Unit
            }

            21 -> {
                val model = obj as MapViewModel
                // Same offset write as branch 17, but under code 24.
                val offset = obj2 as ScreenOffset
                val holder = model.map
                val offsetX = ScreenOffset.getX(offset.packedValue)
                val offsetY = ScreenOffset.getY(offset.packedValue)
                try {
                    val remote: g6_2 = holder.remote as MapRemote
                    val parcel = remote.b1()
                    parcel.writeFloat(offsetX)
                    parcel.writeFloat(offsetY)
                    remote.m2(parcel, 24)
                } catch (e: RemoteException) {
                    throw IllegalStateExceptionWrapper(e)
                }
                Unit
            }

            22 -> {
                val model = obj as MapViewModel
                val target = obj2 as LatLng
                val holder = model.map
                try {
                    val remote: g6_2 = holder.remote as MapRemote
                    val parcel = remote.b1()
                    ParcelUtil.writeParcelable(parcel, target)
                    remote.m2(parcel, 3)
                } catch (e: RemoteException) {
                    throw IllegalStateExceptionWrapper(e)
                }
                Unit
            }

            23 -> {
                val model = obj as MapViewModel
                // obj2 must be a boxed Float; a Double here fails the cast.
                val zoom = obj2 as Float
                val holder = model.map
                try {
                    val remote: g6_2 = holder.remote as MapRemote
                    val parcel = remote.b1()
                    parcel.writeFloat(zoom)
                    remote.m2(parcel, 22)
                } catch (e: RemoteException) {
                    throw IllegalStateExceptionWrapper(e)
                }
                Unit
            }

            24 -> {
                val model = obj as MapViewModel
                val value = obj2 as String?
                val holder = model.map
                try {
                    val remote: g6_2 = holder.remote as MapRemote
                    val parcel = remote.b1()
                    parcel.writeString(value)
                    remote.m2(parcel, 7)
                } catch (e: RemoteException) {
                    throw IllegalStateExceptionWrapper(e)
                }
                // The flush runs only after the remote call returns normally, so a RemoteException
                // skips it.
                if (holder.isDirty()) {
                    holder.flush()
                }
                Unit
            }

            25 -> {
                val model = obj as MapViewModel
                // Hands obj2 to the holder's set without a cast, so this branch accepts any type.
                model.map.set(obj2)
                Unit
            }

            26 -> {
                val model = obj as MapViewModel
                val value = obj2 as String?
                val holder = model.map
                try {
                    val remote: g6_2 = holder.remote as MapRemote
                    val parcel = remote.b1()
                    parcel.writeString(value)
                    remote.m2(parcel, 5)
                } catch (e: RemoteException) {
                    throw IllegalStateExceptionWrapper(e)
                }
                // Same write-then-flush order as branch 24, but under code 5.
                if (holder.isDirty()) {
                    holder.flush()
                }
                Unit
            }

            27 -> {
                val model = obj as MapViewModel
                val enabled = if (obj2 as Boolean) 1 else 0
                val holder = model.map
                try {
                    val remote: g6_2 = holder.remote as MapRemote
                    val parcel = remote.b1()
                    val flags = ParcelUtil.flags
                    parcel.writeInt(enabled)
                    remote.m2(parcel, 14)
                } catch (e: RemoteException) {
                    throw IllegalStateExceptionWrapper(e)
                }
                Unit
            }

            28 -> {
                val model = obj as MapViewModel
                // Same float write as branch 23, but under code 27.
                val zoom = obj2 as Float
                val holder = model.map
                try {
                    val remote: g6_2 = holder.remote as MapRemote
                    val parcel = remote.b1()
                    parcel.writeFloat(zoom)
                    remote.m2(parcel, 27)
                } catch (e: RemoteException) {
                    throw IllegalStateExceptionWrapper(e)
                }
                Unit
            }

            else -> {
                val model = obj as MapViewModel
                // Replaces the model's callback with obj2. Because type arguments are erased, the
                // cast checks only that obj2 is a Function1.
                @Suppress("UNCHECKED_CAST")
                model.callback = obj2 as Function1<Any?, Any?>
                Unit
            }
        }
    }
}
