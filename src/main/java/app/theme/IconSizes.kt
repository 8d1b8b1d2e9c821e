package app.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** Image sizes of the shared image helpers (app.paywall.AppComposables). */
class IconSizes(val appImage: Dp, val image: Dp, val icon: Dp)

private val iconSizes = IconSizes(appImage = 24.dp, image = 24.dp, icon = 20.dp)

/** The theme's image sizes. */
val LocalThemeColors.iconSize: IconSizes
    get() = iconSizes
