package app.model

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable
import kotlinx.serialization.internal.createSimpleEnumSerializer

@Serializable(with = PaywallSettingsModelSerializer::class)
data class PaywallSettingsModel(
    val annualDiscountPercentage: Int? = null,
    val monthlyDiscountPercentage: Int? = null,
    val bestPackageToSell : BestPackageToSell? = null,
    ) {
    companion object {
        /**
         * Entry 2 must stay the BestPackageToSell enum serializer. The serializer casts it without
         * checking. Null slots mark fields using IntSerializer directly.
         */
        val serializers = arrayOf<KSerializer<*>?>(
            null,
            null,
            createSimpleEnumSerializer(
                "com.example.app.core.model.PaywallSettingsModel.BestPackageToSell",
                BestPackageToSell.values()
            )
        )
    }
}
