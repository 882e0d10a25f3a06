/*
 * Serializable route value carrying one chart identifier string as chartId.
 */
package ru.renvivex.android.ui

import kotlinx.serialization.Serializable

@Serializable
data class ChartDetailRoute(val chartId: String)
