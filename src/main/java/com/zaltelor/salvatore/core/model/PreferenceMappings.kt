package com.zaltelor.salvatore.core.model

import app.format.ago
import app.format.formatIso
import app.format.hoursAgo
import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import earthquake.model.OrderBy as EarthquakeOrderBy

val defaultProvider = EventProvider.emsc

/**
 * Gives the ISO date-time where the window starts. A month is taken as 30 days.
 */
fun MapPreference.DateFilter.toStartTimeString(): String {
    return when (this) {
        MapPreference.DateFilter.lastHour -> hoursAgo(1).formatIso()
        MapPreference.DateFilter.lastSixHourhs -> hoursAgo(6).formatIso()
        MapPreference.DateFilter.oneDay -> ago(1).formatIso()
        MapPreference.DateFilter.oneWeek -> ago(7).formatIso()
        MapPreference.DateFilter.oneMonth -> ago(30).formatIso()
    }
}

/**
 * Both when blocks are exhaustive over DateFilter, so adding a constant breaks compilation until
 * it is mapped in each. This one is the start time of an INGV query: for the hour filters an hour
 * earlier than [toStartTimeString].
 */
fun MapPreference.DateFilter.toIngvStartTimeString(): String {
    return when (this) {
        MapPreference.DateFilter.lastHour -> hoursAgo(2).formatIso()
        MapPreference.DateFilter.lastSixHourhs -> hoursAgo(7).formatIso()
        MapPreference.DateFilter.oneDay -> ago(1).formatIso()
        MapPreference.DateFilter.oneWeek -> ago(7).formatIso()
        MapPreference.DateFilter.oneMonth -> ago(30).formatIso()
    }
}

/**
 * Any order other than time or magnitude gives null.
 */
fun MapPreference.OrderBy.toSortOrder(): EarthquakeOrderBy? {
    return when (this) {
        MapPreference.OrderBy.time -> EarthquakeOrderBy.time
        MapPreference.OrderBy.magnitude -> EarthquakeOrderBy.magnitude
        else -> null
    }
}

// Without [min] the lowest magnitude band (2.0) is used.
fun NotificationPreference.EventProvider.getTopicName(
    minMagnitude: Double,
    min: Boolean,
): String =
    when (if (min) minMagnitude else 2.0) {
        in Double.NEGATIVE_INFINITY..3.0 -> {
            // Bands are tested top to bottom and the first match wins, so 4.0 picks the 3.0..4.0
            // band. usgs shares worldUsgsMoreThan3Topic with the next band.
            when (this) {
                NotificationPreference.EventProvider.usgs -> "worldUsgsMoreThan3Topic"
                NotificationPreference.EventProvider.ingv -> "ingvMoreThan2Topic"
                NotificationPreference.EventProvider.emsc -> "emscMoreThan2Topic"
            }
        }

        in 3.0..4.0 -> {
            when (this) {
                NotificationPreference.EventProvider.usgs -> "worldUsgsMoreThan3Topic"
                NotificationPreference.EventProvider.ingv -> "ingvMoreThan3Topic"
                NotificationPreference.EventProvider.emsc -> "emscMoreThan3Topic"
            }
        }

        in 4.0..5.0 -> {
            when (this) {
                NotificationPreference.EventProvider.usgs -> "worldUsgsMoreThan4Topic"
                NotificationPreference.EventProvider.ingv -> "ingvMoreThan4Topic"
                NotificationPreference.EventProvider.emsc -> "emscMoreThan4Topic"
            }
        }

        else -> {
            // Reached by any magnitude above 5.0, e.g. 5.5 maps to the MoreThan5 topics.
            when (this) {
                NotificationPreference.EventProvider.usgs -> "worldUsgsMoreThan5Topic"
                NotificationPreference.EventProvider.ingv -> "ingvMoreThan5Topic"
                NotificationPreference.EventProvider.emsc -> "emscMoreThan5Topic"
            }
        }
    }
