package app.tellus.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.LocalThemeColors
import components.WeatherItemContent
import weather.model.WeatherModel

// The forecast card (moved here from ComposeUtils.kt, whose companion had it as WeatherItem; called
// ItemCard by its compiled-form callers). The theme's spacing and card colour are app.theme's locals.

@Composable
fun WeatherItem(item: WeatherModel, index: Int, onClick: (WeatherModel) -> Unit) {
    Card(
        modifier = Modifier
            .width(90.dp)
            .padding(LocalThemeColors.spacing.current.itemPadding.dp)
            .clip(
                RoundedCornerShape(
                    LocalThemeColors.spacing.current.corner.dp,
                    LocalThemeColors.spacing.current.corner.dp,
                    LocalThemeColors.spacing.current.corner.dp,
                    LocalThemeColors.spacing.current.corner.dp
                )
            )
            .clickable { onClick(item) },
        backgroundColor = Color(LocalThemeColors.current.cardBackground.toULong()),
    ) {
        WeatherItemContent(item)
    }
}
