/*
 * Draws the full-size, tappable event panel with the same content as the compact card: the age of
 * the event, its magnitude, its location, its distance and its depth. It differs from the compact
 * card in four ways. It takes the whole `UserPreferenceModel` and reads only `unitOfMeasure` from
 * it. It lets the caller override the background colour. It sets no height fraction, so its height
 * follows its content. It also upper-cases the entire place name. The layout uses the regular
 * content padding and the non-compact spacers.
 */
package app.paywall

import android.icu.text.NumberFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import earthquake.model.EarthquakeModel
import format.CoordinateFormat as CoordinateNumberFormat
import java.util.Locale
import app.R
import app.format.roundTo
import app.util2.periodFromNow
import app.paywall.SpacerDefaults as Spacers

/**
 * Panel with basic event details: magnitude, location, distance and depth.
 * @param event the [EarthquakeModel] to display
 */
@Composable
internal fun EventDetailsPanel(
    modifier: Modifier,
    containerColor: Color?,
    event: EarthquakeModel,
    userPreference: UserPreferenceModel,
    onActionTap: () -> Unit,
) {

    // The caption style set is shared by the age label and the location title.
    val textStyles = AppComposables.Text.caption

    // A non-null `containerColor` replaces the default panel background. Null falls back to the
    // theme panel colour at 75% opacity. The rectangle fill comes after `withShadowClip`, which is
    // given the rounded shape.
    Box(modifier = modifier
        .withShadowClip(RoundedCornerShape(currentSizes().cornerRadius))
        .clickOnceOnly(block = onActionTap)
        .background(
            color = containerColor ?: currentAppDimens().panelBackground.copy(alpha = 0.75f),
            shape = RectangleShape
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // The formatter is rebuilt on every composition and is needed only for the coordinate
        // fallback.
        val format: NumberFormat = CoordinateNumberFormat()
        // A null result drops the label entirely. `idLabel` provides the localized "now" text to
        // `formatTimeAgo`.
        val timeAgo = formatTimeAgo(
            currentMillis = event.periodFromNow(),
            time = event.timeMillis,
            idLabel = stringResource(R.string.informative_text_now))

        // There is no height modifier here, so `SpaceAround` has extra room only when the caller's
        // modifier makes the panel taller than its content. The rows are left-aligned, unlike the
        // centred compact card.
        Column(
            modifier = Modifier
                .padding(currentSizes().contentPadding)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.SpaceAround,
            horizontalAlignment = Alignment.Start
        ) {
            if (timeAgo != null) {
                textStyles.Label(
                    text = timeAgo,
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .padding(horizontal = 16.dp)
                        .padding(top = 8.dp),
                    maxLines = 1,
                    color = currentAppDimens().textColor
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(end = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                magnitudeWidget(event.magnitude, isRegionEvent = false)
                Spacers.horizontal.MagnitudeGap()
                // The whole place is upper-cased with `Locale.ROOT`, so "near coast" becomes "NEAR
                // COAST" on every device language. A missing place shows the latitude and
                // longitude, each formatted by the coordinate formatter.
                val location = event.place?.uppercase(Locale.ROOT)
                    ?: "${format.format(event.latitude)} lat, ${format.format(event.longitude)} lon"

                // The title is limited to two lines.
                textStyles.Title(
                    text = location,
                    modifier = Modifier.fillMaxWidth(1f),
                    maxLines = 2,
                    color = currentAppDimens().textColor,
                )
            }

            Row(
                modifier = Modifier
                    .fillMaxWidth(1f)
                    .padding(horizontal = 8.dp)
                    .padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A distance that is not positive is shown as "-". Otherwise it is passed through
                // `roundTo(2)` and formatted in the unit from the user preference.
                val distance = if (event.distanceKM > 0) {
                    FormatUtils.formatDistance(
                        distance = event.distanceKM.roundTo(2),
                        unitOfMeasure = userPreference.unitOfMeasure
                    )
                } else {
                    "-"
                }
                // Depth is always formatted, including a value of 0.
                val depth =
                    FormatUtils.formatDistance(
                        distance = event.depth.roundTo(2),
                        unitOfMeasure = userPreference.unitOfMeasure
                    )
                // A gap is placed before each icon label, so the first one is offset from the
                // start of the row too.
                Spacers.horizontal.IconGap()
                with(AppComposables.Text.tinted) {
                    IconLabel(
                        pathId = R.drawable.ic_straighten,
                        tint = currentAppDimens().iconTint,
                        text = { distance }
                    )
                }
                Spacers.horizontal.IconGap()
                with(AppComposables.Text.tinted) {
                    // The lambda returns the depth string computed earlier in this composition.
                    IconLabel(
                        pathId = R.drawable.ic_depth_indicator,
                        tint = currentAppDimens().iconTint,
                        text = { depth }
                    )
                }
            }
        }
    }
}
