// Stand-in for the remote services the app calls, none of which is reached here: the FDSN event
// services of EMSC (www.seismicportal.eu), USGS (earthquake.usgs.gov) and INGV (webservices.ingv.it),
// the reverse-geocode service (answers shaped as geoname.GeocodeResponse) and the 5-day/3-hour
// weather forecast service (answers shaped as app.weather.network.ForecastWeatherResponse).
// Every answer is computed from the request and the data files in stubs/standin/data/.
// Start: StandInServer.start(port) (port 0 = any free port), then point the app at it with the
// system property tellus.server = server.baseUrl (see app.state.ServerSetting).
package standin

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.double
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import kotlinx.serialization.json.putJsonObject
import java.io.Closeable
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Instant
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.format.DateTimeParseException
import java.time.temporal.ChronoUnit
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.round
import kotlin.math.sin
import kotlin.math.sqrt

class StandInServer private constructor(private val server: HttpServer, dataDir: File) : Closeable {

    private val events: List<JsonObject> = readArray(File(dataDir, "events.json"))
    private val places: List<JsonObject> = readArray(File(dataDir, "places.json"))
    private val forecasts: List<JsonObject> = readArray(File(dataDir, "forecast.json"))

    val port: Int get() = server.address.port

    /** The value for the app's server setting (tellus.server). */
    val baseUrl: String get() = "http://127.0.0.1:$port"

    init {
        server.createContext(FDSN_PATH) { exchange -> answer(exchange) { eventQuery(it) } }
        server.createContext(GEOCODE_PATH) { exchange -> answer(exchange) { reverseGeocode(it) } }
        server.createContext(FORECAST_PATH) { exchange -> answer(exchange) { forecast(it) } }
        server.start()
    }

    override fun close() = server.stop(0)

    private class Answer(val status: Int, val body: String, val contentType: String = "application/json")

    private class BadRequest(message: String) : Exception(message)

    private class Request(val query: Map<String, String>, val originalHost: String?)

    private fun answer(exchange: HttpExchange, handler: (Request) -> Answer) {
        val answer = try {
            val query = (exchange.requestURI.rawQuery ?: "").split('&').filter { it.isNotEmpty() }.associate {
                val key = URLDecoder.decode(it.substringBefore('='), "UTF-8")
                key to URLDecoder.decode(it.substringAfter('=', ""), "UTF-8")
            }
            handler(Request(query, exchange.requestHeaders.getFirst("X-Forwarded-Host")))
        } catch (e: BadRequest) {
            Answer(400, "Error 400: Bad Request\n\n${e.message}\n", "text/plain")
        }
        val bytes = answer.body.toByteArray()
        exchange.responseHeaders.add("Content-Type", answer.contentType)
        if (answer.status == 204) {
            exchange.sendResponseHeaders(204, -1)
        } else {
            exchange.sendResponseHeaders(answer.status, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        exchange.close()
    }

    // ---- FDSN event query ----------------------------------------------------------------------

    private enum class Provider { emsc, usgs, ingv }

    private fun providerOf(request: Request): Provider = when {
        request.originalHost?.contains("seismicportal") == true -> Provider.emsc
        request.originalHost?.contains("usgs") == true -> Provider.usgs
        request.originalHost?.contains("ingv") == true -> Provider.ingv
        // Each real service answers only in its own shape and at its own host. Here one address
        // serves all three shapes. The shape comes from the X-Forwarded-Host header; without it,
        // format=json is treated as EMSC and anything else as USGS.
        request.query["format"] == "json" -> Provider.emsc
        else -> Provider.usgs
    }

    private fun eventQuery(request: Request): Answer {
        val q = request.query
        val unknown = q.keys.filter { it.lowercase() !in FDSN_PARAMETERS }
        if (unknown.isNotEmpty()) throw BadRequest("Unknown parameter(s): $unknown")
        fun param(vararg names: String): String? = names.firstNotNullOfOrNull { name ->
            q.entries.firstOrNull { it.key.equals(name, ignoreCase = true) }?.value
        }
        fun number(vararg names: String): Double? = param(*names)?.let {
            it.toDoubleOrNull() ?: throw BadRequest("Bad value for ${names[0]}: $it")
        }
        val format = param("format") ?: "xml"
        // The real FDSN services also serve QuakeML, their default format, as well as text. Here
        // only json and geojson are answered, so a request that names no format gets 400.
        if (format != "json" && format != "geojson") throw BadRequest("Unsupported format: $format")
        val now = Instant.now()
        val start = param("starttime", "start")?.let(::parseTime)
        val end = param("endtime", "end")?.let(::parseTime)
        val minMag = number("minmagnitude", "minmag")
        val maxMag = number("maxmagnitude", "maxmag")
        val minDepth = number("mindepth")
        val maxDepth = number("maxdepth")
        val lat = number("latitude", "lat") ?: 0.0
        val lon = number("longitude", "lon") ?: 0.0
        val minRadius = number("minradius")
        val maxRadius = number("maxradius")
        val maxRadiusKm = number("maxradiuskm")
        val orderBy = param("orderby") ?: "time"
        if (orderBy !in listOf("time", "time-asc", "magnitude", "magnitude-asc")) throw BadRequest("Bad orderby: $orderBy")
        // No upper bound is put on limit here, unlike USGS, which rejects a limit above 20000.
        val limit = number("limit")?.toInt()
        val offset = number("offset")?.toInt() ?: 1
        if (offset < 1) throw BadRequest("offset must be 1 or more")

        // The events come from events.json, not a live catalogue. A query can only ever find those
        // entries, and their times shift with the clock.
        val matching = events.map { it to eventTime(it, now) }.filter { (event, time) ->
            val mag = event.num("mag")
            val depth = event.num("depth")
            val distanceDeg = distanceKm(lat, lon, event.num("lat"), event.num("lon")) / KM_PER_DEGREE
            (start == null || !time.isBefore(start)) && (end == null || !time.isAfter(end)) &&
                (minMag == null || mag >= minMag) && (maxMag == null || mag <= maxMag) &&
                (minDepth == null || depth >= minDepth) && (maxDepth == null || depth <= maxDepth) &&
                (minRadius == null || distanceDeg >= minRadius) && (maxRadius == null || distanceDeg <= maxRadius) &&
                (maxRadiusKm == null || distanceDeg * KM_PER_DEGREE <= maxRadiusKm)
        }
        val sorted = when (orderBy) {
            "time-asc" -> matching.sortedBy { it.second }
            "magnitude" -> matching.sortedByDescending { it.first.num("mag") }
            "magnitude-asc" -> matching.sortedBy { it.first.num("mag") }
            else -> matching.sortedByDescending { it.second }
        }
        val page = sorted.drop(offset - 1).let { if (limit != null) it.take(limit) else it }
        val provider = providerOf(request)
        // EMSC and INGV answer 204 when nothing matches (FDSN "nodata"); USGS an empty collection.
        if (page.isEmpty() && provider != Provider.usgs) {
            return if (param("nodata") == "404") Answer(404, "Error 404: No data\n", "text/plain") else Answer(204, "")
        }
        val collection = buildJsonObject {
            put("type", "FeatureCollection")
            if (provider == Provider.usgs) putJsonObject("metadata") {
                put("generated", now.toEpochMilli())
                put("status", 200)
                put("count", page.size)
            }
            if (provider == Provider.emsc) putJsonObject("metadata") { put("count", page.size) }
            put("features", JsonArray(page.map { (event, time) -> feature(provider, event, time) }))
        }
        return Answer(200, collection.toString())
    }

    /**
     * The ids, source numbers, nst and eventId values are built from the data's id and its
     * position in events.json, with fixed prefixes and offsets. No catalogue issues them.
     */
    private fun feature(provider: Provider, event: JsonObject, time: Instant): JsonObject {
        val id = event.str("id")
        val index = events.indexOf(event)
        val depth = event.num("depth")
        return buildJsonObject {
            put("type", "Feature")
            putJsonObject("geometry") {
                put("type", "Point")
                putJsonArray("coordinates") {
                    add(JsonPrimitive(event.num("lon")))
                    add(JsonPrimitive(event.num("lat")))
                    // EMSC gives the depth as a negative height.
                    add(JsonPrimitive(if (provider == Provider.emsc) -depth else depth))
                }
            }
            when (provider) {
                Provider.emsc -> {
                    put("id", "2024${id}")
                    putJsonObject("properties") {
                        put("source_id", (1600000 + index).toString())
                        put("source_catalog", "EMSC-RTS")
                        put("lastupdate", time.plusSeconds(600).toString())
                        put("time", DateTimeFormatter.ISO_INSTANT.format(time.truncatedTo(ChronoUnit.MILLIS)))
                        put("flynn_region", event.str("region"))
                        put("lat", event.num("lat"))
                        put("lon", event.num("lon"))
                        put("depth", depth)
                        put("evtype", "ke")
                        put("auth", "EMSC")
                        put("mag", event.num("mag"))
                        put("magtype", event.str("magType"))
                        put("unid", "2024${id}")
                    }
                }
                Provider.usgs -> {
                    put("id", "us$id")
                    putJsonObject("properties") {
                        put("mag", event.num("mag"))
                        put("place", event.str("place"))
                        put("time", time.toEpochMilli())
                        put("updated", time.toEpochMilli() + 600_000)
                        put("url", "https://earthquake.usgs.gov/earthquakes/eventpage/us$id")
                        put("detail", "https://earthquake.usgs.gov/fdsnws/event/1/query?eventid=us$id&format=geojson")
                        put("felt", event["felt"] ?: JsonNull)
                        put("alert", event["alert"] ?: JsonNull)
                        put("status", "reviewed")
                        put("tsunami", event["tsunami"]?.jsonPrimitive?.intOrNull ?: 0)
                        put("sig", (event.num("mag") * 100).toInt())
                        put("net", "us")
                        put("code", id)
                        put("nst", 20 + index)
                        put("magType", event.str("magType"))
                        put("type", "earthquake")
                        put("title", "M ${event.num("mag")} - ${event.str("place")}")
                    }
                }
                Provider.ingv -> {
                    putJsonObject("properties") {
                        put("eventId", 39000000 + index)
                        put("originId", 139000000 + index)
                        put("time", INGV_TIME.format(LocalDateTime.ofInstant(time, ZoneOffset.UTC)))
                        put("author", "SURVEY-INGV")
                        put("magType", event.str("magType").uppercase())
                        put("mag", event.num("mag"))
                        put("magAuthor", "--")
                        put("type", "earthquake")
                        put("place", event.str("place"))
                        put("version", 100)
                        put("geojson_creationTime", INGV_TIME.format(LocalDateTime.now(ZoneOffset.UTC)))
                    }
                }
            }
        }
    }

    /** Event times are stored as hours before now, so the data stays current. */
    private fun eventTime(event: JsonObject, now: Instant): Instant =
        now.minusMillis((event.num("hoursAgo") * 3_600_000).toLong())

    private fun parseTime(value: String): Instant = try {
        if (value.length == 10) {
            LocalDate.parse(value).atStartOfDay().toInstant(ZoneOffset.UTC)
        } else {
            LocalDateTime.parse(value.removeSuffix("Z")).toInstant(ZoneOffset.UTC)
        }
    } catch (e: DateTimeParseException) {
        throw BadRequest("Bad time: $value")
    }

    // ---- reverse geocoding ---------------------------------------------------------------------

    private fun coordinate(request: Request, name: String, range: Double): Double {
        val value = request.query[name] ?: throw BadRequest("Missing $name")
        val number = value.toDoubleOrNull() ?: throw BadRequest("Bad $name: $value")
        if (number < -range || number > range) throw BadRequest("$name out of range: $value")
        return number
    }

    private fun nearest(lat: Double, lon: Double, among: List<JsonObject>): Pair<JsonObject, Double> =
        among.map { it to distanceKm(lat, lon, it.num("lat"), it.num("lon")) }.minBy { it.second }

    private fun reverseGeocode(request: Request): Answer {
        val lat = coordinate(request, "latitude", 90.0)
        val lon = coordinate(request, "longitude", 180.0)
        val language = request.query["localityLanguage"] ?: "en"
        // The real service resolves the given point itself. Here the answer is copied from the
        // nearest entry of places.json, so every point near one place gets the same country,
        // region and city.
        val (place, distance) = nearest(lat, lon, places)
        // Farther than this from every known place, only the continent is named.
        val known = distance <= GEOCODE_RADIUS_KM
        fun field(name: String) = if (known) place.str(name) else ""
        val body = buildJsonObject {
            put("latitude", lat)
            put("lookupSource", "coordinates")
            put("longitude", lon)
            put("localityLanguageRequested", language)
            put("continent", place.str("continent"))
            put("continentCode", place.str("continentCode"))
            put("countryName", field("country"))
            put("countryCode", field("countryCode"))
            put("principalSubdivision", field("subdivision"))
            put("principalSubdivisionCode", field("subdivisionCode"))
            put("city", field("city"))
            put("locality", field("locality"))
            put("postcode", field("postcode"))
            put("plusCode", "")
            putJsonObject("localityInfo") {
                putJsonArray("administrative") {
                    if (known) {
                        add(adminArea(place.str("country"), "country", 2, place.str("countryCode")))
                        add(adminArea(place.str("subdivision"), "region", 4, place.str("subdivisionCode")))
                        add(adminArea(place.str("city"), "city", 8, null))
                    }
                }
                putJsonArray("informative") {
                    add(buildJsonObject {
                        put("name", place.str("continent"))
                        put("description", "continent")
                        put("order", 1)
                    })
                }
            }
        }
        return Answer(200, body.toString())
    }

    private fun adminArea(name: String, description: String, level: Int, isoCode: String?) = buildJsonObject {
        put("name", name)
        put("description", description)
        put("order", level)
        put("adminLevel", level)
        if (isoCode != null) put("isoCode", isoCode)
    }

    // ---- weather forecast ----------------------------------------------------------------------

    private fun forecast(request: Request): Answer {
        // This code neither asks for nor checks an API key (appid), while the real forecast
        // service refuses a request that has none.
        val lat = coordinate(request, "lat", 90.0)
        val lon = coordinate(request, "lon", 180.0)
        val count = (request.query["cnt"]?.let { it.toIntOrNull() ?: throw BadRequest("Bad cnt: $it") } ?: 40).coerceIn(1, 40)
        val units = request.query["units"] ?: "standard"
        if (units !in listOf("standard", "metric", "imperial")) throw BadRequest("Bad units: $units")
        val language = request.query["lang"] ?: "en"
        val placesWithForecast = places.filter { p -> forecasts.any { it.str("place") == p.str("city") } }
        // The forecast used is that of the nearest place with data in forecast.json, however far
        // away it is. Every point therefore gets the weather of one of those places.
        val (place, _) = nearest(lat, lon, placesWithForecast)
        val data = forecasts.first { it.str("place") == place.str("city") }
        val timezone = data["timezone"]!!.jsonPrimitive.int
        // Steps start at the next 3-hour boundary (UTC).
        val first = Instant.now().truncatedTo(ChronoUnit.HOURS).let { it.plus((3 - it.atZone(ZoneOffset.UTC).hour % 3).toLong(), ChronoUnit.HOURS) }
        val steps = (0 until count).map { i ->
            val time = first.plus(3L * i, ChronoUnit.HOURS)
            val slot = time.atZone(ZoneOffset.UTC).hour / 3
            val day = i / 8
            // The weather repeats one fixed daily pattern, indexed by the 3-hour UTC slot; for
            // example, 15:00 UTC is slot 5. Only the temperature changes from day to day, rising
            // by 0.5 °C for each full day of steps (i / 8), so step 9 is 0.5 warmer than step 1.
            val celsius = data.at("temp", slot) + 0.5 * day
            val wind = data.at("wind", slot)
            val pop = data.at("pop", slot)
            val code = data["weather"]!!.jsonArray[slot].jsonPrimitive.int
            val localHour = (time.atZone(ZoneOffset.UTC).hour + timezone / 3600 + 24) % 24
            val partOfDay = if (localHour in 6..17) "d" else "n"
            buildJsonObject {
                put("dt", time.epochSecond)
                putJsonObject("main") {
                    put("temp", temperature(celsius, units))
                    put("feels_like", temperature(celsius - 0.6 * wind, units))
                    put("temp_min", temperature(celsius - 1, units))
                    put("temp_max", temperature(celsius + 1, units))
                    // Pressure, sea level, ground level and visibility are fixed values here, not
                    // forecast ones.
                    put("pressure", 1013)
                    put("sea_level", 1013)
                    put("grnd_level", 1005)
                    put("humidity", data.at("humidity", slot).toInt())
                }
                putJsonArray("weather") {
                    add(buildJsonObject {
                        put("id", code)
                        put("main", CONDITIONS.getValue(code).main)
                        put("description", CONDITIONS.getValue(code).description(language))
                        put("icon", CONDITIONS.getValue(code).icon + partOfDay)
                    })
                }
                putJsonObject("clouds") { put("all", CONDITIONS.getValue(code).clouds) }
                putJsonObject("wind") {
                    put("speed", round1(if (units == "imperial") wind * 2.23694 else wind))
                    // The wind direction depends only on the slot, for example 65° for slot 1, and
                    // gusts are always 1.4 times the speed. The real service forecasts both.
                    put("deg", (slot * 45 + 20) % 360)
                    put("gust", round1((if (units == "imperial") wind * 2.23694 else wind) * 1.4))
                }
                put("visibility", 10000)
                put("pop", pop)
                if (code in 500..599) putJsonObject("rain") { put("3h", round1(pop * 2)) }
                if (code in 600..699) putJsonObject("snow") { put("3h", round1(pop * 2)) }
                putJsonObject("sys") { put("pod", partOfDay) }
                put("dt_txt", DT_TXT.format(LocalDateTime.ofInstant(time, ZoneOffset.UTC)))
            }
        }
        val midnight = LocalDate.now(ZoneOffset.UTC).atStartOfDay().toEpochSecond(ZoneOffset.UTC) - timezone
        val body = buildJsonObject {
            put("cod", "200")
            put("message", 0)
            put("cnt", steps.size)
            put("list", JsonArray(steps))
            putJsonObject("city") {
                put("id", 3100000 + places.indexOf(place))
                put("name", place.str("city"))
                putJsonObject("coord") {
                    put("lat", place.num("lat"))
                    put("lon", place.num("lon"))
                }
                put("country", place.str("countryCode"))
                put("population", data["population"]!!.jsonPrimitive.int)
                put("timezone", timezone)
                // Sunrise and sunset are always 06:00 and 18:00 local time on today's date,
                // whereas the real service gives the true times for the place.
                put("sunrise", midnight + 6 * 3600)
                put("sunset", midnight + 18 * 3600)
            }
        }
        return Answer(200, body.toString())
    }

    private fun temperature(celsius: Double, units: String): Double = round1(
        when (units) {
            "metric" -> celsius
            "imperial" -> celsius * 9 / 5 + 32
            else -> celsius + 273.15
        }
    )

    private class Condition(val main: String, val en: String, val it: String, val icon: String, val clouds: Int) {
        // Only Italian is kept apart here: any other lang value gets the English description,
        // while the real service translates into many languages.
        fun description(language: String) = if (language == "it") it else en
    }

    companion object {
        const val DEFAULT_PORT = 8089
        const val FDSN_PATH = "/fdsnws/event/1/query"
        const val GEOCODE_PATH = "/data/reverse-geocode-client"
        const val FORECAST_PATH = "/data/2.5/forecast"
        private const val KM_PER_DEGREE = 111.19
        private const val GEOCODE_RADIUS_KM = 300.0
        private val FDSN_PARAMETERS = setOf(
            "starttime", "start", "endtime", "end", "minmagnitude", "minmag", "maxmagnitude", "maxmag",
            "mindepth", "maxdepth", "latitude", "lat", "longitude", "lon", "minradius", "maxradius",
            "maxradiuskm", "orderby", "limit", "offset", "format", "nodata",
        )
        private val INGV_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSSSS")
        private val DT_TXT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
        private val CONDITIONS = mapOf(
            800 to Condition("Clear", "clear sky", "cielo sereno", "01", 0),
            801 to Condition("Clouds", "few clouds", "poche nuvole", "02", 20),
            802 to Condition("Clouds", "scattered clouds", "nubi sparse", "03", 45),
            803 to Condition("Clouds", "broken clouds", "nubi frammentate", "04", 75),
            804 to Condition("Clouds", "overcast clouds", "cielo coperto", "04", 95),
            500 to Condition("Rain", "light rain", "pioggia leggera", "10", 90),
            501 to Condition("Rain", "moderate rain", "pioggia moderata", "10", 95),
            600 to Condition("Snow", "light snow", "neve leggera", "13", 95),
            211 to Condition("Thunderstorm", "thunderstorm", "temporale", "11", 95),
            741 to Condition("Fog", "fog", "nebbia", "50", 100),
        )

        /** The data files, looked up from the working directory (the project's root when run by Maven). */
        fun defaultDataDir(): File = File("stubs/standin/data")

        /** Starts the server on [port] (0 = any free port) over the data files in [dataDir]. */
        @JvmStatic
        @JvmOverloads
        fun start(port: Int = 0, dataDir: File = defaultDataDir()): StandInServer =
            StandInServer(HttpServer.create(InetSocketAddress("127.0.0.1", port), 0), dataDir)

        /** Runs the server in the foreground: `main [port]`, port 8089 by default. */
        @JvmStatic
        fun main(args: Array<String>) {
            val server = start(args.firstOrNull()?.toInt() ?: DEFAULT_PORT)
            println("stand-in server: -Dtellus.server=${server.baseUrl}")
        }

        private fun readArray(file: File): List<JsonObject> =
            Json.parseToJsonElement(file.readText()).jsonArray.map { it.jsonObject }

        private fun JsonObject.str(name: String): String = this[name]?.jsonPrimitive?.content ?: ""

        private fun JsonObject.num(name: String): Double = this[name]!!.jsonPrimitive.double

        private fun JsonObject.at(name: String, index: Int): Double = this[name]!!.jsonArray[index].jsonPrimitive.double

        private fun round1(value: Double): Double = round(value * 10) / 10

        /** Great-circle distance in km (haversine). */
        fun distanceKm(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            val dLat = Math.toRadians(lat2 - lat1)
            val dLon = Math.toRadians(lon2 - lon1)
            val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
            return 2 * 6371.0 * asin(sqrt(a))
        }
    }
}
