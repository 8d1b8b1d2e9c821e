// Stand-in for RevenueCat's purchases SDK (com.revenuecat.purchases.models), which is not served here.
package com.revenuecat.purchases.models

/** A store product as the paywall shows it: title, description, price and billing period. */
data class StoreProduct(
    val id: String,
    val title: String,
    val description: String,
    val price: Price,
    val period: Period?,
    val subscriptionOptions: SubscriptionOptions?,
)

data class Price(val formatted: String, val amountMicros: Long, val currencyCode: String)

/** A billing period, e.g. P1M = one month. */
data class Period(val value: Int, val unit: Unit, val iso8601: String) {
    enum class Unit { DAY, WEEK, MONTH, YEAR, UNKNOWN }

    companion object {
        fun create(iso8601: String): Period {
            val value = iso8601.substring(1, iso8601.length - 1).toInt()
            val unit = when (iso8601.last()) {
                'D' -> Unit.DAY
                'W' -> Unit.WEEK
                'M' -> Unit.MONTH
                'Y' -> Unit.YEAR
                else -> Unit.UNKNOWN
            }
            return Period(value, unit, iso8601)
        }
    }
}

class SubscriptionOptions(val freeTrial: SubscriptionOption?)

class SubscriptionOption(val billingPeriod: Period?)

/** A completed store purchase; the stand-in never makes one. */
class StoreTransaction(val productIds: List<String>)
