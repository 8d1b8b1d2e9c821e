package app.theme

import androidx.compose.ui.graphics.Color

/** Surfaces drawn over content (the map's controls): the background colour, as the theme's MaterialTheme surface. */
val DesignColors.surface: Color
    get() = Color(backgroundPrimary.toULong())

/** Outlines of outlined controls: the grey secondary colour. */
val DesignColors.outline: Color
    get() = Color(secondary.toULong())
