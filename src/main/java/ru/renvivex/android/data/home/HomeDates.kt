package ru.renvivex.android.data.home

import kotlinx.serialization.Serializable

/** Date invitations waiting for the user's answer; absent means none. */
@Serializable
data class HomeDates(
    val pending: Int = 0,
)
