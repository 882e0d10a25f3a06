package app.media2

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import app.ui.compose.ComposeHelpers.BodyText

/**
 * The "Анализ" page's card (ProfilePagerPage page 2): SxCardScreen's card with these states.
 */
@Composable
fun ColumnScope.ProfileDetailsContent(
    state: ProfileState,
    selectedChart: MutableState<String?>,
    canHideFromSearch: Boolean,
    hasMainChart: Boolean,
    profileVisible: MutableState<Boolean>,
    profileHidden: MutableState<Boolean>,
    languageState: MutableState<String>,
    levelState: MutableState<String>,
    chartMenuExpanded: MutableState<Boolean>,
) {
    with(
        SxCardScreen(
            state,
            selectedChart,
            canHideFromSearch,
            hasMainChart,
            profileVisible,
            profileHidden,
            languageState,
            levelState,
            chartMenuExpanded,
        ),
    ) { renderCard() }
}

/**
 * A heading with a hint: the same as app.ui.compose.LabelWithHint, which stands in Screens.kt and
 * does not compile yet (its hint needs the glossary). Until it does, only the text shows; then this
 * goes and SxCardScreen imports LabelWithHint as SectionHeader.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun SectionHeader(termKey: String, text: String) {
    BodyText(text)
}
