/*
 * Draws the paywall's pieces. PaywallSheet takes a PaywallViewModel from Koin and collects its
 * sheet-state flow for the bottom sheet's content. It hands the same view model and a hidden sheet
 * state to PaywallScreen, which lays out the body. PaywallFooter's buttons pass purchase and
 * restore taps on to the view model. PackageOption draws one selectable package card, whose
 * outline and check mark follow the state's selected package.
 */
package h9

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.paywall2.PaywallModalBottomSheetState
import app.paywall2.PaywallState
import app.paywall2.PaywallViewModel
import app.theme.LocalThemeColors
import com.revenuecat.purchases.Package
import components.OptionCard
import components.Spacers
import org.koin.androidx.compose.koinViewModel
import purchase.PackageOptionDetails
import purchase.PackageSelectionMark
import purchase.PaywallScreen
import purchase.PaywallSheetContent
import purchase.PurchaseButtonLabel
import purchase.RestoreButtonLabel

// The paywall's sheet, footer and package option (moved here from ComposeUtilsKt.kt).

/** The theme keeps colours as packed Color values. */
private val Long.color: Color
    get() = Color(toULong())

/**
 * The purchase button spans 70% of the width and the restore button 50%. Both take their colours
 * from the theme's packed Long values through the color extension.
 */
@Composable
fun PaywallFooter(
    modifier: Modifier,
    paywallViewModel: PaywallViewModel,
    state: PaywallState
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Button(
            onClick = {
                paywallViewModel.purchase()
            },
            modifier = Modifier
                .fillMaxWidth(0.7f)
                .height(48.dp)
                .padding(horizontal = LocalThemeColors.spacing.current.space8.dp),
            colors = ButtonDefaults.buttonColors(containerColor = LocalThemeColors.current.primary.color),
        ) {
            // The label depends on the state: it offers a free trial when the selected package has
            // one.
            PurchaseButtonLabel(state)
        }
        Spacers.Medium()

        OutlinedButton(
            onClick = { paywallViewModel.restore() },
            modifier = Modifier
                .fillMaxWidth(0.5f)
                .padding(vertical = LocalThemeColors.spacing.current.space8.dp),
            border = BorderStroke(1.dp, LocalThemeColors.current.secondary.color),
        ) {
            RestoreButtonLabel()
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PaywallSheet(
    modifier: Modifier = Modifier,
    onUserCancel: () -> Unit,
    onPurchaseError: () -> Unit,
    onPurchaseSuccess: () -> Unit,
) {
    val viewModel: PaywallViewModel = koinViewModel()

    // The sheet starts hidden; PaywallScreen shows and hides it as the view model's effects ask.
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // The cast throws ClassCastException if the emitted state is of any other type.
    val state = viewModel.flow.collectAsState().value as PaywallModalBottomSheetState
    // PaywallScreen casts this context to Activity to start the store purchase, so a context of
    // any other kind makes that cast throw.
    val context = LocalContext.current
    val designColors = LocalThemeColors.current

    ModalBottomSheetLayout(
        sheetContent = {
            PaywallSheetContent(state, onPurchaseError, viewModel, onUserCancel)
        },
        sheetState = sheetState,
        sheetBackgroundColor = designColors.backgroundPrimary.color,
    ) {
        // The screen gets the sheet state so it can show or hide the sheet as effects arrive, and
        // it runs onPurchaseSuccess on a PurchaseSuccess effect.
        PaywallScreen(viewModel, context, sheetState, onPurchaseSuccess)
    }
}

@Composable
fun PackageOption(
    packageItem: Package,
    state: PaywallState,
    onSelect: (Package) -> Unit
) {
    // Selection is decided by equality with the state's selected package, so a null selection
    // marks no card.
    val isSelected = packageItem == state.selectedPackage

    // The same radius shapes both the clip and the border, so the outline follows the clipped
    // corners.
    val borderCornerRadius = 10.dp
    val spaceBetweenCards = LocalThemeColors.spacing.current.space4.dp

    // A selected card gets a 2 dp outline in the primary colour; every other card gets 0.5 dp in
    // the secondary colour.
    val borderWidthSelect = if (isSelected) 2.dp else 0.5.dp
    val borderColorSelect = if (isSelected) {
        LocalThemeColors.current.primary.color
    } else {
        LocalThemeColors.current.secondary.color
    }

    // Modifier order matters here. The border and click area sit inside the vertical padding, so
    // the gap between cards is neither outlined nor clickable.
    OptionCard(
        modifier = Modifier
            .clip(RoundedCornerShape(borderCornerRadius))
            .padding(vertical = spaceBetweenCards)
            .border(
                borderWidthSelect,
                borderColorSelect,
                RoundedCornerShape(borderCornerRadius)
            )
            .clickable { onSelect(packageItem) },
        content = { PackageOptionDetails(packageItem) },
        trailingContent = { PackageSelectionMark(isSelected) },
    )
}

