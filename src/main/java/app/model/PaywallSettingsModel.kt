package app.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = PaywallSettingsModelSerializer::class)
data class PaywallSettingsModel(
    val annualDiscountPercentage: Int? = null,
    val monthlyDiscountPercentage: Int? = null,
    val bestPackageToSell : BestPackageToSell? = null,
    ) {
    companion object {
        /**
         * Entry 2 must stay the BestPackageToSell enum serializer. The serializer casts it without
         * checking. Null slots mark fields using Int.serializer() directly.
         */
        val serializers = arrayOf<KSerializer<*>?>(
            null,
            null,
            BestPackageToSell.serializer()
        )
    }
}
