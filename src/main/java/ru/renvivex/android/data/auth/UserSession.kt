package ru.renvivex.android.data.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Идентичность авторизованного пользователя.
 * Android отображает возвращённые сервером значения плана и chart_lang.
 */
@Serializable
data class UserSession(
    @SerialName("user_id") val userId: String = "",
    val email: String,
    @SerialName("display_name") val displayName: String? = null,
    @SerialName("email_verified") val emailVerified: Boolean = false,
    @SerialName("is_admin") val isAdmin: Boolean = false,
    @SerialName("chart_lang") val chartLang: String = "mixed",
    @SerialName("profile_slug") val profileSlug: String? = null,
    @SerialName("profile_public") val profilePublic: Boolean = false,
    val plan: String = "free",
    @SerialName("expires_in") val expiresIn: Long? = null,
    @SerialName("primary_chart_id") val primaryChartId: String? = null,
    @SerialName("needs_primary_chart") val needsPrimaryChart: Boolean = false,
)
