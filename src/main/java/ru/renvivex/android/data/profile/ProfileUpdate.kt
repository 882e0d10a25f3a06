/*
 * Serializable model whose camelCase properties map through @SerialName to snake_case keys,
 * covering display and legal names, bio, region, two visibility flags, chart language, depth level
 * and primary chart id.
 */
package ru.renvivex.android.data.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * All ten fields are nullable and default to null, so any subset can be set; whether nulls are
 * encoded depends on the Json configuration.
 */
@Serializable
data class ProfileUpdate(
    @SerialName("primary_chart_id") val primaryChartId: String? = null,
    @SerialName("display_name") val displayName: String? = null,
    @SerialName("first_name") val firstName: String? = null,
    @SerialName("last_name") val lastName: String? = null,
    @SerialName("bio") val bio: String? = null,
    @SerialName("region") val region: String? = null,
    @SerialName("profile_public") val profilePublic: Boolean? = null,
    @SerialName("search_hidden") val searchHidden: Boolean? = null,
    @SerialName("chart_lang") val chartLang: String? = null,
    @SerialName("depth_level") val depthLevel: String? = null,
)
