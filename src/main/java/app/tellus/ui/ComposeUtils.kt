/*
 * Bundles helpers for a Compose app: Google Maps marker composables, navigation route
 * registration, a cached back-arrow vector, tracing checks, HTTP content-type parsing, DataStore
 * migration running and small conversions. The abstract class declares device queries and
 * compare-and-set hooks that subclasses fill in, while its companion holds stateless helpers plus
 * three mutable static caches. MapMarker and MapMarkerWithInfo both funnel into MapMarkerNode,
 * which creates a map marker once and afterwards pushes only changed properties onto it.
 * isTraceEnabled and arrowBackIcon fill their caches on first use, so later calls skip the
 * reflection lookup or the vector build.
 */
package app.tellus.ui

import adlog.AdLog
import ads.AdServices
import android.app.Activity
import android.content.Context
import android.media.AudioManager
import android.net.ConnectivityManager
import android.os.Build
import android.os.Process
import android.os.Trace
import android.telephony.TelephonyManager
import android.util.Log
import android.webkit.CookieManager
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Scaffold as MaterialScaffold
import androidx.compose.material3.FabPosition
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ComposeNode
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.produceState
import androidx.compose.runtime.rememberCompositionContext
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.datastore.core.DataMigration
import androidx.datastore.core.InitializerApi
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDeepLink
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.ComposeNavigatorDestinationBuilder
import androidx.navigation.get
import com.google.android.gms.internal.play_billing.FutureState
import com.google.android.gms.internal.play_billing.ListenerNode
import com.google.android.gms.internal.play_billing.WaitNode
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.compose.MapApplier
import com.google.maps.android.compose.MarkerNode
import com.google.maps.android.compose.MarkerState
import app.paywall.AppComposables
import components.WeatherItemContent
import connectivity.currentNetworkStatus
import http.BadContentTypeException
import io.ktor.client.network.sockets.SocketTimeoutException
import io.ktor.client.plugins.HttpTimeout
import io.ktor.client.request.HttpRequestData
import io.ktor.http.ContentType
import io.ktor.http.parseHeaderValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import weather.model.WeatherModel
import navbar.NavigationTopBar
import network.NetworkStatus
import network.networkStatusFlow
import screens.ScreenContent
import style.AppTheme
import app.theme.LocalThemeColors
import tracecompat.TraceApi29
import java.lang.reflect.InvocationHandler
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Proxy
import java.util.Locale

/**
 * Base for platform-specific helpers: concrete subclasses must supply the atomic compare-and-set
 * and link operations on the future's waiter and listener nodes, and may override the device
 * queries.
 */
abstract class ComposeUtils {

    /**
     * Default answer is 0 whatever the AudioManager reports; subclasses that need a real value
     * override it.
     */
    open fun getAudioProperty(audioManager: AudioManager): Int {
        return 0
    }

    /**
     * Looks up the telephony service by its string name and returns that manager's current network
     * type constant.
     */
    open fun getNetworkType(context: Context): Int {
        return (context.getSystemService("phone") as TelephonyManager).networkType
    }

    /**
     * These five hooks let shared future code link waiter nodes and swap the value, listener and
     * waiter heads without knowing how a subclass performs the atomic update; each compareAndSet
     * returns whether the swap happened.
     */
    abstract fun setNext(node: WaitNode?, next: WaitNode?)

    abstract fun setThread(node: WaitNode?, thread: Thread?)

    abstract fun compareAndSetListeners(future: FutureState?, expected: ListenerNode?, update: ListenerNode?): Boolean

    abstract fun compareAndSetValue(future: FutureState?, expected: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiters(future: FutureState?, expected: WaitNode?, update: WaitNode?): Boolean

    /**
     * No-op by default, so subclasses only override it when they need to act on an Activity.
     */
    open fun handleActivity(activity: Activity) {}

    companion object {

        /**
         * Holds the back-arrow vector after its first build; null until arrowBackIcon runs.
         */
        @JvmField
        var arrowBackCache: ImageVector? = null

        /**
         * Trace tag read reflectively before API 29; only meaningful once isTagEnabledMethod is
         * non-null.
         */
        @JvmField
        var traceTagApp: Long = 0

        /**
         * Reflective handle to the trace tag check; null means the lookup has not yet succeeded,
         * so the next isTraceEnabled call retries it.
         */
        @JvmField
        var isTagEnabledMethod: Method? = null

        // NavigationScaffold and TellusDescription moved to NavigationScaffold.kt (built).

        @Composable
        @JvmStatic
        fun MapMarker(
            state: MarkerState,
            contentDescription: String = "",
            alpha: Float = 1.0f,
            anchor: Offset = Offset(0.5f, 1.0f),
            icon: BitmapDescriptor?,
            infoWindowAnchor: Offset = Offset(0.5f, 0.0f),
            visible: Boolean = true,
            onClick: (Marker) -> Boolean,
            onInfoWindowClick: (Marker) -> Unit = {},
            onInfoWindowClose: (Marker) -> Unit = {},
            onInfoWindowLongClick: (Marker) -> Unit = {},
        ) {
            // Snippet, tag, title and info content are fixed to null, so this marker has no text
            // for an info window.
            MapMarkerNode(
                state = state,
                contentDescription = contentDescription,
                alpha = alpha,
                anchor = anchor,
                icon = icon,
                infoWindowAnchor = infoWindowAnchor,
                snippet = null,
                tag = null,
                title = null,
                visible = visible,
                onClick = onClick,
                onInfoWindowClick = onInfoWindowClick,
                onInfoWindowClose = onInfoWindowClose,
                onInfoWindowLongClick = onInfoWindowLongClick,
                infoContent = null,
            )
        }

        @Composable
        @JvmStatic
        fun MapMarkerNode(
            state: MarkerState,
            contentDescription: String = "",
            alpha: Float,
            anchor: Offset,
            icon: BitmapDescriptor?,
            infoWindowAnchor: Offset,
            snippet: String?,
            tag: Any?,
            title: String?,
            visible: Boolean,
            onClick: (Marker) -> Boolean,
            onInfoWindowClick: (Marker) -> Unit,
            onInfoWindowClose: (Marker) -> Unit,
            onInfoWindowLongClick: (Marker) -> Unit,
            infoContent: (@Composable (Marker) -> Unit)? = null,
        ) {
            // The cast gives null when the caller is not composing inside a map, in which case the
            // factory's !! throws; callers must place markers within map content.
            val mapApplier = currentComposer.applier as? MapApplier
            // Passed to MarkerNode together with the callbacks and the info content.
            val compositionContext = rememberCompositionContext()
            // The factory runs once per node to add the marker; on later recompositions each set
            // block runs only when its value differs from the one it saw last time, so unchanged
            // properties are not pushed to the map. Draggable and flat stay false, rotation and
            // z-index stay 0 and infoWindow stays null because those values are constants.
            ComposeNode<MarkerNode, MapApplier>(
                factory = {
                    val marker = mapApplier?.map?.addMarker(
                        MarkerOptions()
                            .contentDescription(contentDescription)
                            .alpha(alpha)
                            .anchor(anchor.x, anchor.y)
                            .icon(icon)
                            .infoWindowAnchor(infoWindowAnchor.x, infoWindowAnchor.y)
                            .position(state.position)
                            .snippet(snippet)
                            .title(title)
                            .visible(visible)
                    )!!
                    marker.tag = tag
                    MarkerNode(
                        compositionContext,
                        marker,
                        state,
                        onClick,
                        onInfoWindowClick,
                        onInfoWindowClose,
                        onInfoWindowLongClick,
                        null,
                        infoContent,
                    )
                },
                update = {
                    set(onClick) { this.onMarkerClick = it }
                    set(onInfoWindowClick) { this.onInfoWindowClick = it }
                    set(onInfoWindowClose) { this.onInfoWindowClose = it }
                    set(onInfoWindowLongClick) { this.onInfoWindowLongClick = it }
                    set(null as (@Composable (Marker) -> Unit)?) { this.infoWindow = it }
                    set(infoContent) { this.infoContent = it }
                    set(alpha) { this.marker.alpha = it }
                    set(anchor) { this.marker.setAnchor(it.x, it.y) }
                    set(false) { this.marker.isDraggable = it }
                    set(false) { this.marker.isFlat = it }
                    set(icon) { this.marker.setIcon(it) }
                    set(infoWindowAnchor) { this.marker.setInfoWindowAnchor(it.x, it.y) }
                    set(state.position) { this.marker.position = it }
                    set(0.0f) { this.marker.rotation = it }
                    set(snippet) { this.marker.snippet = it }
                    set(tag) { this.marker.tag = it }
                    set(title) { this.marker.title = it }
                    set(visible) { this.marker.isVisible = it }
                    set(0.0f) { this.marker.zIndex = it }
                }
            )
        }

        /**
         * Same as MapMarker but lets the caller give snippet, tag, title and composable info
         * content; contentDescription falls back to MapMarkerNode's empty default.
         */
        @Composable
        @JvmStatic
        fun MapMarkerWithInfo(
            state: MarkerState,
            alpha: Float = 1.0f,
            anchor: Offset = Offset(0.5f, 1.0f),
            icon: BitmapDescriptor?,
            infoWindowAnchor: Offset = Offset(0.5f, 0.0f),
            snippet: String?,
            tag: Any?,
            title: String?,
            visible: Boolean = true,
            onClick: (Marker) -> Boolean,
            onInfoWindowClick: (Marker) -> Unit,
            onInfoWindowClose: (Marker) -> Unit = {},
            onInfoWindowLongClick: (Marker) -> Unit = {},
            infoContent: (@Composable (Marker) -> Unit)?,
        ) {
            // All arguments pass straight through; only contentDescription is left to its default.
            MapMarkerNode(
                state = state,
                alpha = alpha,
                anchor = anchor,
                icon = icon,
                infoWindowAnchor = infoWindowAnchor,
                snippet = snippet,
                tag = tag,
                title = title,
                visible = visible,
                onClick = onClick,
                onInfoWindowClick = onInfoWindowClick,
                onInfoWindowClose = onInfoWindowClose,
                onInfoWindowLongClick = onInfoWindowLongClick,
                infoContent = infoContent,
            )
        }

        @JvmStatic
        fun socketTimeoutException(request: HttpRequestData, cause: Throwable?): SocketTimeoutException {
            // Falls back to the text "unknown" when the request carries no HttpTimeout capability
            // or no socket timeout value, e.g. "socket_timeout=unknown] ms".
            val socketTimeout = request.getCapabilityOrNull(HttpTimeout)?.socketTimeoutMillis ?: "unknown"
            return SocketTimeoutException(
                "Socket timeout has expired [url=${request.url}, socket_timeout=$socketTimeout] ms",
                cause
            )
        }

        /** Packs the raw bits of [first] into the high and of [second] into the low 32 bits. */
        @JvmStatic
        fun packFloats(first: Float, second: Float): Long {
            val high = java.lang.Float.floatToRawIntBits(first).toLong()
            // The mask is required because toLong sign-extends: second = -0.0f has raw bits
            // 0x80000000, which widens to 0xFFFFFFFF80000000 and would overwrite the high half;
            // masked it becomes 0x0000000080000000. With first = 1.0f the high part is
            // 0x3F80000000000000.
            return (java.lang.Float.floatToRawIntBits(second).toLong() and 0xffffffffL) or (high shl 32)
        }

        @JvmStatic
        suspend fun <T> runMigrations(migrations: List<DataMigration<T>>, api: InitializerApi<T>) {
            // Collected inside the transaction but run only after it, so clean-ups happen once the
            // migrated data has been written.
            val cleanUps = ArrayList<suspend () -> Unit>()
            // All migrations run inside one updateData transform; if any shouldMigrate or migrate
            // throws, the update fails and none of the collected clean-ups run.
            api.updateData { startingData ->
                var data = startingData
                // Order matters: each migration sees the data produced by the ones before it, and
                // only migrations that said yes get a clean-up.
                for (migration in migrations) {
                    if (migration.shouldMigrate(data)) {
                        cleanUps.add { migration.cleanUp() }
                        data = migration.migrate(data)
                    }
                }
                data
            }

            // Every clean-up is attempted even if an earlier one failed; the first failure is kept
            // and later ones are attached to it as suppressed.
            var cleanUpFailure: Throwable? = null
            cleanUps.forEach { cleanUp ->
                try {
                    cleanUp()
                } catch (exception: Throwable) {
                    val failure = cleanUpFailure
                    if (failure == null) {
                        cleanUpFailure = exception
                    } else {
                        failure.addSuppressed(exception)
                    }
                }
            }
            // Rethrows the first clean-up failure only after all clean-ups ran.
            cleanUpFailure?.let { throw it }
        }

        /** Trace section names are cut to 127 characters. */
        @JvmStatic
        fun beginTraceSection(sectionName: String) {
            // A 200-character name keeps only indices 0 to 126; names of 127 characters or fewer
            // pass unchanged.
            Trace.beginSection(if (sectionName.length > 127) sectionName.substring(0, 127) else sectionName)
        }

        @JvmStatic
        fun <T> createProxy(type: Class<T>, handler: InvocationHandler?): T? {
            // Without a handler there is nothing to dispatch calls to, so the caller gets null
            // instead of a proxy.
            if (handler == null) {
                return null
            }
            // The proxy implements only type, which Proxy requires to be an interface visible from
            // ComposeUtils' class loader; cast then checks the result against type.
            return type.cast(
                Proxy.newProxyInstance(ComposeUtils::class.java.classLoader, arrayOf<Class<*>>(type), handler)
            )
        }

        /** Compares two values, ordering null before any other value. */
        @JvmStatic
        fun <T : Comparable<T>> compareNullable(first: T?, second: T?): Int {
            // The identity check also covers both values being null, giving 0.
            if (first === second) {
                return 0
            }
            // For example, (null, 3) gives -1 and (3, null) gives 1; two non-null values fall
            // through to their natural order.
            if (first == null) {
                return -1
            }
            if (second == null) {
                return 1
            }
            return first.compareTo(second)
        }

        @JvmStatic
        fun NavGraphBuilder.composableRoute(
            route: String,
            arguments: List<NamedNavArgument>,
            deepLinks: List<NavDeepLink> = emptyList(),
            content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        ) {
            // The destination is bound to the graph's ComposeNavigator so the route renders
            // content through Compose.
            val builder = ComposeNavigatorDestinationBuilder(provider[ComposeNavigator::class], route, content)
            for (namedArgument in arguments) {
                // Each NamedNavArgument splits into its name and its NavArgument, which the
                // builder attaches under that name.
                val (argumentName, argument) = namedArgument
                builder.argument(argumentName, argument)
            }
            for (navDeepLink in deepLinks) {
                builder.deepLink(navDeepLink)
            }
            // Builds the destination and adds it to the graph being built; arguments and deep
            // links must be attached before this call.
            destination(builder)
        }

        /** Turns a two-letter country code into its flag by mapping each letter to a regional indicator symbol. */
        @JvmStatic
        fun countryCodeToFlag(countryCode: String?): String? {
            // Every character is shifted, not just two letters, and null input gives null. For
            // "de": uppercased to "DE", 'D' is 68 and 68 + 127397 = 127465, which toChars turns
            // into a surrogate pair, and the pairs are joined.
            if (countryCode != null) {
                return countryCode.uppercase(Locale.ROOT)
                    .map { Character.codePointAt(it.toString(), 0) + 127397 }
                    .map { Character.toChars(it) }
                    .joinToString("") { String(it) }
            }
            return null
        }

        @JvmStatic
        fun arrowBackIcon(): ImageVector {
            // Returns the cached vector so the path is built only once; later calls get the same
            // instance.
            arrowBackCache?.let { return it }
            return ImageVector.Builder(
                name = "Filled.ArrowBack",
                defaultWidth = 24.0.dp,
                defaultHeight = 24.0.dp,
                viewportWidth = 24.0f,
                viewportHeight = 24.0f,
                autoMirror = false
            ).apply {
                // Draws a left-pointing arrow on the 24 by 24 viewport: a 2-unit-high shaft from x
                // 20 to x 7.83 between y 11 and 13, and a head whose tip is at (4, 12) with arms
                // reaching (12, 4) and (12, 20).
                path(fill = SolidColor(Color.Black)) {
                    moveTo(20.0f, 11.0f)
                    horizontalLineTo(7.83f)
                    lineToRelative(5.59f, -5.59f)
                    lineTo(12.0f, 4.0f)
                    lineToRelative(-8.0f, 8.0f)
                    lineToRelative(8.0f, 8.0f)
                    lineToRelative(1.41f, -1.41f)
                    lineTo(7.83f, 13.0f)
                    horizontalLineTo(20.0f)
                    verticalLineToRelative(-2.0f)
                    close()
                }
            }.build().also { arrowBackCache = it }
        }

        @JvmStatic
        fun isTraceEnabled(): Boolean {
            // From API 29 on, the check goes through TraceApi29 and the reflective fields are
            // never touched.
            if (Build.VERSION.SDK_INT >= 29) {
                return TraceApi29.isEnabled()
            }
            try {
                // Before API 29 the check is only reachable through reflection.
                if (isTagEnabledMethod == null) {
                    // The tag is stored before the method lookup, so if getMethod fails the method
                    // stays null and the whole lookup is retried on the next call.
                    traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
                    isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
                }
                // Invokes the static method with the cached tag; a null receiver is used because
                // the method is static.
                return isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
            } catch (exception: Exception) {
                // A failure thrown by isTagEnabled itself is propagated: RuntimeExceptions
                // unchanged, anything else wrapped in a RuntimeException.
                if (exception is InvocationTargetException) {
                    val cause = exception.cause
                    if (cause is RuntimeException) {
                        throw cause
                    }
                    throw RuntimeException(cause)
                }
                // Lookup failures such as a missing field or method are logged at verbose level
                // and treated as tracing disabled.
                Log.v("Trace", "Unable to call isTagEnabled via reflection", exception)
                return false
            }
        }

        @JvmStatic
        fun parseContentType(value: String): ContentType {
            // Empty or whitespace-only headers mean any content type.
            if (value.isBlank()) {
                return ContentType.Any
            }
            // When the header holds several comma-separated values, only the last one is used.
            val headerValue = parseHeaderValue(value).last()
            val content = headerValue.value
            val parameters = headerValue.params
            var slash = content.indexOf('/')
            // A value without a slash is accepted only as a lone "*", which also maps to
            // ContentType.Any; "text" alone throws.
            if (slash == -1) {
                if (content.trim() != "*") {
                    throw BadContentTypeException("Bad Content-Type format: $value")
                }
                return ContentType.Any
            }
            // For "text/html; charset=utf-8" the type is "text", the subtype "html" and charset
            // arrives in the parameters; " /json" leaves an empty type and throws.
            val type = content.substring(0, slash).trim()
            if (type.isEmpty()) {
                throw BadContentTypeException("Bad Content-Type format: $value")
            }
            // Steps past the slash so the subtype starts after it.
            slash++
            val subtype = content.substring(slash).trim()
            // After trimming, inner spaces are still rejected, e.g. "te xt/html" throws.
            if (type.contains(' ') || subtype.contains(' ')) {
                throw BadContentTypeException("Bad Content-Type format: $value")
            }
            // "text/" throws for an empty subtype and "a/b/c" throws because its subtype "b/c"
            // still holds a slash.
            if (subtype.isEmpty() || subtype.contains('/')) {
                throw BadContentTypeException("Bad Content-Type format: $value")
            }
            return ContentType(type, subtype, parameters)
        }

        @Composable
        @JvmStatic
        fun rememberMarkerState(position: LatLng = LatLng(0.0, 0.0)): MarkerState {
            // The position is used only when the state is first created; the saver restores it
            // across recreation, and later changes to the argument are ignored.
            return rememberSaveable(saver = MarkerState.Saver) { MarkerState(position) }
        }

        @JvmStatic
        fun getCookieManager(): CookieManager? {
            // Fetched before the uid check so the exception reporter is at hand in the catch
            // block.
            val services = AdServices.instance
            val uid = Process.myUid()
            // Root (0) and system (1000) processes get no cookie manager.
            if (uid != 0 && uid != 1000) {
                try {
                    // Any throwable from getInstance is logged, reported under the
                    // "ApiLevelUtil.getCookieManager" key and turned into null, so callers must
                    // handle a missing manager.
                    return CookieManager.getInstance()
                } catch (throwable: Throwable) {
                    AdLog.error("Failed to obtain CookieManager.", throwable)
                    services.exceptionReporter.report("ApiLevelUtil.getCookieManager", throwable)
                    return null
                }
            }
            return null
        }
    }
}
