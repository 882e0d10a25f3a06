/*
 * Packs a callback and up to five untyped captured values into one function object that takes no
 * arguments. On invoke it casts them back according to the integer kind. Each kind reads the slots
 * in its own layout: onboarding navigation, a date-invite body, four forwarded text fields, lesson
 * quiz scoring, a luck-year description, or a hidden-stem explanation. The caller must pass values
 * whose runtime types match the chosen kind. A mismatch throws ClassCastException only when the
 * action fires, not when it is built.
 */
package app.home.cards

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import app.calc.ChartJson as StemLookup
import app.garrilix.buildPillarDescription
import app.bazi.text.Lesson
import app.calc.BaZiTexts
import app.calc.HiddenStem as HiddenCell
import app.calc.PillarColumnModel
import app.chat.ActivityPicker
import ru.renvivex.android.data.chat.DateInviteBody
import ru.renvivex.android.data.home.OnboardingStep
import kotlinx.serialization.json.JsonObject as y_2

// Runs one of several captured UI actions, chosen by [kind].
class DeferredAction(
    private val target: Any?,
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val fourth: Any?,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        // Any kind outside 0–4 falls into the hidden-stem branch, so it must receive the argument
        // layout that branch expects.
        when (kind) {
            0 -> {
                val step = target as OnboardingStep
                // Checks run in order and the first substring match wins, so an href containing
                // both "calc" and "people" takes the calc route. An href that matches nothing
                // falls back to the same callback as "account".
                when {
                    step.href.contains("calc") -> (first as () -> Unit)()
                    step.href.contains("people") -> (second as () -> Unit)()
                    step.href.contains("account") -> (third as () -> Unit)()
                    step.href.contains("charts") -> (fourth as () -> Unit)()
                    else -> (third as () -> Unit)()
                }
            }
            1 -> {
                val inviteType = target as (DateInviteBody) -> Unit
                val activityValue = first as MutableState<String>
                val dateValue = second as MutableState<String>
                val timeValue = third as MutableState<String>
                val offerValue = fourth as MutableState<String>
                // Maps the stored activity code to its display label. An unknown code yields null
                // and is simply left out of the summary.
                val activityLabel = ActivityPicker.activityOptions
                    .firstOrNull { it.first == activityValue.value }
                    ?.second
                // Empty or whitespace-only fields are dropped, and every 'T' in the time value
                // becomes a space for display.
                val dateParts = buildList {
                    activityLabel?.let(::add)
                    dateValue.value.trim().takeIf { it.isNotEmpty() }?.let(::add)
                    timeValue.value.trim().takeIf { it.isNotEmpty() }?.let { add(it.replace('T', ' ')) }
                    offerValue.value.trim().takeIf { it.isNotEmpty() }?.let(::add)
                }
                // With activity label "Walk" and only the offer "coffee", the body becomes "Walk ·
                // coffee". If every part is missing, the joined string is empty and body becomes
                // null.
                val allParts = dateParts.joinToString(" · ").ifBlank { null }
                // The trimmed date field is sent as place, while datetimeAt receives the trimmed
                // time without the 'T' replacement.
                val date = dateValue.value.trim().takeIf { it.isNotBlank() }
                inviteType(
                    DateInviteBody(
                        body = allParts,
                        dateType = activityValue.value,
                        datetimeAt = timeValue.value.trim().takeIf { it.isNotBlank() },
                        place = date,
                    ),
                )
            }
            2 -> {
                // Passes the four field values in slot order, so the callee's parameter order must
                // match first through fourth.
                val chooseCompany = target as (String, String, String, String) -> Unit
                chooseCompany(
                    (first as MutableState<String>).value,
                    (second as MutableState<String>).value,
                    (third as MutableState<String>).value,
                    (fourth as MutableState<String>).value,
                )
            }
            3 -> {
                val openLesson = first as (String, Int) -> Unit
                val lesson = target as Lesson
                val answers = second as SnapshotStateMap<Int, Int>
                val lastResults = third as MutableState<Int?>
                val completeLesson = fourth as MutableState<Boolean>
                // A question counts as correct only when an answer is stored for its index and
                // equals correctIndex, so unanswered questions count as wrong. For example, three
                // questions with index 0 right, index 1 unanswered and index 2 wrong give correct
                // = 1.
                val checks = lesson.questions.mapIndexed { idx, quiz ->
                    answers[idx].let { it != null && it == quiz.correctIndex }
                }
                val correct = checks.count { it }
                // Both states are written before the callback, so openLesson already sees the
                // score and the completed flag.
                lastResults.value = correct
                completeLesson.value = true
                openLesson(lesson.id, correct)
            }
            4 -> {
                val label = third as MutableState<String?>
                val description = fourth as MutableState<String?>
                label.value = "Год удачи"
                // The target slot becomes the title as a plain number and first becomes the
                // subtitle with a "лет" suffix. Second is a JSON object from which the "enriched"
                // child object and the "gan_zhi" string are read.
                val age = target as Int?
                val desc = app.garrilix.buildPillarDescription(
                    title = age?.toString(),
                    subtitle = (first as Int?)?.let { "$it лет" },
                    pillar = StemLookup.childObject("enriched", second as y_2?),
                    extra = StemLookup.childString("gan_zhi", second as y_2?),
                )
                description.value = desc
            }
            else -> {
                val subTitle = first as HiddenCell
                // The title always includes the stem, even when it is blank, whereas the body adds
                // the stem only when it is non-blank.
                val title = "Скрытый ствол · ${subTitle.stem}"
                // Sections are separated by blank lines: the intro, the pillar text, the energy
                // quality with an optional polarity sentence, then the resolved name text only
                // when it is non-empty.
                val description = buildString {
                    append("Скрытый ствол")
                    if (subTitle.stem.isNotBlank()) append(" ${subTitle.stem}")
                    append(" живёт внутри земной ветви: снаружи его не всегда видно, но он питает столп.\n\n")
                    append(BaZiTexts.pillarDescription((second as PillarColumnModel).key))
                    append("\n\n")
                    append(BaZiTexts.energyQuality(third as String))
                    val polarity = BaZiTexts.polarityLabel(fourth as String)
                    if (polarity.isNotBlank()) append(" Полярность: $polarity.")
                    val godDescription = BaZiTexts.resolveName(subTitle.abbr)
                    if (!godDescription.isNullOrBlank()) {
                        append("\n\n")
                        append(godDescription)
                    }
                }
                val onClick = target as (String, String) -> Unit
                onClick(title, description)
            }
        }
    }
}
