/*
 * Collects unrelated helpers that share no state except the settable `cameraUpdateFactory`, which
 * `newCameraUpdateFromPosition` needs assigned first. `serializerForValue` and `elementSerializer`
 * call each other to pick a serializer for nested collections, and `serializerForTypeInfo` falls
 * back to the same module lookup. `parseHttpDate` splits its input into tokens with
 * `indexOfDateDelimiter` and checks each token against a set of patterns. `decodeToString`,
 * `encodeToBuffer` and `encodeInto` move text between a charset coder and chunked byte buffers one
 * head at a time, always releasing or committing the head they hold. The rest cover Compose
 * content colour and alpha, numeric clamping, header access, colour attribute lookup and `Handler`
 * creation.
 */
package app.util2

import A7.o_2
import C4.r_2
import G.F_2
import G.H
import N.N_2
import N.t1
import N0.s_2
import N0.t_2
import N0.z_2
import P9.k_2
import P9.n_2
import Q.X_2
import Q.l0_2
import Q.m_2
import Q.q_2
import V9.u0_2
import android.content.Context
import android.graphics.Color
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import android.util.Log
import android.view.KeyEvent
import android.view.View
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.google.android.gms.internal.play_billing.j0_2
import com.google.android.gms.maps.model.CameraPosition
import h6.C_2
import j0.J
import j0.O_2
import j0.u_2
import java.lang.reflect.InvocationTargetException
import java.nio.CharBuffer
import java.nio.charset.CharsetDecoder
import java.nio.charset.CharsetEncoder
import java.time.Clock
import java.time.Instant
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Collections
import java.util.GregorianCalendar
import java.util.Locale
import java.util.regex.Matcher
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

object AppUtils {

    /**
     * Must be assigned before `newCameraUpdateFromPosition` is called, because that method reads
     * it on every call.
     */
    @JvmField
    var cameraUpdateFactory: D6.a_2? = null

    @JvmField
    var preferences: p0.e_2? = null

    fun resolveColorFromAttr(view: View, attributeResId: Int): Int {
        val themedContext = view.context
        // When the resolved attribute points at a resource, its id is non-zero and the colour is
        // loaded from the view's context. Otherwise `data` already holds the literal colour value.
        val resolvedStyleAttribute = a.a_2.Z(attributeResId, view.context, view.javaClass.canonicalName)
        val colorAttribute = resolvedStyleAttribute.resourceId
        return if (colorAttribute != 0) {
            themedContext.getColor(colorAttribute)
        } else {
            resolvedStyleAttribute.data
        }
    }

    /**
     * Passes a full alpha of 1.0 for the high-contrast case and 0.87 otherwise to `alphaForTheme`.
     */
    fun highContentAlpha(composer: q_2): Float = alphaForTheme(highContrastAlpha = 1.0f, lowContrastAlpha = 0.87f, composer = composer)

    /**
     * Maps the action of a [KeyEvent] to 2 (down), 1 (up) or 0 (any other action).
     */
    fun keyActionType(keyEvent: KeyEvent): Int = when (keyEvent.action) {
        KeyEvent.ACTION_DOWN -> 2
        KeyEvent.ACTION_UP -> 1
        else -> 0
    }

    /**
     * Picks a serializer for [value] from its runtime type; collections use the serializer of their elements.
     */
    fun serializerForValue(value: Any?, module: C3.a_2): R9.a_2<*> {
        // A null value gets the `u0_2.a` serializer wrapped by `o3.d_2.n`, the same wrapper
        // `elementSerializer` uses for collections that contain null.
        if (value == null) {
            return o3.d_2.n(u0_2.a)
        }
        if (value is List<*>) {
            return o3.d_2.e(elementSerializer(value, module))
        }
        // A non-empty array returns its first element's serializer directly, without a collection
        // wrapper. An empty array gets `o3.d_2.e` around `u0_2.a`.
        if (value is Array<*>) {
            val first = value.firstOrNull()
            if (first != null) {
                return serializerForValue(first, module)
            }
            return o3.d_2.e(u0_2.a)
        }
        // A Set of Ints, for example, gets `V9.d_2` built from the Int element serializer and 2.
        if (value is Set<*>) {
            return V9.d_2(elementSerializer(value, module), 2)
        }
        if (value is Map<*, *>) {
            return o3.d_2.f(elementSerializer(value.keys, module), elementSerializer(value.values, module))
        }
        // The module lookup comes first; `k9.f.J` on the runtime class is used only when the
        // module has no match.
        return C3.a_2.l(module, value::class) ?: k9.f.J(value::class)
    }

    /**
     * Scales the alpha of [color] by [alphaFraction] and combines the result with [backgroundColor].
     */
    fun applyAlphaFraction(alphaFraction: Float, backgroundColor: Int, color: Int): Int {
        // Example: a colour with alpha 200 and `alphaFraction` 0.5 is given alpha round(100.0) =
        // 100 before it is passed on with `backgroundColor`.
        return r1.a_2.b(
            r1.a_2.d(color, Math.round(Color.alpha(color) * alphaFraction)),
            backgroundColor
        )
    }

    /**
     * Both checks through `C_2.k` receive a message together with the value being checked: first
     * the position, then the factory.
     */
    fun newCameraUpdateFromPosition(cameraPosition: CameraPosition?): k8.c_2 {
        C_2.k("cameraPosition must not be null", cameraPosition)
        return try {
            val factory = cameraUpdateFactory
            C_2.k("CameraUpdateFactory is not initialized", factory)
            // The request parcel comes from the factory, the camera position is written into it,
            // and `Y0` sends it with code 7.
            val data: Parcel = factory!!.b1()
            y6.f.c(data, cameraPosition)
            val reply: Parcel = factory.Y0(data, 7)
            val wrapper = o6.b_2.p2(reply.readStrongBinder())
            // The binder is read before the reply parcel is recycled. Reading it after `recycle()`
            // would access a released parcel.
            reply.recycle()
            k8.c_2(wrapper)
        } catch (remoteException: RemoteException) {
            // A `RemoteException` from the binder call leaves this method only wrapped in `o_2`.
            throw o_2(remoteException)
        }
    }

    /**
     * Only `input[0 until limit]` is scanned. Each date field is filled once, by the first token
     * that matches its pattern, and later matching tokens are ignored.
     */
    fun parseHttpDate(limit: Int, input: String): Long {
        var pos = 0
        var second = -1
        var minute = -1
        var hour = -1
        var dayOfMonth = -1
        var month = -1
        var year = -1

        // Skips leading delimiters so the first token starts on a non-delimiter character.
        pos = indexOfDateDelimiter(startInclusive = pos, endExclusive = limit, input, allowDelimiters = false)
        val matcher: Matcher = Z9.i_2.m.matcher(input)

        while (pos < limit) {
            // `end` is the next delimiter after `pos`, so the token is `input[pos, end)`. For
            // "Sun, 06 Nov" the tokens are "Sun", "06" and "Nov".
            val end = indexOfDateDelimiter(startInclusive = pos + 1, endExclusive = limit, input, allowDelimiters = true)
            matcher.region(pos, end)

            // The checks run in a fixed order (time, day, month, year), so a token that could
            // match more than one pattern fills the first field in this order that is still unset.
            if (hour == -1 && matcher.usePattern(Z9.i_2.m).matches()) {
                hour = matcher.group(1).toInt() // Hour in [0..23].
                minute = matcher.group(2).toInt() // Minute in [0..59].
                second = matcher.group(3).toInt() // Second in [0..59].
            } else if (dayOfMonth == -1 && matcher.usePattern(Z9.i_2.l).matches()) {
                dayOfMonth = matcher.group(1).toInt() // Day of month in [1..31].
            } else if (month == -1 && matcher.usePattern(Z9.i_2.k).matches()) {
                val monthString = matcher.group(1).lowercase(Locale.US)
                // The month number is derived from the match position inside the month pattern.
                month = Z9.i_2.k.pattern().indexOf(monthString) / 4
            } else if (year == -1 && matcher.usePattern(Z9.i_2.j).matches()) {
                year = matcher.group(1).toInt()
            }

            // Skip the currently matched date delimiters.
            pos = indexOfDateDelimiter(startInclusive = end + 1, endExclusive = limit, input, allowDelimiters = false)
        }

        // Convert two-digit years into the proper year.
        if (year in 70..99) year += 1900
        // Examples: 94 becomes 1994, 5 becomes 2005, and 1994 is left as it is. A year that never
        // matched stays -1 and fails the check below.
        if (year in 0..69) year += 2000

        // Each `require` throws `IllegalArgumentException` when a field is missing (still -1) or
        // out of range.
        require(year >= 1601)
        require(month != -1)
        require(dayOfMonth in 1..31)
        require(hour in 0..23)
        require(minute in 0..59)
        require(second in 0..59)

        val gc = GregorianCalendar(aa.b_2.d)
        // Because the calendar is non-lenient, an impossible date such as day 31 in a 30-day month
        // makes `getTimeInMillis` throw instead of rolling over into the next month.
        gc.isLenient = false
        gc.set(Calendar.YEAR, year)
        // The month is reduced by one because `Calendar.MONTH` counts from zero.
        gc.set(Calendar.MONTH, month - 1)
        gc.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        gc.set(Calendar.HOUR_OF_DAY, hour)
        gc.set(Calendar.MINUTE, minute)
        gc.set(Calendar.SECOND, second)
        gc.set(Calendar.MILLISECOND, 0)
        return gc.getTimeInMillis()
    }

    /**
     * A serializer found from the Kotlin type in `c` wins. Only when `c` is null, or gives no
     * serializer, is the class in `a` looked up in the module and then through `k9.f.J`.
     */
    fun serializerForTypeInfo(typeInfo: Z8.a_2, module: C3.a_2): R9.a_2<*> {
        val type = typeInfo.a
        val kotlinType = typeInfo.c
        val typeSerializer = if (kotlinType == null) null else n6.a_2.y(module, kotlinType, false)
        if (typeSerializer != null) {
            return typeSerializer
        }
        return C3.a_2.l(module, type) ?: k9.f.J(type)
    }

    /**
     * The sign of `z` is kept: a range whose `z` is -1 and is stepped by 3 gets -3, and one whose
     * `z` is 1 gets 3.
     */
    fun y9.g_2.stepBy(step: Int): y9.e_2 {
        require(step > 0) { "Step must be positive, was: $step." }
        return y9.e_2(this.x, this.y, if (this.z <= 0) -step else step)
    }

    /**
     * `decimalPlaces` is always 1, so the value is scaled by 10. Example: 2.46 becomes 24.6,
     * truncates to 24 with remainder 0.6, rounds up to 25 and returns "2.5".
     */
    fun formatFloat(value: Float): String {
        if (value.isNaN()) return "NaN"
        if (value.isInfinite()) return if (value < 0) "-Infinity" else "Infinity"
        val decimalPlaces = max(1, 0)
        val multiplier = 10.0.pow(decimalPlaces.toDouble()).toFloat()
        val scaledVal = (value * multiplier).toInt()
        val remainder = (value * multiplier) - scaledVal
        val finalScaled = if (remainder >= 0.5f) scaledVal + 1 else scaledVal
        return if (decimalPlaces > 0) {
            (finalScaled / multiplier).toString()
        } else {
            (finalScaled / multiplier).toInt().toString()
        }
    }

    /**
     * Example: `untilRange(0, 5)` gives `y9.g_2(0, 4, 1)`.
     */
    fun untilRange(start: Int, endExclusive: Int): y9.g_2 {
        // At `Int.MIN_VALUE`, computing `endExclusive - 1` would wrap around to `Int.MAX_VALUE`,
        // so the preset `y9.g_2.A` is returned instead.
        if (endExclusive <= Int.MIN_VALUE) {
            return y9.g_2.A
        }
        return y9.g_2(start, endExclusive - 1, 1)
    }

    /**
     * Named control characters, quotes and the backslash get two-character escapes. Every other
     * byte is copied as-is or written as a three-digit octal escape.
     */
    fun escapeBytes(bytes: j0_2): String {
        val builder = StringBuilder(bytes.f())
        for (i in 0 until bytes.f()) {
            val b: Byte = bytes.b(i)
            when (b) {
                '\n'.code.toByte() -> {
                    builder.append("\\n")
                }

                '\r'.code.toByte() -> {
                    builder.append("\\r")
                }

                '\t'.code.toByte() -> {
                    builder.append("\\t")
                }

                7.toByte() -> {
                    builder.append("\\a")
                }

                11.toByte() -> {
                    builder.append("\\v")
                }

                8.toByte() -> {
                    builder.append("\\b")
                }

                12.toByte() -> {
                    builder.append("\\f")
                }

                '\''.code.toByte() -> {
                    builder.append("\\\'")
                }

                '\"'.code.toByte() -> {
                    builder.append("\\\"")
                }

                '\\'.code.toByte() -> {
                    builder.append("\\\\")
                }

                else -> {
                    // Bytes are signed, so values 0x80 to 0xFF are negative here and fail this
                    // check, falling through to the octal branch.
                    if (b >= 0x20 && b <= 0x7E) {
                        builder.append(b.toInt().toChar())
                    } else {
                        // Bytes outside the printable ASCII range 0x20..0x7e become octal escapes.
                        builder.append('\\')
                        // Example: byte 0xFF is -1 as an Int and gives digits 3, 7, 7, so the
                        // output is "\377". Byte 0x01 gives "\001".
                        builder.append(((b.toInt() ushr 6 and 3) + '0'.code).toChar())
                        builder.append(((b.toInt() ushr 3 and 7) + '0'.code).toChar())
                        builder.append(((b.toInt() and 7) + '0'.code).toChar())
                    }
                }
            }
        }
        return builder.toString()
    }

    /**
     * Each call builds a new `s_2` for the emitter. The overflow policy defaults to `t_2.C`.
     */
    fun createEmitter(
        bufferCapacity: Int,
        onBufferOverflow: t_2 = t_2.C
    ): z_2 {
        return z_2(
            bufferCapacity,
            onBufferOverflow,
            s_2()
        )
    }

    /**
     * Provides [color] as content color and the current text style merged with [textStyle] to [content].
     */
    fun ProvideContentColor(color: Long, textStyle: J0.B_2, content: t9.d_2, composer: q_2, changed: Int) {
        // In `changed`, each parameter has a three-bit slot: bits 1-3 for `color`, 4-6 for
        // `textStyle` and 7-9 for `content`. A slot of 0 means the caller did not know, so the
        // composer is asked, giving 4/32/256 for a change or 2/16/128 for the same value.
        composer.T(-716124955)
        // Bits of [changed] that are still unknown are filled in from the composer.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.e(color)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.f(textStyle)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (composer.h(content)) 256 else 128)
        }
        // The masked value equals 146 only when all three slots read as unchanged (2 + 16 + 128)
        // and the lowest bit is clear. Only then, and only if `composer.x()` allows it, does
        // `composer.L()` skip the body.
        if ((dirty and 0x93) == 146 && composer.x()) {
            composer.L()
        } else {
            val localTextStyle = t1.a
            val mergedStyle = (composer.k(localTextStyle) as J0.B_2).c(textStyle)
            val values = arrayOf<l0_2>(
                N_2.a.a(u_2(color)),
                localTextStyle.a(mergedStyle)
            )
            // Shifting right by 3 moves the `content` slot from bits 7-9 to bits 4-6 for the
            // callee. For example, 128 (unchanged) becomes 16.
            Q.e_2.b(values, content, composer, ((dirty shr 3) and 0x70) or 8)
        }
        // The scope keeps the original arguments, including the unmodified `changed`, so this call
        // can be run again with the same values.
        val scope = composer.r()
        if (scope != null) {
            scope.d = L.e_2(color, textStyle, content, changed)
        }
    }

    /**
     * Returns the parsed values of the Cache-Control header of this message, or an empty list.
     */
    fun Q8.t_2.parseCacheControl(): List<*> {
        // Returns an empty list both when the header is missing and when `s7.b_2.v` gives null for
        // it.
        val headerValue = this.a().f("Cache-Control") ?: return emptyList<Any>()
        val values = s7.b_2.v(headerValue) ?: return emptyList<Any>()
        return values
    }

    /**
     * Ensures the first [count] entries of [elements] are not `null`.
     * @throws [NullPointerException] if any of them is `null`.
     */
    fun requireNonNullElements(count: Int, elements: Array<out Any?>) {
        // Only indices below `count` are checked. A `count` larger than the array size makes the
        // array access throw `ArrayIndexOutOfBoundsException`.
        for (i in 0 until count) {
            if (elements[i] == null) throw NullPointerException("at index $i")
        }
    }

    /**
     * `clipToShape` and `clipToBounds` make the same call. They differ only in passing `shape` or
     * null and in their final mask argument.
     */
    fun clipToShape(modifier: c0.m_2, shape: O_2): c0.m_2 =
        androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, shape, true, 124927)

    fun clipToBounds(modifier: c0.m_2): c0.m_2 =
        androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, 0.0f, 0.0f, 0.0f, null, true, 126975)

    /**
     * Equal bounds are allowed and always return that bound. Only a minimum greater than the
     * maximum throws. The Float, Int and Long overloads below follow the same rules.
     */
    fun coerceIn(value: Double, minimumValue: Double, maximumValue: Double): Double {
        if (minimumValue > maximumValue) {
            throw IllegalArgumentException(
                "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
            )
        }
        if (value < minimumValue) {
            return minimumValue
        }
        if (value > maximumValue) {
            return maximumValue
        }
        return value
    }

    fun coerceIn(value: Float, minimumValue: Float, maximumValue: Float): Float {
        if (minimumValue > maximumValue) {
            throw IllegalArgumentException(
                "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
            )
        }
        if (value < minimumValue) {
            return minimumValue
        }
        if (value > maximumValue) {
            return maximumValue
        }
        return value
    }

    fun coerceIn(value: Int, minimumValue: Int, maximumValue: Int): Int {
        if (minimumValue > maximumValue) {
            throw IllegalArgumentException(
                "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
            )
        }
        if (value < minimumValue) {
            return minimumValue
        }
        if (value > maximumValue) {
            return maximumValue
        }
        return value
    }

    fun coerceIn(value: Long, minimumValue: Long, maximumValue: Long): Long {
        if (minimumValue > maximumValue) {
            throw IllegalArgumentException(
                "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
            )
        }
        if (value < minimumValue) {
            return minimumValue
        }
        if (value > maximumValue) {
            return maximumValue
        }
        return value
    }

    /**
     * The bounds are read before the emptiness check, but they are used only after it passes.
     */
    fun coerceIn(value: Long, range: y9.i_2): Long {
        val last = range.y
        val first = range.x
        if (range.isEmpty()) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
        }
        if (value < first) {
            return first
        }
        return if (value > last) last else value
    }

    /**
     * `y9.d_2.d` is called in both argument orders. `start` is returned only when d(value, start)
     * holds and d(start, value) does not, and `end` is chosen the same way with the arguments
     * reversed.
     */
    fun coerceIn(value: Comparable<*>, range: y9.d_2): Comparable<*> {
        val end = range.b
        val start = range.a
        if (range.c()) {
            throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
        }
        if (y9.d_2.d(value, start) && !y9.d_2.d(start, value)) {
            return start
        }
        return if (y9.d_2.d(end, value) && !y9.d_2.d(value, end)) end else value
    }

    /**
     * Coerces [value] into the bounds that are given; a `null` bound is not checked.
     */
    fun coerceIn(value: Int, minimumValue: Int?, maximumValue: Int?): Int {
        // Only when both bounds are present is their order checked. With a single bound, a value
        // may sit on either side of it without any exception.
        if (minimumValue != null && maximumValue != null) {
            if (minimumValue > maximumValue) {
                throw IllegalArgumentException(
                    "Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue."
                )
            }
            if (value < minimumValue) {
                return minimumValue
            }
            if (value > maximumValue) {
                return maximumValue
            }
        } else {
            if (minimumValue != null && value < minimumValue) {
                return minimumValue
            }
            if (maximumValue != null && value > maximumValue) {
                return maximumValue
            }
        }
        return value
    }

    /**
     * Returns [highContrastAlpha] when the content color contrasts with the theme, else [lowContrastAlpha].
     */
    fun alphaForTheme(highContrastAlpha: Float, lowContrastAlpha: Float, composer: q_2): Float {
        // `contentColor` and `isLight` are both read through `composer.k`.
        val contentColor = (composer.k(G.N_2.a) as u_2).a
        val isLight = (composer.k(H.a) as F_2).d()
        // When `d()` is true, high contrast means `J.p` of the content colour is above 0.5;
        // otherwise it must be below 0.5. A value of exactly 0.5 always gives `lowContrastAlpha`.
        return if (if (isLight) J.p(contentColor) > 0.5f else J.p(contentColor) < 0.5f) {
            highContrastAlpha
        } else {
            lowContrastAlpha
        }
    }

    /**
     * Reads the header through `c.E`. A missing header gives null, and a present one is parsed by
     * `oa.b_2.r`.
     */
    fun M8.d_2.contentType(): Q8.e_2? {
        val headerValue = this.c.E("Content-Type")
        if (headerValue != null) {
            return oa.b_2.r(headerValue)
        }
        return null
    }

    /**
     * Same as the overload above, but the header is read through `a().f`.
     */
    fun Q8.t_2.contentType(): Q8.e_2? {
        val headerValue = this.a().f("Content-Type")
        if (headerValue != null) {
            return oa.b_2.r(headerValue)
        }
        return null
    }

    fun M8.d_2.setContentType(type: Q8.e_2) {
        val headers = this.c
        val value = type.toString()
        // After `V` is called with the value, the list of existing Content-Type values is emptied
        // and refilled with this one value, so any earlier values are replaced.
        headers.V(value)
        val values = headers.C("Content-Type")
        values.clear()
        values.add(value)
    }

    /**
     * From API 28 the handler comes from `B1.j.b`. On older versions the three-argument
     * constructor is called by reflection with a null callback and true.
     */
    fun createHandler(looper: Looper): Handler {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return B1.j.b(looper)
        } else {
            try {
                val constructor = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java, Handler.Callback::class.java, Boolean::class.java
                )
                // A reflection failure is logged and falls through to the plain `Handler(looper)`
                // constructor at the end.
                return constructor.newInstance(looper, null, true)
            } catch (e: IllegalAccessException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
            } catch (e: InstantiationException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
            } catch (e: NoSuchMethodException) {
                Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
            } catch (e: InvocationTargetException) {
                // An exception thrown inside the constructor is unwrapped. Runtime exceptions and
                // errors are rethrown unchanged, and anything else is wrapped in
                // `RuntimeException`.
                val cause = e.cause
                if (cause is RuntimeException) {
                    throw cause
                } else if (cause is Error) {
                    throw cause
                } else {
                    throw RuntimeException(cause)
                }
            }
        }

        // Call normal constructor as fallback
        return Handler(looper)
    }

    /**
     * Returns the index of the next character in [input] that matches [allowDelimiters], or
     * [endExclusive] if no such character in [input] exists.
     *
     * If [allowDelimiters] is `false` we are looking for a non-delimiter; if it's `true` we
     * are looking for a delimiter.
     */
    fun indexOfDateDelimiter(
        startInclusive: Int,
        endExclusive: Int,
        input: String,
        allowDelimiters: Boolean
    ): Int {
        // Example: in "06 Nov", searching from 0 with `allowDelimiters = true` returns 2, the
        // space. Searching from 3 with `allowDelimiters = false` returns 3.
        for (i in startInclusive until endExclusive) {
            val c = input[i]
            // Tab, space and printable punctuation other than ':' count as delimiters. Other
            // control characters and anything at or above DEL count as token characters.
            val isNonDelimiter = (c < ' ' && c != '\t') || c >= '\u007f' ||
                c in '0'..'9' || c in 'a'..'z' || c in 'A'..'Z' || c == ':'

            if (isNonDelimiter == !allowDelimiters) return i
        }
        return endExclusive
    }

    fun decodeToString(
        decoder: CharsetDecoder,
        input: c9.h_2,
    ): String {
        // The size hint is `g()` for a `c9.d_2` input, otherwise at least 16, and is capped at
        // `Int.MAX_VALUE` before conversion to Int.
        val estimatedSize = min(Int.MAX_VALUE.toLong(), (if (input is c9.d_2) input.g() else max(input.g(), 16L))).toInt()
        val charBuffer = StringBuilder(estimatedSize)
        // Decoding goes through this fixed 8192-char buffer, which is emptied into `charBuffer`
        // after each decode call.
        val buffer = CharBuffer.allocate(8192)
        // Characters decoded so far; decoding stops once Int.MAX_VALUE characters are reached.
        var totalCharsDecoded = 0
        val firstInput = d9.c_2.d(input, 1)
        if (firstInput != null) {
            var currentInput: d9.b_2 = firstInput
            var minSize = 1
            var nextSize = 1
            var charsDecoded = 0
            // The current head is released on failure unless the failure came from fetching the next head.
            var releaseOnError = true
            try {
                while (true) {
                    releaseOnError = true
                    var remaining = currentInput.c - currentInput.b
                    // `minSize` is the number of bytes the current head must hold before a decode
                    // is tried. It grows when a character is split across heads.
                    if (remaining >= minSize) {
                        val charsLeft = Int.MAX_VALUE - charsDecoded
                        // Once `Int.MAX_VALUE` characters have been decoded, `minSize` is set to
                        // 0, which makes the loop release the head and stop below.
                        if (charsLeft == 0) {
                            minSize = 0
                        } else {
                            val position = currentInput.b
                            val bytes = i3.f.B(currentInput.a, position, remaining)
                            buffer.clear()
                            // Limiting the buffer keeps `charsDecoded` from going past
                            // `Int.MAX_VALUE`.
                            if (charsLeft < 8192) {
                                buffer.limit(charsLeft)
                            }
                            // `endOfInput` is false here because more heads may follow. Bytes of
                            // an incomplete character stay unconsumed.
                            val result = decoder.decode(bytes, buffer, false)
                            buffer.flip()

                            charsDecoded += buffer.remaining()
                            charBuffer.append(buffer)

                            if (result.isMalformed || result.isUnmappable) {
                                b9.a_2.d(result)
                            }
                            // Example: with a decoder such as UTF-8, a 3-byte character with only
                            // 2 bytes left in the head underflows with bytes remaining. `nextSize`
                            // becomes 2, so the next head must hold at least 2 bytes.
                            nextSize = if (result.isUnderflow && bytes.hasRemaining()) nextSize + 1 else 1
                            // The decoder must not move the view's limit, because the consumed
                            // count is taken from its position.
                            if (bytes.limit() != remaining) {
                                throw IllegalStateException("Buffer's limit change is not allowed")
                            }
                            // The position reached in the view is passed back to the head so that
                            // the consumed bytes are not read again.
                            currentInput.c(bytes.position())
                            minSize = nextSize
                        }
                        remaining = currentInput.c - currentInput.b
                    }
                    // From here on, the `d9.c_2` calls handle the head themselves, so the catch
                    // block must not release it a second time.
                    releaseOnError = false
                    // When the head is empty, the next one is fetched. When enough bytes remain
                    // and the head has at least 8 of spare room, the same head is kept. Otherwise
                    // the head is released and a head of at least `minSize` bytes is requested.
                    val nextInput = if (remaining == 0) {
                        d9.c_2.e(input, currentInput)
                    } else if (remaining >= minSize && currentInput.f - currentInput.e >= 8) {
                        currentInput
                    } else {
                        d9.c_2.a(input, currentInput)
                        d9.c_2.d(input, minSize)
                    }
                    if (nextInput == null) {
                        break
                    }
                    currentInput = nextInput
                    // The character limit has been reached, so the newly obtained head is released
                    // before the loop stops.
                    if (minSize <= 0) {
                        d9.c_2.a(input, currentInput)
                        break
                    }
                }
            } catch (e: Throwable) {
                if (releaseOnError) {
                    d9.c_2.a(input, currentInput)
                }
                throw e
            }
            totalCharsDecoded = charsDecoded
        }

        // This final pass decodes an empty input with `endOfInput` true, so the decoder emits or
        // reports any pending partial character. It repeats while output overflows the buffer.
        do {
            buffer.clear()
            val charsLeft = Int.MAX_VALUE - totalCharsDecoded
            if (charsLeft == 0) {
                break
            }
            if (charsLeft < 8192) {
                buffer.limit(charsLeft)
            }

            // Malformed or unmappable leftovers are passed to `b9.a_2.d` in the same way as during
            // the main loop.
            val result = decoder.decode(b9.a_2.b, buffer, true)
            buffer.flip()

            totalCharsDecoded += buffer.remaining()
            charBuffer.append(buffer)

            if (result.isUnmappable || result.isMalformed) {
                b9.a_2.d(result)
            }
        } while (result.isOverflow)
        val s = charBuffer.toString()
        return s
    }

    /**
     * Computes the months and days between this event's time and now, or `null` if the time is missing or unparsable.
     */
    /**
     * Returns the one serializer shared by all non-null elements of [collection], made nullable when it holds `null`.
     */
    fun elementSerializer(collection: Collection<*>, module: C3.a_2): R9.a_2<*> {
        // Serializers are compared by `descriptor.a()`, so the Int serializers for 1 and 2
        // collapse into one. The nulls in the collection are skipped here.
        val serializers = collection.filterNotNull().map { serializerForValue(it, module) }
        val distinctSerializers = serializers.distinctBy { it.descriptor.a() }
        // Mixed element types, such as an Int and a String in one list, stop with `error`.
        if (distinctSerializers.size > 1) {
            error(
                "Serializing collections of different element types is not yet supported. Selected serializers: " +
                    distinctSerializers.map { it.descriptor.a() }
            )
        }
        // An empty or all-null collection falls back to `u0_2.a`.
        val serializer = distinctSerializers.singleOrNull() ?: u0_2.a
        // Example: `listOf(1, null)` gives the Int serializer wrapped by `o3.d_2.n`. A serializer
        // whose `descriptor.c()` is already true is not wrapped again.
        if (!serializer.descriptor.c()) {
            if (collection.any { it == null }) {
                return o3.d_2.n(serializer)
            }
        }
        return serializer
    }

    /**
     * `builder.d()` produces the result on success. On failure the builder is closed and the
     * exception is rethrown, so no partly built buffer escapes.
     */
    fun encodeToBuffer(
        encoder: CharsetEncoder,
        input: CharSequence,
        startIndex: Int,
        endIndex: Int
    ): c9.d_2 {
        val builder = c9.c_2()
        try {
            encodeInto(encoder, builder, input, startIndex, endIndex)
            return builder.d()
        } catch (e: Throwable) {
            builder.close()
            throw e
        }
    }

    fun encodeInto(
        encoder: CharsetEncoder,
        builder: c9.c_2,
        input: CharSequence,
        startIndex: Int,
        endIndex: Int
    ) {
        // An empty or reversed range returns without requesting any head from the builder.
        if (startIndex >= endIndex) {
            return
        }
        var from = startIndex
        // The first head is requested with room for at least 1 byte.
        var head = d9.c_2.f(builder, 1, null)
        try {
            while (true) {
                // `consumed` is the number of characters encoded into the current head. When it is
                // 0 the head had no room, so a head with at least 8 bytes of room is requested
                // next.
                val consumed = b9.a_2.b(encoder, input, from, endIndex, head)
                check(consumed >= 0)
                from += consumed
                // Ask for more room when nothing could be encoded into the current head.
                val size = if (from >= endIndex) 0 else if (consumed == 0) 8 else 1
                if (size <= 0) {
                    break
                }
                head = d9.c_2.f(builder, size, head)
            }
        } finally {
            // `builder.b()` runs even when encoding throws, so the last head taken by the main
            // loop is handed back to the builder.
            builder.b()
        }
        // A second loop, with its own head, gives `b9.a_2.a` the chance to write any trailing
        // output the encoder still holds.
        var tail = d9.c_2.f(builder, 1, null)
        var size = 1
        try {
            while (true) {
                // The loop keeps requesting a fresh tail head until `b9.a_2.a` returns true. Its
                // `finally` block hands the tail back to the builder in the same way as the first
                // loop.
                size = if (b9.a_2.a(encoder, tail)) 0 else size + 1
                if (size <= 0) {
                    return
                }
                tail = d9.c_2.f(builder, 1, tail)
            }
        } finally {
            builder.b()
        }
    }

    fun Context.resolveColorOrDefault(
        attribute: Int,
        defaultColor: Int
    ): Int = a.a_2.Y(this, attribute).let {
            // A non-zero resource id is loaded as a colour. A zero id uses the raw `data`, and a
            // null lookup result falls through to `defaultColor`.
            it?.resourceId?.takeIf { resId -> resId != 0 }
                ?.let { resId -> getColor(resId) }
                ?: it?.data
        } ?: defaultColor
}
