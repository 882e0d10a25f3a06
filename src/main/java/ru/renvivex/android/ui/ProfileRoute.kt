/*
 * Serializable route value carrying one slug string for a profile.
 */
package ru.renvivex.android.ui

import kotlinx.serialization.Serializable

@Serializable
data class ProfileRoute(val slug: String)
