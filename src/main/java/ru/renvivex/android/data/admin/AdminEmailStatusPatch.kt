/*
 * Serializable holder for an optional status string, null when absent.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.Serializable

@Serializable
data class AdminEmailStatusPatch(
    val status: String? = null,
)
