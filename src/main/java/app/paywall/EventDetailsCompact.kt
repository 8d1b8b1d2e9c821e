/*
 * Draws a compact, tappable event card that takes 20% of the available height and shows how long
 * ago an earthquake happened, its magnitude, its location, its distance and its depth. The
 * function reads the event fields once per composition and turns them into strings. It builds the
 * age text, the location (falling back to coordinates), and the distance and depth converted to
 * the user's unit. It then lays these out in a column of three rows. Colours and sizes come from
 * `currentAppDimens()` and `currentSizes()`, and the spacing uses the `Compact*` variants of the
 * spacers.
 */
package app.paywall

import android.icu.text.NumberFormat
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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
 * Takes the unit of measure directly, not the whole preference model, because distance and depth
 * formatting is the only thing that depends on user settings here.
 */
@Composable
fun showEventDetailsForUnit(
    modifier: Modifier,
    event: EarthquakeModel,
    unitOfMeasure: UserPreferenceModel.UnitOfMeasure,
    onActionTap: () -> Unit
) {

    val textStyles = AppComposables.Text.caption

    // The background is painted as a plain rectangle at 75% opacity after `withShadowClip`, and
    // that call is the one that receives the rounded-corner shape. Taps anywhere on the card go to
    // `onActionTap` through `clickOnceOnly`.
    Box(modifier = modifier
        .fillMaxHeight(0.2f)
        .withShadowClip(RoundedCornerShape(currentSizes().cornerRadius))
        .clickOnceOnly(block = onActionTap)
        .background(
            color = currentAppDimens().panelBackground.copy(alpha = 0.75f),
            shape = RectangleShape
        ),
        contentAlignment = Alignment.TopStart
    ) {
        // A new coordinate formatter is created on each composition. It is only used when the
        // event has no place name.
        val format: NumberFormat = CoordinateNumberFormat()
        // The result can be null, and the label row below is then skipped. `idLabel` passes the
        // localized "now" text in for `formatTimeAgo` to use.
        val timeAgo = formatTimeAgo(
            currentMillis = event.periodFromNow(),
            time = event.timeMillis,
            idLabel = stringResource(R.string.informative_text_now))

        // The column fills the whole card height and spreads its rows evenly, so the card keeps a
        // fixed height whether or not the age label is shown.
        Column(
            modifier = Modifier
                .fillMaxHeight(1f)
                .padding(currentSizes().compactContentPadding)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.SpaceEvenly,
            horizontalAlignment = Alignment.CenterHorizontally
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
                Spacers.horizontal.CompactMagnitudeGap()
                // Only the first character is upper-cased, using `Locale.ROOT` so the result does
                // not depend on the device language. For example, "near coast" becomes "Near
                // coast". A null place produces "<lat> lat, <lon> lon", formatted with the
                // coordinate formatter.
                val location = (event.place?.replaceFirstChar {
                    it.uppercase(Locale.ROOT)
                }
                    ?: "${format.format(event.latitude)} lat, ${format.format(event.longitude)} lon")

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
                // A distance of zero or less is shown as "-" rather than "0". Any positive value
                // is passed through `roundTo(2)` and then formatted in the chosen unit.
                val distance = if (event.distanceKM > 0) {
                    FormatUtils.formatDistance(
                        distance = event.distanceKM.roundTo(2),
                        unitOfMeasure = unitOfMeasure
                    )
                } else {
                    "-"
                }
                // Depth has no zero check, so a depth of 0 is still formatted and shown.
                val depth =
                    FormatUtils.formatDistance(
                        distance = event.depth.roundTo(2),
                        unitOfMeasure = unitOfMeasure
                    )
                // The compact gap comes before each icon label, including the first one, so the
                // distance icon is indented from the row start.
                Spacers.horizontal.CompactIconGap()
                with(AppComposables.Text.tinted) {
                    // The text is passed as a lambda that returns the string already computed
                    // above.
                    IconLabel(
                        pathId = R.drawable.ic_straighten,
                        tint = currentAppDimens().iconTint,
                        text = { distance }
                    )
                }
                Spacers.horizontal.CompactIconGap()
                with(AppComposables.Text.tinted) {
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
