/*
 * Serializable data object with no fields and no arguments.
 */
package ru.renvivex.android.ui

import kotlinx.serialization.Serializable

@Serializable
data object ChartsRoute
