package app.model

import kotlinx.serialization.Serializable

/**
 * The paywall package to promote, by the remote paywall settings; one constant per discounted
 * package (annualDiscountPercentage, monthlyDiscountPercentage).
 */
@Serializable
enum class BestPackageToSell {
    annual,
    monthly,
}
