/*
 * Draws the Academy's list and lesson screens from one shared ProgressState, both inside
 * AcademyColumn, a padded column that scrolls. The list screen shows the progress and one card per
 * lesson, drawn by PlanSection with a completed flag; the lesson screen looks its lesson up by id
 * in the same state and adds StormCard's test when the lesson has questions. The test's answers,
 * score and checked flag live in the lesson screen, remembered per lesson id, and a finished test
 * reports through markComplete.
 */
package learning

import admin.ui.PlanSection
import app.cards.StormCard
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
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
            // While loading, the spinner replaces everything, even lessons already held.
            state.loading -> LoadingIndicator()
            // An error shows only while no lessons are held; with lessons on hand it is not
            // displayed.
            error != null && state.lessons.isEmpty() -> EmptyState("Академия не загрузилась", error)
            state.lessons.isEmpty() -> EmptyState("Уроков пока нет")
            else -> {
                val progress = state.progress
                // Completed ids counted against progress.total, for example 3 of 10; the label
                // changes once the badge is earned.
                StepProgress(
                    progress.completedLessonIds.size,
                    progress.total,
                    if (progress.badgeEarned) "Бейдж «Знаток Ба Цзы» получен" else "Пройдено уроков",
                )
                for (lesson in state.lessons) {
                    AppCard(onClick = { onOpenLesson(lesson.id) }) {
                        // PlanSection gives a drawer that is called with the card's ColumnScope.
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
    // Looked up in the list already loaded; this screen fetches no lesson by id.
    val lesson = state.lessons.firstOrNull { it.id == lessonId }
    // These three are keyed by lessonId, so opening another lesson starts with no answers, no
    // score and nothing checked.
    val answers = remember(lessonId) { mutableStateMapOf<Int, Int>() }
    val score = remember(lessonId) { mutableStateOf<Int?>(null) }
    val checked = remember(lessonId) { mutableStateOf(false) }
    AcademyColumn(paddingValues) {
        TitleBar(lesson?.title ?: "Урок", onBack = onBack)
        // A lesson that is found is drawn even while loading; without one, the spinner shows
        // during loading and the not-found hint after it.
        when {
            lesson != null -> {
                AppCard { PlanSection(lesson, lessonId in state.progress.completedLessonIds)(this) }
                // A lesson without questions has no test, so it cannot be completed from this
                // screen.
                if (lesson.questions.isNotEmpty()) {
                    // The mini-test is StormCard's kind 1: the questions, then the check or the result.
                    StormCard(lesson, answers, score, checked, markComplete, state.progress, 1)(this, currentComposer, 0)
                }
            }
            state.loading -> LoadingIndicator()
            else -> EmptyState("Урок не найден")
        }
    }
}

@Composable
private fun AcademyColumn(paddingValues: PaddingValues, content: @Composable ColumnScope.() -> Unit) {
    // The outer padding comes before verticalScroll and stays fixed, while the top and bottom
    // padding after it scroll with the content.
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
