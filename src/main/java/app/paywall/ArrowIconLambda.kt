/*
 * Draws a right-pointing arrow icon tinted with the theme's icon color. The vector is built the
 * first time the body runs and stored in ArrowIcons.arrowRight. Later calls reuse that stored
 * vector instead of rebuilding it.
 */
package app.paywall

import app.theme.DesignColors
import graphics.Color
import graphics.SolidColor
import icons.ArrowIcons
import runtime.Composer
import vector.ImageVector
import vector.ImageVectorBuilder
import vector.MoveTo
import vector.PathFillTypes
import vector.PathNodes
import vector.RelativeLineTo
import vector.RelativeVerticalTo
import app.theme.LocalThemeColors

/** Trailing arrow icon of a list item; the vector is built once and cached in [ArrowIcons.arrowRight]. */
object ArrowIconLambda : (Any?, Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        val composer = p2 as Composer
        val flags = (p3 as Number).toInt()
        // The body is skipped only when bit 0x10 is set, bit 0x01 is clear and the composer
        // reports skipping. For example, flags 16 or 18 give 16 after masking, while 17 gives 17
        // and always draws.
        if ((flags and 0x11) == 16 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val icon = DesignSystem.icon
            var arrow: ImageVector? = ArrowIcons.arrowRight
            // The null check makes the cached vector the single shared instance once it is built.
            if (arrow == null) {
                val builder = ImageVectorBuilder("Filled.ArrowRight", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fillType = PathFillTypes.DEFAULT
                val fill = SolidColor(Color.BLACK)
                val path = ArrayList<Any>(32)
                // The path traces a triangle: start at (10,17), go to (15,12), then to (10,7),
                // then down 10 units back to (10,17), and close.
                path.add(MoveTo(10.0f, 17.0f))
                path.add(RelativeLineTo(5.0f, -5.0f))
                path.add(RelativeLineTo(-5.0f, -5.0f))
                path.add(RelativeVerticalTo(10.0f))
                path.add(PathNodes.CLOSE)
                ImageVectorBuilder.addPath(builder, path, fill)
                arrow = builder.build()
                ArrowIcons.arrowRight = arrow
            }
            composer.startReplaceGroup(1030502403)
            // The tint is read from the theme colors inside its own replace group, so the icon
            // follows theme changes on recomposition.
            val colors = composer.consume(LocalThemeColors.colors) as DesignColors
            composer.endGroup(false)
            val tint = colors.iconTint
            icon.vectorIcon(null, arrow, Color(tint), null, composer, 24576, 9)
        }
        return Unit
    }
}
