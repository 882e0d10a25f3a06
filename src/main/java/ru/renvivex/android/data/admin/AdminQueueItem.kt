/*
 * Describes one admin queue entry decoded from JSON, with SerialName mapping snake_case keys onto
 * properties; only id is required.
 */
package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent kind decodes as photo and an absent is_live as false; every other optional key becomes
 * null.
 */
@Serializable
data class AdminQueueItem(
    val id: String,
    val kind: String = "photo",
    @SerialName("user_id") val userId: String? = null,
    @SerialName("display_name") val displayName: String? = null,
    val email: String? = null,
    val slug: String? = null,
    val url: String? = null,
    @SerialName("is_live") val isLive: Boolean = false,
    @SerialName("auto_scan_status") val autoScanStatus: String? = null,
    @SerialName("created_at") val createdAt: String? = null,
)
