package ru.renvivex.android.data.auth

import kotlinx.serialization.Serializable

/**
 * Идентичность авторизованного пользователя.
 * Android отображает возвращённые сервером значения плана и chart_lang.
 */
@Serializable
data class UserSession(
    val user_id: String,
    val email: String,
    val display_name: String? = null,
    val email_verified: Boolean = false,
    val is_admin: Boolean = false,
    val chart_lang: String = "mixed",
    val profile_slug: String? = null,
    val profile_public: Boolean = false,
    val plan: String = "free",
    val expires_in: Long? = null,
    val primary_chart_id: String? = null,
    val needs_primary_chart: Boolean = false,
)
