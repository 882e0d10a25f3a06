package ru.renvivex.android.data.home

import kotlinx.serialization.Serializable

/** Unread chat messages; absent means none. */
@Serializable
data class HomeChat(
    val unread: Int = 0,
)
