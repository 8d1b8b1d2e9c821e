/*
 * Builds two map overlays, a content column and a top bar, each led by an ad banner when the UI
 * state allows it. The content column shows the filter chips and, when remote maps settings enable
 * it, an outlined button that toggles immersive mode through the view model; without a user
 * location it shows a hint whose tap asks the view model for location. The top bar holds one
 * floating action button that forwards clicks to the view model. Both read spacing and colors from
 * the theme composition locals.
 */
package app.ui2

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.ads.BannerProvider
import app.ads.isBannerVisible
import app.earthquake.map.MapUiState
import app.earthquake.map.MapViewModel
import app.paywall.PaywallPlaceholder
import app.paywall.Spacers
import app.theme.LocalThemeColors
import app.theme.outline
import app.theme.surface
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.ui.graphics.Color
import app.ui.filter.FilterRowContent
import com.zaltelor.salvatore.core.model.UserPreferenceModel
import org.koin.compose.koinInject

@Composable
internal fun MapContent(
    modifier: Modifier,
    mapViewModel: MapViewModel,
    isImmersiveMode: MutableState<Boolean>,
    unitOfMeasure: UserPreferenceModel.UnitOfMeasure,
    mapUiState: MapUiState,
) {
    // The context is handed to FilterRowContent for the chip row.
    val context = LocalContext.current
    // Koin resolves the provider once; koinInject remembers it across recompositions.
    val bannerProvider: BannerProvider = koinInject()
    Column(modifier = modifier) {
        // The Medium spacer sits inside the banner branch, so no gap is left when the banner is
        // hidden.
        if (mapUiState.isBannerVisible()) {
            bannerProvider.Banner()
            Spacers.Vertical.Medium()
        }
        val userLocation = mapUiState.userLocation
        // The chips and the toggle need a known user location; a null location takes the else
        // branch.
        if (userLocation != null) {
            // The filter chips (FilterRowContent kind 2); a chip tap opens the filter sheet.
            LazyRow { FilterRowContent(mapUiState, context, unitOfMeasure, mapViewModel, 2).invoke(this) }
            Spacers.Vertical.Small()
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // With SpaceBetween, this leading spacer and the button sit at opposite ends, so
                // the button lands on the end edge.
                Spacers.Horizontal.Small()
                // Only a true flag shows the button; a null mapsSettings or a null or false flag
                // leaves the row holding just the spacer.
                if (mapUiState.appRemoteModel.mapsSettings?.showMapsFilters == true) {
                    val spacing = LocalThemeColors.spacing.current
                    val colors = LocalThemeColors.current
                    // Keyed on the view model and the state holder, so the same click lambda is
                    // reused across recompositions; the view model receives the holder itself, not
                    // its current value.
                    val onToggleImmersive = remember(mapViewModel, isImmersiveMode) {
                        { mapViewModel.toggleImmersiveMode(isImmersiveMode) }
                    }
                    OutlinedIconButton(
                        onClick = onToggleImmersive,
                        modifier = Modifier.padding(end = spacing.medium.dp),
                        colors = IconButtonDefaults.iconButtonColors(
                            containerColor = colors.surface.copy(alpha = 0.8f)
                        ),
                        border = BorderStroke(2.dp, colors.outline),
                    ) {
                        ImmersiveModeIcon(isImmersiveMode)
                    }
                }
            }
        } else {
            // Without a user location a tappable hint is shown instead of the map controls
            PaywallPlaceholder(
                modifier = Modifier
                    .padding(
                        horizontal = LocalThemeColors.spacing.current.medium.dp,
                        vertical = LocalThemeColors.spacing.current.medium.dp
                    )
                    .composed { clickable { mapViewModel.onLocationRequest() } },
                text = stringResource(2131820648),
            )
        }
    }
}

@Composable
internal fun MapTopBar(
    modifier: Modifier,
    mapViewModel: MapViewModel,
    mapUiState: MapUiState,
) {
    val context = LocalContext.current
    val bannerProvider: BannerProvider = koinInject()
    Column(modifier = modifier) {
        if (mapUiState.isBannerVisible()) {
            bannerProvider.Banner()
            Spacers.Vertical.Medium()
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            val spacing = LocalThemeColors.spacing.current
            val colors = LocalThemeColors.current
            // Keyed only on the view model, so the button keeps the same click lambda across
            // recompositions.
            val onActionClick = remember(mapViewModel) {
                { mapViewModel.onActionButtonClick() }
            }
            FloatingActionButton(
                onClick = onActionClick,
                modifier = Modifier.padding(start = spacing.medium.dp),
                containerColor = Color(colors.primary.toULong()),
            ) {
                ActionButtonIcon()
            }
        }
    }
}
