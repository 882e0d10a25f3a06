/*
 * Serializes one global_mode string, which has no default, so decoding fails if that key is
 * absent.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable data class AdminModeBody(@SerialName("global_mode") val globalMode: String)
