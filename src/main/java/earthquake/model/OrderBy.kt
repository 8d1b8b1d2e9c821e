package earthquake.model

import kotlinx.serialization.Serializable

/**
 * Sort order of an event query; the constant names are the values stored. time and magnitude are
 * also the values sent, the ascending ones are sent as time-asc and magnitude-asc.
 */
@Serializable
enum class OrderBy {
    time,
    timeAsc,
    magnitude,
    magnitudeAsc,
}
