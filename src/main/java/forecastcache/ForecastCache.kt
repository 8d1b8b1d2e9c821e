/*
 * Stamps each entry with a mark from timeSource when it is stored. A read measures the time
 * elapsed on that mark and drops the entry lazily once it has expired. Both methods lock the
 * instance because they share one HashMap.
 */
package forecastcache

import app.weather.network.ForecastWeatherResponse
import kotlin.time.Duration
import kotlin.time.TimeMark
import kotlin.time.TimeSource

/**
 * Forecasts by request, each kept for [expireAfterWrite] after it was stored
 * (app/di3/DefinitionFactory.kt kind 9: 30 minutes).
 */
class ForecastCache(
    private val expireAfterWrite: Duration,
    private val timeSource: TimeSource = TimeSource.Monotonic,
) {
    private val entries = HashMap<String, Pair<TimeMark, ForecastWeatherResponse>>()

    @Synchronized
    fun get(key: String): ForecastWeatherResponse? {
        val entry = entries[key] ?: return null
        // Using >= means an entry is already gone at the limit: with 30 minutes, a read at exactly
        // 30:00 misses.
        if (entry.first.elapsedNow() >= expireAfterWrite) {
            entries.remove(key)
            return null
        }
        return entry.second
    }

    @Synchronized
    fun put(key: String, value: ForecastWeatherResponse) {
        entries[key] = timeSource.markNow() to value
    }
}
