/*
 * One notification from JSON: id, title and body are required keys, and the other fields default
 * when absent.
 */
package ru.renvivex.android.data.home

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class HomeNotification(
    val id: String,
    val kind: String = "",
    val title: String,
    val body: String,
    val link: String? = null,
    val read: Boolean = false,
    @SerialName("created_at") val createdAt: String? = null,
)
