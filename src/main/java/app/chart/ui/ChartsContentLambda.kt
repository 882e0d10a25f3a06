/*
 * A composable slot that draws one of fifteen pieces chosen by kind, all built around the single
 * state it was given. Kinds 0 and 2 to 8 are icon buttons whose click action is kept with remember
 * and holds the state plus a fixed number. Kind 1 is a switch indicator that reads the state as a
 * Boolean. Kinds 9 to 13 and every other value show the state as text. The state's value must
 * match what the branch reads, or the cast or the null check throws.
 */
package app.chart.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import app.markdown.ChartActionLambda
import app.markdown.ChartActions
import app.media2.ScreenEntries
import app.compat.ui.IconSet
import account.dialog.AccountFieldStyles
import app.ui.components.AppIconButton
import app.ui.components.AppText
import app.ui.components.SwitchFunctions
import app.ui.compose.ComposeHelpers.ParagraphList

class ChartsContentLambda(private val kind: Int, private val state: MutableState<*>) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        when (kind) {
            // Keyed on state, so a new action is built only when a different state object arrives.
            0 -> AppIconButton(
                icon = ChartsUi.originalChartsLambda,
                onClick = remember(state) {
                    FlagSetterAction(
                        state,
                        3,
                    )
                },
            )
            1 -> SwitchFunctions.Indicator(
                checked = state.value as Boolean,
            )
            2 -> AppIconButton(
                icon = IconSet.readerCloseIcon,
                onClick = remember {
                    FlagSetterAction(
                        state,
                        17,
                    )
                },
            )
            3 -> AppIconButton(
                icon = IconSet.readerAmuletIcon,
                onClick = remember {
                    FlagSetterAction(
                        state,
                        18,
                    )
                },
            )
            4 -> AppIconButton(
                icon = AccountFieldStyles.editIcon,
                onClick = remember(state) {
                    FlagSetterAction(
                        state,
                        26,
                    )
                },
            )
            5 -> AppIconButton(
                icon = AccountFieldStyles.chevronIcon,
                onClick = remember(state) {
                    FlagSetterAction(
                        state,
                        27,
                    )
                },
            )
            6 -> AppIconButton(
                icon = AccountFieldStyles.infoIcon,
                onClick = remember(state) {
                    FlagSetterAction(
                        state,
                        28,
                    )
                },
            )
            7 -> AppIconButton(
                icon = ChartActions.addIcon,
                onClick = remember {
                    // These two buttons take their action from ChartActionLambda instead of
                    // FlagSetterAction, again with the state and a fixed number.
                    ChartActionLambda(
                        state,
                        2,
                    )
                },
            )
            8 -> AppIconButton(
                icon = ScreenEntries.anounymousThemeEntryAttachments,
                onClick = remember {
                    ChartActionLambda(
                        state,
                        9,
                    )
                },
            )
            // Text kinds alternate: odd kinds such as 11 use AppText, even kinds such as 12 use
            // ParagraphList, and any value outside 0 to 13 (for example 20) reaches the final
            // ParagraphList branch.
            9 -> AppText(
                text = (state.value as String?)!!,
            )
            10 -> ParagraphList(
                text = (state.value as String?)!!,
            )
            11 -> AppText(
                text = (state.value as String?)!!,
            )
            12 -> ParagraphList(
                text = (state.value as String?)!!,
            )
            13 -> AppText(
                text = (state.value as String?)!!,
            )
            else -> ParagraphList(
                text = (state.value as String?)!!,
            )
        }
    }
}
