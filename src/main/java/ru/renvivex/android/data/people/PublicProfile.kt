/*
 * Models a public user profile decoded from JSON with kotlinx.serialization, with snake_case keys
 * mapped to properties through SerialName. Every property has a default, so a payload missing any
 * key still decodes, and the interest, messaging and favorite flags then read false.
 */
package ru.renvivex.android.data.people

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * chartPreview keeps its values as raw JsonElement trees rather than typed fields, and displayName
 * falls back to a fixed placeholder when the key is absent.
 */
@Serializable
data class PublicProfile(
    val slug: String? = null,
    @SerialName("user_id") val userId: String? = null,
    @SerialName("display_name") val displayName: String = "Пользователь",
    val bio: String? = null,
    val region: String? = null,
    @SerialName("avatar_url") val avatarUrl: String? = null,
    val age: Int? = null,
    val gender: Int? = null,
    @SerialName("chart_lang") val chartLang: String = "mixed",
    @SerialName("chart_preview") val chartPreview: Map<String, JsonElement>? = null,
    @SerialName("is_owner") val isOwner: Boolean = false,
    @SerialName("interest_sent") val interestSent: Boolean = false,
    @SerialName("they_interested") val theyInterested: Boolean = false,
    @SerialName("mutual_interest") val mutualInterest: Boolean = false,
    @SerialName("can_message") val canMessage: Boolean = false,
    val favorited: Boolean = false,
    @SerialName("compat_score") val compatScore: Double? = null,
    @SerialName("compat_scores") val compatScores: Map<String, Double>? = null,
    val photos: List<PublicProfilePhoto> = emptyList(),
)
