package ru.renvivex.android.data.contact

import kotlinx.serialization.Serializable

/**
 * Контактная форма.
 * `website` по умолчанию `null`; при `null` поле не сериализуется.
 */
@Serializable
data class ContactRequest(
    val name: String,
    val email: String,
    val subject: String,
    val message: String,
    val consent: Boolean = true,
    val website: String? = null,
)
