package chart

import kotlinx.serialization.json.JsonObject

/**
 * The chart's details object beside the chart JSON (the transit pillars, the active luck pillar),
 * as the pillar diagram reads it.
 */
typealias ChartData = JsonObject
