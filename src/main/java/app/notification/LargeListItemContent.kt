package app.notification

import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.paywall.AppComposables
import app.paywall.SpacerDefaults
import app.theme.LocalThemeColors
import x.r_2

/**
 * Content lambdas for LargeListItemDS: a title and a description stacked in a column.
 */
enum class LargeListItemContent(val content: @Composable r_2.() -> Unit) {
    /**
     * Every variant shares one layout and differs only in its title and description strings. A new
     * variant should keep the order title, spacer, description so all items look alike.
     */
    Variant0({
        // The lambda runs during composition with r_2 as receiver. stringResource and
        // LocalThemeColors.current are read there, so text and colors follow the current locale
        // and theme on recomposition.
        Column {
            AppComposables.captionInstance.drawTextPlain(text = stringResource(R.string.settings_notification_provider_email_title), color = LocalThemeColors.current.titleText
            )
            // This spacer is the only vertical gap between title and description, because Column
            // adds no spacing between children by default.
            SpacerDefaults.vertical.Content()
            // The description uses the body color and bold = false, which sets it apart from the
            // title drawn above in the title color.
            AppComposables.captionInstance.drawTextSection(text = stringResource(R.string.settings_notification_provider_email_desc), color = LocalThemeColors.current.bodyText, bold = false)
        }
    }),
    Variant1({
        Column {
            AppComposables.captionInstance.drawTextPlain(text = stringResource(R.string.settings_notification_provider_google_title), color = LocalThemeColors.current.titleText
            )
            SpacerDefaults.vertical.Content()
            AppComposables.captionInstance.drawTextSection(text = stringResource(R.string.settings_notification_provider_google_desc), color = LocalThemeColors.current.bodyText, bold = false)
        }
    }),
    Variant2({
        Column {
            AppComposables.captionInstance.drawTextPlain(text = stringResource(R.string.settings_notification_provider_outlook_title), color = LocalThemeColors.current.titleText
            )
            SpacerDefaults.vertical.Content()
            AppComposables.captionInstance.drawTextSection(text = stringResource(R.string.settings_notification_provider_outlook_desc), color = LocalThemeColors.current.bodyText, bold = false)
        }
    }),
    Variant3({
        Column {
            AppComposables.captionInstance.drawTextPlain(text = stringResource(R.string.settings_notification_provider_yahoo_title), color = LocalThemeColors.current.titleText
            )
            SpacerDefaults.vertical.Content()
            AppComposables.captionInstance.drawTextSection(text = stringResource(R.string.settings_notification_provider_yahoo_desc), color = LocalThemeColors.current.bodyText, bold = false)
        }
    }),
    Variant4({
        Column {
            AppComposables.captionInstance.drawTextPlain(text = stringResource(R.string.settings_notification_provider_proton_title), color = LocalThemeColors.current.titleText
            )
            SpacerDefaults.vertical.Content()
            AppComposables.captionInstance.drawTextSection(text = stringResource(R.string.settings_notification_provider_proton_desc), color = LocalThemeColors.current.bodyText, bold = false)
        }
    }),
    Variant5({
        Column {
            AppComposables.captionInstance.drawTextPlain(text = stringResource(R.string.settings_notification_provider_apple_title), color = LocalThemeColors.current.titleText
            )
            SpacerDefaults.vertical.Content()
            AppComposables.captionInstance.drawTextSection(text = stringResource(R.string.settings_notification_provider_apple_desc), color = LocalThemeColors.current.bodyText, bold = false)
        }
    }),
    Variant6({
        Column {
            AppComposables.captionInstance.drawTextPlain(text = stringResource(R.string.settings_notification_provider_other_title), color = LocalThemeColors.current.titleText
            )
            SpacerDefaults.vertical.Content()
            AppComposables.captionInstance.drawTextSection(text = stringResource(R.string.settings_notification_provider_other_desc), color = LocalThemeColors.current.bodyText, bold = false)
        }
    }),
    Variant7({
        Column {
            AppComposables.captionInstance.drawTextPlain(text = stringResource(R.string.settings_notification_provider_unknown_title), color = LocalThemeColors.current.titleText
            )
            SpacerDefaults.vertical.Content()
            AppComposables.captionInstance.drawTextSection(text = stringResource(R.string.settings_notification_provider_unknown_desc), color = LocalThemeColors.current.bodyText, bold = false)
        }
    });
}
