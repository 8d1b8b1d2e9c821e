/*
 * Holds prebuilt composable lambdas that a button or list item runs as its content. The RowScope
 * ones draw a single label for buttons, and the BoxScope ones draw an arrow icon, or a symbol with
 * text, for list items. Each lambda reads its colours from LocalThemeColors and its strings from
 * resources only when it is composed, so theme and locale changes show on recomposition.
 */
package app.event.ui

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import app.R
import app.paywall.AppComposables
import app.paywall.SpacerDefaults
import app.theme.LocalThemeColors
import app.ui.UiHelpers

// Slot contents handed to ElevatedButton, OutlinedButton and ListItemDS.
object ContentSlot {
    /**
     * The theme stores colours as numbers. toULong() feeds them to the Color(ULong) constructor,
     * which reads them as packed colour values, so the stored number must already be in that
     * packed form.
     */
    val ELEVATED_BUTTON_LABEL: @Composable RowScope.() -> Unit = {
        AppComposables.shared.drawTextMono(
            text = stringResource(R.string.error_generic),
            color = Color(LocalThemeColors.current.textOnAccent.toULong()),
        )
    }

    /**
     * Draws the fixed text "SOS", not a string resource, in the same mono style and colour as the
     * generic label above.
     */
    val ELEVATED_BUTTON_SOS: @Composable RowScope.() -> Unit = {
        AppComposables.shared.drawTextMono(
            text = "SOS",
            color = Color(LocalThemeColors.current.textOnAccent.toULong()),
        )
    }

    /**
     * Uses the label style rather than mono, and uppercases the localized next-button string at
     * composition time, so the resource itself can stay in normal case.
     */
    val ELEVATED_BUTTON_UPPERCASE_LABEL: @Composable RowScope.() -> Unit = {
        AppComposables.shared.drawTextLabel(
            text = stringResource(R.string.button_next).uppercase(),
            color = Color(LocalThemeColors.current.textOnAccent.toULong()),
        )
    }

    /**
     * Takes the theme's secondary colour instead of textOnAccent; otherwise it draws like the
     * uppercase elevated label.
     */
    val OUTLINED_BUTTON_UPPERCASE_LABEL: @Composable RowScope.() -> Unit = {
        AppComposables.shared.drawTextLabel(
            text = stringResource(R.string.button_back).uppercase(),
            color = Color(LocalThemeColors.current.secondary.toULong()),
        )
    }

    /**
     * Puts a 24dp symbol and a text side by side in a Row, since the BoxScope receiver alone would
     * stack them; both use titleText so they read as one line.
     */
    val LIST_ITEM_WITH_TEXT: @Composable BoxScope.() -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AppComposables.shared.drawResourceImage(
                resId = R.drawable.label_symbol_24dp,
                tint = Color(LocalThemeColors.current.titleText.toULong()),
            )
            // The compact horizontal gap keeps the text from touching the image.
            SpacerDefaults.horizontal.spacerCompact()
            AppComposables.shared.drawTextBodyMedium(
                text = stringResource(R.string.distance_to_epicenter),
                color = Color(LocalThemeColors.current.titleText.toULong()),
            )
        }
    }

    /**
     * Draws a filled right arrow tinted with the secondary colour; its content description is a
     * fixed English word, not a resource.
     */
    val LIST_ITEM_ICON_ONLY: @Composable BoxScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowRight,
            contentDescription = "Icon",
            tint = Color(LocalThemeColors.current.secondary.toULong()),
        )
    }

    /**
     * Same layout as LIST_ITEM_WITH_TEXT, with a different symbol and the support development
     * title.
     */
    val LIST_ITEM_WITH_TEXT_ALT: @Composable BoxScope.() -> Unit = {
        Row(verticalAlignment = Alignment.CenterVertically) {
            AppComposables.shared.drawResourceImage(
                resId = R.drawable.recommend_24dp,
                tint = Color(LocalThemeColors.current.titleText.toULong()),
            )
            SpacerDefaults.horizontal.spacerCompact()
            AppComposables.shared.drawTextBodyMedium(
                text = stringResource(R.string.settings_support_development_title),
                color = Color(LocalThemeColors.current.titleText.toULong()),
            )
        }
    }

    /**
     * Draws exactly what LIST_ITEM_ICON_ONLY draws, as a separate value for a second list item.
     */
    val LIST_ITEM_ICON_ONLY_ALT: @Composable BoxScope.() -> Unit = {
        Icon(
            imageVector = Icons.Filled.ArrowRight,
            contentDescription = "Icon",
            tint = Color(LocalThemeColors.current.secondary.toULong()),
        )
    }

    /**
     * Same content as ELEVATED_BUTTON_LABEL, kept as its own value.
     */
    val ELEVATED_BUTTON_LABEL_ALT: @Composable RowScope.() -> Unit = {
        AppComposables.shared.drawTextMono(
            text = stringResource(R.string.error_generic),
            color = Color(LocalThemeColors.current.textOnAccent.toULong()),
        )
    }

    /**
     * Same content as ELEVATED_BUTTON_SOS.
     */
    val ELEVATED_BUTTON_SOS_ALT: @Composable RowScope.() -> Unit = {
        AppComposables.shared.drawTextMono(
            text = "SOS",
            color = Color(LocalThemeColors.current.textOnAccent.toULong()),
        )
    }
}
