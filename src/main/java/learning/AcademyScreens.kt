package learning

import admin.ui.PlanSection
import app.cards.StormCard
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import app.home.cards.DeferredAction
import app.progress.ProgressState
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers.AppCard
import app.ui.compose.ComposeHelpers.BodyText
import app.ui.compose.ComposeHelpers.PrimaryButton
import app.ui.compose.ComposeHelpers.StepProgress
import app.ui.compose.ComposeHelpers.TitleBar
import app.ui.states.EmptyState
import app.ui.states.LoadingIndicator

/**
 * The Academy: the user's progress through the lessons and the lessons themselves, each card
 * opening its lesson ([onOpenLesson] with its id).
 */
@Composable
fun AcademyScreen(state: ProgressState, paddingValues: PaddingValues, onBack: () -> Unit, onOpenLesson: (String) -> Unit) {
    AcademyColumn(paddingValues) {
        TitleBar("Академия", onBack = onBack)
        val error = state.error
        when {
            state.loading -> LoadingIndicator()
            error != null && state.lessons.isEmpty() -> EmptyState("Академия не загрузилась", error)
            state.lessons.isEmpty() -> EmptyState("Уроков пока нет")
            else -> {
                val progress = state.progress
                StepProgress(
                    progress.completedLessonIds.size,
                    progress.total,
                    if (progress.badgeEarned) "Бейдж «Знаток Ба Цзы» получен" else "Пройдено уроков",
                )
                for (lesson in state.lessons) {
                    AppCard(onClick = { onOpenLesson(lesson.id) }) {
                        PlanSection(lesson, lesson.id in progress.completedLessonIds)(this)
                    }
                }
            }
        }
    }
}

/**
 * One lesson and its mini-test; checking the answers completes the lesson with its score
 * ([markComplete] with the lesson's id and the number of right answers).
 */
@Composable
fun AcademyLessonScreen(
    lessonId: String,
    state: ProgressState,
    paddingValues: PaddingValues,
    onBack: () -> Unit,
    markComplete: (String, Int) -> Unit,
) {
    val lesson = state.lessons.firstOrNull { it.id == lessonId }
    val answers = remember(lessonId) { mutableStateMapOf<Int, Int>() }
    val score = remember(lessonId) { mutableStateOf<Int?>(null) }
    val checked = remember(lessonId) { mutableStateOf(false) }
    AcademyColumn(paddingValues) {
        TitleBar(lesson?.title ?: "Урок", onBack = onBack)
        when {
            lesson != null -> {
                AppCard { PlanSection(lesson, lessonId in state.progress.completedLessonIds)(this) }
                if (lesson.questions.isNotEmpty()) {
                    // The mini-test is StormCard's kind 1: the questions, then the check or the result.
                    StormCard(lesson, answers, score, checked, markComplete, state.progress, 1)(this, currentComposer, 0)
                }
            }
            state.loading -> LoadingIndicator()
            error != null && state.lessons.isEmpty() -> EmptyState("Академия не загрузилась", error)
            state.lessons.isEmpty() -> EmptyState("Уроков пока нет")
            else -> {
                val progress = state.progress
                StepProgress(
                    progress.completedLessonIds.size,
                    progress.total,
                    if (progress.badgeEarned) "Бейдж «Знаток Ба Цзы» получен" else "Пройдено уроков",
                )
                for (lesson in state.lessons) {
                    AppCard(onClick = { onOpenLesson(lesson.id) }) {
                        PlanSection(lesson, lesson.id in progress.completedLessonIds)(this)
                    }
                }
            }
        }
    }
}

/**
 * One lesson and its mini-test; checking the answers completes the lesson with its score
 * ([markComplete] with the lesson's id and the number of right answers).
 */
@Composable
fun AcademyLessonScreen(
    lessonId: String,
    state: ProgressState,
    paddingValues: PaddingValues,
    onBack: () -> Unit,
    markComplete: (String, Int) -> Unit,
) {
    val lesson = state.lessons.firstOrNull { it.id == lessonId }
    val answers = remember(lessonId) { mutableStateMapOf<Int, Int>() }
    val score = remember(lessonId) { mutableStateOf<Int?>(null) }
    val checked = remember(lessonId) { mutableStateOf(false) }
    AcademyColumn(paddingValues) {
        TitleBar(lesson?.title ?: "Урок", onBack = onBack)
        when {
            lesson != null -> {
                AppCard { PlanSection(lesson, lessonId in state.progress.completedLessonIds)(this) }
                if (lesson.questions.isNotEmpty()) {
                    Text("Мини-тест", style = MaterialTheme.typography.titleMedium)
                    lesson.questions.forEachIndexed { index, question ->
                        BodyText("${index + 1}. ${question.text}")
                        question.options.forEachIndexed { option, text ->
                            Row(
                                Modifier.fillMaxWidth().selectable(
                                    selected = answers[index] == option,
                                    enabled = !checked.value,
                                    role = Role.RadioButton,
                                    onClick = { answers[index] = option },
                                ),
                                verticalAlignment = Alignment.CenterVertically,
                            ) {
                                RadioButton(answers[index] == option, null, enabled = !checked.value)
                                BodyText(text)
                            }
                        }
                    }
                    val result = score.value
                    if (!checked.value) {
                        PrimaryButton(
                            "Проверить",
                            DeferredAction(lesson, markComplete, answers, score, checked, 3),
                            Modifier.fillMaxWidth(),
                            enabled = answers.size >= lesson.questions.size,
                        )
                    } else if (result != null) {
                        BodyText("Результат: $result из ${lesson.questions.size}")
                    }
                }
            }
            state.loading -> LoadingIndicator()
            else -> EmptyState("Урок не найден")
        }
    }
}

@Composable
private fun AcademyColumn(paddingValues: PaddingValues, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(horizontal = SpacingTokens.ScreenHorizontal)
            .verticalScroll(rememberScrollState())
            .padding(top = SpacingTokens.Small, bottom = SpacingTokens.ScreenBottom),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.Medium),
    ) {
        content()
    }
}
