/*
 * Fetches earthquake events over HTTP. The filter's event provider picks one of three FDSN event
 * query endpoints, a client comes from the injected SyncRepository, the filter is written into the
 * URL's query parameters, and the response body is decoded into EarthquakeResponseModel.
 */
package app.earthquake.remote

import app.functions2.applyFilter
import app.state.SyncRepository
import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import earthquake.model.FilterModel
import earthquake.networkmodel.EarthquakeResponseModel
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.ContentType
import io.ktor.http.contentType

class EarthquakeRemoteSource(
    private val clientFactory: SyncRepository
) {

    suspend fun fetchEarthquakes(filter: FilterModel): EarthquakeResponseModel {
        // This when has no else branch, so it must name every EventProvider constant; a new
        // provider won't compile until it gets an endpoint here.
        val url = when (filter.eventProvider) {
            EventProvider.emsc -> "https://www.seismicportal.eu/fdsnws/event/1/query"
            EventProvider.usgs -> "https://earthquake.usgs.gov/fdsnws/event/1/query"
            EventProvider.ingv -> "https://webservices.ingv.it/fdsnws/event/1/query"
        }
        val client = clientFactory.createClient()

        return client.get(url) {
            contentType(ContentType.Application.Json)
            // query parameters come from the filter
            url { applyFilter(filter) }
        }.body()
    }
}
