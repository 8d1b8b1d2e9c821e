package com.zaltelor.salvatore.purchase

/** How the paywall ended, as [PaywallResultContract] reads it from the activity result. */
enum class PaywallResult { PURCHASE_SUCCESS, PURCHASE_ERROR, USER_CANCEL }
