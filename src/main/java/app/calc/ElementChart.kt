package app.calc

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import app.theme.elements.FiveElementColors
import kotlin.math.cos
import kotlin.math.sin

/** Geometry and names for the five-element radar ([RadarChart]). */
object ElementChart {
    /** The five elements in the order of the generating cycle, as the radar's axes. */
    val elements: List<String> = listOf("wood", "fire", "earth", "metal", "water")

    val elementColors: Map<String, Color> = mapOf(
        "wood" to FiveElementColors.woodColor,
        "fire" to FiveElementColors.fireColor,
        "earth" to FiveElementColors.earthColor,
        "metal" to FiveElementColors.metalColor,
        "water" to FiveElementColors.waterColor,
    )

    val displayNames: Map<String, String> = mapOf(
        "wood" to "Дерево",
        "fire" to "Огонь",
        "earth" to "Земля",
        "metal" to "Металл",
        "water" to "Вода",
    )

    /** The point at [radius] from the centre, [angleDegrees] clockwise from straight up. */
    fun pointOnCircle(cx: Float, cy: Float, radius: Float, angleDegrees: Float): Offset {
        val radians = Math.toRadians(angleDegrees.toDouble())
        return Offset(cx + radius * sin(radians).toFloat(), cy - radius * cos(radians).toFloat())
    }
}
