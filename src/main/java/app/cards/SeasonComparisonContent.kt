/*
 * Fills a comparison card for the two names nameA and nameB with one of three sections chosen by
 * kind, reading fields and nested maps from stats through CompatScreens. The secondary constructor
 * fixes kind to 1, the section that hands two mirrored blocks to CompatScreens.showSection. Kinds
 * 0 and 1 take styles from LocalTextStyles, while the last branch takes typography and colours
 * from AppTheme.
 */
package app.cards

import app.compat.CompatScreens
import app.ui.components.AppText
import app.ui.components.AppTheme
import app.ui.components.LocalTextStyles
import layout.CardScope
import model.StemInfo
import runtime.Composer
import app.ui.compose.ComposeHelpers.BodyText

class SeasonComparisonContent(
    val stats: StemInfo,
    val nameA: String,
    val nameB: String,
    val kind: Int,
) : Function3<CardScope, Composer, Int, Unit> {
    /**
     * Takes the names first and stats last, the reverse of the primary constructor, and always
     * sets kind to 1.
     */
    constructor(nameA: String, nameB: String, stats: StemInfo) : this(stats, nameA, nameB, 1)

    override fun invoke(p1: CardScope, p2: Composer, p3: Int) {
        // Nothing changed since the last composition: skip the card body
        if ((p3 and 0x11) == 16 && p2.isSkipping()) {
            p2.skipToGroupEnd()
        } else {
            when (kind) {
                0 -> {
                    val styles = LocalTextStyles.local
                    AppText.draw("Климат союза", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, p2.consume(styles).title, p2, 6, 0, 65534)
                    // Each season is two lookups deep: need_a or need_b must exist as a nested map
                    // and hold season_ru, or that line is left out within its own group.
                    val needA = CompatScreens.getNestedMap("need_a", stats)
                    val seasonA = if (needA != null) CompatScreens.getText("season_ru", needA) else null
                    p2.startGroup(-899924329)
                    if (seasonA != null) {
                        BodyText("$nameA: $seasonA", null, p2, 0, 2)
                    }
                    p2.endGroup(false)
                    val needB = CompatScreens.getNestedMap("need_b", stats)
                    val seasonB = if (needB != null) CompatScreens.getText("season_ru", needB) else null
                    p2.startGroup(-899921481)
                    if (seasonB != null) {
                        BodyText("$nameB: $seasonB", null, p2, 0, 2)
                    }
                    p2.endGroup(false)
                    // insight_ru is required, and the !! throws NullPointerException when it is
                    // absent, after any season lines have already been emitted.
                    val insight = CompatScreens.getText("insight_ru", stats)!!
                    AppText.draw(insight, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, p2.consume(styles).body, p2, 0, 0, 65534)
                }
                1 -> {
                    AppText.draw("Контур союза", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, p2.consume(LocalTextStyles.local).title, p2, 6, 0, 65534)
                    // The titles mirror each other: nameA "A" and nameB "B" give «A» → качества в
                    // «B» and «B» → качества в «A». The second block reads for_them, not for_b.
                    val title = "«" + nameA + "» → качества в «" + nameB + "»"
                    CompatScreens.showSection(title, CompatScreens.getNestedMap("for_a", stats), p2, 0)
                    CompatScreens.showSection("«" + nameB + "» → качества в «" + nameA + "»", CompatScreens.getNestedMap("for_them", stats), p2, 0)
                }
                else -> {
                    AppText.draw("Ролевая динамика", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, AppTheme.typography(p2).title, p2, 6, 0, 65534)
                    // The for_a and for_b blocks are symmetric. When the nested map is missing,
                    // the whole block, label included, is omitted.
                    val section = CompatScreens.getNestedMap("for_a", stats)
                    p2.startGroup(-899957285)
                    if (section != null) {
                        // The label falls back to the name when label_ru is missing and is drawn
                        // in the accent colour. The god text tries god_ru, then god, then a dash.
                        val value = CompatScreens.getText("label_ru", section) ?: nameA
                        val caption = AppTheme.typography(p2).caption
                        AppText.draw(value, null, AppTheme.colors(p2).accent, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, caption, p2, 0, 0, 65530)
                        val god = CompatScreens.getText("god_ru", section) ?: CompatScreens.getText("god", section) ?: "—"
                        AppText.draw(god, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, AppTheme.typography(p2).subtitle, p2, 0, 0, 65534)
                    }
                    p2.endGroup(false)
                    val section2 = CompatScreens.getNestedMap("for_b", stats)
                    p2.startGroup(-899946853)
                    if (section2 != null) {
                        val value2 = CompatScreens.getText("label_ru", section2) ?: nameB
                        val caption2 = AppTheme.typography(p2).caption
                        AppText.draw(value2, null, AppTheme.colors(p2).accent, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, caption2, p2, 0, 0, 65530)
                        val god2 = CompatScreens.getText("god_ru", section2) ?: CompatScreens.getText("god", section2) ?: "—"
                        AppText.draw(god2, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, AppTheme.typography(p2).subtitle, p2, 0, 0, 65534)
                    }
                    p2.endGroup(false)
                    val summary = CompatScreens.getText("summary_ru", stats)
                    p2.startGroup(-899936500)
                    if (summary != null) {
                        BodyText(summary, null, p2, 0, 2)
                    }
                    p2.endGroup(false)
                    // interpret_ru is drawn after the summary, so when both exist the summary
                    // appears above it.
                    val interpret = CompatScreens.getText("interpret_ru", stats)
                    if (interpret != null) {
                        AppText.draw(interpret, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, AppTheme.typography(p2).body, p2, 0, 0, 65534)
                    }
                }
            }
        }
    }
}
