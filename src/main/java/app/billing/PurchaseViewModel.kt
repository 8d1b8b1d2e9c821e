package app.billing

import androidx.lifecycle.ViewModel

/**
 * The view model that [com.zaltelor.salvatore.di.purchaseModule] provides; it holds no state of its own.
 */
class PurchaseViewModel : ViewModel()
