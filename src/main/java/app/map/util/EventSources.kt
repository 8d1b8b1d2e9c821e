package app.map.util

import com.zaltelor.salvatore.core.model.NotificationPreference.EventProvider
import com.zaltelor.salvatore.core.model.TellusLocation
import java.util.Locale

/** The event provider for the location's country: ingv in Italy, usgs in the US, else emsc. */
fun sourceForLocation(location: TellusLocation?): EventProvider {
    // Locale.ROOT keeps the match independent of the device locale. Under a Turkish
    // locale, "IT" would lowercase to a dotless "ıt" and miss "it". A null location or
    // country code maps to emsc.
    return when (location?.countryCode?.lowercase(Locale.ROOT)) {
        "it" -> EventProvider.ingv
        "us" -> EventProvider.usgs
        else -> EventProvider.emsc
    }
}
