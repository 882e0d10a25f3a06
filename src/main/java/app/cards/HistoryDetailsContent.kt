/*
 * Fills a card with one of five sections chosen by kind. Each section has a fixed title and is
 * built from text fields that CompatScreens.getText and CompatScreens.getItemList look up by key
 * in stats. Kinds 0 to 2 treat missing fields as optional and draw only what is present, while
 * kind 3 and above require detail_ru. Optional draws sit between startGroup and endGroup with
 * their own fixed keys, so each conditional block takes its own composer group. Kind 1 also
 * formats up to six hits and up to four warnings, converting each list item to a StemInfo before
 * reading its fields.
 */
package app.cards

import app.compat.CompatScreens
import app.ui.components.AppText
import app.ui.components.LocalTextStyles
import layout.CardScope
import model.StemInfo
import model.toStemInfo
import runtime.Composer
import app.ui.compose.ComposeHelpers.BodyText

class HistoryDetailsContent(
    val stats: StemInfo,
    val kind: Int,
) : Function3<CardScope, Composer, Int, Unit> {
    override fun invoke(p1: CardScope, p2: Composer, p3: Int) {
        val i5 = p3
        // Nothing changed since the last composition: skip the card body
        if ((i5 and 0x11) == 16 && p2.isSkipping()) {
            p2.skipToGroupEnd()
        } else {
            // Kinds 0, 1, 2 and 3 have their own branches; any other value, negative ones
            // included, falls through to the last branch.
            when (kind) {
                0 -> {
                    AppText.draw("Столкновения столпов", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, p2.consume(LocalTextStyles.local).title, p2, 6, 0, 65534)
                    val detail = CompatScreens.getText("detail_ru", stats)
                    p2.startGroup(-899910794)
                    if (detail != null) {
                        AppText.draw(detail, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, p2.consume(LocalTextStyles.local).body, p2, 0, 0, 65534)
                    }
                    p2.endGroup(false)
                    val summary = CompatScreens.getText("summary_ru", stats)
                    if (summary != null) {
                        // The summary goes through BodyText rather than AppText.draw, and it is
                        // drawn whether or not a detail text was present, unlike kind 2.
                        BodyText(summary, null, p2, 0, 2)
                    }
                }
                1 -> {
                    AppText.draw("Брачные звёзды", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, p2.consume(LocalTextStyles.local).title, p2, 6, 0, 65534)
                    val detail2 = CompatScreens.getText("detail_ru", stats)
                    p2.startGroup(-899899818)
                    if (detail2 != null) {
                        AppText.draw(detail2, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, p2.consume(LocalTextStyles.local).body, p2, 0, 0, 65534)
                    }
                    p2.endGroup(false)
                    p2.startGroup(-899895388)
                    // Only the first six hits are taken. A hit whose trimmed name_ru is missing or
                    // blank is skipped and no later entry takes its place, so fewer than six lines
                    // can appear.
                    for (item in CompatScreens.getItemList("hits", stats).take(6)) {
                        val si = toStemInfo(item)
                        val name = CompatScreens.getText("name_ru", si)
                        // Missing fields become empty strings, so the blank checks below treat
                        // absent values and whitespace-only values alike.
                        val styledText = if (name != null) name.trim() else ""
                        if (!styledText.isBlank()) {
                            val text = CompatScreens.getText("branch", si)
                            val styledText2 = if (text != null) text.trim() else ""
                            val text2 = CompatScreens.getText("from", si)
                            val styledText3 = if (text2 != null) text2.trim() else ""
                            val text3 = CompatScreens.getText("on_pillar_ru", si)
                            val styledText4 = if (text3 != null) text3.trim() else ""
                            // Builds the origin part, joining from and on_pillar_ru with an arrow
                            // only when both are present. For example, A and B give "A → B", while
                            // only B gives "B".
                            val sb = StringBuilder()
                            if (!styledText3.isBlank()) {
                                sb.append(styledText3)
                            }
                            if (!styledText4.isBlank()) {
                                if (sb.length > 0) {
                                    sb.append(" → ")
                                }
                                sb.append(styledText4)
                            }
                            val string = sb.toString()
                            // The line is a star, then the name, then an optional branch after a
                            // middle dot, then the origin in parentheses. For example, name X,
                            // branch Y and origin "A → B" give "★ X · Y (A → B)".
                            val sb2 = StringBuilder()
                            sb2.append("\u2605 ")
                            sb2.append(styledText)
                            if (!styledText2.isBlank()) {
                                sb2.append(" · ")
                                sb2.append(styledText2)
                            }
                            if (!string.isBlank()) {
                                sb2.append(" (")
                                sb2.append(string)
                                sb2.append(")")
                            }
                            AppText.draw(sb2.toString(), null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, p2.consume(LocalTextStyles.local).small, p2, 0, 0, 65534)
                        }
                    }
                    p2.endGroup(false)
                    // Up to four warnings are shown, each as name_ru, a colon and detail_ru on one
                    // BodyText line.
                    for (item2 in CompatScreens.getItemList("warnings", stats).take(4)) {
                        val si2 = toStemInfo(item2)
                        BodyText(CompatScreens.getText("name_ru", si2) + ": " + CompatScreens.getText("detail_ru", si2), null, p2, 0, 2)
                    }
                }
                2 -> {
                    AppText.draw("Синхрон большой удачи", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, p2.consume(LocalTextStyles.local).title, p2, 6, 0, 65534)
                    val detail3 = CompatScreens.getText("detail_ru", stats)
                    p2.startGroup(-899849898)
                    if (detail3 != null) {
                        AppText.draw(detail3, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, p2.consume(LocalTextStyles.local).body, p2, 0, 0, 65534)
                    }
                    p2.endGroup(false)
                    // The summary is only shown when there is no detail text
                    if (detail3 == null) {
                        val summary2 = CompatScreens.getText("summary_ru", stats)
                        if (summary2 != null) {
                            AppText.draw(summary2, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, p2.consume(LocalTextStyles.local).body, p2, 0, 0, 65534)
                        }
                    }
                }
                3 -> {
                    AppText.draw("Карьерный дворец (месяц)", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, p2.consume(LocalTextStyles.local).title, p2, 6, 0, 65534)
                    // Unlike kinds 0 to 2, this branch and the last one require detail_ru: the !!
                    // throws NullPointerException if getText returns null.
                    AppText.draw(CompatScreens.getText("detail_ru", stats)!!, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, p2.consume(LocalTextStyles.local).body, p2, 0, 0, 65534)
                }
                else -> {
                    AppText.draw("Динамика равных", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, p2.consume(LocalTextStyles.local).title, p2, 6, 0, 65534)
                    AppText.draw(CompatScreens.getText("detail_ru", stats)!!, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, p2.consume(LocalTextStyles.local).body, p2, 0, 0, 65534)
                }
            }
        }
    }
}
