package utils

import java.util.Locale
import timber.log.Timber

/** The number with exactly [decimals] decimals, e.g. 4.567.formatDecimals(2) = "4.57". */
fun Double.formatDecimals(decimals: Int): String = String.format(Locale.ROOT, "%.${decimals}f", this)

fun Exception.logException() {
    Timber.e(this)
}
