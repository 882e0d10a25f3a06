/*
 * Holds one account's profile as decoded from a JSON payload, with each property bound to a
 * snake_case key through @SerialName, so the Kotlin names can change without changing the wire
 * format.
 */
package ru.renvivex.android.data.profile

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so kotlinx.serialization can decode a payload that omits any key:
 * missing strings and numbers become null, the three flags become false, chartLang becomes "mixed"
 * and depthLevel becomes "novice".
 */
@Serializable
data class AccountProfile(
    @SerialName("user_id") val userId: String? = null,
    @SerialName("email") val email: String? = null,
    @SerialName("display_name") val displayName: String? = null,
    @SerialName("first_name") val firstName: String? = null,
    @SerialName("last_name") val lastName: String? = null,
    @SerialName("bio") val bio: String? = null,
    @SerialName("region") val region: String? = null,
    @SerialName("profile_public") val profilePublic: Boolean = false,
    @SerialName("search_hidden") val searchHidden: Boolean = false,
    @SerialName("can_hide_from_search") val canHideFromSearch: Boolean = false,
    @SerialName("profile_slug") val profileSlug: String? = null,
    @SerialName("primary_chart_id") val primaryChartId: String? = null,
    @SerialName("chart_lang") val chartLang: String = "mixed",
    @SerialName("depth_level") val depthLevel: String = "novice",
    @SerialName("avatar_url") val avatarUrl: String? = null,
    @SerialName("avatar_moderation_status") val avatarModerationStatus: String? = null,
    @SerialName("avatar_show_pending") val avatarShowPending: Boolean = false,
    @SerialName("avatar_rejection_reason") val avatarRejectionReason: String? = null,
    @SerialName("birth_year") val birthYear: Int? = null,
    @SerialName("gender") val gender: Int? = null,
)
