/*
 * Checks how applyFilter, a URLBuilder extension, turns a FilterModel into query parameters. query
 * applies the filter to an empty builder and returns the encoded query string. The expected
 * strings show the parameter order, the colons of the times encoded as %3A, names and formats that
 * differ by provider, and null fields left out.
 */
package app.functions2

import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import earthquake.model.FilterModel
import earthquake.model.OrderBy
import io.ktor.http.URLBuilder
import org.junit.Assert.assertEquals
import org.junit.Test

class FilterQueryTest {
    /**
     * Only the query part is compared, so host and path do not matter.
     */
    private fun query(filter: FilterModel) = URLBuilder().apply { applyFilter(filter) }.build().encodedQuery

    @Test
    fun filterFieldsBecomeFdsnParametersPerProvider() {
        val around = FilterModel(
            startTime = "2024-01-01T00:00:00", endTime = "2024-01-02T00:00:00", minDepth = 2.0, latitude = 42.5,
            longitude = 13.25, maxRadiusKm = 150, orderBy = OrderBy.magnitudeAsc, limit = 50, minMag = 2.5,
        )
        val common = "lat=42.5&lon=13.25&starttime=2024-01-01T00%3A00%3A00&endtime=2024-01-02T00%3A00%3A00&mindepth=2.0"
        val tail = "orderby=magnitude-asc&limit=50&minmagnitude=2.5"
        // The providers differ only in the radius parameter and the format: EMSC uses
        // maxradius=180 and json, USGS maxradiuskm and geojson, INGV maxradiusKm and geojson.
        assertEquals("$common&maxradius=180&$tail&format=json", query(around.copy(eventProvider = EventProvider.emsc)))
        assertEquals("$common&maxradiuskm=150&$tail&format=geojson", query(around.copy(eventProvider = EventProvider.usgs)))
        assertEquals("$common&maxradiusKm=150&$tail&format=geojson", query(around.copy(eventProvider = EventProvider.ingv)))
        // maxRadius (degrees) wins over the radius in km; null fields are left out.
        assertEquals(
            "maxradius=5&orderby=time-asc&format=geojson",
            query(FilterModel(maxRadius = 5, maxRadiusKm = 150, orderBy = OrderBy.timeAsc, eventProvider = EventProvider.ingv, limit = null, minMag = null)),
        )
        // A FilterModel with only its ordering set shows the defaults: limit 30, minimum magnitude
        // 3.0 and json.
        assertEquals("orderby=magnitude&limit=30&minmagnitude=3.0&format=json", query(FilterModel(orderBy = OrderBy.magnitude)))
    }
}
