/*
 * Reacts to emitted values on behalf of the dashboard view model, with caseIndex fixing how a
 * value is read: as a paywall result, a location UI state or a remote app model. Each branch casts
 * the incoming value, so the value must match the index.
 */
package app.dashboard

import app.location.LocationUiState
import app.model.AppRemoteModel
import com.zaltelor.salvatore.purchase.PaywallResult
import kotlinx.coroutines.flow.update

class StateObserver(
    @JvmField val viewModel: DashboardViewModel,
    @JvmField val caseIndex: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                val purchaseResult = value as PaywallResult
                // Only PURCHASE_SUCCESS sends PurchaseSuccess; errors and cancels are ignored, and
                // any other result throws NoWhenBranchMatchedException.
                when (purchaseResult) {
                    PaywallResult.PURCHASE_SUCCESS -> {
                        viewModel.sendEvent(PurchaseSuccess)
                    }

                    PaywallResult.PURCHASE_ERROR, PaywallResult.USER_CANCEL -> Unit
                    else -> throw NoWhenBranchMatchedException()
                }
            }

            1 -> {
                val state = value as LocationUiState
                val tellusLocation = state.location
                // The last flag is true exactly when a location is present; a null location is
                // still passed on.
                viewModel.updateLocation(tellusLocation, false, tellusLocation != null)
            }

            else -> {
                val remoteModel = value as AppRemoteModel
                // Compares by equality and writes a copy with only appRemoteModel replaced, so an
                // equal model leaves the state flow untouched.
                if (remoteModel != (viewModel.getState() as DashboardState).appRemoteModel) {
                    (viewModel.getState() as DashboardState).copy(appRemoteModel = remoteModel)
                        .let { newState ->
                            viewModel.stateFlow.update { newState }
                        }
                }
            }
        }
    }
}
