/*
 * Holds two-factor status flags from JSON; absent fields read as false.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.Serializable

@Serializable
data class AdminTotpStatus(
    val enabled: Boolean = false,
    val configured: Boolean = false,
)
