package ru.renvivex.android.data.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The viewer's day-master element and the elements that complement it, in Russian.
 */
@Serializable
data class ElementHint(
    @SerialName("day_master_element_ru") val dayMasterElementRu: String? = null,
    @SerialName("useful_elements_ru") val usefulElementsRu: List<String> = emptyList(),
)
