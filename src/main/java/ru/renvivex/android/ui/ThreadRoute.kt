/*
 * Serializable data class carrying one threadId string as its argument.
 */
package ru.renvivex.android.ui

import kotlinx.serialization.Serializable

@Serializable
data class ThreadRoute(val threadId: String)
