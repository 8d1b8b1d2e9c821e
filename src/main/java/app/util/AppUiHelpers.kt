/*
 * Provides static helpers of two kinds: Compose screens and layout wrappers for the app's UI, and
 * small runtime utilities for reflection, TLS names, progressions, random numbers, booleans,
 * templates, HTTP call wrapping and byte buffers. Composable invocation runs in a fixed order:
 * invokeComposable loads the class, findComposableMethod builds the expected parameter list and
 * asks findCompatibleMethod for a match, and invokeComposableMethod fills the trailing Composer,
 * $changed and $default slots before calling it. The only shared state is the static holder field.
 * The other helpers are independent and read nothing but their arguments.
 */
package app.util

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.icu.text.NumberFormat
import android.net.Uri
import android.text.InputType
import android.util.Log
import android.widget.EditText
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider
import androidx.compose.foundation.lazy.layout.LazyLayoutMeasureScope
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import app.dashboard.DashboardActionCallback
import app.channel.ChannelText
import app.common.SharedHolder
import app.compose.LazyLayoutContent
import app.compose.SaveableItemsHost
import app.di.Definition
import app.error.InstanceMismatchException
import app.error.SetupException
import app.format.CoordinateFormat
import app.format.formatDetails
import app.format.timeText
import app.graphics.Target
import app.http.ClientCall
import app.http.DelegatedCall
import app.http.DelegatedRequest
import app.http.DelegatedResponse
import app.io.ByteChunk
import app.io.MemoryCopy
import app.loader.ClassLoaders
import app.loader.LoadContext
import app.navigation.Destinations
import app.navigation.mainNavGraph
import app.permissions2.PermissionState
import app.permissions2.PermissionsLifecycleEffect
import app.permissions2.PermissionsState
import app.template.TemplateContext
import app.template.TemplateFormatter
import app.template.TemplateParseException
import app.template.TemplateRenderer
import app.ui.common.EmptyStateLabels
import app.ui.components.AppText
import app.ui.components.MagnitudeIcon
import app.ui.components.ScreenScaffold
import app.ui.components.Spacers
import app.ui.components.rememberMessageState
import app.ui.home.MainScreenContent
import app.ui.home.MainScreenSlots
import app.ui.home.MainViewModel
import app.ui.home.handleScreenEvent
import app.ui.theme.AppTheme
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import earthquake.model.EarthquakeModel
import io.ktor.utils.io.s_2
import okhttp3.TlsVersion
import org.koin.androidx.compose.koinViewModel
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.Stack
import kotlin.math.ceil
import kotlin.random.Random
import app.theme.LocalThemeColors

abstract class AppUiHelpers {

    /**
     * Each subclass decides how the given x and y offsets are applied to the target.
     */
    abstract fun applyOffset(target: Target, x: Float, y: Float)

    companion object {

        // Static, nullable and writable by any caller; no method in this class reads or writes it.
        @JvmField
        var holder: SharedHolder? = null

        // Hosts navigation starting at Destinations.Start.route; mainNavGraph builds every
        // destination from the padding, callback, index and content passed through unchanged.
        @JvmStatic
        @Composable
        fun ShowNavigationContent(
            modifier: Modifier = Modifier,
            globalPadding: PaddingValues,
            navController: NavHostController,
            callback: DashboardActionCallback,
            index: Int,
            content: @Composable () -> Unit
        ) {
            NavHost(navController = navController, startDestination = Destinations.Start.route) {
                mainNavGraph(navController, globalPadding, callback, index, content)
            }
        }

        // Shows a rounded card with the magnitude icon and the place name, or the coordinates when
        // there is no place, and reveals the time and depth details only while showDetails is
        // true.
        @JvmStatic
        @Composable
        fun EarthquakeSummary(earthquake: EarthquakeModel, showDetails: Boolean) {
            val format: NumberFormat = CoordinateFormat()
            // Details are built on every composition, even while hidden, so toggling showDetails
            // only animates visibility and never changes the text.
            val details = formatDetails(earthquake.timeText(), earthquake.depth, stringResource(2131820797))
            Box(
                modifier = Modifier.padding(vertical = AppTheme.spacing.medium),
                contentAlignment = Alignment.Center
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth(0.8f)
                        .clip(RoundedCornerShape(20))
                        .background(AppTheme.colors.surface.copy(alpha = 0.8f))
                        .padding(AppTheme.spacing.large),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        MagnitudeIcon(earthquake.magnitude)
                        Spacers.Horizontal.Small()
                        // Without a place name the coordinates are shown instead
                        AppText.Regular.Label(
                            text = earthquake.place?.replaceFirstChar { it.uppercase() }
                                ?: (format.format(earthquake.latitude) + " lat, " +
                                    format.format(earthquake.longitude) + " lon"),
                            modifier = Modifier.fillMaxWidth(),
                            color = AppTheme.colors.onSurface,
                            maxLines = 2
                        )
                    }
                    // Switching showDetails animates the details in and out rather than removing
                    // them at once.
                    AnimatedVisibility(visible = showDetails) {
                        Text(text = details)
                    }
                }
            }
        }

        // Shows the empty-state animation, title and body, followed by up to two buttons; a null
        // callback leaves its button out entirely, so both null leaves no buttons.
        @JvmStatic
        @Composable
        fun EmptyStateContent(
            contentPadding: PaddingValues = PaddingValues(0.dp),
            onBottomButtonClick: (() -> Unit)?,
            onTopButtonClick: (() -> Unit)?
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(contentPadding)
                    .padding(horizontal = AppTheme.spacing.large),
                verticalArrangement = Arrangement.SpaceEvenly,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Column(horizontalAlignment = Alignment.CenterHorizontally) {
                    // The composition loads asynchronously, so composition.value can be null at
                    // first; LottieAnimation and the progress state receive the same value.
                    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(2131755013))
                    val animationState = animateLottieCompositionAsState(composition.value)
                    LottieAnimation(
                        composition = composition.value,
                        progress = { animationState.progress },
                        modifier = Modifier
                            .fillMaxWidth()
                            .fillMaxHeight(0.4f),
                        contentScale = ContentScale.Crop
                    )
                    Spacers.Vertical.Small()
                    AppText.Regular.Title(
                        text = stringResource(2131820891),
                        color = AppTheme.colors.onSurface,
                        textAlign = TextAlign.Center
                    )
                    Spacers.Vertical.Medium()
                    AppText.Regular.Body(
                        text = stringResource(2131820890),
                        modifier = Modifier.padding(AppTheme.spacing.large),
                        color = AppTheme.colors.onSurfaceVariant,
                        textAlign = TextAlign.Center
                    )
                    // The top button uses the primary colour and the bottom button the secondary
                    // colour; both share the same width, height and padding.
                    if (onTopButtonClick != null) {
                        Button(
                            onClick = onTopButtonClick,
                            modifier = Modifier
                                .fillMaxWidth(0.7f)
                                .height(56.dp)
                                .padding(vertical = AppTheme.spacing.small),
                            colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.primary),
                            content = EmptyStateLabels.topButtonLabel
                        )
                    }
                    if (onBottomButtonClick != null) {
                        Button(
                            onClick = onBottomButtonClick,
                            modifier = Modifier
                                .fillMaxWidth(0.7f)
                                .height(56.dp)
                                .padding(vertical = AppTheme.spacing.small),
                            colors = ButtonDefaults.buttonColors(containerColor = AppTheme.colors.secondary),
                            content = EmptyStateLabels.bottomButtonLabel
                        )
                    }
                }
            }
        }

        // Wraps LazyLayoutContent so item state can be saved per item through the holder that
        // SaveableItemsHost provides.
        @JvmStatic
        @OptIn(ExperimentalFoundationApi::class)
        @Composable
        fun LazyLayout(
            itemProvider: () -> LazyLayoutItemProvider,
            modifier: Modifier,
            prefetchState: LazyLayoutPrefetchState?,
            measurePolicy: LazyLayoutMeasureScope.(Constraints) -> MeasureResult
        ) {
            // Keeps the newest itemProvider lambda in a State across recompositions, so the layout
            // reads the current provider without its content being recreated.
            val currentItemProvider = rememberUpdatedState(itemProvider)
            SaveableItemsHost { saveableStateHolder ->
                LazyLayoutContent(prefetchState, modifier, measurePolicy, currentItemProvider, saveableStateHolder)
            }
        }

        // Gets MainViewModel from Koin and routes every screen event to handleScreenEvent together
        // with the message state, context and view model.
        @JvmStatic
        @Composable
        fun MainScreen(globalPadding: PaddingValues, navController: NavHostController) {
            val viewModel: MainViewModel = koinViewModel()
            val messageState = rememberMessageState()
            val context = LocalContext.current
            val packageManager = context.packageManager
            // Only the bottom inset of globalPadding is applied; top and side padding are left to
            // the scaffold and its top bar.
            ScreenScaffold(
                modifier = Modifier.padding(bottom = globalPadding.calculateBottomPadding()),
                state = viewModel.uiState,
                topBar = MainScreenSlots.topBar,
                containerColor = LocalThemeColors.colors.current.background,
                events = viewModel.events,
                onEvent = { event -> handleScreenEvent(event, messageState, context, viewModel) }
            ) {
                MainScreenContent(viewModel, packageManager, context)
            }
        }

        // Wraps the receiver string unchanged in a ChannelText.
        @JvmStatic
        fun String.toTextBody(): ChannelText = ChannelText(this)

        // Returns the first method whose name equals name or starts with "name-", whose parameter
        // count equals the count of types, and whose every parameter matches by Kotlin class or
        // accepts the given type. Comparing Kotlin classes lets a primitive parameter such as int
        // match a boxed runtime class such as Integer. Throws NoSuchMethodException when nothing
        // matches.
        @JvmStatic
        @Throws(NoSuchMethodException::class)
        fun findCompatibleMethod(methods: Array<Method>, name: String, vararg types: Class<*>): Method =
            methods.firstOrNull { method ->
                (name == method.name || method.name.startsWith("$name-")) &&
                    method.parameterTypes.let { parameterTypes ->
                        parameterTypes.size == types.size &&
                            parameterTypes.mapIndexed { index, type ->
                                type.kotlin == types[index].kotlin || type.isAssignableFrom(types[index])
                            }.all { it }
                    }
            } ?: throw NoSuchMethodException("$name not found")

        // Looks up a Composable method by its argument types, with a Composer and its $changed
        // ints appended. If that strict search fails, it falls back to the first declared method
        // with a matching name, ignoring parameters. Returns null only if that fallback also
        // throws a reflective exception.
        @JvmStatic
        fun findComposableMethod(type: Class<*>, name: String, vararg args: Any?): Method? {
            // Null arguments are dropped, so their runtime class cannot be known; with one of
            // three arguments null, only two types are matched.
            val argTypes = args.mapNotNull { it?.javaClass }.toTypedArray()
            return try {
                // One $changed int per ten arguments, at least one
                val changedParams = if (argTypes.isEmpty()) 1 else ceil(argTypes.size / 10.0).toInt()
                // Two arguments give one int (ceil(2/10)), for example a search for (A, B,
                // Composer, int); twelve arguments give two.
                val changedTypes = (0 until changedParams).map { Int::class.java }.toTypedArray()
                findCompatibleMethod(type.declaredMethods, name, *argTypes, Composer::class.java, *changedTypes)
            } catch (e: ReflectiveOperationException) {
                // NoSuchMethodException from findCompatibleMethod is a
                // ReflectiveOperationException, so a failed strict match always reaches this
                // name-only search.
                try {
                    type.declaredMethods.firstOrNull { it.name == name || it.name.startsWith("$name-") }
                } catch (e: ReflectiveOperationException) {
                    null
                }
            }
        }

        // Maps the protocol names reported by the Java TLS API to okhttp TlsVersion values; any
        // other name, including a case variant such as "tlsv1.2", throws IllegalArgumentException.
        @JvmStatic
        fun tlsVersionForJavaName(javaName: String): TlsVersion = when (javaName) {
            "TLSv1.3" -> TlsVersion.TLS_1_3
            "TLSv1.2" -> TlsVersion.TLS_1_2
            "TLSv1.1" -> TlsVersion.TLS_1_1
            "TLSv1" -> TlsVersion.TLS_1_0
            "SSLv3" -> TlsVersion.SSL_3_0
            else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
        }

        // Returns the last value a progression from start towards end with this step actually
        // reaches; when the progression is empty, end is returned unchanged.
        @JvmStatic
        fun getProgressionLastElement(start: Int, end: Int, step: Int): Int = when {
            // Example: start 0, end 10, step 3 gives 10 - (1 - 0).mod(3) = 9, matching 0, 3, 6, 9;
            // start 1, end 10 gives 10, since both are 1 mod 3.
            step > 0 -> if (start >= end) end else end - (end.mod(step) - start.mod(step)).mod(step)
            // Example: start 10, end 0, step -3 gives 0 + (1 - 0).mod(3) = 1, matching 10, 7, 4,
            // 1.
            step < 0 -> if (start <= end) end else end + (start.mod(-step) - end.mod(-step)).mod(-step)
            else -> throw IllegalArgumentException("Step is zero.")
        }

        // Loads className through the class loader for context, checks that it is assignable to
        // expectedType and creates it with its no-argument constructor.
        @JvmStatic
        fun instantiate(className: String, expectedType: Class<*>, context: LoadContext): Any {
            val loader = ClassLoaders.of(context)
            // InstanceMismatchException is rethrown as is; every other Throwable, such as a
            // missing class or constructor, is wrapped in SetupException naming the class.
            try {
                val loadedClass = loader.loadClass(className)
                if (!expectedType.isAssignableFrom(loadedClass)) {
                    throw InstanceMismatchException()
                }
                return loadedClass.newInstance()
            } catch (e: InstanceMismatchException) {
                throw e
            } catch (e: Throwable) {
                throw SetupException("Failed to instantiate type $className", e)
            }
        }

        // Loads the class by name, finds the Composable and invokes it with the given composer;
        // any failure is logged with the class and method names and then rethrown.
        @JvmStatic
        fun invokeComposable(className: String, methodName: String, composer: Composer, vararg args: Any?) {
            try {
                val type = Class.forName(className)
                val method = findComposableMethod(type, methodName, *args)
                    ?: throw NoSuchMethodException("Composable $className.$methodName not found")
                // Lets private methods found through declaredMethods be invoked.
                method.isAccessible = true
                // Static methods take no receiver; otherwise a fresh instance is made through the
                // public no-argument constructor, which must exist.
                if (java.lang.reflect.Modifier.isStatic(method.modifiers)) {
                    invokeComposableMethod(method, null, composer, *args)
                } else {
                    invokeComposableMethod(method, type.getConstructor().newInstance(), composer, *args)
                }
            } catch (e: Exception) {
                Log.w("PreviewLogger", "Failed to invoke Composable Method '$className.$methodName'", null)
                throw e
            }
        }

        // Builds the full argument array from the parameter list around the last Composer
        // parameter and invokes the method; the check throws IllegalStateException if the counted
        // slots do not reach the parameter total.
        @JvmStatic
        @Throws(IllegalAccessException::class, InvocationTargetException::class)
        fun invokeComposableMethod(method: Method, instance: Any?, composer: Composer, vararg args: Any?) {
            val parameterTypes = method.parameterTypes
            // indexOfLast is -1 when there is no Composer parameter.
            val composerIndex = parameterTypes.indexOfLast { it == Composer::class.java }
            val thisParams = if (instance != null) 1 else 0
            // The $changed ints follow the Composer, then the $default ints
            val changedParams = if (composerIndex == 0) 1 else ceil((thisParams + composerIndex) / 10.0).toInt()
            val changedStartIndex = composerIndex + 1
            val defaultStartIndex = changedStartIndex + changedParams
            val totalParams = method.parameterTypes.size
            // Example: a static method (a, b, c, Composer, int, int) has composerIndex 3, one
            // $changed slot at 4, defaultStartIndex 5 and total 6, so defaultParams is ceil(3/31)
            // = 1 and 5 + 1 = 6 passes the check.
            val defaultParams = if (totalParams != defaultStartIndex) ceil(composerIndex / 31.0).toInt() else 0
            check(defaultStartIndex + defaultParams == totalParams) { "params don't add up to total params" }

            val arguments = Array<Any?>(totalParams) { index ->
                when (index) {
                    in 0 until composerIndex -> args.getOrElse(index) {
                        // Matched on the primitive type name, so a boxed type such as Integer gets
                        // null rather than zero.
                        when (method.parameterTypes[index].name) {
                            "double" -> 0.0
                            "int" -> 0
                            "byte" -> 0.toByte()
                            "char" -> '\u0000'
                            "long" -> 0L
                            "boolean" -> false
                            "float" -> 0f
                            "short" -> 0.toShort()
                            else -> null
                        }
                    }
                    // The $changed slots are 0, so no parameter is marked as already known to the
                    // composer.
                    composerIndex -> composer
                    in changedStartIndex until defaultStartIndex -> 0
                    // Every default bit set, so all omitted arguments take their defaults
                    in defaultStartIndex until totalParams -> 2097151
                    else -> throw IllegalStateException("Unexpected index")
                }
            }
            // Exceptions thrown inside the Composable arrive wrapped in InvocationTargetException.
            method.invoke(instance, *arguments)
        }

        // True for any input type except TYPE_NULL, which is 0.
        @JvmStatic
        fun EditText.hasInputType(): Boolean = inputType != InputType.TYPE_NULL

        // Only null and zero length count as empty; a whitespace string such as "  " gives false.
        @JvmStatic
        fun String?.isNullOrEmpty(): Boolean = this == null || this.length == 0

        /**
         * Returns a random [Long] number within the range specified, which shouldn't be empty.
         * The generation of random numbers is uniform on the specified range.
         *
         * Range can have any [Long] numbers as boundaries, including [LongRange.start] and [LongRange.endInclusive].
         */
        @JvmStatic
        fun randomLong(range: LongRange): Long {
            // An empty range has no value to pick, for example 5..4.
            if (range.isEmpty()) {
                throw IllegalArgumentException("Cannot get random in empty range: $range")
            }
            return when {
                // nextLong excludes its upper bound, so last + 1 is used, which cannot overflow
                // while last is below Long.MAX_VALUE.
                range.last < Long.MAX_VALUE -> Random.nextLong(range.first, range.last + 1)
                // When last is Long.MAX_VALUE the range is shifted down by one and back up. For
                // 5..Long.MAX_VALUE this draws from 4 until MAX, giving 4 to MAX - 1, and adding 1
                // yields 5 to MAX.
                range.first > Long.MIN_VALUE -> Random.nextLong(range.first - 1, range.last) + 1
                else -> Random.nextLong()
            }
        }

        // Always throws SetupException naming the definition key and the mapping, so it never
        // returns normally.
        @JvmStatic
        fun throwDuplicateDefinition(definition: Definition, mapping: String) {
            throw SetupException("Already existing definition for ${definition.key} at $mapping")
        }

        // rememberPermissionsState moved to RememberPermissionsState.kt (this file stays out).

        @JvmStatic
        fun renderTemplate(template: String, context: TemplateContext, formatter: TemplateFormatter): String {
            // Only TemplateParseException becomes IllegalArgumentException with the template text;
            // exceptions from rendering pass through unchanged.
            try {
                val root = TemplateRenderer.parse(template)
                val renderer = TemplateRenderer(root, context, formatter)
                val builder = StringBuilder()
                // Rendering starts at the parsed root with an empty stack and appends all output
                // to builder.
                renderer.render(root, builder, Stack())
                return builder.toString()
            } catch (e: TemplateParseException) {
                throw IllegalArgumentException("Failed to parse input [$template]", e)
            }
        }

        // Returns defaultValue for null or for any text other than true or false; for example "
        // TRUE\n" gives true and "yes" gives the default.
        @JvmStatic
        fun parseBoolean(value: String?, defaultValue: Boolean): Boolean {
            if (value != null) {
                // Trims every character up to and including a space, so control characters such as
                // tabs and newlines are removed too.
                val trimmed = value.trim { it <= ' ' }
                if ("true".equals(trimmed, ignoreCase = true)) {
                    return true
                }
                if ("false".equals(trimmed, ignoreCase = true)) {
                    return false
                }
            }
            return defaultValue
        }

        // Copies the receiver into a DelegatedCall on the same client whose response carries
        // content in place of the original body.
        @JvmStatic
        fun ClientCall.wrapWithContent(content: s_2): DelegatedCall {
            // The call is created first because both the request and the response wrappers are
            // built around it.
            val call = DelegatedCall(client)
            call.request = DelegatedRequest(call, request, 1)
            call.response = DelegatedResponse(call, content, response)
            return call
        }

        // Moves up to maxSize readable bytes from src into dst and returns the count moved; src
        // loses exactly those bytes and dst gains them.
        @JvmStatic
        fun appendBuffer(dst: ByteChunk, src: ByteChunk, maxSize: Int): Int {
            // Readable bytes in src are writePosition - readPosition, capped at maxSize.
            val size = minOf(src.writePosition - src.readPosition, maxSize)
            val limit = dst.limit
            val writePosition = dst.writePosition
            val writeRemaining = limit - writePosition
            // When the space before limit is no bigger than the data, the reserved gap between
            // limit and capacity must also be counted.
            if (writeRemaining <= size) {
                val capacity = dst.capacity
                // Total room is capacity - writePosition; for example capacity 100, limit 92,
                // writePosition 90 and size 5 gives 10 free bytes, so the append proceeds.
                if (capacity - limit + writeRemaining < size) {
                    throw IllegalArgumentException("Can't append buffer: not enough free space at the end")
                }
                // Release the reserved end gap when the data would run into it
                if (writePosition + size - limit > 0) {
                    // In that example 90 + 5 - 92 = 3 bytes would pass limit, so limit rises to
                    // 100 before the write; an exact fit leaves it unchanged.
                    dst.limit = capacity
                }
            }
            // The copy reads from the old src.readPosition, so it must run before discardExact
            // moves that position forward.
            MemoryCopy.copy(src.memory, dst.memory, src.readPosition, size, writePosition)
            src.discardExact(size)
            dst.commitWritten(size)
            return size
        }
    }
}
