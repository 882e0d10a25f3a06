/*
 * Renders a timeline of pillar cards, either as ten-year periods (mode 0) or as single years (any
 * other mode). Each item is turned into stem info, or skipped if that fails. Its fields then feed
 * a label, an age label, an active flag and a remembered click action, all passed to pillarCard.
 */
package app.calc

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.admin.ui.getBoolean
import app.admin.ui.getDouble
import app.admin.ui.getStemInfo
import app.admin.ui.getString
import app.admin.ui.toStemInfo
import app.garrilix.pillarCard

@Composable
private fun FortuneTimelineContent(
    mode: Int,
    items: x3.e_2,
    selectedIndex: Int?,
    selectedState: MutableState<Int?>,
    expandedState: MutableState<Int?>,
) {
    // Mode 0 lists ten-year periods, any other mode lists single years
    if (mode == 0) {
        items.a.forEach { item ->
            val info = item.toStemInfo() ?: return@forEach
            // In this mode selectedIndex is matched against the item's index field, not its year.
            // Either that match or is_active being true marks the card active.
            val active = getBoolean("is_active", info) == true || getDouble("index", info)?.toInt() == selectedIndex
            val year = getDouble("start_year", info)?.toInt()
            val sa = getDouble("start_age", info)?.toInt()
            val ea = getDouble("end_age", info)?.toInt()
            val enriched = getStemInfo("enriched", info)
            val ganZhi = getString("gan_zhi", info)

            // Example: start_year 1990 gives "1990–1999". Without a year, the gan_zhi text is
            // used, then a dash.
            val label = if (year != null) "$year–${year + 9}" else (getString("gan_zhi", info) ?: "—")
            val ageLabel = if (sa != null && ea != null) "$sa–$ea лет" else null

            // The action is rebuilt only when one of these keys changes, so recompositions keep
            // the same instance.
            val action = remember(selectedState, expandedState, year, info, sa, ea) {
                SummaryAction(year, info, sa, ea, selectedState, expandedState)
            }

            pillarCard(enriched, ganZhi, label, ageLabel, active, action)
        }
    } else {
        items.a.forEach { item ->
            val info = item.toStemInfo() ?: return@forEach
            val year = getDouble("year", info)?.toInt()
            val age = getDouble("age", info)?.toInt()
            // Here selectedIndex is compared with the year itself.
            val active = getBoolean("is_active", info) == true || year == selectedIndex
            val enriched = getStemInfo("enriched", info)
            val ganZhi = getString("gan_zhi", info)

            val label = year?.toString() ?: "—"
            val ageLabel = if (age != null) "$age лет" else null

            val action = remember(selectedState, expandedState, year, age, info) {
                DeferredAction(year, age, info, selectedState, expandedState)
            }

            pillarCard(enriched, ganZhi, label, ageLabel, active, action)
        }
    }
}
