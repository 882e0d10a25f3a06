package app.calc

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.jsonPrimitive

/**
 * Reads one field of the chart JSON the backend computes. The chart's root (a
 * Map<String, JsonElement>) and its inner objects (JsonObject, itself such a map) are read alike;
 * a missing key, a JSON null or a value of another shape gives null (an empty array for arrays).
 */
object ChartJson {
    fun rootString(key: String, source: Map<String, JsonElement>?): String? = readChartString(key, source)

    fun childString(key: String, source: Map<String, JsonElement>?): String? = readChartString(key, source)

    fun rootObject(key: String, source: Map<String, JsonElement>?): JsonObject? = source?.get(key) as? JsonObject

    fun childObject(key: String, source: Map<String, JsonElement>?): JsonObject? = source?.get(key) as? JsonObject

    fun rootArray(key: String, source: Map<String, JsonElement>?): JsonArray =
        source?.get(key) as? JsonArray ?: JsonArray(emptyList())

    fun childArray(key: String, source: Map<String, JsonElement>?): JsonArray =
        source?.get(key) as? JsonArray ?: JsonArray(emptyList())

    fun childDouble(key: String, source: Map<String, JsonElement>?): Double? =
        runCatching { source?.get(key)?.jsonPrimitive?.doubleOrNull }.getOrNull()

    fun childBoolean(key: String, source: Map<String, JsonElement>?): Boolean? =
        runCatching { source?.get(key)?.jsonPrimitive?.booleanOrNull }.getOrNull()

    /** A text field of one entry (a star, a direction), the entry first. */
    fun getField(source: Map<String, JsonElement>?, key: String): String? = readChartString(key, source)

    /** An element that is not an object gives null. */
    fun asObject(value: JsonElement?): JsonObject? = value as? JsonObject
}
