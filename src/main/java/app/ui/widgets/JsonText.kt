package app.ui.widgets

import app.calc.ChartJson
import kotlinx.serialization.json.JsonObject

/**
 * Text fields of the JSON the cards show, read as the chart's JSON is ([ChartJson]).
 */
object JsonText {
    /** The text under [key], or null when it is missing, JSON null or not a primitive. */
    fun optString(key: String, data: JsonObject): String? = ChartJson.childString(key, data)
}
