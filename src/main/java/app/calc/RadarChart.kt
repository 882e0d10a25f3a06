/*
 * Draws a radar chart into a Compose DrawScope. An instance is itself a (DrawScope) -> Unit, so it
 * can be passed wherever a draw lambda is expected. invoke spaces one axis per label evenly around
 * the centre, then draws a five-ring grid and spokes, then a filled polygon of each label's value
 * scaled by maxValue, then dots at the vertices. Last come the text labels, drawn through the
 * native canvas. The order of labels fixes the axis order. Values, colours and display names are
 * looked up by label, and ElementChart places every point.
 */
package app.calc

import android.graphics.Typeface
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.unit.dp
import app.theme.elements.FiveElementColors

/**
 * The values map is read by label, so entries whose key is not in labels are never drawn.
 * selectedLabel may be null, in which case nothing is highlighted.
 */
class RadarChart(
    private val labels: List<String>,
    private val fillColor: Color,
    private val gridColor: Color,
    private val values: LinkedHashMap<String, Float>,
    private val maxValue: Float,
    private val selectedLabel: String?,
    private val labelStrokeColor: Color,
    private val valueTextColor: Color
) : (DrawScope) -> Unit {

    override fun invoke(drawScope: DrawScope) {
        val cx = drawScope.size.width / 2f
        val cy = drawScope.size.height / 2f
        // Room kept outside the outer ring for the labels, which sit 16dp beyond the radius.
        val labelOffset = with(drawScope) { 28.dp.toPx() }
        // Example: a 300x400 px canvas at density 2 gives 300 * 0.5 - 56 = 94 px.
        val radius = drawScope.size.minDimension * 0.5f - labelOffset
        // With 5 labels each axis is 72 degrees apart, and axis i is drawn at i * angleStep.
        val angleStep = 360f / labels.size
        // Concentric grid polygons; the outermost ring is drawn stronger.
        for (level in listOf(0.2f, 0.4f, 0.6f, 0.8f, 1.0f)) {
            val path = Path()
            for ((i, _) in labels.withIndex()) {
                val angle = i * angleStep
                val r = radius * level
                val pt = ElementChart.pointOnCircle(cx, cy, r, angle)
                if (i == 0) path.moveTo(pt.x, pt.y)
                else path.lineTo(pt.x, pt.y)
            }
            path.close()
            drawScope.drawPath(
                path = path,
                color = gridColor.copy(alpha = if (level == 1.0f) 0.7f else 0.4f),
                style = Stroke(width = if (level == 1.0f) 2f else 1f)
            )
        }
        // Spokes from the center to each axis.
        for ((i, _) in labels.withIndex()) {
            // Spokes use the full radius, so they end exactly on the outermost ring.
            val pt = ElementChart.pointOnCircle(cx, cy, radius, i * angleStep)
            drawScope.drawLine(
                color = gridColor.copy(alpha = 0.55f),
                start = Offset(cx, cy),
                end = Offset(pt.x, pt.y),
                strokeWidth = 1.5f
            )
        }
        val dataPath = Path()
        val points = ArrayList<Triple<String, Float, Offset>>(labels.size)
        for ((i, el) in labels.withIndex()) {
            // A label with no entry in values is plotted at the centre and shown as "0".
            val value = values[el] ?: 0f
            // Example: value 30 with maxValue 60 gives a ratio of 0.5, so the vertex lands on the
            // 0.5 fraction of the radius, 47 px when the radius is 94.
            val ratio = value / maxValue
            val angle = i * angleStep
            val r = radius * ratio
            val pt = ElementChart.pointOnCircle(cx, cy, r, angle)
            if (i == 0) dataPath.moveTo(pt.x, pt.y)
            else dataPath.lineTo(pt.x, pt.y)
            // The label, raw value and position are kept so the dots can be drawn after the
            // polygon.
            points += Triple(el, value, pt)
        }
        dataPath.close()
        // The translucent fill is drawn before the opaque outline, so the outline stays on top.
        drawScope.drawPath(path = dataPath, color = fillColor.copy(alpha = 0.18f))
        drawScope.drawPath(path = dataPath, color = fillColor, style = Stroke(width = 3f))
        for (phase in points) {
            val elementName = phase.first
            val isSelected = elementName == selectedLabel
            // A label missing from ElementChart.elementColors falls back to the metal colour.
            val color = ElementChart.elementColors[elementName] ?: FiveElementColors.metalColor
            val dotRadius = if (isSelected) 8f else 6f
            drawScope.drawCircle(color = color, radius = dotRadius, center = phase.third)
            // The ring is drawn over the filled dot at the same radius, giving each dot an
            // outlined edge.
            drawScope.drawCircle(color = labelStrokeColor, radius = dotRadius, center = phase.third, style = Stroke(width = 2.5f))
        }
        // Flag 1 is Paint.ANTI_ALIAS_FLAG. The text colour and typeface are set per label inside
        // the loop below.
        val textPaint = android.graphics.Paint(1).apply {
            textAlign = android.graphics.Paint.Align.CENTER
            textSize = with(drawScope) { 10.dp.toPx() }
        }
        val valuePaint = android.graphics.Paint(1).apply {
            textAlign = android.graphics.Paint.Align.CENTER
            textSize = with(drawScope) { 9.dp.toPx() }
            color = valueTextColor.toArgb()
            // Alpha 200 of 255 dims the numbers relative to the labels.
            alpha = 200
        }
        // DrawScope has no text drawing of its own, so the text goes through the platform Canvas.
        val canvas = drawScope.drawContext.canvas.nativeCanvas
        // Axis labels with their numeric value underneath.
        for ((i, el) in labels.withIndex()) {
            val elementName = ElementChart.displayNames[el] ?: el
            // Labels sit 16dp past the outer ring, inside the 28dp margin kept by labelOffset.
            val pt = ElementChart.pointOnCircle(cx, cy, radius + with(drawScope) { 16.dp.toPx() }, i * angleStep)
            val isSelected = el == selectedLabel
            val labelColor = ElementChart.elementColors[el]
            textPaint.color = (labelColor ?: valueTextColor).toArgb()
            textPaint.typeface = if (isSelected) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
            val displayText = elementName + if (isSelected) " ★" else ""
            canvas.drawText(displayText, pt.x, pt.y, textPaint)
            canvas.drawText(
                values[el]?.toInt()?.toString() ?: "0",
                pt.x,
                pt.y + with(drawScope) { 11.dp.toPx() },
                valuePaint
            )
        }
    }
}
