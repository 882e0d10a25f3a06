/*
 * Serializable single-field payload holding only a slug string.
 */
package ru.renvivex.android.data.chat

import kotlinx.serialization.Serializable

@Serializable
data class BlockBody(val slug: String)
