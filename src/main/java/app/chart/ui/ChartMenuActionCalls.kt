package app.chart.ui

import app.calc.ChartJson
import kotlinx.serialization.json.JsonElement

// ChartMenuAction's calls in the shape it makes them.

/** A text field of a stem's JSON object, the key first (ChartJson.childString). */
internal fun ChartJson.lookup(key: String, source: Map<String, JsonElement>?): String? = childString(key, source)
