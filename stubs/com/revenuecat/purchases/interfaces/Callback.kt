// Stand-in for RevenueCat's purchases SDK (com.revenuecat.purchases.interfaces), which is not served here.
package com.revenuecat.purchases.interfaces

fun interface Callback<T> {
    fun onReceived(result: T)
}
