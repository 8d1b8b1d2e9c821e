package app.onboarding

import android.content.Context
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import app.theme.DesignColors
import app.theme.DesignSpacing
import app.theme.LocalThemeColors

// The onboarding texts in compiled form (explicit composer), as OnBoardingButtonContent calls them.

/** The string [id], read through [composer] (stringResource for compiled-form callers). */
@OptIn(InternalComposeApi::class)
fun stringResource(id: Int, composer: Composer): String =
    (composer.consume(LocalContext) as Context).resources.getString(id)

/** The theme's role colours, read through [composer]. */
@OptIn(InternalComposeApi::class)
fun themeColors(composer: Composer): DesignColors = composer.consume(LocalThemeColors.colors)

/** The theme's spacing, read through [composer]. */
@OptIn(InternalComposeApi::class)
fun themeSpacing(composer: Composer): DesignSpacing = composer.consume(LocalThemeColors.spacing)

/** A button's label [text] in [color]; [style] null keeps the surrounding text style. */
@Suppress("UNUSED_PARAMETER")
fun ActionButtonText(
    changed1: Int,
    changed: Int,
    defaults: Int,
    color: Long,
    composer: Composer,
    modifier: Modifier?,
    style: TextStyle?,
    text: String,
    softWrap: Boolean
) {
    val content: @Composable () -> Unit = {
        Text(
            text = text,
            modifier = modifier ?: Modifier,
            color = Color(color.toULong()),
            style = style ?: LocalTextStyle.current,
            softWrap = softWrap
        )
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}

/**
 * A paragraph of [text] in [color] with [textAlign]; [maxLines] is used unless bit 3 of
 * [defaults] marks it defaulted (no limit).
 */
@Suppress("UNUSED_PARAMETER")
fun DescriptionText(
    modifier: Modifier,
    text: String,
    color: Long,
    maxLines: Int,
    textAlign: TextAlign,
    composer: Composer,
    changed: Int,
    defaults: Int
) {
    val lines = if ((defaults and 8) != 0) Int.MAX_VALUE else maxLines
    val content: @Composable () -> Unit = {
        Text(
            text = text,
            modifier = modifier,
            color = Color(color.toULong()),
            textAlign = textAlign,
            maxLines = lines
        )
    }
    @Suppress("UNCHECKED_CAST")
    (content as (Composer, Int) -> Unit).invoke(composer, 0)
}
