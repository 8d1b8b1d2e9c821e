/*
 * Turns a network Earthquake into an EarthquakeModel and measures how long ago a model's event
 * happened. toQuakeEvent reads the coordinates, the id, a link that depends on the provider, the
 * time, the distance from an optional user position, and the tsunami flag. parseEventTime decodes
 * time strings by provider. periodFromNow reuses it to split the time since the event into years,
 * months, days, hours and minutes in the device's time zone.
 */
package app.util2

import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import earthquake.model.EarthquakeModel
import earthquake.model.ElapsedTime
import earthquake.networkmodel.Earthquake
import java.time.Clock
import java.time.Instant
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.temporal.ChronoUnit

// App functions moved here from AppUtils.kt, which stays out of the build (library copies).

fun Earthquake.toQuakeEvent(latitude: Double?, longitude: Double?, eventProvider: EventProvider): EarthquakeModel {
    val properties = this.properties
    val geometry = this.geometry
    // Coordinates are read as longitude (0), latitude (1) and depth (2).
    val coordinates = geometry?.coordinates
    // When the coordinates array is missing, latitude, longitude and depth are all -1.0. When it
    // is present, indexes 0 to 2 must hold numbers.
    val eventLatitude = if (coordinates != null) (coordinates[1] as Number).toDouble() else -1.0
    val eventLongitude = if (coordinates != null) (coordinates[0] as Number).toDouble() else -1.0
    // The id falls back from properties.code to id to the string form of properties.eventId, which
    // is "null" when properties is null.
    val id: String = properties?.code ?: this.id ?: (properties?.eventId).toString()
    // The INGV link is built from the resolved id and the EMSC link from properties.sourceId,
    // which appears as "null" in the text when missing. The USGS link is used as sent.
    val url: String? = when (eventProvider) {
        EventProvider.emsc -> "https://www.emsc-csem.org/Earthquake/earthquake.php?id=${properties?.sourceId}"
        EventProvider.usgs -> properties?.url
        EventProvider.ingv -> "http://terremoti.ingv.it/event/" + id
    }
    val timeString = properties?.time
    val time: Instant? = if (timeString != null) parseEventTime(timeString, eventProvider) else null
    val place = properties?.place ?: properties?.flynnRegion
    val magnitudeValue = properties?.mag
    // Magnitude and depth are kept as absolute values, with -1.0 when missing.
    val magnitude = if (magnitudeValue != null) Math.abs(magnitudeValue) else -1.0
    val depth = if (coordinates != null) Math.abs((coordinates[2] as Number).toDouble()) else -1.0
    // Example: two points on the equator 1 degree of longitude apart give an angle of 1 degree, so
    // the distance is 69.09 × 1.609344 ≈ 111.19 km. Without a user position the distance is 0.0.
    val distance = if (latitude != null && longitude != null) {
        val longitudeDelta = longitude - eventLongitude
        val sinLatitude = Math.sin(latitude * 3.141592653589793 / 180.0)
        val eventLatitudeRadians = eventLatitude * 3.141592653589793 / 180.0
        val sinProduct = Math.sin(eventLatitudeRadians) * sinLatitude
        val cosLatitude = Math.cos(latitude * 3.141592653589793 / 180.0)
        val cosProduct = Math.cos(eventLatitudeRadians) * cosLatitude
        // Great-circle angle in degrees, times 69.09 miles per degree, converted to kilometres.
        Math.acos(Math.cos(longitudeDelta * 3.141592653589793 / 180.0) * cosProduct + sinProduct) * 180.0 / 3.141592653589793 * 69.09 *
            1.609344
    } else {
        0.0
    }
    val epochMillis: Long? = if (time != null) {
        try {
            // toEpochMilli throws ArithmeticException outside the Long range. The value is then
            // clamped to Long.MAX_VALUE or Long.MIN_VALUE, depending on which side of the epoch
            // the time falls.
            time.toEpochMilli()
        } catch (e: ArithmeticException) {
            if (time.isAfter(Instant.EPOCH)) Long.MAX_VALUE else Long.MIN_VALUE
        }
    } else {
        null
    }
    val tsunamiCount = properties?.tsunami
    // A null or zero tsunami count gives false.
    val tsunami = tsunamiCount != null && tsunamiCount.toInt() > 0
    // Only "?" and "/" are escaped, so "a/b?id=1" becomes "a%2Fb%3Fid=1".
    val encodedUrl = url?.replace("?", "%3F")?.replace("/", "%2F")
    return EarthquakeModel(
        id, magnitude, timeString, place, eventLatitude, eventLongitude, depth, distance, eventProvider,
        epochMillis, properties?.alert, properties?.magType, tsunami, encodedUrl
    )
}

/**
 * EMSC sends an ISO instant, USGS epoch milliseconds and INGV a local date-time taken as UTC.
 */
private fun parseEventTime(timeString: String, eventProvider: EventProvider): Instant? =
    when (eventProvider) {
        // Instant.parse and LocalDateTime.parse throw DateTimeParseException on malformed text;
        // only the USGS branch returns null instead.
        EventProvider.emsc -> Instant.parse(timeString)
        EventProvider.usgs -> try {
            Instant.ofEpochMilli(timeString.toLong())
        } catch (e: Exception) {
            null
        }
        EventProvider.ingv -> LocalDateTime.parse(timeString).atZone(ZoneOffset.UTC).toInstant()
    }

fun EarthquakeModel.periodFromNow(): ElapsedTime? {
    val timeString = this.date
    var result: ElapsedTime? = null
    val time: Instant? = if (timeString != null) parseEventTime(timeString, this.eventAuthor) else null
    if (time != null) {
        val now = Clock.systemUTC().instant()
        val zone = ZoneId.systemDefault()
        val start = time.atZone(zone)
        val end = now.atZone(zone)
        // Whole months are counted first, then whole days after them, then the rest in
        // nanoseconds. For example, Jan 1 00:00 to Feb 10 05:00 gives 1 month, 9 days and 5 hours.
        // An event time in the future gives negative parts.
        val months = start.until(end, ChronoUnit.MONTHS)
        val afterMonths = start.plusMonths(months)
        val days = afterMonths.until(end, ChronoUnit.DAYS)
        val afterDays = afterMonths.plusDays(days)
        val nanoseconds = afterDays.until(end, ChronoUnit.NANOS)
        if (months > 2147483647L || months < -2147483648L) {
            throw ArithmeticException("The number of months between $time and $now does not fit in an Int")
        }
        // Hours and minutes come from the remainder under one day: 5,430 seconds gives 1 hour and
        // 30 minutes.
        val hours = (nanoseconds / 3_600_000_000_000L).toInt()
        val minutes = (nanoseconds % 3_600_000_000_000L / 60_000_000_000L).toInt()
        // Months are split by 12 into remainder and quotient, so 26 gives 2 and 2.
        result = ElapsedTime(days.toInt(), minutes, hours, months.toInt() % 12, months.toInt() / 12)
    }
    return result
}
