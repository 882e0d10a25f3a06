package chart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import app.bazi.ui.pillarChartSection
import app.calc.ChartJson
import app.garrilix.fortuneCycleSection
import app.theme.elements.SpacingTokens
import kotlinx.serialization.json.JsonElement

/**
 * The chart the backend computed for the birth form: the pillar tables (natal, active luck pillar
 * and the transit date's pillars), then the luck cycles when the chart has them.
 */
@Composable
fun ChartResult(chart: Map<String, Any?>) {
    @Suppress("UNCHECKED_CAST")
    val json = chart as Map<String, JsonElement>
    val luck = ChartJson.rootObject("luck_cycles", json) ?: ChartJson.rootObject("luck", json)
    Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.sectionGap)) {
        pillarChartSection(json, ChartJson.rootObject("transit", json), "ru")
        if (luck != null) {
            fortuneCycleSection(luck, null, null)
        }
    }
}
