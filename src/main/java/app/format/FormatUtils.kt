/*
 * Stateless helpers: distance text and values for a chosen unit of measure, decimal rounding that
 * the imperial conversions rely on, date formatting and offsets back from now, exception
 * reporting, and recording launched coroutine jobs in a caller-owned list.
 */
package app.format

import com.zaltelor.salvatore.core.model.UserPreferenceModel
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Jobs are only ever appended, never removed, so finished jobs stay in the list.
 */
fun launchIn(jobs: ArrayList<Job>, coroutineScope: CoroutineScope, block: suspend () -> Unit) {
    val job = coroutineScope.launch { block() }
    jobs.add(job)
}
fun Double.toMetric(unitOfMeasure: UserPreferenceModel.UnitOfMeasure): String {
    if(unitOfMeasure == UserPreferenceModel.UnitOfMeasure.metric)
        return "$this Km"
    else
        return "${(this/1.60934).roundTo(2)} Miles"
}
fun Float.toMetric(unitOfMeasure: UserPreferenceModel.UnitOfMeasure): Float {
    return if(unitOfMeasure == UserPreferenceModel.UnitOfMeasure.metric)
        this
    else
        (this/1.60934).toFloat().roundTo(2)
}
/**
 * toInt truncates rather than rounds, so 10 gives "6 Miles".
 */
fun Int.toMetricWhole(unitOfMeasure: UserPreferenceModel.UnitOfMeasure): String {
    if(unitOfMeasure == UserPreferenceModel.UnitOfMeasure.metric)
        return "$this Km"
    else
        return "${(this/1.60934).toInt()} Miles"
}
fun Double.roundTo(decimals : Int) : Double {
    var multiplier = 1.0
    repeat(decimals) { multiplier *= 10 }
    // For example, 3.14159 with 2 decimals gives round(314.159) / 100 = 3.14; ties round to the
    // even integer, and zero or negative decimals leave the multiplier at 1, giving a whole
    // number.
    return kotlin.math.round(this * multiplier) / multiplier
}
fun Float.roundTo(decimals : Int) : Float {
    var multiplier = 1.0
    repeat(decimals) { multiplier *= 10 }
    return (kotlin.math.round(this * multiplier) / multiplier).toFloat()
}
fun Date.formatIso() : String {
    // No zone offset is written, so the text is local time in the default time zone.
    val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    return simpleDateFormat.format(this)
}
fun ago(days : Int) : Date {
    var cal = Calendar.getInstance()
    cal.add(Calendar.DATE, -days)
    return cal.time
}
fun hoursAgo(hours : Int) : Date {
    var cal = Calendar.getInstance()
    cal.add(Calendar.HOUR_OF_DAY, -hours)
    return cal.time
}
fun Exception.log() {
    Timber.e(this.localizedMessage)
    FirebaseCrashlytics.getInstance().recordException(this)
    FirebaseCrashlytics.getInstance().log(this.localizedMessage ?: "")
}

/** Epoch milliseconds as a medium date and short time in the default locale and time zone. */
fun Long.formatDateTime(): String =
    java.text.DateFormat.getDateTimeInstance(java.text.DateFormat.MEDIUM, java.text.DateFormat.SHORT).format(Date(this))
