/*
 * Serializable result with a single ok flag that defaults to true.
 */
package ru.renvivex.android.data.profile

import kotlinx.serialization.Serializable

@Serializable
data class AccountExport(
    val ok: Boolean = true,
)
