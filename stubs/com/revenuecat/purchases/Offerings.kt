// Stand-in for RevenueCat's purchases SDK (com.revenuecat.purchases), which is not served here.
// Offerings, packages and their products; the stand-in reads them from offerings.json (next to this file).
package com.revenuecat.purchases

import com.revenuecat.purchases.models.Period
import com.revenuecat.purchases.models.Price
import com.revenuecat.purchases.models.StoreProduct
import com.revenuecat.purchases.models.SubscriptionOption
import com.revenuecat.purchases.models.SubscriptionOptions
import org.json.JSONObject

/**
 * Builds offerings in load from the offerings.json resource next to this class, not from
 * RevenueCat's servers as the real SDK does; current is the offering named by the JSON's current
 * field, or null if none matches.
 */
class Offerings(val current: Offering?, val all: Map<String, Offering>) {
    operator fun get(identifier: String): Offering? = all[identifier]

    internal companion object {
        /** Reads offerings.json from the class path. */
        fun load(): Offerings {
            // A missing resource throws NullPointerException here, and a missing JSON key below
            // throws JSONException.
            val text = Offerings::class.java.getResourceAsStream("offerings.json")!!.bufferedReader().use { it.readText() }
            val json = JSONObject(text)
            val list = json.getJSONArray("offerings")
            val all = LinkedHashMap<String, Offering>()
            for (i in 0 until list.length()) {
                val o = list.getJSONObject(i)
                val id = o.getString("identifier")
                val packagesJson = o.getJSONArray("packages")
                val packages = (0 until packagesJson.length()).map { j ->
                    val p = packagesJson.getJSONObject(j)
                    val pr = p.getJSONObject("product")
                    val product = StoreProduct(
                        id = pr.getString("id"),
                        title = pr.getString("title"),
                        description = pr.getString("description"),
                        price = Price(pr.getString("price"), pr.getLong("amountMicros"), pr.getString("currency")),
                        period = Period.create(pr.getString("period")),
                        subscriptionOptions = SubscriptionOptions(
                            if (pr.has("freeTrial")) SubscriptionOption(Period.create(pr.getString("freeTrial"))) else null,
                        ),
                    )
                    Package(p.getString("identifier"), PackageType.valueOf(p.getString("type")), product, id)
                }
                all[id] = Offering(id, o.getString("description"), packages)
            }
            return Offerings(all[json.getString("current")], all)
        }
    }
}

class Offering(val identifier: String, val serverDescription: String, val availablePackages: List<Package>)

data class Package(
    val identifier: String,
    val packageType: PackageType,
    val product: StoreProduct,
    val offering: String,
)

enum class PackageType { UNKNOWN, CUSTOM, LIFETIME, ANNUAL, SIX_MONTH, THREE_MONTH, TWO_MONTH, MONTHLY, WEEKLY }
