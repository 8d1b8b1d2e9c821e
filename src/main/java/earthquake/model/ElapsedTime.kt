package earthquake.model

import kotlinx.serialization.Serializable

/**
 * Time elapsed since an event, split into days, minutes, hours, months and years.
 */
@Serializable(with = ElapsedTimeSerializer::class)
data class ElapsedTime(
    val elapsedDays: Int,
    val elapsedMinutes: Int,
    val elapsedHours: Int,
    val elapsedMonth: Int,
    val elapsedYears: Int,
)
