/*
 * Packs several unrelated pieces of Compose content into one class whose kind picks the branch,
 * while payload and completed are read differently in each branch. The secondary constructors fix
 * kind and payload type for lessons and plans, and kinds 0 and 1 are built through the primary
 * constructor. Invoking it emits the chosen content, and payload must be of the type that branch
 * casts it to.
 */
package admin.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.ComposeHelpers.BodyText
import app.ui.compose.ComposeHelpers.PrimaryButton as LoadingButton
import app.bazi.text.Lesson
import ru.renvivex.android.data.calc.ChartPlanResponse

/**
 * Content shared by several screens, chosen by [kind]:
 * 0 = "load more" list item, 1 = loading button label, 2 = lesson card, anything else = plan card.
 */
class PlanSection(
    val kind: Int,
    val payload: Any?,
    val completed: Boolean,
) {
    /**
     * Kind 2: here completed marks the lesson as passed.
     */
    constructor(lesson: Lesson, completed: Boolean) : this(2, lesson, completed)

    /**
     * Always builds a plan card; plus tells whether Plus is active.
     */
    constructor(plan: ChartPlanResponse, plus: Boolean) : this(3, plan, plus)

    @Composable
    operator fun invoke(scope: Any) {
        when (kind) {
            // Kind 0: payload is the click handler, and completed is handed to the button helper
            // twice, first negated and then unchanged.
            0 -> LoadingButton(
                "Подгрузить ещё",
                payload as () -> Unit,
                Modifier.fillMaxWidth(),
                !completed,
                completed,
            )
            1 -> Row(
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Kind 1: the small spinner is drawn before the label only while completed is
                // true; otherwise only the text shows.
                if (completed) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(16.dp),
                        color = MaterialTheme.colorScheme.onPrimary,
                        strokeWidth = 2.dp,
                    )
                }
                Text(payload as String, style = MaterialTheme.typography.labelLarge)
            }
            // No container wraps these texts, here or in the plan branch, so they stack in
            // whatever layout the caller invokes this from.
            2 -> {
                val lesson = payload as Lesson
                // For lesson number 3 with completed true the label reads Урок 3 · пройден, and
                // with false just Урок 3.
                val pass = if (completed) " \u00b7 пройден" else ""
                Text(
                    "Урок ${lesson.number}$pass",
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelMedium,
                )
                Text(lesson.title, style = MaterialTheme.typography.titleMedium)
                BodyText(lesson.text)
            }
            else -> {
                // In the plan branch completed means Plus is active and picks one of the two
                // headings.
                val contentDescription = if (completed) "У вас активен Plus" else "Текущий тариф: бесплатный"
                Text(contentDescription, style = MaterialTheme.typography.titleMedium)
                val plan = payload as ChartPlanResponse
                BodyText("Лимит карт: ${plan.limits.maxCharts}")
                val compatToday = plan.usage.fullCompatToday
                // The line for today is skipped entirely when usage reports no count.
                if (compatToday != null) {
                    BodyText("Совместимость сегодня: $compatToday")
                }
                // The AI line appears if Plus is active or the plan itself reports aiActive, so
                // the free heading can still be followed by it.
                if (completed || plan.aiActive) {
                    BodyText("ИИ-разбор совместимости: доступен")
                }
            }
        }
    }
}
