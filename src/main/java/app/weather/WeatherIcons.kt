package app.weather

import androidx.annotation.DrawableRes
import com.zaltelor.salvatore.R

/**
 * The drawable for an OpenWeatherMap icon code ("01d", "10n", ...), by its two-digit condition:
 * 01 clear, 09/10 rain, 11 thunderstorm, 13 snow; any other (02-04 clouds, 50 mist) clouds.
 */
@DrawableRes
fun weatherIconRes(icon: String): Int = when (icon.take(2)) {
    "01" -> R.drawable.weather_clear
    "09", "10", "11" -> R.drawable.weather_rain
    "13" -> R.drawable.weather_snow
    else -> R.drawable.weather_clouds
}
