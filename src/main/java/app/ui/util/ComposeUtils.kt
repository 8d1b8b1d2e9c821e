/*
 * Static helpers for an Android and Compose app, grouped in one object. It converts JSON between
 * android.util.JsonReader/JsonWriter streams, org.json objects and Bundles, loads Lottie
 * compositions from raw resources, adjusts TextView baselines and precomputed-text parameters, and
 * wraps Compose remember helpers for saveable state, snapping lists and theme values.
 * readJsonObject and readJsonArray call each other for nested values, as do writeJsonObject and
 * writeJsonArray, and writeValue hands JSON objects to writeJsonObject. rememberComposition starts
 * a cached load through getCachedComposition, then awaits it through loadComposition inside an
 * effect. The only shared state is the DEFAULT_CACHE_KEY constant, and every @Composable helper
 * must be called during composition.
 */
package app.ui.util

import android.content.Context
import android.content.SharedPreferences
import android.icu.text.DecimalFormatSymbols
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextDirectionHeuristics
import android.text.TextPaint
import android.text.method.PasswordTransformationMethod
import android.util.JsonReader
import android.util.JsonToken
import android.util.JsonWriter
import android.view.ActionMode
import android.view.View
import android.widget.TextView
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.annotation.CheckResult
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.rememberSplineBasedDecay
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentCompositeKeyHash
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.LocalSaveableStateRegistry
import androidx.compose.runtime.saveable.SaveableHolder
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.autoSaver
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.text.ParagraphInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.text.PrecomputedTextCompat
import androidx.core.util.Preconditions
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.ads.BannerAd
import app.analytics.AnalyticsTracker
import app.dashboard.ActionHandler
import app.dashboard.DashboardResultContract
import app.data.preferences.RatingPreferences
import app.data.preferences.UserPreferences
import app.locations.LocationFormatter
import app.logging.ClientLogger
import app.util.AppUiHelpers
import app.permissions.PermissionChecks
import app.permissions2.PermissionsState
import app.purchase.PurchaseManager
import app.ui.components.InfoDialog
import app.ui.components.SectionSpacer
import app.ui.components.progressItems
import app.ui.layout.ConstraintAnchor
import app.ui.layout.ConstraintScopeAnchor
import app.ui.layout.ConstraintScopeGuidelineStep
import app.ui.theme.AppShapes
import app.theme.DesignColors
import app.theme.DesignSpacing
import app.theme.LocalThemeColors
import app.ui.theme.LocalThemeShapes
import app.ui.widget.ActionModeCallbackWrapper
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieTask
import com.airbnb.lottie.compose.LottieCompositionResult
import com.airbnb.lottie.compose.LottieCompositionResultImpl
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.zaltelor.salvatore.purchase.PaywallResultContract
import com.zaltelor.tellus.dashboard.presentation.BottomPanelState
import com.zaltelor.tellus.dashboard.presentation.DashboardBottomPanel
import com.zaltelor.tellus.dashboard.presentation.DashboardMainContent
import com.zaltelor.tellus.dashboard.presentation.DashboardState
import com.zaltelor.tellus.dashboard.presentation.DashboardViewModel
import com.zaltelor.tellus.dashboard.presentation.dashboardItems
import com.google.android.gms.internal.ads.ms
import com.google.android.play.core.review.ReviewManagerFactory
import dev.chrisbanes.snapper.ExperimentalSnapperApi
import dev.chrisbanes.snapper.LazyListSnapperLayoutInfo
import dev.chrisbanes.snapper.SnapOffsets
import dev.chrisbanes.snapper.SnapperFlingBehavior
import dev.chrisbanes.snapper.SnapperFlingBehaviorDefaults
import dev.chrisbanes.snapper.SnapperLayoutInfo
import dev.chrisbanes.snapper.SnapperLayoutItemInfo
import io.ktor.serialization.ContentConvertException
import io.ktor.serialization.ContentConverter
import io.ktor.util.reflect.TypeInfo
import io.ktor.utils.io.ByteReadChannel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.koin.androidx.compose.inject
import org.koin.androidx.compose.koinViewModel
import java.io.IOException
import java.io.StringWriter
import java.nio.charset.Charset
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object ComposeUtils {
    /**
     * Sentinel compared by equality in getCachedComposition; rememberComposition passes it so the
     * factory's own key derivation is used instead of a caller-supplied key.
     */
    private const val DEFAULT_CACHE_KEY = "__LottieInternalDefaultCacheKey__"

    /**
     * Throws on every call and never returns normally, although its declared return type is Unit.
     */
    @JvmStatic
    fun throwIllegalArgument(message: String) {
        throw IllegalArgumentException(message)
    }

    /**
     * Reads the system property named by prefixing propertyName with "io.ktor.utils.io.". A
     * SecurityException, a missing property or text that is not an integer all fall back to
     * defaultValue. For example, "8" yields 8, while "8k" or an absent property yields
     * defaultValue.
     */
    @JvmStatic
    fun getIntProperty(defaultValue: Int, propertyName: String): Int {
        return try {
            System.getProperty("io.ktor.utils.io.$propertyName")
        } catch (_: SecurityException) {
            null
        }?.toIntOrNull() ?: defaultValue
    }

    /**
     * On API 27 and below, the callback is wrapped together with its TextView. A callback that is
     * already an ActionModeCallbackWrapper is returned as is, so repeated calls never nest
     * wrappers. Null and newer API levels also pass through unchanged.
     */
    @JvmStatic
    fun wrapActionModeCallback(
        callback: ActionMode.Callback?,
        textView: TextView,
    ): ActionMode.Callback? {
        if (Build.VERSION.SDK_INT <= 27) {
            if (callback !is ActionModeCallbackWrapper && callback != null) {
                return ActionModeCallbackWrapper(callback, textView)
            }
        }
        return callback
    }

    /**
     * Scrambles the bits of x by a multiply, a 15-bit left rotation and a second multiply. Int
     * multiplication wraps silently on overflow, which this mixing relies on rather than guards
     * against.
     */
    @JvmStatic
    fun mixHashBits(x: Int): Int {
        var x = x
        x *= -0x3361d2af
        x = x.rotateLeft(15)
        x *= 0x1b873593
        return x
    }

    /**
     * The lower bound is checked first, so if min is greater than max any value below min returns
     * min. For example, clamp(15, 0, 10) is 10, and clamp(-3, 0, 10) is 0.
     */
    @JvmStatic
    fun clamp(value: Int, min: Int, max: Int): Int {
        if (value < min) {
            return min
        }
        if (value > max) {
            return max
        }
        return value
    }

    /**
     * Appends every element of the array, read with getString, to the supplied list, or to a new
     * list when stringList is null. The caller's list is changed in place. A null array returns
     * the list untouched.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun toStringList(
        stringJsonArray: JSONArray?,
        stringList: ArrayList<String>?,
    ): List<String> {
        var stringList = stringList
        if (stringList == null) {
            stringList = ArrayList()
        }

        if (stringJsonArray != null) {
            for (i in 0..<stringJsonArray.length()) {
                stringList.add(stringJsonArray.getString(i))
            }
        }
        return stringList
    }

    /**
     * The reader must be positioned at the start of an array whose elements are all strings. On
     * return the reader has consumed the closing bracket.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun readStringList(reader: JsonReader): ArrayList<String> {
        val dest = ArrayList<String>()
        reader.beginArray()
        while (reader.hasNext()) {
            dest.add(reader.nextString())
        }
        reader.endArray()
        return dest
    }

    /**
     * Copies one JSON object from the stream, recursing through readJsonArray and itself for
     * nested values. Numbers are always read as doubles, so 3 is stored as 3.0. A null token, or
     * any type not listed, throws IllegalStateException and leaves the reader partway through the
     * object.
     */
    @JvmStatic
    @Throws(IOException::class, JSONException::class)
    fun readJsonObject(reader: JsonReader): JSONObject {
        val jsonObject = JSONObject()
        reader.beginObject()
        while (reader.hasNext()) {
            val key = reader.nextName()
            val token = reader.peek()
            if (JsonToken.BEGIN_ARRAY == token) {
                jsonObject.put(key, readJsonArray(reader))
            } else if (JsonToken.BEGIN_OBJECT == token) {
                jsonObject.put(key, readJsonObject(reader))
            } else if (JsonToken.BOOLEAN == token) {
                jsonObject.put(key, reader.nextBoolean())
            } else if (JsonToken.NUMBER == token) {
                jsonObject.put(key, reader.nextDouble())
            } else if (JsonToken.STRING == token) {
                jsonObject.put(key, reader.nextString())
            } else {
                throw IllegalStateException("unexpected json token: $token")
            }
        }
        reader.endObject()
        return jsonObject
    }

    /**
     * Mirrors readJsonObject for arrays: the same token rules apply, with doubles for numbers and
     * IllegalStateException on null or unknown tokens. Nested arrays and objects are handled by
     * recursion.
     */
    @JvmStatic
    @Throws(IOException::class, JSONException::class)
    fun readJsonArray(reader: JsonReader): JSONArray {
        val jsonArray = JSONArray()
        reader.beginArray()
        while (reader.hasNext()) {
            val token = reader.peek()
            if (JsonToken.BEGIN_ARRAY == token) {
                jsonArray.put(readJsonArray(reader))
            } else if (JsonToken.BEGIN_OBJECT == token) {
                jsonArray.put(readJsonObject(reader))
            } else if (JsonToken.BOOLEAN == token) {
                jsonArray.put(reader.nextBoolean())
            } else if (JsonToken.NUMBER == token) {
                jsonArray.put(reader.nextDouble())
            } else if (JsonToken.STRING == token) {
                jsonArray.put(reader.nextString())
            } else {
                throw IllegalStateException("unexpected json token: $token")
            }
        }
        reader.endArray()
        return jsonArray
    }

    /**
     * Writes each key in the object's iteration order. Nested objects and arrays go through
     * writer.name(key), which returns the same writer, so the recursive call continues on the
     * current stream. Any value that is not a String, Number, Boolean, JSONObject or JSONArray
     * raises JSONException, which, like any other JSONException here, is rethrown wrapped in
     * IOException.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun writeJsonObject(
        writer: JsonWriter,
        jsonObject: JSONObject,
    ) {
        try {
            writer.beginObject()
            for (key in jsonObject.keys()) {
                val value = jsonObject.get(key)
                if (value is String) {
                    writer.name(key).value(value)
                } else if (value is Number) {
                    writer.name(key).value(value)
                } else if (value is Boolean) {
                    writer.name(key).value(value)
                } else if (value is JSONObject) {
                    writeJsonObject(writer.name(key), value)
                } else if (value is JSONArray) {
                    writeJsonArray(writer.name(key), value)
                } else {
                    throw JSONException("unable to write field: $value")
                }
            }
            writer.endObject()
        } catch (e: JSONException) {
            throw IOException(e)
        }
    }

    /**
     * Array counterpart of writeJsonObject, with the same type rules and the same wrapping of
     * JSONException in IOException. Nested elements are written directly with no name.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun writeJsonArray(
        writer: JsonWriter,
        jsonArray: JSONArray,
    ) {
        try {
            writer.beginArray()
            for (i in 0..<jsonArray.length()) {
                val value = jsonArray.get(i)
                if (value is String) {
                    writer.value(value)
                } else if (value is Number) {
                    writer.value(value)
                } else if (value is Boolean) {
                    writer.value(value)
                } else if (value is JSONObject) {
                    writeJsonObject(writer, value)
                } else if (value is JSONArray) {
                    writeJsonArray(writer, value)
                } else {
                    throw JSONException("unable to write field: $value")
                }
            }
            writer.endArray()
        } catch (e: JSONException) {
            throw IOException(e)
        }
    }

    /**
     * getJSONObject throws both when the key is missing and when it holds a value that is not an
     * object. In either case a new empty object is stored under the key and returned, replacing
     * whatever value was there. Later writes to the returned child appear inside jsonObject.
     */
    @JvmStatic
    @Throws(JSONException::class)
    fun getOrCreateJsonObject(
        jsonObject: JSONObject,
        key: String,
    ): JSONObject {
        return try {
            jsonObject.getJSONObject(key)
        } catch (e: JSONException) {
            val child = JSONObject()
            jsonObject.put(key, child)
            child
        }
    }

    /**
     * Converts JSON to a Bundle one key at a time. Keys whose value is null are skipped, and
     * unsupported types are logged and skipped, so the result can hold fewer keys than the input.
     * Nested objects become nested Bundles by recursion.
     */
    @JvmStatic
    fun toBundle(json: JSONObject?): Bundle? {
        if (json == null) {
            return null
        }
        val bundle = Bundle()
        for (k in json.keys()) {
            val v = json.opt(k)
            if (v == null) {
                continue
            }
            when (v) {
                is Boolean -> {
                    bundle.putBoolean(k, v)
                }

                is Double -> {
                    bundle.putDouble(k, v)
                }

                is Int -> {
                    bundle.putInt(k, v)
                }

                is Long -> {
                    bundle.putLong(k, v)
                }

                is String -> {
                    bundle.putString(k, v)
                }

                is JSONArray -> {
                    // Empty arrays add nothing to the Bundle.
                    if (v.length() == 0) {
                        continue
                    }
                    // The element type of the whole array is chosen from its first non-null
                    // element. For example, [null, 2.5] picks the Number branch, while an array of
                    // only nulls is logged and skipped.
                    var first: Any? = null
                    val length = v.length()
                    var i = 0
                    while (i < length && first == null) {
                        if (!v.isNull(i)) {
                            first = v.opt(i)
                        }
                        i++
                    }
                    if (first == null) {
                        ClientLogger.warning("Expected JSONArray with at least 1 non-null element for key:$k")
                        continue
                    }
                    when (first) {
                        is JSONObject -> {
                            // Null slots in an array of objects stay null in the Parcelable array.
                            val array = arrayOfNulls<Bundle>(length)
                            for (j in 0..<length) {
                                array[j] = if (!v.isNull(j)) toBundle(v.optJSONObject(j)) else null
                            }
                            bundle.putParcelableArray(k, array)
                        }

                        is Number -> {
                            // optDouble gives NaN for null or non-numeric elements, so [null, 2.5]
                            // becomes [NaN, 2.5].
                            val array = DoubleArray(v.length())
                            for (j in 0..<length) {
                                array[j] = v.optDouble(j)
                            }
                            bundle.putDoubleArray(k, array)
                        }

                        is CharSequence -> {
                            // Null elements stay null; every other element is stored as its string
                            // form from optString.
                            val array = arrayOfNulls<String>(length)
                            for (j in 0..<length) {
                                array[j] = if (!v.isNull(j)) v.optString(j) else null
                            }
                            bundle.putStringArray(k, array)
                        }

                        is Boolean -> {
                            // optBoolean gives false for null or non-boolean elements.
                            val array = BooleanArray(length)
                            for (j in 0..<length) {
                                array[j] = v.optBoolean(j)
                            }
                            bundle.putBooleanArray(k, array)
                        }

                        else -> {
                            ClientLogger.warning(
                                "JSONArray with unsupported type " + first.javaClass.canonicalName + " for key:" + k,
                            )
                        }
                    }
                }

                is JSONObject -> {
                    // The nested object is converted by the same rules, so its own unsupported
                    // keys are dropped too.
                    bundle.putBundle(k, toBundle(v))
                }

                else -> {
                    ClientLogger.warning("Unsupported type for key:$k")
                }
            }
        }
        return bundle
    }

    /**
     *  Returns the JSON representation of the given object, or null if data can't be converted
     */
    @JvmStatic
    fun toJsonString(value: ms?): String? {
        // Null input returns null without creating a writer.
        if (value == null) {
            return null
        }
        // The JsonWriter writes into this StringWriter. Closing the JsonWriter before reading the
        // text makes sure the finished document is in the buffer.
        val stringWriter = StringWriter()
        try {
            val jsonWriter = JsonWriter(stringWriter)
            writeValue(jsonWriter, value)
            jsonWriter.close()
        } catch (e: IOException) {
            ClientLogger.error("Error when writing JSON.", e)
            return null
        }
        return stringWriter.toString()
    }

    /**
     * Writes one value of any shape. The checks run in a fixed order: null, Number, Boolean,
     * String, ms (through writeJsonObject), Map, List. Any other type is written as JSON null, not
     * rejected. Maps and Lists recurse through this method.
     */
    @JvmStatic
    @Throws(IOException::class)
    fun writeValue(
        writer: JsonWriter,
        value: Any?,
    ) {
        if (value == null) {
            writer.nullValue()
            return
        }
        if (value is Number) {
            writer.value(value)
            return
        }
        if (value is Boolean) {
            writer.value(value)
            return
        }
        if (value is String) {
            writer.value(value)
            return
        }
        if (value is ms) {
            writeJsonObject(writer, value.d)
            return
        }
        if (value is Map<*, *>) {
            writer.beginObject()
            for (entry in value.entries) {
                val key = entry.key
                // Map entries whose key is not a String are dropped. For example, {1: "a", "b": 2}
                // writes {"b":2}.
                if (key is String) {
                    writeValue(writer.name(key), entry.value)
                }
            }
            writer.endObject()
            return
        }
        if (value is List<*>) {
            writer.beginArray()
            for (item in value) {
                writeValue(writer, item)
            }
            writer.endArray()
            return
        }
        writer.nullValue()
    }

    /**
     * Walks every path segment except the last and returns the object reached. For example, the
     * path ["a", "b", "c"] returns jsonObject.a.b. A missing or non-object segment yields null. An
     * empty or one-element path returns jsonObject unchanged.
     */
    @JvmStatic
    fun optNestedObject(
        jsonObject: JSONObject?,
        path: Array<String>,
    ): JSONObject? {
        var json: JSONObject? = jsonObject
        for (i in 0..<path.size - 1) {
            if (json == null) {
                break
            }
            json = json.optJSONObject(path[i])
        }
        return json
    }

    /**
     * Uses the application context when there is one, so the preferences are not tied to the
     * lifetime of the given context. The file is opened in private mode.
     */
    @JvmStatic
    fun storedPrefs(context: Context): SharedPreferences {
        val appContext = context.applicationContext
        return (appContext ?: context).getSharedPreferences(
            "com.google.firebase.messaging",
            Context.MODE_PRIVATE,
        )
    }

    @JvmStatic
    fun getCachedComposition(
        context: Context,
        spec: LottieCompositionSpec.RawRes,
        cacheKey: String?,
    ): LottieTask<LottieComposition> {
        // The default key asks the factory to derive one from the resource and the night mode.
        return if (cacheKey == DEFAULT_CACHE_KEY) {
            LottieCompositionFactory.fromRawRes(context, spec.resId)
        } else {
            LottieCompositionFactory.fromRawRes(context, spec.resId, cacheKey)
        }
    }

    /**
     * Bridges the callback-based LottieTask into a suspending call. It resumes with the
     * composition or throws the failure, and it ignores callbacks that arrive after the coroutine
     * is cancelled or already resumed. Images and fonts are loaded afterward on the IO dispatcher,
     * and only when the composition declares some.
     */
    @JvmStatic
    suspend fun loadComposition(
        context: Context,
        spec: LottieCompositionSpec.RawRes,
        imageAssetsFolder: String?,
        fontAssetsFolder: String?,
        fontFileExtension: String,
        cacheKey: String?,
    ): LottieComposition {
        val task = getCachedComposition(context, spec, cacheKey)
        val composition =
            suspendCancellableCoroutine<LottieComposition> { continuation ->
                task.addListener { result ->
                    if (continuation.isActive) {
                        continuation.resume(result)
                    }
                }
                task.addFailureListener { error ->
                    if (continuation.isActive) {
                        continuation.resumeWithException(error)
                    }
                }
            }
        if (composition.images.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                loadImages(composition, context, imageAssetsFolder)
            }
        }
        if (composition.fonts.isNotEmpty()) {
            withContext(Dispatchers.IO) {
                loadFonts(composition, context, fontAssetsFolder, fontFileExtension)
            }
        }
        return composition
    }

    /**
     * Returns a result holder at once, then fills it in from a LaunchedEffect keyed on the spec.
     * onRetry always answers false, so the loop runs exactly once. On success the result
     * completes. If the single attempt throws, failedCount becomes 1, onRetry stops the loop, and
     * the stored exception completes the result exceptionally.
     */
    @JvmStatic
    @Composable
    fun rememberComposition(spec: LottieCompositionSpec.RawRes): LottieCompositionResult {
        val onRetry: suspend (failCount: Int, previousException: Throwable) -> Boolean = { _, _ -> false }
        val context = LocalContext.current
        // The holder is remembered per spec, so a new spec gets a new, incomplete result instead
        // of keeping the old composition.
        val result by remember(spec) { mutableStateOf(LottieCompositionResultImpl()) }
        // Starts loading right away so the composition is cached by the time the effect runs.
        remember(spec, DEFAULT_CACHE_KEY) { getCachedComposition(context, spec, DEFAULT_CACHE_KEY) }
        LaunchedEffect(spec, DEFAULT_CACHE_KEY) {
            var exception: Throwable? = null
            var failedCount = 0
            while (!result.isSuccess && (failedCount == 0 || onRetry(failedCount, exception!!))) {
                try {
                    result.complete(loadComposition(context, spec, null, null, ".ttf", DEFAULT_CACHE_KEY))
                } catch (e: Throwable) {
                    exception = e
                    failedCount++
                }
            }
            if (!result.isComplete && exception != null) {
                result.completeExceptionally(exception)
            }
        }
        return result
    }

    /**
     * Tries the converters in order and stops at the first non-null result. It also stops early
     * once a converter has drained the body, since later converters would have nothing to read.
     * For example, if both of two converters return null while the body is still readable, the raw
     * channel itself is returned. If the body is closed and nothing matched,
     * ContentConvertException is thrown.
     */
    @JvmStatic
    @Throws(ContentConvertException::class)
    suspend fun deserializeWithConverters(
        converters: List<ContentConverter>,
        body: ByteReadChannel,
        typeInfo: TypeInfo,
        charset: Charset,
    ): Any {
        val result =
            converters
                .asFlow()
                .map { converter -> converter.deserialize(charset, typeInfo, body) }
                .firstOrNull { it != null || body.isClosedForRead }
        if (result == null) {
            if (body.isClosedForRead) {
                throw ContentConvertException("No suitable converter found for $typeInfo")
            }
            return body
        }
        return result
    }

    /**
     * Binary search over paragraphs sorted by text range, each covering start inclusive to end
     * exclusive. With paragraphs [0,5) and [5,12), offset 7 returns 1 and offset 5 returns 1. An
     * offset outside every paragraph returns the negative insertion value that binarySearch
     * produces.
     */
    @JvmStatic
    fun findParagraphIndexByOffset(
        index: Int,
        paragraphInfoList: List<ParagraphInfo>,
    ): Int =
        paragraphInfoList.binarySearch { paragraphInfo ->
            when {
                paragraphInfo.startIndex > index -> 1
                paragraphInfo.endIndex <= index -> -1
                else -> 0
            }
        }

    /**
     * Same search as findParagraphIndexByOffset, but over line ranges, start line inclusive to end
     * line exclusive. The list must be sorted by line and the ranges must not overlap, or the
     * search can miss.
     */
    @JvmStatic
    fun findParagraphIndexByLine(
        lineIndex: Int,
        paragraphInfoList: List<ParagraphInfo>,
    ): Int =
        paragraphInfoList.binarySearch { paragraphInfo ->
            when {
                paragraphInfo.startLineIndex > lineIndex -> 1
                paragraphInfo.endLineIndex <= lineIndex -> -1
                else -> 0
            }
        }

    /**
     * Rejects negative heights. On API 28 and above the platform setter is used. Below that, top
     * padding is set so the first baseline sits the requested distance from the top. The font top
     * or ascent is negative, so with top -20 and a height of 30 the padding becomes 10. Heights no
     * larger than the font's own top distance leave the padding unchanged.
     */
    @JvmStatic
    fun setFirstBaselineToTopHeight(
        textView: TextView,
        firstBaselineToTopHeight: Int,
    ) {
        val topPadding: Int
        Preconditions.checkArgumentNonnegative(firstBaselineToTopHeight)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            textView.firstBaselineToTopHeight = firstBaselineToTopHeight
        } else {
            val fontMetrics = textView.paint.fontMetricsInt
            val actualFontTop = if (textView.getIncludeFontPadding()) fontMetrics.top else fontMetrics.ascent
            topPadding = firstBaselineToTopHeight + actualFontTop
            if (firstBaselineToTopHeight > kotlin.math.abs(actualFontTop)) {
                textView.setPadding(textView.getPaddingLeft(), topPadding, textView.getPaddingRight(), textView.getPaddingBottom())
            }
        }
    }

    /**
     * Bottom counterpart of setFirstBaselineToTopHeight, applied on every API level. The font
     * bottom or descent is positive, so with bottom 5 and a height of 12 the bottom padding
     * becomes 7. A height of 5 or less leaves the padding as it is.
     */
    @JvmStatic
    fun setLastBaselineToBottomHeight(
        textView: TextView,
        lastBaselineToBottomHeight: Int,
    ) {
        val bottomPadding: Int
        Preconditions.checkArgumentNonnegative(lastBaselineToBottomHeight)
        val fontMetrics = textView.paint.fontMetricsInt
        val actualFontBottom = if (textView.getIncludeFontPadding()) fontMetrics.bottom else fontMetrics.descent
        bottomPadding = lastBaselineToBottomHeight - actualFontBottom
        if (lastBaselineToBottomHeight > kotlin.math.abs(actualFontBottom)) {
            textView.setPadding(textView.getPaddingLeft(), textView.getPaddingTop(), textView.getPaddingRight(), bottomPadding)
        }
    }

    /**
     * Adds one guideline step to the guideline's anchor list. When bit 0x02 of flags is set, the
     * offset is replaced by 0. The vertical offset is always 0.
     */
    @JvmStatic
    fun addAnchoredConstraint(
        guideline: ConstraintScopeAnchor,
        anchor: ConstraintAnchor,
        offset: Float,
        flags: Int,
    ) {
        val offset =
            if ((flags and 0x02) != 0) {
                0f
            } else {
                offset
            }
        val offsetY = 0f
        guideline.anchors.add(
            ConstraintScopeGuidelineStep(guideline, anchor, offset, offsetY),
        )
    }

    /**
     *  Returns true unless the HTTP method is GET or HEAD.
     */
    @JvmStatic
    fun isBodyMethod(method: String): Boolean = method != "GET" && method != "HEAD"

    /**
     * On API 28 and above the TextView's own metrics parameters are used directly. Otherwise the
     * parameters are rebuilt from a copy of its paint, its break strategy, its hyphenation
     * frequency and a text direction heuristic. Because the paint is copied, later changes to the
     * view's paint do not alter the returned parameters.
     */
    @JvmStatic
    @CheckResult
    fun buildTextParams(textView: TextView): PrecomputedTextCompat.Params {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return PrecomputedTextCompat.Params(textView.textMetricsParams)
        }
        val paint = TextPaint(textView.paint)
        val breakStrategy = textView.breakStrategy
        val hyphenationFrequency = textView.hyphenationFrequency
        val textDir =
            when {
                // Password fields are always laid out left to right, whatever the locale or text
                // direction.
                textView.transformationMethod is PasswordTransformationMethod -> TextDirectionHeuristics.LTR

                Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && textView.inputType and InputType.TYPE_MASK_CLASS == InputType.TYPE_CLASS_NUMBER -> {
                    val dir =
                        Character.getDirectionality(
                            DecimalFormatSymbols
                                .getInstance(
                                    textView.textLocale,
                                ).digitStrings[0]
                                .codePointAt(0),
                        )
                    if (dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT || dir == Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC) {
                        TextDirectionHeuristics.RTL
                    } else {
                        TextDirectionHeuristics.LTR
                    }
                }

                else -> {
                    // When the view's text direction matches no known constant, the first-strong
                    // heuristic falls back to the layout direction: right to left for an RTL
                    // layout, left to right otherwise.
                    val defaultIsRtl = textView.layoutDirection == View.LAYOUT_DIRECTION_RTL
                    val directionHeuristic =
                        when (textView.textDirection) {
                            View.TEXT_DIRECTION_ANY_RTL -> TextDirectionHeuristics.ANYRTL_LTR

                            View.TEXT_DIRECTION_LTR -> TextDirectionHeuristics.LTR

                            View.TEXT_DIRECTION_RTL -> TextDirectionHeuristics.RTL

                            View.TEXT_DIRECTION_LOCALE -> TextDirectionHeuristics.LOCALE

                            View.TEXT_DIRECTION_FIRST_STRONG_LTR -> TextDirectionHeuristics.FIRSTSTRONG_LTR

                            View.TEXT_DIRECTION_FIRST_STRONG_RTL -> TextDirectionHeuristics.FIRSTSTRONG_RTL

                            else ->
                                if (defaultIsRtl) {
                                    TextDirectionHeuristics.FIRSTSTRONG_RTL
                                } else {
                                    TextDirectionHeuristics.FIRSTSTRONG_LTR
                                }
                        }
                    directionHeuristic
                }
            }
        return PrecomputedTextCompat.Params(paint, textDir, breakStrategy, hyphenationFrequency)
    }

    /**
     * Shows the progress items in a horizontal list, with item spacing and side padding taken from
     * the current theme spacing. Items are centered horizontally when they do not fill the row.
     */
    @JvmStatic
    @Composable
    fun ProgressContent() {
        val arrangement = Arrangement.spacedBy(currentSpacing().itemSpacing, Alignment.CenterHorizontally)
        val contentPadding = PaddingValues(horizontal = currentSpacing().screenPadding)

        LazyRow(
            contentPadding = contentPadding,
            horizontalArrangement = arrangement,
        ) {
            progressItems()
        }
    }

    /**
     * Remembers the value produced by [init], restoring it from the saveable state registry with [saver]
     * and producing it again when [inputs] change.
     */
    @JvmStatic
    @Composable
    fun <T : Any> rememberSaveableWithKeys(
        vararg inputs: Any?,
        saver: Saver<T, out Any> = autoSaver(),
        init: () -> T,
    ): T {
        // The composite key hash, in base 36, identifies this call site in the registry, so the
        // same position in the composition tree restores the same saved value.
        val finalKey = currentCompositeKeyHash.toString(36)
        @Suppress("UNCHECKED_CAST")
        val typedSaver = saver as Saver<T, Any>
        val registry = LocalSaveableStateRegistry.current
        // Built once. On first composition a saved value is restored if the registry has one,
        // otherwise init runs.
        val holder =
            remember {
                val restored = registry?.consumeRestored(finalKey)?.let { typedSaver.restore(it) }
                val finalValue = restored ?: init()
                SaveableHolder(typedSaver, registry, finalKey, finalValue, inputs)
            }
        // The remembered value is reused only while inputs match the previous inputs element by
        // element. For example, moving from inputs (1) to (2) calls init again.
        val value = (if (inputs.contentEquals(holder.inputs)) holder.value else null) ?: init()
        // The holder is updated only after the composition commits, so an abandoned composition
        // never changes what is saved or compared next time.
        SideEffect {
            holder.update(typedSaver, registry, finalKey, value, inputs)
        }
        return value
    }

    /**
     * Builds the error text naming a value that the saveable registry cannot store.
     */
    @JvmStatic
    fun unsavedStateMessage(value: Any?): String =
        "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."

    /**
     * The layout info is recreated only when the list state or the offset function changes. The
     * end padding is converted to pixels and reassigned on every composition, so padding or
     * density changes apply without a new object.
     */
    @OptIn(ExperimentalSnapperApi::class)
    @JvmStatic
    @Composable
    fun rememberSnapLayoutInfo(
        lazyListState: LazyListState,
        snapOffsetForItem: (layoutInfo: SnapperLayoutInfo, item: SnapperLayoutItemInfo) -> Int = SnapOffsets.Start,
        endContentPadding: Dp = 0.dp,
    ): LazyListSnapperLayoutInfo {
        val layoutInfo =
            remember(lazyListState, snapOffsetForItem) {
                LazyListSnapperLayoutInfo(lazyListState, snapOffsetForItem)
            }
        layoutInfo.endContentPadding = with(LocalDensity.current) { endContentPadding.roundToPx() }
        return layoutInfo
    }

    /**
     * Convenience overload that snaps items to their start, with no end padding, a spline-based
     * decay and the library's default spring and snap index.
     */
    @OptIn(ExperimentalSnapperApi::class)
    @JvmStatic
    @Composable
    fun rememberSnapFlingBehavior(lazyListState: LazyListState): SnapperFlingBehavior =
        rememberSnapFlingBehavior(
            lazyListState,
            SnapOffsets.Start,
            0.dp,
            rememberSplineBasedDecay(),
            SnapperFlingBehaviorDefaults.SpringAnimationSpec,
            SnapperFlingBehaviorDefaults.SnapIndex,
        )

    /**
     * Because rememberSnapLayoutInfo keeps the same layout info across padding changes, the fling
     * behavior is rebuilt only when the layout info or one of the animation or index arguments
     * changes.
     */
    @OptIn(ExperimentalSnapperApi::class)
    @JvmStatic
    @Composable
    fun rememberSnapFlingBehavior(
        lazyListState: LazyListState,
        snapOffsetForItem: (layoutInfo: SnapperLayoutInfo, item: SnapperLayoutItemInfo) -> Int,
        endContentPadding: Dp,
        decayAnimationSpec: DecayAnimationSpec<Float>,
        springAnimationSpec: AnimationSpec<Float>,
        snapIndex: (SnapperLayoutInfo, startIndex: Int, targetIndex: Int) -> Int,
    ): SnapperFlingBehavior {
        val layoutInfo = rememberSnapLayoutInfo(lazyListState, snapOffsetForItem, endContentPadding)
        return remember(layoutInfo, decayAnimationSpec, springAnimationSpec, snapIndex) {
            SnapperFlingBehavior(layoutInfo, decayAnimationSpec, springAnimationSpec, snapIndex)
        }
    }

    /**
     * Reads the theme colors from the composition local, so callers recompose when the provided
     * colors change.
     */
    @JvmStatic
    @Composable
    @ReadOnlyComposable
    fun currentColors(): DesignColors = LocalThemeColors.current

    /**
     * Reads the spacing composition local; ProgressContent takes its item spacing and screen
     * padding from it.
     */
    @JvmStatic
    @Composable
    @ReadOnlyComposable
    fun currentSpacing(): DesignSpacing = LocalThemeColors.spacing.current

    /**
     * Reads the theme shapes from their composition local.
     */
    @JvmStatic
    @Composable
    @ReadOnlyComposable
    fun currentShapes(): AppShapes = LocalThemeShapes.current
}
