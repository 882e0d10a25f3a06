/*
 * Renders credential inputs chosen by an integer variant: either a pair of outlined text fields or
 * a single text button. Both fields are bound to two MutableState strings the caller owns, and
 * typing writes straight into them, so the caller always sees the current text. The button
 * variants pass the same two states to their click handler. Invoking an instance as a composable
 * draws the chosen variant.
 */
package account.dialog

import actions.StatePairAction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.calc.HeaderStyles
import app.calc.SpacingStyles
import app.calc.SymbolStyles
import app.theme.elements.SpacingTokens

/**
 * The states are held by reference, so edits made here are visible to every other reader of the
 * same MutableState objects.
 */
class CredentialFieldsContent(
    private val emailState: MutableState<String>,
    private val passwordState: MutableState<String>,
    private val variant: Int
) {
    @Composable
    operator fun invoke() {
        // Variants 0 and 1 show a two-field form; the others show a single text button.
        when (variant) {
            // Variant 0: both fields are single-line, full-width and use
            // PasswordVisualTransformation, so each field's text is drawn masked.
            0 -> {
                // SpacingTokens.gap sets the space between the two fields; variant 1 uses the same
                // gap.
                Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.gap)) {
                    OutlinedTextField(
                        value = emailState.value,
                        onValueChange = { emailState.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = AccountFieldStyles.buttonStyle,
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true,
                        shape = MaterialTheme.shapes.medium,
                    )
                    OutlinedTextField(
                        value = passwordState.value,
                        onValueChange = { passwordState.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = AccountFieldStyles.linkStyle,
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true,
                        shape = MaterialTheme.shapes.medium,
                    )
                }
            }
            // Variant 1 differs from 0 in that the first field has no visual transformation, so
            // its text shows as typed, and both fields take labels from other AccountFieldStyles
            // entries.
            1 -> {
                Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.gap)) {
                    OutlinedTextField(
                        value = emailState.value,
                        onValueChange = { emailState.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = AccountFieldStyles.captionStyle,
                        singleLine = true,
                        shape = MaterialTheme.shapes.medium,
                    )
                    OutlinedTextField(
                        value = passwordState.value,
                        onValueChange = { passwordState.value = it },
                        modifier = Modifier.fillMaxWidth(),
                        label = AccountFieldStyles.badgeStyle,
                        visualTransformation = PasswordVisualTransformation(),
                        singleLine = true,
                        shape = MaterialTheme.shapes.medium,
                    )
                }
            }
            // Variants 2 and 3 and every other value, negatives included, each draw one TextButton
            // whose handler is a StatePairAction built from both states and a fixed number per
            // branch (13, 15 or 17). That handler is constructed inside the composable body, so
            // each recomposition creates a new one.
            2 -> TextButton(
                onClick = StatePairAction(emailState, passwordState, 13),
                content = SymbolStyles.content,
            )
            3 -> TextButton(
                onClick = StatePairAction(emailState, passwordState, 15),
                content = SpacingStyles.content,
            )
            else -> TextButton(
                onClick = StatePairAction(emailState, passwordState, 17),
                content = HeaderStyles.content,
            )
        }
    }
}
