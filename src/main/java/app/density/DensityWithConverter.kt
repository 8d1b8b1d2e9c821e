/*
 * Density whose px and sp conversions go through a FontScaleConverter instead of a fixed factor;
 * sp values are carried as packed Long text units.
 */
package app.density

import fontscale.FontScaleConverter
import textunit.TextUnitPacking

data class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: FontScaleConverter,
) : ConvertibleDensity {

    // 4294967296L is the Sp unit type
    override fun toSp(px: Float): Long = TextUnitPacking.pack(converter.convert(px), 4294967296L)

    override fun toPx(sp: Long): Float {
        // Any other unit type fails this check with IllegalStateException.
        check(UnitTypes.matches(TextUnits.typeOf(sp), 4294967296L)) { "Only Sp can convert to Px" }
        return converter.convertToPx(TextUnits.valueOf(sp))
    }
}
