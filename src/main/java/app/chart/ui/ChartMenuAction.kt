/*
 * Runs many unrelated click and long-tap handlers through one function object: the integer kind
 * picks a branch in invoke, and the three untyped slots mean something different in each branch.
 * Each branch casts the slots to the types it expects and then does one job: updates Compose
 * MutableState, calls captured callbacks, submits an admin plan change, builds long-tap text from
 * BaZiTexts, or copies a chart to the clipboard. Everything is fixed at construction, so each slot
 * must hold what its kind's branch casts it to, or invoke throws ClassCastException. The secondary
 * constructors only reorder arguments.
 */
package app.chart.ui

import app.admin.ui.AdminUiState
import app.admin.ui.AdminViewModel
import app.admin.ui.PlanChange
import app.calc.ChartJson as StemLookup
import app.astrology.ChartDetailUiState
import app.astrology.ChartFormatter
import app.calc.BaZiTexts
import app.calc.PillarColumnModel
import androidx.compose.runtime.MutableState
import app.profile.ProfileHelpers
import kotlinx.serialization.json.JsonObject as StemInfo
import ru.renvivex.android.data.admin.AdminUserRow
import ru.renvivex.android.data.calc.PlaceResult
import ru.renvivex.android.data.home.ChartListItem

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/**
 * Click and long-tap actions of several screens; [kind] selects which one [invoke] runs
 * and how [item], [first] and [second] are read.
 */
class ChartMenuAction(
    val item: Any?,
    val first: Any?,
    val second: Any?,
    val kind: Int,
) : () -> Unit {

    /**
     * Builds kind 1: dismiss goes into first and onSelect into second, so invoke runs dismiss
     * before passing the item's id to onSelect.
     */
    constructor(
        dismiss: () -> Unit,
        onSelect: (String) -> Unit,
        item: ChartListItem,
    ) : this(item, dismiss, onSelect, 1)

    /**
     * Fits kinds whose first slot is a MutableState, as in 0, 3 and 5; the parameters come as
     * item, second, first and are swapped into the primary order.
     */
    constructor(
        item: Any?,
        second: Any?,
        first: MutableState<*>,
        kind: Int,
    ) : this(item, first, second, kind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke() {
    // Any kind outside 0 to 8 falls through to the clipboard branch, which expects a
    // ChartDetailUiState in item.
    when (kind) {
        0 -> {
            val item = item as ChartListItem
            val name = first as MutableState<String?>
            val renameOpen = second as MutableState<Boolean?>
            name.value = item.name
            // Writes the item's name into the state held in first, then sets the flag held in
            // second to false.
            renameOpen.value = false
        }
        1 -> {
            val item = item as ChartListItem
            val menuOpen = first as () -> Unit
            val onSelect = second as (String) -> Unit
            menuOpen()
            onSelect(item.id)
        }
        2 -> {
            val tab = item as String?
            val onSelect = first as (String) -> Unit
            val onOpenTab = second as () -> Unit
            // A null tab sends control to onOpenTab instead of onSelect.
            if (tab != null) {
                onSelect(tab)
            } else {
                onOpenTab()
            }
        }
        3 -> {
            val url = item as String
            val context = second as Context
            val menuOpen = first as MutableState<Boolean?>
            // The flag is set to false before openUrl, so the menu counts as closed even if
            // openUrl throws.
            menuOpen.value = false
            ProfileHelpers.openUrl(context, url)
        }
        4 -> {
            val user = first as AdminUserRow
            val state = second as AdminUiState
            val adminViewModel = item as AdminViewModel
            // Grants the "premium" plan to the row's user for the number of days held in the admin
            // state's grantDays.
            adminViewModel.submit(
                PlanChange(adminViewModel, "premium", user.id, state.grantDays),
            )
        }
        5 -> {
            val query = second as PlaceResult
            val selectPlace = item as (PlaceResult) -> Unit
            val menuOpen = first as MutableState<Boolean?>
            // Closes the menu before the chosen place reaches the callback.
            menuOpen.value = false
            selectPlace(query)
        }
        6 -> {
            val column = first as PillarColumnModel
            val onLongTap = item as (String, String) -> Unit
            val pillar = second as String
            // The title keeps the branch even when it is blank or "—", but the body header below
            // drops those values.
            val title = "Земная ветвь · " + column.branch
            val head = buildString {
                append("Земная ветвь")
                // An explicit pillar name wins over the one derived from the branch.
                val dn = pillar.takeIf { it.isNotBlank() }
                    ?: BaZiTexts.branchName(column.branch)
                val br = column.branch
                // A blank branch or the "—" placeholder is left out of the header, so branch "—"
                // with pillar "" gives only the header word, plus the name from branchName if that
                // name isn't blank.
                if (br.isNotBlank() && br != "—") {
                    append(" " + br)
                }
                if (dn.isNotBlank()) {
                    append(" (" + dn + ")")
                }
                append(
                    " — почва столпа: обстоятельства, люди и скрытый фон темы, а не только «знак года».\n\n",
                )
                append(BaZiTexts.pillarDescription(column.key) + "\n\n")
                append(BaZiTexts.energyQuality(column.branchElement))
                val pol = BaZiTexts.polarityLabel(column.branchPolarity)
                if (pol.isNotBlank()) {
                    append(" Полярность: " + pol + ".")
                }
                val tg = BaZiTexts.resolveName(column.branchAbbr)
                if (!tg.isNullOrBlank()) {
                    append("\n\n" + tg)
                }
                // Void branches get an extra note about the empty cycle; the pillar's text from
                // pillarShadows is added only when it is present and not blank.
                if (column.isVoid) {
                    append("\n\n")
                    val sh = BaZiTexts.pillarShadows[column.key]
                    append(
                        if (!sh.isNullOrBlank()) {
                            "空亡 (кōн wáng) — «пустота» цикла. В каждом 10-дневном цикле две ветви «выпадают». " +
                                "Ветвь в пустоте звучит слабее: тема столпа может проявляться менее устойчиво или нестандартно. " +
                                "Это не плохо — это иначе. " + sh
                        } else {
                            "空亡 (кōн wáng) — «пустота» цикла. В каждом 10-дневном цикле две ветви «выпадают». " +
                                "Ветвь в пустоте звучит слабее: тема столпа может проявляться менее устойчиво или нестандартно. " +
                                "Это не плохо — это иначе."
                        },
                    )
                }
            }
            onLongTap(title, head)
        }
        7 -> {
            val tg = first as String
            val stem = second as StemInfo
            val onLongTap = item as (String, String) -> Unit
            // The "day" stem gets a fixed title; every other stem uses the stem_god_ru field of
            // the JSON object and falls back to a generic label when the lookup returns null.
            onLongTap(
                if (tg == "day") {
                    "Хозяин дня"
                } else {
                    StemLookup.lookup("stem_god_ru", stem) ?: "Ствол"
                },
                BaZiTexts.combineNotes(
                    StemLookup.lookup("stem_abbr_en", stem),
                    StemLookup.lookup("stem_god_ru", stem),
                ),
            )
        }
        8 -> {
            val tg = first as String?
            val god = second as String?
            val onLongTap = item as (String?, String) -> Unit
            // The title passes through as given, possibly null, and the body is built from the god
            // label alone.
            onLongTap(
                tg,
                BaZiTexts.combineNotes(god, null),
            )
        }
        else -> {
            val chart = item as ChartDetailUiState
            val context = second as Context
            val done = first as (Boolean) -> Unit
            val birth = chart.birth
            val details = chart.chart
            // Without both birth data and a computed chart, nothing is copied and done receives
            // false.
            if (birth != null && details != null) {
                val name = chart.name
                val lines = ArrayList<String>()
                lines.addAll(
                    listOf(
                        "=== Рождение ===",
                        "Имя: " + (if (name.isBlank()) "—" else name),
                        "Пол: " + when (birth.gender) {
                            0 -> "женский"
                            1 -> "мужской"
                            else -> birth.gender.toString()
                        },
                        "Дата рождения: " + (if (birth.date.isBlank()) "—" else birth.date),
                        "Время рождения: " + (if (birth.time.isBlank()) "—" else birth.time),
                        "Место: " + (if (birth.place.isBlank()) "—" else birth.place),
                        "Широта: " + birth.lat,
                        "Долгота: " + birth.lon,
                        "Часовой пояс: " + (if (birth.timezone.isBlank()) "—" else birth.timezone),
                        "Истинное солнечное время: " + (if (birth.solar_time) "да" else "нет"),
                        "Режим часа Крысы: " + if (birth.rat_hour_mode.isBlank()) {
                            // A blank mode falls back to "early" when double_rat_hour is set,
                            // otherwise to "—".
                            if (birth.double_rat_hour) "early" else "—"
                        } else {
                            birth.rat_hour_mode
                        },
                    ),
                )
                // An empty line separates the birth block from ChartFormatter's chart lines; all
                // lines are then joined with newlines.
                lines.add("")
                lines.addAll(ChartFormatter.buildChartLines(details))
                val text = lines.joinToString("\n")
                // Exceptions from getting the clipboard service or setting the clip are caught: a
                // failure calls done(false), and a success is mapped to true and calls done(true),
                // so done runs exactly once.
                runCatching {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText("renvivex-chart", text))
                }
                    .map { true }
                    .onFailure { done(false) }
                    .onSuccess(done)
            } else {
                done(false)
            }
        }
    }
    }
}
