/*
 * Renders text and images for Compose screens in the theme's styles and sizes. Each text method
 * picks one style from LocalThemeColors.typography, may upper-case the text, and hands everything
 * to the private drawStyledText, which calls Text and folds any brush into a copy of the style.
 * The image methods build a painter from an ImageVector or a drawable id, turn a nullable tint
 * into a color filter, and draw an Image at one of the theme's icon sizes. The two row helpers put
 * an image, a compact spacer and the caller's content side by side, and the error helper forwards
 * to MessageText. The class has no fields, so the single instance in the companion serves Kotlin
 * and Java callers alike.
 */
package app.paywall

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import app.theme.LocalThemeColors
import app.theme.iconSize
import com.zaltelor.salvatore.tellus.R
import common.MessageText
import java.util.Locale

/**
 * Shared Compose building blocks: text in the theme's typography styles and
 * images sized by the theme's icon sizes.
 */
class AppComposables {

    companion object {
        /**
         * Created once when the companion initializes; since the class holds no state, every
         * caller can share this one instance.
         */
        val shared: AppComposables = AppComposables()

        /** The shared instance as the caption lambdas (TextLambda, LabelLambda) read it from Java. */
        @JvmField
        val captionInstance: AppComposables = shared
    }

    @Composable
    fun drawTextPlain(
        modifier: Modifier = Modifier,
        text: String,
        color: Color,
        maxLines: Int = Int.MAX_VALUE,
        brush: Brush? = null,
    ) {
        // The style is read through typography.current each time this composes, so a different
        // theme higher in the tree changes the result without new arguments; every text method
        // below repeats this lookup and then calls drawStyledText.
        val m = LocalThemeColors.typography.current.plain
        drawStyledText(modifier, text, color, m, maxLines, brush)
    }
    @Composable
    fun drawTextSmall(
        modifier: Modifier = Modifier,
        text: String,
        color: Color,
        maxLines: Int = Int.MAX_VALUE,
    ) {
        // Passes null for the brush, so small text is always drawn in a solid color;
        // drawTextHeadline, drawTextCaption, drawTextLabel, drawTextOverline, drawTextButton,
        // drawTextSection and drawTextAllCaps do the same.
        val m = LocalThemeColors.typography.current.small
        drawStyledText(modifier, text, color, m, maxLines, null)
    }
    @Composable
    fun drawTextMono(
        modifier: Modifier = Modifier,
        text: String,
        upper: Boolean = false,
        color: Color,
        maxLines: Int = Int.MAX_VALUE,
        brush: Brush? = null,
    ) {
        // Locale.ROOT gives the same upper-casing on every device; with a Turkish default locale,
        // for example, a plain i would otherwise become a dotted capital İ.
        val shown = if (upper) text.uppercase(Locale.ROOT) else text
        val m = LocalThemeColors.typography.current.mono
        drawStyledText(modifier, shown, color, m, maxLines, brush)
    }
    @Composable
    fun drawTextHeadline(
        modifier: Modifier = Modifier,
        text: String,
        upper: Boolean = false,
        color: Color,
        maxLines: Int = Int.MAX_VALUE,
    ) {
        val shown = if (upper) text.uppercase(Locale.ROOT) else text
        val s = LocalThemeColors.typography.current.headline
        drawStyledText(modifier, shown, color, s, maxLines, null)
    }
    @Composable
    fun drawTextTitle(
        modifier: Modifier = Modifier,
        text: String,
        upper: Boolean = false,
        color: Color,
        maxLines: Int = Int.MAX_VALUE,
        brush: Brush? = null,
    ) {
        val shown = if (upper) text.uppercase(Locale.ROOT) else text
        val s = LocalThemeColors.typography.current.title
        drawStyledText(modifier, shown, color, s, maxLines, brush)
    }
    @Composable
    fun drawTextBodyLarge(
        modifier: Modifier = Modifier,
        text: String,
        color: Color,
        maxLines: Int = Int.MAX_VALUE,
        brush: Brush? = null,
    ) {
        val s = LocalThemeColors.typography.current.bodyLarge
        drawStyledText(modifier, text, color, s, maxLines, brush)
    }
    @Composable
    fun drawTextBodyMedium(
        modifier: Modifier = Modifier,
        text: String,
        color: Color,
        maxLines: Int = Int.MAX_VALUE,
        brush: Brush? = null,
    ) {
        val s = LocalThemeColors.typography.current.bodyMedium
        drawStyledText(modifier, text, color, s, maxLines, brush)
    }
    /**
     * Unlike its siblings, brush has no default here, so every caller must pass it, even as null.
     */
    @Composable
    fun drawTextSubtitle(
        modifier: Modifier = Modifier,
        text: String,
        color: Color,
        maxLines: Int = Int.MAX_VALUE,
        brush: Brush?,
    ) {
        val s = LocalThemeColors.typography.current.subtitle
        drawStyledText(modifier, text, color, s, maxLines, brush)
    }
    @Composable
    fun drawTextCaption(
        modifier: Modifier = Modifier,
        text: String,
        color: Color,
        maxLines: Int = Int.MAX_VALUE,
    ) {
        val s = LocalThemeColors.typography.current.caption
        drawStyledText(modifier, text, color, s, maxLines, null)
    }
    @Composable
    fun drawTextLabel(
        modifier: Modifier = Modifier,
        text: String,
        color: Color,
        maxLines: Int = Int.MAX_VALUE,
    ) {
        val s = LocalThemeColors.typography.current.label
        drawStyledText(modifier, text, color, s, maxLines, null)
    }
    @Composable
    fun drawTextOverline(
        modifier: Modifier = Modifier,
        text: String,
        color: Color,
        maxLines: Int = Int.MAX_VALUE,
    ) {
        val s = LocalThemeColors.typography.current.overline
        drawStyledText(modifier, text, color, s, maxLines, null)
    }
    // Named without the Color mangling, so the Java caption lambdas can call it.
    @JvmName("drawTextButton")
    @Composable
    fun drawTextButton(
        modifier: Modifier = Modifier,
        text: String,
        color: Color,
        maxLines: Int = Int.MAX_VALUE,
    ) {
        val s = LocalThemeColors.typography.current.button
        drawStyledText(modifier, text, color, s, maxLines, null)
    }
    /**
     * upper defaults to true here and in drawTextError and drawTextAllCaps, so section text is
     * upper-cased unless the caller passes false; upper also comes before text in this signature,
     * so positional calls differ from drawTextMono.
     */
    @Composable
    fun drawTextSection(
        modifier: Modifier = Modifier,
        upper: Boolean = true,
        text: String,
        color: Color,
        maxLines: Int = Int.MAX_VALUE,
    ) {
        val shown = if (upper) text.uppercase(Locale.ROOT) else text
        val s = LocalThemeColors.typography.current.section
        drawStyledText(modifier, shown, color, s, maxLines, null)
    }
    @Composable
    fun drawTextError(
        modifier: Modifier = Modifier,
        upper: Boolean = true,
        text: String,
        color: Color,
        maxLines: Int = Int.MAX_VALUE,
        brush: Brush? = null,
    ) {
        val shown = if (upper) text.uppercase(Locale.ROOT) else text
        val s = LocalThemeColors.typography.current.error
        drawStyledText(modifier, shown, color, s, maxLines, brush)
    }
    /**
     * maxLines has no default here, so callers must always give a line limit; with upper left
     * true, a text such as "Pro plan" is shown as "PRO PLAN".
     */
    @Composable
    fun drawTextAllCaps(
        modifier: Modifier = Modifier,
        text: String,
        upper: Boolean = true,
        color: Color,
        maxLines: Int,
    ) {
        val shown = if (upper) text.uppercase(Locale.ROOT) else text
        val s = LocalThemeColors.typography.current.allCaps
        drawStyledText(modifier, shown, color, s, maxLines, null)
    }

    /**
     * Sizes the vector to iconSize.appImage and scales it with FillHeight, which keeps its aspect
     * ratio while matching the box height rather than filling the width.
     */
    @Composable
    fun drawAppImage(
        modifier: Modifier,
        icon: ImageVector,
        tint: Color?,
        description: String = "app resource image",
    ) {
        // rememberVectorPainter keeps the painter across recompositions for the same ImageVector
        // instead of building a new one each time.
        val painter = rememberVectorPainter(icon)
        // A null tint yields no color filter, so the vector draws in its own colors; any non-null
        // tint recolors the drawn pixels with that one color.
        val colorFilter = tint?.let { ColorFilter.tint(it) }
        val size = LocalThemeColors.iconSize.appImage
        // The theme size comes first in the modifier chain, so a size set in the caller's modifier
        // is held within it rather than replacing it, while other modifiers such as padding or
        // click handling still apply.
        Image(
            painter = painter,
            contentDescription = description,
            modifier = Modifier.size(size).then(modifier),
            contentScale = ContentScale.FillHeight,
            colorFilter = colorFilter,
        )
    }

    /**
     * Unlike drawAppImage, this uses iconSize.image and ContentScale.Crop, which fills the whole
     * box and trims what overflows when the aspect ratios differ; the tint and modifier rules are
     * the same.
     */
    @Composable
    fun drawImageWithTint(
        modifier: Modifier = Modifier,
        image: ImageVector,
        tint: Color?,
        description: String = "app resource image",
    ) {
        val painter = rememberVectorPainter(image)
        val colorFilter = tint?.let { ColorFilter.tint(it) }
        val size = LocalThemeColors.iconSize.image
        Image(
            painter = painter,
            contentDescription = description,
            modifier = Modifier.size(size).then(modifier),
            contentScale = ContentScale.Crop,
            colorFilter = colorFilter,
        )
    }

    /** A drawable-backed image. */
    @Composable
    fun drawResourceImage(
        modifier: Modifier = Modifier,
        resId: Int,
        tint: Color?,
        description: String = "app resource image",
    ) {
        // Same size and Crop scaling as drawImageWithTint; only the painter comes from a drawable
        // id instead of an ImageVector.
        val painter = painterResource(resId)
        val colorFilter = tint?.let { ColorFilter.tint(it) }
        val size = LocalThemeColors.iconSize.image
        Image(
            painter = painter,
            contentDescription = description,
            modifier = Modifier.size(size).then(modifier),
            contentScale = ContentScale.Crop,
            colorFilter = colorFilter,
        )
    }

    /** A drawable-backed icon. */
    @Composable
    fun drawResourceIcon(
        modifier: Modifier = Modifier,
        resId: Int,
        tint: Color? = null,
        description: String = "app resource image",
    ) {
        // Uses iconSize.icon with FillHeight, and tint defaults to null here, so callers get the
        // drawable's own colors unless they pass one.
        val painter = painterResource(resId)
        val colorFilter = tint?.let { ColorFilter.tint(it) }
        val size = LocalThemeColors.iconSize.icon
        Image(
            painter = painter,
            contentDescription = description,
            modifier = Modifier.size(size).then(modifier),
            contentScale = ContentScale.FillHeight,
            colorFilter = colorFilter,
        )
    }

    @Composable
    fun drawAppImageFilled(
        modifier: Modifier = Modifier,
        icon: ImageVector,
        tint: Color?,
        description: String = "app resource image",
    ) {
        // Draws like drawResourceIcon, at iconSize.icon with FillHeight, but from an ImageVector,
        // and tint has no default, so callers must state it.
        val painter = rememberVectorPainter(icon)
        val colorFilter = tint?.let { ColorFilter.tint(it) }
        val size = LocalThemeColors.iconSize.icon
        Image(
            painter = painter,
            contentDescription = description,
            modifier = Modifier.size(size).then(modifier),
            contentScale = ContentScale.FillHeight,
            colorFilter = colorFilter,
        )
    }

    /** Icon, a spacer, then the caller's content, laid out in a row. */
    @Composable
    fun drawIconWithSlot(
        modifier: Modifier = Modifier,
        icon: ImageVector,
        tint: Color?,
        content: @Composable () -> Unit,
    ) {
        // The caller's modifier goes to the Row, not the icon, which always uses the default
        // modifier and description; CenterVertically lines the icon and content up on their
        // vertical centers.
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            drawImageWithTint(
                image = icon,
                tint = tint,
            )
            // The compact spacer keeps a gap between the icon and the content; without it the
            // content would sit against the icon's edge.
            SpacerDefaults.horizontal.spacerCompact()
            content()
        }
    }

    /** Resource icon, a spacer, then the caller's content, laid out in a row. */
    @Composable
    fun drawIconWithContent(
        modifier: Modifier = Modifier,
        resId: Int,
        tint: Color? = null,
        content: @Composable () -> Unit,
    ) {
        // Same layout as drawIconWithSlot, but drawResourceImage draws the icon, so it is cropped
        // to iconSize.image, and tint defaults to null here.
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            drawResourceImage(
                resId = resId,
                tint = tint,
            )
            SpacerDefaults.horizontal.spacerCompact()
            content()
        }
    }

    /** Shows a message; without a title, the title comes from a string resource. */
    @Composable
    fun drawErrorMessage(
        modifier: Modifier,
        message: String,
        title: String? = null,
    ) {
        // The title, or the error_state_message string when title is null, becomes the content
        // description; the elvis operator reads the string resource only in the null case.
        val contentDescription = title ?: stringResource(R.string.error_state_message)
        val tint = LocalThemeColors.current.message
        // The message color always comes from the current theme, so callers cannot change it
        // through this method.
        MessageText(modifier, tint, message, contentDescription)
    }
}

/** [text] in [style], painted with [brush] when one is given, else in [color]. */
@Composable
private fun drawStyledText(modifier: Modifier, text: String, color: Color, style: TextStyle, maxLines: Int, brush: Brush?) =
    Text(text, modifier, color, maxLines = maxLines, style = if (brush != null) style.copy(brush = brush) else style)
