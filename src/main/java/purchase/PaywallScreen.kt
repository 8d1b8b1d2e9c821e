package purchase

import android.app.Activity
import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.paywall.IconContent
import app.paywall.PackageOptionLambdas
import app.threading.PaywallListContent
import app.paywall2.ActionCallback
import app.paywall2.DismissEvent
import app.paywall2.ErrorSheet
import app.paywall2.HiddenSheet
import app.paywall2.LoadingSheet
import app.paywall2.NoSubscriptionSheet
import app.paywall2.OnPurchaseTappedEffect
import app.paywall2.PaywallModalBottomSheetState
import app.paywall2.PaywallState
import app.paywall2.PaywallViewModel
import app.paywall2.PurchaseEvent
import app.paywall2.PurchaseSuccess
import app.paywall2.ShowSheetEffect
import com.revenuecat.purchases.Package
import com.revenuecat.purchases.PurchaseParams
import com.zaltelor.salvatore.R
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
    Column(Modifier.fillMaxSize().padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        LazyColumn(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally, content = PaywallListContent(state, viewModel))
        PaywallFooter(Modifier.fillMaxWidth(), viewModel, state)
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
fun RowScope.PackageOptionDetails(packageItem: Package) {
    PackageOptionLambdas(2, packageItem).invoke(this, currentComposer, 0)
}

/** The check mark on the selected package (IconContent: ic_done in the theme's warning colour). */
@Composable
fun PackageSelectionMark(isSelected: Boolean) {
    if (isSelected) {
        IconContent.INSTANCE.invoke(currentComposer, 0)
    }
}

/** The purchase button's label: start a free trial when the selected package has one. */
@Composable
fun RowScope.PurchaseButtonLabel(state: PaywallState) {
    PackageOptionLambdas(3, state).invoke(this, currentComposer, 0)
}

@Composable
fun RestoreButtonLabel() {
    Text(stringResource(R.string.paywall_restore_purchases))
}
