/*
 * Serializable payload holding one required reason string.
 */
package ru.renvivex.android.data.chat

import kotlinx.serialization.Serializable

@Serializable
data class ReportBody(val reason: String)
