/*
 * Checks the conversion of network Earthquake records into quake events. The tests cover the
 * great-circle distance to a user position and the sign of magnitude and depth. They also check
 * that the detail URL, time and id are derived per provider (EMSC, USGS, INGV) and that the
 * event's age is split into days, hours, minutes, months and years. All three providers' time
 * formats are expected to yield the same epochMillis.
 */
package app.util2

import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import earthquake.networkmodel.Earthquake
import earthquake.networkmodel.Geometry
import earthquake.networkmodel.Properties
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.time.Instant
import java.time.temporal.ChronoUnit

class QuakeEventsTest {
    /**
     * Coordinates in longitude, latitude, depth order, with depth given as a negative value.
     */
    private val geometry = Geometry(listOf(13.40, 42.35, -10.0))
    /**
     * One instant that the EMSC, USGS and INGV time strings all describe.
     */
    private val epochMillis = Instant.parse("2024-01-15T10:20:30.500Z").toEpochMilli()

    @Test
    fun distanceFromTheUserIsTheGreatCircleInKm() {
        // Negative magnitude and depth in, so the assertions below show that both come out as
        // positive values: -1.5 becomes 1.5 and -10.0 becomes 10.0.
        val event = Earthquake(geometry, Properties(mag = -1.5, time = "2024-01-15T10:20:30.5Z"))
        // Roma to L'Aquila.
        assertEquals(89.5, event.toQuakeEvent(41.90, 12.50, EventProvider.emsc).distanceKM, 0.1)
        // With no user position, the distance is 0.0 rather than a computed value.
        assertEquals(0.0, event.toQuakeEvent(null, null, EventProvider.emsc).distanceKM, 0.0)
        val model = event.toQuakeEvent(41.90, 12.50, EventProvider.emsc)
        assertEquals(1.5, model.magnitude, 0.0)
        assertEquals(10.0, model.depth, 0.0)
    }

    @Test
    fun detailUrlAndTimeArePerProvider() {
        val emsc = Earthquake(geometry, Properties(time = "2024-01-15T10:20:30.5Z", sourceId = "1612345", flynnRegion = "CENTRAL ITALY"))
            .toQuakeEvent(null, null, EventProvider.emsc)
        // The expected URL has its slashes and the "?" percent-encoded, while ":" and "=" stay as
        // written.
        assertEquals("https:%2F%2Fwww.emsc-csem.org%2FEarthquake%2Fearthquake.php%3Fid=1612345", emsc.detailsUrl)
        assertEquals(epochMillis, emsc.timeMillis)
        assertEquals("CENTRAL ITALY", emsc.place)

        // USGS gives the time as an epoch-millisecond string, and the id comes from code, not from
        // the record id. A tsunami value of 1 is expected to be read as true.
        val usgs = Earthquake(geometry, Properties(time = epochMillis.toString(), code = "7000abcd", tsunami = 1, url = "https://earthquake.usgs.gov/earthquakes/eventpage/us7000abcd"), id = "us7000abcd")
            .toQuakeEvent(null, null, EventProvider.usgs)
        assertEquals("https:%2F%2Fearthquake.usgs.gov%2Fearthquakes%2Feventpage%2Fus7000abcd", usgs.detailsUrl)
        assertEquals(epochMillis, usgs.timeMillis)
        assertEquals("7000abcd", usgs.id)
        assertEquals(true, usgs.tsunamiAlert)
        // A time string that cannot be parsed leaves timeMillis null instead of failing the
        // conversion.
        assertNull(Earthquake(geometry, Properties(time = "soon")).toQuakeEvent(null, null, EventProvider.usgs).timeMillis)

        // An INGV time with microseconds and no zone, expected to equal the UTC instant
        // epochMillis.
        val ingv = Earthquake(geometry, Properties(time = "2024-01-15T10:20:30.500000", eventId = 39000001))
            .toQuakeEvent(null, null, EventProvider.ingv)
        assertEquals("http:%2F%2Fterremoti.ingv.it%2Fevent%2F39000001", ingv.detailsUrl)
        assertEquals(epochMillis, ingv.timeMillis)
        assertEquals("39000001", ingv.id)
    }

    @Test
    fun periodFromNowSplitsTheEventAge() {
        // 26 h 5 min ago splits into 1 day, 2 hours and 5 minutes, with 0 months and 0 years.
        val time = Instant.now().minus(26, ChronoUnit.HOURS).minus(5, ChronoUnit.MINUTES)
        val event = Earthquake(geometry, Properties(time = time.toEpochMilli().toString())).toQuakeEvent(null, null, EventProvider.usgs)
        val age = event.periodFromNow()!!
        assertEquals(listOf(1, 2, 5, 0, 0), listOf(age.elapsedDays, age.elapsedHours, age.elapsedMinutes, age.elapsedMonth, age.elapsedYears))
    }
}
