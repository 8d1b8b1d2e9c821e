/*
 * Renders one weather report as a settings section from a WeatherModel, the screen's padding and
 * the user's unit choice. The place heading comes first, then an optional local time converted
 * from a UTC timestamp. Next come the temperature and description beside a tinted condition icon,
 * and finally a row of three stat columns for wind, rain chance and humidity. Everything is read
 * straight from the model on each composition, with no state held here; the unit choice only
 * changes the wind label.
 */
package app.ui.settings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.format.formatDateTime
import app.ui.components.Caption
import app.ui.components.DefaultResourceIcon
import app.ui.components.Section
import app.ui.components.SectionFieldValue
import app.ui.components.TextBodyLarge
import app.ui.components.TextOverline
import app.ui.components.TextPlain
import app.ui.components.horizontalSpacer
import app.ui.components.verticalSpacer
import app.ui.theme.currentColors
import app.ui.theme.currentDimens
import app.format.roundTo
import app.weather.weatherIconRes
import com.zaltelor.salvatore.R
import com.zaltelor.salvatore.core.model.UserPreferenceModel.UnitOfMeasure
import weather.model.WeatherModel
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone

@Composable
fun WeatherDetails(
    weatherModel: WeatherModel, globalPadding: PaddingValues, unitOfMeasure: UnitOfMeasure
) {
    // Only the bottom inset of globalPadding is applied, so the screen's top and side padding are
    // ignored. The horizontal theme padding is applied after fillMaxWidth, so it insets the
    // content within the full width.
    Column(
        modifier = Modifier
            .padding(bottom = globalPadding.calculateBottomPadding())
            .fillMaxWidth()
            .padding(horizontal = currentDimens().paddingHorizontal),
        horizontalAlignment = Alignment.Start
    ) {
        Section(
            text = weatherModel.place.uppercase(), color = currentColors().textPrimary
        )

        // A timestamp that cannot be parsed is not shown
        val date = weatherModel.date
        val formattedDate: String? = if (date != null) {
            try {
                // The input is read in UTC and must match the "yyyy-MM-dd HH:mm:ss" pattern
                // exactly. The parsed epoch milliseconds are then handed to formatDateTime for
                // display. A new formatter is built on each composition.
                val inputFormat =
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("UTC") }
                val parsedDate = inputFormat.parse(date)
                if (parsedDate != null) parsedDate.time.formatDateTime() else ""
            } catch (e: ParseException) {
                // With a malformed timestamp, formattedDate stays null and the date line below is
                // skipped rather than the screen failing.
                null
            }
        } else {
            // A missing date takes the same path as an unparseable one.
            null
        }
        if (formattedDate != null) {
            TextBodyLarge(text = formattedDate, color = currentColors().textSecondary)
        }

        verticalSpacer.spacerXLarge()
        Row {
            Column(modifier = Modifier.fillMaxWidth(0.5f), horizontalAlignment = Alignment.Start) {
                // The temperature and feels-like value get only a degree sign, with no unit
                // letter, whatever unitOfMeasure says.
                Caption("${weatherModel.temperature}°", color = currentColors().textHighlight)
                TextPlain(text = weatherModel.description.uppercase(), color = currentColors().textPrimary)
                verticalSpacer.spacerMedium()
                TextPlain(
                    text = stringResource(R.string.feelsLike) + " " + weatherModel.temperatureFeelLike + "°",
                    color = currentColors().textSecondary
                )
            }
            Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                // weatherIconRes turns the model's icon value into a drawable resource. The tint
                // recolours it to the primary text colour, and a null contentDescription makes it
                // decorative for accessibility services.
                Image(
                    painter = painterResource(weatherIconRes(weatherModel.icon)),
                    contentDescription = null,
                    modifier = Modifier.size(100.dp),
                    contentScale = ContentScale.FillHeight,
                    colorFilter = ColorFilter.tint(currentColors().textPrimary)
                )
            }
        }
        verticalSpacer.spacerLarge()
        // SpaceAround gives the three stat columns equal space around each, whatever their widths.
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    DefaultResourceIcon(R.drawable.air, tint = currentColors().textPrimary)
                    horizontalSpacer.spacerMedium()
                    Column {
                        TextPlain(
                            text = weatherModel.windSpeed.roundTo(1).toString(),
                            color = currentColors().textPrimary
                        )
                        verticalSpacer.spacerTiny()
                        // Only UnitOfMeasure.metric gets "Km/h"; every other value falls through
                        // to "Mph". The speed itself is shown as stored, rounded by roundTo(1),
                        // with no conversion here.
                        SectionFieldValue(
                            if (unitOfMeasure == UnitOfMeasure.metric) "Km/h" else "Mph",
                            color = currentColors().textSecondary
                        )
                    }
                }
                verticalSpacer.spacerCompact()
                TextOverline(text = stringResource(R.string.weatherWind), color = currentColors().textSecondary)
            }

            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    DefaultResourceIcon(R.drawable.rainprob, tint = currentColors().textPrimary)
                    horizontalSpacer.spacerMedium()
                    Column {
                        // rainProbability is scaled as a fraction and truncated, not rounded. For
                        // example, 0.375 gives 37.5, and toInt turns that into 37.
                        TextPlain(
                            text = (weatherModel.rainProbability * 100).toInt().toString(),
                            color = currentColors().textPrimary
                        )
                        verticalSpacer.spacerTiny()
                        SectionFieldValue("%", color = currentColors().textPrimary)
                    }
                }
                verticalSpacer.spacerCompact()
                TextOverline(text = stringResource(R.string.weatherRain), color = currentColors().textSecondary)
            }

            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    DefaultResourceIcon(R.drawable.humidity, tint = currentColors().textPrimary)
                    horizontalSpacer.spacerMedium()
                    Column {
                        // Humidity is shown as stored, with no scaling, beside the same "%" suffix
                        // that the rain column uses.
                        TextPlain(
                            text = weatherModel.humidity.toString(),
                            color = currentColors().textPrimary
                        )
                        verticalSpacer.spacerTiny()
                        SectionFieldValue("%", color = currentColors().textPrimary)
                    }
                }
                verticalSpacer.spacerCompact()
                TextOverline(text = stringResource(R.string.sideText), color = currentColors().textSecondary)
            }
        }
        verticalSpacer.spacerLarge()
    }
}
