/*
 * Decodes an interest result; absent fields take defaults, ok true and the other flags false.
 */
package ru.renvivex.android.data.people

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class InterestResponse(
    val ok: Boolean = true,
    val already: Boolean = false,
    val mutual: Boolean = false,
    @SerialName("thread_id") val threadId: String? = null,
    val favorited: Boolean = false,
    val note: String? = null,
)
