/*
 * Serializable request body carrying the new text when editing a message.
 */
package ru.renvivex.android.data.chat

import kotlinx.serialization.Serializable

@Serializable data class EditMessageBody(val body: String)
