/*
 * Draws a profile settings card into a column: language chips, material-depth chips, a
 * primary-chart selector and a switch for visibility in the People section. Every choice is read
 * from and written to MutableState objects passed in by the caller, so the card holds no state of
 * its own. Clicks go through remembered ChoiceCallback and FormFieldCallbacks objects that wrap
 * those states. A LaunchedEffect reruns FlagUpdateCoroutine whenever the selected chart or the
 * public flag changes.
 */
package app.media2

import profile.ProfileHelpers
import app.chart.ui.ChartFlagCallback
import app.chat.ChoiceCallback
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers.BodyText
import app.ui.compose.ComposeHelpers.AppFilterChip as StatusText
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

class SxCardScreen(
    private val state: ProfileState,
    private val selectedItem: MutableState<String?>,
    private val publicProfile: Boolean,
    private val mainChartEnabled: Boolean,
    private val profileVisible: MutableState<Boolean>,
    private val profileHidden: MutableState<Boolean>,
    private val languageState: MutableState<String>,
    private val levelState: MutableState<String>,
    private val chartEnabled: MutableState<Boolean>,
) {

    @Composable
    fun ColumnScope.renderCard() {
        Text("Анализ и видимость", style = MaterialTheme.typography.titleLarge)

        Text("Язык анализа", style = MaterialTheme.typography.titleSmall)
        Row(
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.md)
        ) {
            // Each pair is a stored key and a shown label. A chip is selected only when
            // languageState holds exactly that key, so any other value leaves no chip selected.
            listOf("ru" to "RU", "zh" to "ZH", "mixed" to "Смеш.").forEach { (key, label) ->
                val isSelected = languageState.value == key
                StatusText(
                    text = label,
                    selected = isSelected,
                    onClick = remember(languageState, key) { ChoiceCallback(key, languageState, 1) }
                )
            }
        }

        Text("Глубина материалов", style = MaterialTheme.typography.titleSmall)
        BodyText("«Новичок» — простые объяснения; «Практик» — термины и таблицы")
        Row(
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.md)
        ) {
            // Same pattern as the language row, with levelState taking "novice" or "practitioner".
            listOf("novice" to "Новичок", "practitioner" to "Практик").forEach { (key, label) ->
                val isSelected = levelState.value == key
                StatusText(
                    text = label,
                    selected = isSelected,
                    onClick = remember(levelState, key) { ChoiceCallback(key, levelState, 2) }
                )
            }
        }

        Text("Основная карта Ба Цзы", style = MaterialTheme.typography.titleSmall)
        SectionHeader("tip_primary_chart", "Зачем нужна основная карта")
        BodyText("Нужна для удачи, поиска людей и совместимости")
        ProfileHelpers.ChartSelector(
            charts = state.charts,
            selectedKey = selectedItem.value,
            enabled = chartEnabled.value,
            onEnabledChange = remember { ChartFlagCallback(chartEnabled, 23) },
            onSelect = remember(selectedItem) { FormFieldCallbacks(selectedItem as MutableState<Any?>, chartEnabled as MutableState<Any?>, 0) }
        )
        // Shown only when no charts exist, so the selector is empty.
        if (state.charts.isEmpty()) {
            BodyText("Сначала рассчитайте и сохраните карту в разделе «Калькулятор».")
        }
        SectionHeader("tip_public_profile", "Видимость в разделе «Люди»")

        // The keys are the selected chart key and publicProfile. A change to mainChartEnabled
        // alone does not restart the effect.
        LaunchedEffect(
            selectedItem.value,
            publicProfile,
            FlagUpdateCoroutine(
                mainChartEnabled,
                publicProfile,
                profileVisible,
                profileHidden,
                null,
            ) as suspend CoroutineScope.() -> Unit
        )

        ProfileHelpers.ShowInSectionToggle(
            checked = mainChartEnabled && profileVisible.value && profileHidden.value.not(),
            onCheckedChange = remember(profileVisible, profileHidden) {
                FormFieldCallbacks(profileVisible as MutableState<Any?>, profileHidden as MutableState<Any?>, 1)
            },
            enabled = mainChartEnabled && publicProfile
        )
        // Chooses the hint in this order: no main chart means joining People needs one; a main
        // chart without publicProfile says hiding is a Plus option; otherwise the default-visible
        // note is shown.
        if (!mainChartEnabled) {
            BodyText("С основной картой вы появитесь в «Людях».")
        } else if (!publicProfile) {
            BodyText("С основной картой вы видны в «Людях». Скрыть себя — опция Plus.")
        } else {
            BodyText("По умолчанию вы видны. Выключите, чтобы спрятаться из каталога (ссылка на профиль останется).")
        }
    }
}
