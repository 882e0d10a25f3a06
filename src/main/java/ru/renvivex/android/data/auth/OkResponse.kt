/*
 * Serializable reply with one flag; ok becomes true when the JSON omits it.
 */
package ru.renvivex.android.data.auth

import kotlinx.serialization.Serializable

@Serializable
data class OkResponse(val ok: Boolean = true)
