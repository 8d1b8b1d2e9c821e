package format

import android.icu.text.DecimalFormat

/** Coordinates as text, with at most two decimals (45.4642 -> "45.46"). */
class CoordinateFormat : DecimalFormat("0.##")
