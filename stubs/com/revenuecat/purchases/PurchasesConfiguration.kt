// Stand-in for RevenueCat's purchases SDK (com.revenuecat.purchases), which is not served here.
package com.revenuecat.purchases

import android.content.Context

/** What [Purchases.configure] is given: the app context, the API key and the user id (null: anonymous). */
class PurchasesConfiguration private constructor(
    val context: Context,
    val apiKey: String,
    val appUserID: String?,
    val observerMode: Boolean,
) {
    class Builder(private val context: Context, private val apiKey: String) {
        private var appUserID: String? = null
        private var observerMode = false

        fun appUserID(appUserID: String?) = apply { this.appUserID = appUserID }

        fun observerMode(observerMode: Boolean) = apply { this.observerMode = observerMode }

        fun build() = PurchasesConfiguration(context.applicationContext, apiKey, appUserID, observerMode)
    }
}
