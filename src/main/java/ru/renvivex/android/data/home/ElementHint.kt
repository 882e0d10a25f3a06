package ru.renvivex.android.data.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The element of the primary chart's day master, the elements that complement it, and a ready
 * sentence about them. Absent keys decode as null or an empty list.
 */
@Serializable
data class ElementHint(
    @SerialName("day_master_element_ru") val dayMasterElementRu: String? = null,
    @SerialName("useful_elements_ru") val usefulElementsRu: List<String> = emptyList(),
    val text: String? = null,
)
