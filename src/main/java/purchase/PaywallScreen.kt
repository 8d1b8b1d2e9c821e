package purchase

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.paywall2.ActionCallback
import app.paywall2.DismissEvent
import app.paywall2.ErrorSheet
import app.paywall2.HiddenSheet
import app.paywall2.LoadingSheet
import app.paywall2.NoSubscriptionSheet
import app.paywall2.OnPackageSelect
import app.paywall2.OnPurchaseTappedEffect
import app.paywall2.PaywallModalBottomSheetState
import app.paywall2.PaywallState
import app.paywall2.PaywallViewModel
import app.paywall2.PurchaseEvent
import app.paywall2.PurchaseSuccess
import app.paywall2.ShowSheetEffect
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.revenuecat.purchases.models.Period
import com.zaltelor.salvatore.R
import h9.PackageOption
import h9.PaywallFooter

/**
 * The paywall: a title, one card per package of the current offering, then the purchase and
 * restore buttons. It carries out the view model's effects: a purchase tap starts the store
 * purchase from this activity, the sheet follows the sheet state, a success ends the paywall.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PaywallScreen(
    viewModel: PaywallViewModel,
    context: Context,
    sheetState: ModalBottomSheetState,
    onPurchaseSuccess: () -> Unit,
) {
    val state = viewModel.state.collectAsState().value as PaywallState

    LaunchedEffect(viewModel) {
        viewModel.events.collect { effect ->
            when (effect) {
                is OnPurchaseTappedEffect -> viewModel.sendEvent(
                    PurchaseEvent(PurchaseParams.Builder(context as Activity, effect.rcPackage).build()),
                )
                is PurchaseSuccess -> onPurchaseSuccess()
                ActionCallback -> if (viewModel.flow.value == HiddenSheet) sheetState.hide() else sheetState.show()
                ShowSheetEffect -> sheetState.show()
            }
        }
    }

    if (state.isLoading) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) { CircularProgressIndicator() }
        return
    }
    LazyColumn(Modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        item { Text(stringResource(R.string.paywall_header_title), fontSize = 22.sp, modifier = Modifier.padding(vertical = 16.dp)) }
        items(state.offering?.availablePackages.orEmpty()) { packageItem ->
            PackageOption(packageItem, state) { viewModel.sendEvent(OnPackageSelect(it)) }
        }
        item { PaywallFooter(Modifier.fillMaxWidth().padding(top = 16.dp), viewModel, state) }
    }
}

/** The bottom sheet's content for the sheet state: progress, an error, or no subscription found. */
@Composable
fun PaywallSheetContent(
    state: PaywallModalBottomSheetState,
    onPurchaseError: () -> Unit,
    viewModel: PaywallViewModel,
    onUserCancel: () -> Unit,
) {
    Column(Modifier.fillMaxWidth().padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        when (state) {
            HiddenSheet -> Box(Modifier.padding(1.dp))
            LoadingSheet -> CircularProgressIndicator()
            ErrorSheet -> {
                Text(stringResource(R.string.paywall_error))
                Button(onClick = onPurchaseError, modifier = Modifier.padding(top = 16.dp)) { Text(stringResource(R.string.paywall_close)) }
            }
            NoSubscriptionSheet -> {
                Text(stringResource(R.string.paywall_no_subscription))
                Button(onClick = { viewModel.sendEvent(DismissEvent) }, modifier = Modifier.padding(top = 16.dp)) { Text(stringResource(R.string.paywall_close)) }
            }
        }
    }
}

/** A package card's text: title without the store's "(App)" suffix, description, price per period, the yearly note. */
@Composable
fun PackageOptionDetails(packageItem: Package) {
    val product = packageItem.product
    Column {
        Text(product.title.split("(")[0], fontSize = 15.sp)
        Text(product.description, fontSize = 11.sp)
        val periodLabel = when (product.period?.unit) {
            Period.Unit.DAY -> stringResource(R.string.paywall_period_day)
            Period.Unit.WEEK -> stringResource(R.string.paywall_period_week)
            Period.Unit.MONTH -> stringResource(R.string.paywall_period_month)
            Period.Unit.YEAR -> stringResource(R.string.paywall_period_year)
            else -> null
        }
        Text(product.price.formatted + " / " + periodLabel, fontSize = 15.sp)
        if (product.period?.unit == Period.Unit.YEAR) {
            Text(stringResource(R.string.paywall_yearly_note), fontSize = 12.sp)
        }
    }
}

/** The check mark on the selected package. */
@Composable
fun PackageSelectionMark(isSelected: Boolean) {
    if (isSelected) {
        Image(painterResource(R.drawable.ic_done), contentDescription = "selected")
    }
}

/** The purchase button's label: start a free trial when the selected package has one. */
@Composable
fun PurchaseButtonLabel(state: PaywallState) {
    val freeTrial = state.selectedPackage?.product?.subscriptionOptions?.freeTrial
    Text(stringResource(if (freeTrial != null) R.string.paywall_start_free_trial else R.string.paywall_continue).uppercase())
}

@Composable
fun RestoreButtonLabel() {
    Text(stringResource(R.string.paywall_restore_purchases))
}
