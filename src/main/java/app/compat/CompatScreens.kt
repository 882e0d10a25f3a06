package app.compat

import androidx.compose.ui.graphics.Color
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/**
 * Readers of the compatibility result's JSON, and the colour of a score.
 */
object CompatScreens {
    /**
     * The text under key, or null when it is missing, not a string or blank.
     */
    fun stringOrNull(key: String, data: JsonObject): String? =
        (data[key] as? JsonPrimitive)?.takeIf { it.isString }?.content?.takeIf { it.isNotBlank() }

    /**
     * Green from 75, olive from 60, amber from 40, red below; no score has no colour of its own.
     */
    fun scoreToColor(score: Int?): Color = when {
        score == null -> Color.Unspecified
        score >= 75 -> Color(0xFF2E7D32)
        score >= 60 -> Color(0xFF7CB342)
        score >= 40 -> Color(0xFFF9A825)
        else -> Color(0xFFC62828)
    }
}
