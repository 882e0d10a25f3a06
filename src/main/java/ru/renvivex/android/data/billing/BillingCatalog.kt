package ru.renvivex.android.data.billing

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** Витрина тарифов. */
@Serializable
data class BillingCatalog(
    val enabled: Boolean = false,
    @SerialName("note_ru") val noteRu: String? = null,
    @SerialName("provider_name_ru") val providerNameRu: String? = null,
    val products: List<BillingProduct> = emptyList(),
)
