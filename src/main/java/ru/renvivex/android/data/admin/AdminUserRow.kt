package ru.renvivex.android.data.admin

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One user in the admin list. plan is "free" or "premium"; a blocked user has blockedAt set.
 */
@Serializable
data class AdminUserRow(
    val id: String,
    val email: String = "",
    @SerialName("display_name") val displayName: String = "",
    val plan: String = "free",
    @SerialName("ai_access") val aiAccess: String = "none",
    @SerialName("blocked_at") val blockedAt: String? = null,
    @SerialName("block_reason") val blockReason: String? = null,
    @SerialName("is_admin") val isAdmin: Boolean = false,
) {
    val plus: Boolean get() = plan == "premium"

    /** Non-null exactly while the user is blocked: the reason, else the time of the block. */
    val banReason: String? get() = if (blockedAt != null) blockReason ?: blockedAt else null
}
