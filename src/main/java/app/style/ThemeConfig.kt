package app.style

import app.theme.ColorPalette

/** What [app.theme.AppTheme] is built from: the colour palette its role colours are taken from. */
class ThemeConfig(@JvmField val palette: ColorPalette)
