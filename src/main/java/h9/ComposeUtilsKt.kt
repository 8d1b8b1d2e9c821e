/*
 * Collects standalone helpers for the UI, networking and ad layers. On the UI side there are
 * composables that crossfade content, bind navigation entries to view models and saved state,
 * build a settings empty screen and style a switch. For Ktor caching, one helper turns a live
 * response into a stored record and another rebuilds a response from such a record. The rest are
 * small numeric, list, cursor and bit-packing utilities. The linked paths are executeRequest to
 * newHttpCall, ProvideViewModelLocals wrapping BindViewModel so its viewModel() call resolves
 * against the back stack entry, Crossfade delegating to renderSavedItems, and the packing
 * properties going through packFloatBits.
 */
package h9

import adsettings.AdDebugSettingsClient
import ads.AdDebugLogState
import ads.AdLogger
import android.content.Context
import android.database.Cursor
import android.provider.Settings
import androidx.collection.mutableScatterMapOf
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSavedStateRegistryOwner
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.intl.LocaleList
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.Hyphens
import androidx.compose.ui.text.style.LineBreak
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextMotion
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.ViewModel
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.compose.BackStackEntryIdViewModel
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.google.android.gms.internal.ads.J8_2
import com.google.android.gms.internal.ads.si
import com.google.android.gms.internal.play_billing.L_2
import com.revenuecat.purchases.Package
import components.AppText
import components.DismissibleSheetContent
import components.OptionCard
import components.Spacers
import container.ComposeContainerLayout
import host.HostLayout
import io.ktor.client.HttpClient
import io.ktor.client.call.HttpClientCall
import io.ktor.client.call.SavedHttpCall
import io.ktor.client.plugins.cache.cacheExpires
import io.ktor.client.plugins.cache.storage.CacheStorage
import io.ktor.client.plugins.cache.storage.CachedResponseData
import io.ktor.client.request.HttpRequest
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.complete
import io.ktor.http.Headers
import io.ktor.http.HttpProtocolVersion
import io.ktor.http.HttpStatusCode
import io.ktor.util.InternalAPI
import io.ktor.util.date.GMTDate
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.core.readBytes
import io.ktor.utils.io.readRemaining
import org.koin.androidx.compose.koinViewModel
import settings.SettingsEmptyActionLabel
import app.theme.LocalThemeColors
import theme.designColors
import theme.designSpacing
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.coroutines.CoroutineContext

// Attaches the view to a shared container just long enough to hand it the parent composition context.
fun HostLayout.attachComposeView(composeView: AbstractComposeView, parent: CompositionContext) {
    // Looks up the shared container by its fixed id and creates and adds one only when none
    // exists, so repeated calls reuse a single container instead of stacking new ones.
    val frameLayout = findViewById<ComposeContainerLayout>(2131296522)
        ?: run {
            val layout = ComposeContainerLayout(context)
            layout.id = 2131296522
            addView(layout)
            layout
        }

    frameLayout.addView(composeView)

    composeView.setParentCompositionContext(parent)

    // After removal the container itself stays in the host, so the lookup above finds it again on
    // the next call.
    frameLayout.removeView(composeView)
}

/**
 * Returns a copy of style in which every unspecified span and paragraph attribute is replaced by a
 * concrete default, and text direction is fixed against the given layout direction; attributes
 * already set pass through unchanged.
 */
fun resolveTextStyle(style: TextStyle, direction: LayoutDirection): TextStyle {
    val spanStyle = style.toSpanStyle()
    val paragraphStyle = style.toParagraphStyle()
    val fontSize = spanStyle.fontSize

    val letterSpacing = spanStyle.letterSpacing

    // Each attribute falls back on its own, e.g. a style that sets only fontSize = 20.sp comes out
    // with 20.sp, black color, FontWeight.Normal, 0.sp letter spacing and a transparent
    // background.
    val colorSpanStyle = SpanStyle(
        color = spanStyle.color.takeOrElse { Color.Black },
        fontSize = if (fontSize.isUnspecified) 14.sp else fontSize,
        fontWeight = spanStyle.fontWeight ?: FontWeight.Normal,
        fontStyle = spanStyle.fontStyle ?: FontStyle.Normal,
        fontSynthesis = spanStyle.fontSynthesis ?: FontSynthesis.All,
        fontFamily = spanStyle.fontFamily ?: FontFamily.Default,
        fontFeatureSettings = spanStyle.fontFeatureSettings ?: "",
        letterSpacing = if (letterSpacing.isUnspecified) 0.sp else letterSpacing,
        baselineShift = spanStyle.baselineShift ?: BaselineShift.None,
        textGeometricTransform = spanStyle.textGeometricTransform ?: TextGeometricTransform.None,
        localeList = spanStyle.localeList ?: LocaleList.current,
        background = spanStyle.background.takeOrElse { Color.Transparent },
        textDecoration = spanStyle.textDecoration ?: TextDecoration.None,
        shadow = spanStyle.shadow ?: Shadow.None,
        drawStyle = spanStyle.drawStyle ?: Fill,
    )
    // A brush foreground is kept as it is; only an unspecified foreground falls back to the default color.
    val spanBrush = spanStyle.brush
    // The brush copy also carries the input style's alpha, so a translucent brush keeps its
    // translucency.
    val resolvedSpanStyle = if (spanBrush != null) {
        colorSpanStyle.copy(brush = spanBrush, alpha = spanStyle.alpha)
    } else {
        colorSpanStyle
    }

    val lineHeight = paragraphStyle.lineHeight
    val resolvedParagraphStyle = ParagraphStyle(
        textAlign = if (paragraphStyle.textAlign == TextAlign.Unspecified) TextAlign.Start else paragraphStyle.textAlign,
        textDirection = when (paragraphStyle.textDirection) {
            TextDirection.Content -> when (direction) {
                LayoutDirection.Ltr -> TextDirection.ContentOrLtr
                LayoutDirection.Rtl -> TextDirection.ContentOrRtl
            }
            TextDirection.Unspecified -> when (direction) {
                LayoutDirection.Ltr -> TextDirection.Ltr
                LayoutDirection.Rtl -> TextDirection.Rtl
            }
            else -> paragraphStyle.textDirection
        },
        lineHeight = if (lineHeight.isUnspecified) TextUnit.Unspecified else lineHeight,
        textIndent = paragraphStyle.textIndent ?: TextIndent.None,
        platformStyle = paragraphStyle.platformStyle,
        lineHeightStyle = paragraphStyle.lineHeightStyle,
        lineBreak = if (paragraphStyle.lineBreak == LineBreak.Unspecified) LineBreak.Simple else paragraphStyle.lineBreak,
        hyphens = if (paragraphStyle.hyphens == Hyphens.Unspecified) Hyphens.None else paragraphStyle.hyphens,
        textMotion = paragraphStyle.textMotion ?: TextMotion.Static,
    )

    // The platform style comes from the input as is, while the span and paragraph parts are the
    // resolved ones built above.
    return TextStyle(resolvedSpanStyle, resolvedParagraphStyle, style.platformStyle)
}

/**
 * Buffers a live response into a CachedResponseData, stores it in this cache under the request URL
 * and returns that same record, the shape newHttpCall later turns back into a response.
 */
suspend fun CacheStorage.executeRequest(
    response: HttpResponse,
    varyKeys: Map<String, String>,
): CachedResponseData {
    val url = response.call.request.url
    // The whole body is read into a byte array before complete() is called, so the stored record
    // holds its own bytes and no longer needs the response channel.
    val body = response.content.readRemaining().readBytes()
    response.complete()
    // Expiry is computed by cacheExpires from the response's caching headers; varyKeys are stored
    // exactly as the caller passed them.
    val data = CachedResponseData(
        url = response.call.request.url,
        statusCode = response.status,
        requestTime = response.requestTime,
        responseTime = response.responseTime,
        version = response.version,
        expires = response.cacheExpires(),
        headers = response.headers,
        varyKeys = varyKeys,
        body = body,
    )
    // If store throws, no record is returned, although the response has already been completed
    // above.
    store(url, data)

    return data
}

@ReadOnlyComposable
@Composable
fun stringResourceOf(id: Int): String {
    // Reading LocalConfiguration subscribes the caller to configuration changes, so the string is
    // looked up again when, for example, the locale changes, even though the value itself is
    // unused.
    LocalConfiguration.current
    return LocalContext.current.resources.getString(id)
}

/**
 * These inline throw helpers place the throw in the caller's body; each always throws and never
 * returns normally.
 */
internal inline fun throwIllegalArgument(message: String) {
    throw IllegalArgumentException(message)
}

internal inline fun throwIllegalState(message: String) {
    throw IllegalStateException(message)
}

internal inline fun throwIllegalStateException(message: String) {
    throw IllegalStateException(message)
}

/**
 * Not inline, so it appears as its own frame in the stack trace.
 */
fun throwIndexOverflow() {
    throw ArithmeticException("Index overflow has happened.")
}

/**
 * Parses an unsigned decimal integer, returning null instead of throwing on empty input, a lone
 * '+', a leading '-' or other non-digit, or a value above UInt.MAX_VALUE.
 */
internal fun String.parseUIntOrNull(): UInt? {
    val length = this.length
    if (length == 0) return null

    val firstChar = this[0]
    var start = 0
    // Any first character below '0' is treated as a sign; only '+' is accepted and only when
    // digits follow, so "-5" and "+" both give null.
    if (firstChar < '0') {
        if (length == 1 || firstChar != '+') return null
        start = 1
    }

    val limitForMaxRadix = 119304647u
    var limitBeforeMul = limitForMaxRadix
    val uradix = 10u
    var result = 0u
    for (i in start until length) {
        // Character.digit accepts any character Java classifies as a decimal digit, not only ASCII
        // 0-9.
        val digit = Character.digit(this[i].code, 10)
        if (digit < 0) return null
        // Two-stage guard against overflow in the multiply: the lower first bound can be crossed
        // once, after which the exact bound UInt.MAX_VALUE / 10 = 429496729 applies, and exceeding
        // that means the multiply would overflow.
        if (result > limitBeforeMul) {
            if (limitBeforeMul != limitForMaxRadix) return null
            limitBeforeMul = UInt.MAX_VALUE / uradix
            if (result > limitBeforeMul) return null
        }
        // For "4294967296", result is 429496729 before the last digit, which is not above the
        // bound, so it becomes 4294967290; adding 6 wraps to 0 and the check below returns null,
        // while "4294967295" ends exactly at UInt.MAX_VALUE.
        result *= uradix
        val beforeAdding = result
        result += digit.toUInt()
        // Overflow on addition
        if (result < beforeAdding) return null
    }
    return result
}

/**
 * Same algorithm as parseUIntOrNull widened to ULong, with ULong.MAX_VALUE / 10 as the exact
 * multiply bound and the same sign and digit rules.
 */
internal fun String.parseULongOrNull(): ULong? {
    val length = this.length
    if (length == 0) return null

    val firstChar = this[0]
    var start = 0
    if (firstChar < '0') {
        if (length == 1 || firstChar != '+') return null
        start = 1
    }

    val limitForMaxRadix = 512409557603043100uL
    var limitBeforeMul = limitForMaxRadix
    val uradix = 10uL
    var result = 0uL
    for (i in start until length) {
        val digit = Character.digit(this[i].code, 10)
        if (digit < 0) return null
        if (result > limitBeforeMul) {
            if (limitBeforeMul != limitForMaxRadix) return null
            limitBeforeMul = ULong.MAX_VALUE / uradix
            if (result > limitBeforeMul) return null
        }
        result *= uradix
        val beforeAdding = result
        // The digit is widened through UInt to ULong before adding, so the wrap check compares
        // values of the same type.
        result += digit.toUInt().toULong()
        // Overflow on addition
        if (result < beforeAdding) return null
    }
    return result
}

/**
 * Requests an ad debug logging update only when three checks pass in order: J8_2.a.n() yields
 * true, the developer options setting is nonzero, and logging is not already enabled.
 */
fun updateAdDebugLogging(context: Context) {
    if (J8_2.a.n() as Boolean) {
        val developmentSettingsEnabled: Int
        try {
            // A failing settings read is logged and ends the call with logging state untouched; a
            // missing setting reads as 0, which skips the update.
            developmentSettingsEnabled = Settings.Global.getInt(context.contentResolver, Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0)
        } catch (ignore: Exception) {
            AdLogger.logException("Fail to determine debug setting.", ignore)
            return
        }
        if (developmentSettingsEnabled != 0) {
            // The enabled flag is read while holding AdDebugLogState.lock, so the read is ordered
            // with any other code that holds the same lock.
            val loggingEnabled = synchronized(AdDebugLogState.lock) {
                AdDebugLogState.isEnabled
            }
            if (!loggingEnabled) {
                // The returned future is not awaited here; it is passed on to si.k together with a
                // label string.
                val future = AdDebugSettingsClient(context).requestUpdate()
                AdLogger.logMessage("Updating ad debug logging enablement.")
                si.k(future, "AdDebugLogUpdater.updateEnablement")
            }
        }
    }
}

/**
 * Compare-and-set on a field updater that returns true as soon as compareAndSet succeeds and false
 * only after reading a value other than expect (by reference); while the field still reads as
 * expect it keeps retrying.
 */
fun casReference(
    `this`: AtomicReferenceFieldUpdater<L_2, Any?>,
    obj: L_2,
    expect: Any?,
    update: Any?
): Boolean {
    while (true) {
        if (`this`.compareAndSet(obj, expect, update)) {
            return true
        }
        if (`this`.get(obj) !== expect && `this`.get(obj) !== expect) {
            return false
        }
    }
}

/**
 * Fades between contents keyed by targetState: updateTransition drives the change, and
 * renderSavedItems keeps outgoing content on screen while its alpha falls to 0.
 */
@Composable
fun Crossfade(
    targetState: Any?,
    modifier: Modifier = Modifier,
    animationSpec: FiniteAnimationSpec<Float> = tween(),
    label: String = "Crossfade",
    content: @Composable (Any?) -> Unit
) {
    val transition = updateTransition(targetState, label)
    transition.renderSavedItems(modifier, animationSpec, content = content)
}

@Composable
internal fun Transition<Any?>.renderSavedItems(
    modifier: Modifier,
    animationSpec: FiniteAnimationSpec<Float>,
    contentKey: (targetState: Any?) -> Any? = { it },
    content: @Composable (Any?) -> Unit,
) {
    // currentlyVisible lists every state still on screen in draw order, starting with the current
    // state; contentMap holds one composable per visible state and is rebuilt whenever that list
    // changes.
    val currentlyVisible = remember { mutableStateListOf<Any?>().apply { add(currentState) } }
    val contentMap = remember { mutableScatterMapOf<Any?, @Composable () -> Unit>() }

    // Trace from A to B: B is added, so the list is [A, B] with A fading to 0 and B to 1; once
    // currentState is B, A is dropped and the map cleared, then the block below puts B back in
    // place and rebuilds the map for B alone.
    if (currentState == targetState) {
        // Once the animation has settled, only the target stays visible.
        if (currentlyVisible.size != 1 || currentlyVisible[0] != targetState) {
            currentlyVisible.removeAll { it != targetState }
            contentMap.clear()
        }
    }

    if (!contentMap.contains(targetState)) {
        // A visible state with the same key is replaced by the new target.
        val replacementId = currentlyVisible.indexOfFirst { contentKey(it) == contentKey(targetState) }
        if (replacementId == -1) {
            currentlyVisible.add(targetState)
        } else {
            currentlyVisible[replacementId] = targetState
        }
        // The whole map is rebuilt so each lambda captures the current list; every visible state
        // animates its own alpha toward 1 while it is the target and toward 0 otherwise.
        contentMap.clear()
        for (index in 0 until currentlyVisible.size) {
            val stateForContent = currentlyVisible[index]
            contentMap[stateForContent] = {
                val alpha by animateFloat(transitionSpec = { animationSpec }) {
                    if (it == stateForContent) 1f else 0f
                }
                Box(Modifier.graphicsLayer { this.alpha = alpha }) {
                    content(stateForContent)
                }
            }
        }
    }

    // Later entries draw above earlier ones, and key(contentKey) keeps each state's composition
    // and remembered values tied to that state when the list order shifts.
    Box(modifier) {
        for (index in 0 until currentlyVisible.size) {
            val stateForContent = currentlyVisible[index]
            key(contentKey(stateForContent)) {
                // A state with no entry in the map draws nothing rather than failing.
                contentMap[stateForContent]?.invoke()
            }
        }
    }
}

@Composable
fun NavBackStackEntry.ProvideViewModelLocals(
    saveableStateHolder: SaveableStateHolder,
    content: @Composable () -> Unit
) {
    // Makes the back stack entry the view model store, lifecycle and saved state owner for
    // content, so viewModel() calls inside it, including the one in BindViewModel, are scoped to
    // this entry.
    CompositionLocalProvider(
        LocalViewModelStoreOwner provides this,
        LocalLifecycleOwner provides this,
        LocalSavedStateRegistryOwner provides this,
    ) {
        saveableStateHolder.BindViewModel(content)
    }
}

@Composable
fun ThemedSurface(modifier: Modifier = Modifier, darkTheme: Boolean, onCheckedChange: (Boolean) -> Unit) {
    // Renders a Material 3 Switch that is always enabled; thumb and border use backgroundPrimary
    // in both states, while the track uses bodyText when checked and outline when not.
    Switch(
        checked = darkTheme,
        onCheckedChange = onCheckedChange,
        modifier = modifier,
        enabled = true,
        colors = SwitchDefaults.colors(
            checkedThumbColor = designColors.backgroundPrimary,
            checkedTrackColor = designColors.bodyText,
            checkedBorderColor = designColors.backgroundPrimary,
            uncheckedThumbColor = designColors.backgroundPrimary,
            uncheckedBorderColor = designColors.backgroundPrimary,
            uncheckedTrackColor = designColors.outline,
        ),
    )
}

// DismissibleSheet moved to DismissibleSheet.kt (built).

@Composable
fun DescriptionText(description: String) {
    val horizontalPadding = LocalThemeColors.spacing.current.space4
    val descTextColor = LocalThemeColors.current.bodyText

    // The single-value padding applies this spacing on all four sides.
    AppText.Caption.WithIcon(
        Modifier.padding(horizontalPadding),
        2131165363,
        descTextColor,
    ) {
        Text(text = description)
    }
}

@Composable
fun SettingsEmptyState(
    innerPadding: PaddingValues
) {
    // Only the top inner padding is applied, so content starts below a top bar while the bottom is
    // not inset.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = innerPadding.calculateTopPadding()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // composition.value stays null until the raw resource has loaded;
        // animateLottieCompositionAsState then drives progress with its default settings.
        val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(2131755036))
        val progress = animateLottieCompositionAsState(composition.value)
        LottieAnimation(
            composition = composition.value,
            progress = { progress.progress },
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(0.4f),
            contentScale = ContentScale.Crop,
        )
        Spacers.Large()
        AppText.Body.Title(
            null,
            stringResourceOf(2131820954),
            designColors.titleText,
            0,
            TextAlign.Center,
        )
        Spacers.Small()
        AppText.Body.Paragraph(
            modifier = Modifier.padding(designSpacing.space16),
            text = stringResourceOf(2131820953),
            color = designColors.secondary,
            textAlign = TextAlign.Center,
        )

        // The weighted spacer takes all leftover height in the Column, which pushes the button to
        // the bottom.
        Spacer(Modifier.weight(1f))

        // The button spans 70% of the column width, and its total height is 56.dp including the
        // vertical space8 padding, because padding is applied after height.
        Button(
            onClick = remember { { } },
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .height(56.dp)
                .padding(vertical = designSpacing.space8),
            colors = ButtonDefaults.buttonColors(containerColor = designColors.primary),
        ) {
            SettingsEmptyActionLabel()
        }
        Spacers.Small()
    }
}

@Composable
fun SaveableStateHolder.BindViewModel(
    content: @Composable () -> Unit
) {
    // viewModel() resolves against the nearest LocalViewModelStoreOwner, which
    // ProvideViewModelLocals sets to the back stack entry, so each entry gets its own
    // BackStackEntryIdViewModel and id.
    val viewModel = viewModel<BackStackEntryIdViewModel>()
    // The holder is kept through a WeakReference so that the view model, which can outlive this
    // composition, does not keep the holder from being collected.
    viewModel.saveableStateHolderRef = WeakReference(this)
    // Saved state for content is keyed by the view model's id, so it belongs to the entry rather
    // than to this call site.
    SaveableStateProvider(viewModel.id, content)
}

/**
 * Returns a new mutable list holding the arguments in order; the ArrayList copy constructor makes
 * it independent of the vararg array, and no arguments give an empty list.
 */
internal fun newArrayList(vararg elements: Any?): ArrayList<Any?> {
    return when (elements.size) {
        0 -> ArrayList<Any?>()
        else -> ArrayList<Any?>(elements.asList())
    }
}

/**
 * Binary search over the whole list, which must already be sorted ascending by compareValues,
 * where null sorts before any value; returns a matching index or -(insertion point + 1).
 */
internal fun <T : Comparable<T>> ArrayList<T?>.binarySearch(element: T?): Int {
    val toIndex = size
    val listSize = size
    var index = 0
    if (toIndex < 0) {
        throw IllegalArgumentException("fromIndex (0) is greater than toIndex ($toIndex).")
    }
    if (toIndex > listSize) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($listSize).")
    }
    var high = toIndex - 1
    while (index <= high) {
        // ushr 1 halves the sum as unsigned, so even a sum past Int.MAX_VALUE yields a
        // non-negative mid.
        val mid = (index + high) ushr 1
        val cmp = compareValues(get(mid), element)
        if (cmp < 0) index = mid + 1
        else if (cmp > 0) high = mid - 1
        else return mid // found
    }

    // For [1, 3, 5] and 4: mid 1 holds 3 so index becomes 2, mid 2 holds 5 so high becomes 1, the
    // loop ends, and -(2 + 1) = -3 is returned, meaning 4 belongs at index 2.
    return -(index + 1)
}

/**
 * Rebuilds a response from this cached record: an anonymous HttpResponse carries the stored
 * status, version, times, headers and body, and SavedHttpCall pairs it with the new request and
 * client.
 */
fun CachedResponseData.newHttpCall(client: HttpClient, request: HttpRequest, responseContext: CoroutineContext): HttpResponse {
    val response = object : HttpResponse() {
        // This inner response has no call of its own, so its getter throws; callers receive the
        // response taken from SavedHttpCall below instead.
        override val call: HttpClientCall
            get() = throw IllegalStateException("This response is restored from cache")
        override val status: HttpStatusCode = statusCode
        override val version: HttpProtocolVersion = this@newHttpCall.version
        override val requestTime: GMTDate = this@newHttpCall.requestTime
        override val responseTime: GMTDate = this@newHttpCall.responseTime

        @InternalAPI
        override val content: ByteReadChannel = ByteReadChannel(body)
        override val headers: Headers = this@newHttpCall.headers
        override val coroutineContext: CoroutineContext = responseContext
    }
    return SavedHttpCall(client, request, response, body).response
}

/**
 * Creates the model reflectively through its no-argument constructor; a missing, inaccessible or
 * abstract constructor is wrapped in a RuntimeException naming the class, while an exception
 * thrown inside the constructor escapes as InvocationTargetException.
 */
fun createNavGraphViewModel(modelClass: Class<ViewModel>): ViewModel {
    return try {
        val constructor = modelClass.getDeclaredConstructor()
        constructor.newInstance()
    } catch (e: NoSuchMethodException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: InstantiationException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    } catch (e: IllegalAccessException) {
        throw RuntimeException("Cannot create an instance of $modelClass", e)
    }
}

/**
 * Returns the column index for c, and when getColumnIndex reports it missing, retries with the
 * name in backticks, e.g. "order" is looked up as "`order`"; if that also fails,
 * getColumnIndexOrThrow throws IllegalArgumentException.
 */
fun Cursor.getColumnIndexCompat(c: String) = getColumnIndex(c)
    .takeIf { result ->
        result >= 0
    }
    ?.let { result ->
        result
    } ?: getColumnIndexOrThrow("`$c`")

internal fun List<*>.lastIndex(): Int {
    return size - 1 // If size is 0 then -1.
}

/**
 * The value is narrowed to Float before packing, so doubles lose precision beyond Float; the unit
 * value 4294967296L sets bit 32, just above the 32 float bits.
 */
internal val Double.packedDouble: Long
    get() = packFloatBits(toFloat(), 4294967296L)

/**
 * Ints are converted to Float first, so magnitudes above 2^24 may be rounded before packing.
 */
internal val Int.packedInt: Long
    get() = packFloatBits(toFloat(), 4294967296L)

/**
 * True when bits 32 to 39 are all zero; a value packed by packFloatBits with unit 4294967296L has
 * bit 32 set, so it reads as specified whatever its float bits are.
 */
internal val Long.isUnspecifiedColor: Boolean
    get() = (this and 0xFF_00_00_00_00L) == 0L

/**
 * Returns a one-element list from Collections.singletonList, which rejects any modification.
 */
public fun <T> singletonListOf(element: T): List<T> {
    return Collections.singletonList(element)
}

/**
 * For one or more elements the result is a fixed-size view over the vararg array rather than a
 * copy; with none it is the shared empty list.
 */
public fun <T> listOfElements(vararg elements: T): List<T> {
    return if (elements.isNotEmpty())
        elements.asList() else
        emptyList()
}

/**
 * Multiplies the color's alpha by alpha when alpha is below 1, e.g. 0.5 on a color with alpha 0.8
 * gives 0.4; NaN and values of 1 or more leave the color unchanged.
 */
internal fun scaleAlpha(alpha: Float, color: Color): Color {
    return if (alpha.isNaN()) color else if (alpha >= 1.0f) color else color.copy(alpha = color.alpha * alpha)
}

/**
 * Same behavior as newArrayList: a fresh mutable copy of the arguments, empty when none are given.
 */
internal fun newArrayListOfElements(vararg elements: Any?): ArrayList<Any?> {
    return when (elements.size) {
        0 -> ArrayList<Any?>()
        else -> ArrayList<Any?>(elements.asList())
    }
}

// Packs the unit type into the high bits and the float value into the low 32 bits.
internal fun packFloatBits(value: Float, unitType: Long): Long {
    // The mask is needed because toLong sign-extends: -1f has bits 0xBF800000, toLong gives
    // 0xFFFFFFFFBF800000, and unmasked those high ones would overwrite the unit bits; 2f with unit
    // 4294967296L packs to 0x140000000.
    return unitType.or(value.toBits().toLong() and 0xFF_FF_FF_FFL)
}
