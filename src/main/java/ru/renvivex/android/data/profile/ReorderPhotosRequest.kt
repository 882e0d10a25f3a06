/*
 * Serializable body holding a list of photo id strings.
 */
package ru.renvivex.android.data.profile

import kotlinx.serialization.Serializable

@Serializable
data class ReorderPhotosRequest(val ids: List<String>)
