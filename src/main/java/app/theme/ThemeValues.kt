@file:JvmName("ThemeValues")

package app.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

// Java-callable forms of what the theme's Java classes need from Compose's value classes
// (Color, Dp, TextUnit): javac cannot name their mangled members (toString-impl, Font-RetOiIg,
// the TextStyle constructor with defaults, ...). The hash and append helpers are the outlined
// bodies of the data-class hashCode/toString those classes were compiled from.

/** Folds [value]'s hash into [hash] as a data class does: (hash + hash(value)) * [factor]. */
fun mixLongHash(hash: Int, factor: Int, value: Long): Int = (hash + value.hashCode()) * factor

/** Folds [value]'s hash into [hash] as a data class does: (hash + hash(value)) * [factor]. */
fun mixFloatHash(value: Float, hash: Int, factor: Int): Int = (hash + value.hashCode()) * factor

/** Appends a packed [Color] as Color.toString writes it, then [nextLabel]. */
@JvmName("appendColor")
fun appendColor(color: Color, nextLabel: String, sb: StringBuilder) {
    sb.append(color.toString()).append(nextLabel)
}

/** Appends a [Dp] as Dp.toString writes it (e.g. "16.0.dp"), then [nextLabel]. */
@JvmName("appendDp")
fun appendDp(dp: Dp, sb: StringBuilder, nextLabel: String) {
    sb.append(dp.toString()).append(nextLabel)
}

/** Color.toString of a packed colour. */
@JvmName("describeColor")
fun describeColor(color: Color): String = color.toString()

/** Dp.toString of a dp value. */
@JvmName("describeDp")
fun describeDp(dp: Dp): String = dp.toString()

/** A font resource with [weight], or the normal weight when [weight] is null. */
fun font(resId: Int, weight: FontWeight?): Font = Font(resId, weight ?: FontWeight.Normal)

/** A text style of [fontSize] in [fontFamily], with [fontWeight] when it is not null. */
@JvmName("textStyle")
fun textStyle(fontSize: TextUnit, fontWeight: FontWeight?, fontFamily: FontFamily): TextStyle =
    TextStyle(fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily)

/** The number of a text size (its sp or em value). */
@JvmName("textUnitValue")
fun textUnitValue(size: TextUnit): Float = size.value
