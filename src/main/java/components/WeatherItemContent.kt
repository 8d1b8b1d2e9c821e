package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.theme.LocalThemeColors
import app.weather.weatherIconRes
import weather.model.WeatherModel
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone
import kotlin.math.roundToInt

/**
 * One forecast column inside the forecast card (WeatherItem): the hour, the weather icon and the
 * temperature rounded to a whole number (the column app/paywall/ComposeLambda kind 0 draws).
 */
@Composable
fun WeatherItemContent(item: WeatherModel) {
    val spacing = LocalThemeColors.spacing.current
    val colors = LocalThemeColors.current
    Column(
        Modifier.padding(spacing.itemPadding.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        val date = item.date
        if (date != null) {
            Text(forecastTime(date), color = Color(colors.bodyText.toULong()))
        }
        Spacer(Modifier.height(spacing.small.dp))
        Icon(painterResource(weatherIconRes(item.icon)), null, tint = Color(colors.bodyText.toULong()))
        Spacer(Modifier.height(spacing.medium.dp))
        Text("${item.temperature.roundToInt()}\u00b0", color = Color(colors.titleText.toULong()))
    }
}

/** The forecast time, given in UTC as "yyyy-MM-dd HH:mm:ss", as a short local time ("" when it does not parse). */
private fun forecastTime(date: String): String = try {
    val format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
    format.parse(date)?.let { DateFormat.getTimeInstance(DateFormat.SHORT, Locale.getDefault()).format(it) } ?: ""
} catch (e: ParseException) {
    ""
}
