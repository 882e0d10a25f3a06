package admin.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import app.cards.ScreenContent
import app.theme.elements.SpacingTokens as Spacing
import app.ui.compose.ComposeHelpers.AppCard
import app.ui.compose.ComposeHelpers.BodyText
import app.ui.compose.ComposeHelpers.HintText
import app.ui.compose.ComposeHelpers.PrimaryButton
import ru.renvivex.android.data.home.ElementHint

/**
 * Above the tabs while the viewer's gender is unknown: matches are picked by gender, so it has to
 * be set in the profile first.
 */
@Composable
fun TopNoticeContent(onAction: (() -> Unit)?) {
    BodyText("Укажите свой пол в профиле — так подбор покажет подходящих людей.")
    if (onAction != null) {
        PrimaryButton("Заполнить профиль", onAction, Modifier.fillMaxWidth())
    }
}

/**
 * The Plus upsell shown when the minimum-compatibility filter was dropped or refused: connect Plus,
 * or take the filter off (ScreenContent's kind 6; both callbacks are set).
 */
@Composable
fun PromoCardContent(state: PeopleUiState, onPrimary: (() -> Unit)?, onSecondary: (() -> Unit)?) =
    ScreenContent(state, onPrimary, onSecondary, 6)(null, currentComposer, 0)

/**
 * Over the search results: how many were found, the backend's notice and the viewer's element.
 */
@Composable
fun ResultsHeader(state: PeopleUiState) {
    Column(Modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(Spacing.sm)) {
        HintText("Найдено: ${state.total}")
        val notice = state.notice
        if (!notice.isNullOrBlank()) {
            BodyText(notice)
        }
        val hint = state.elementHint
        if (hint != null) {
            AppCard { ElementHintContent(hint) }
        }
    }
}

/**
 * The viewer's element and the elements to look for in others.
 */
@Composable
fun ElementHintContent(hint: ElementHint) {
    Text("Ваш элемент — ${hint.dayMasterElementRu}", style = MaterialTheme.typography.titleSmall)
    BodyText("Ваш основной элемент — опора на годы, не совет «на сегодня».")
    BodyText(
        if (hint.usefulElementsRu.isNotEmpty()) {
            "Ищите людей с элементами ${hint.usefulElementsRu.joinToString(", ")} — они часто дополняют вашу карту."
        } else {
            "Сохраните основную карту и откройте «Люди», чтобы увидеть, кто резонирует с вашей энергией."
        },
    )
}
