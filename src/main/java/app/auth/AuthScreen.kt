/*
 * Builds an authentication form whose fields, labels and submit action change with the AuthMode it
 * is given. Every input value lives in MutableState holders owned by the caller, and each text
 * edit goes through TextChangeHandler together with onInputChanged, so the caller can recompute
 * the validity flags and strength string it passes back in. Validity, loading and message values
 * are plain vals, so changed values reach the form only through a new instance built on
 * recomposition. The submit button carries the BringIntoViewRequester that is also handed to every
 * field's focus handler, and its click passes the current field values to the callback for the
 * mode.
 */
package app.auth

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.relocation.bringIntoViewRequester
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material3.Checkbox
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextFieldColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import app.ui.compose.ComposeHelpers.PrimaryButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.theme.elements.SpacingTokens

/**
 * Renders the form for one AuthMode as the body of a column-scoped card, so `invoke` takes the
 * card's ColumnScope. All field state and validity flags come from the caller; this class only
 * displays them and writes user edits back into the MutableState holders.
 */
@OptIn(ExperimentalFoundationApi::class)
class AuthScreen(
    val mode: AuthMode,
    val scope: CoroutineScope,
    val bringIntoViewRequester: BringIntoViewRequester,
    val email: MutableState<String>,
    val emailTouched: MutableState<Boolean>,
    val emailValid: Boolean,
    val errorColors: TextFieldColors,
    val normalColors: TextFieldColors,
    val onInputChanged: () -> Unit,
    val code: MutableState<String>,
    val errorMessage: String?,
    val infoMessage: String?,
    val loading: Boolean,
    val formValid: Boolean,
    val onLogin: (String, String) -> Unit,
    val password: MutableState<String>,
    val onRegister: (String, String, Boolean) -> Unit,
    val agreed: MutableState<Boolean>,
    val onSendResetEmail: (String) -> Unit,
    val onSaveNewPassword: (String, String) -> Unit,
    val passwordTouched: MutableState<Boolean>,
    val passwordValid: Boolean,
    val passwordStrength: String,
    val onOpenTerms: () -> Unit,
    val onOpenPrivacy: () -> Unit
) {
    /**
     * Draws the blocks in a fixed top-to-bottom order: title, email, password with an optional
     * strength meter, reset code, consent row, error, info, then submit. Each block is gated on
     * mode. A mode other than Login, Register and Reset falls into the else branches and gets only
     * the email field, the messages and a send-mail button.
     */
    @Composable
    operator fun invoke(cardScope: ColumnScope) {
        Text(
            text = when (mode) {
                // Login, Register and Reset are matched explicitly, and every other mode shares
                // the last title, in step with the else branches of submitText and the click
                // handler below.
                AuthMode.Login -> "Вход"
                AuthMode.Register -> "Регистрация"
                AuthMode.Reset -> "Новый пароль"
                else -> "Восстановление пароля"
            },
            style = MaterialTheme.typography.headlineSmall
        )

        // Reset shows no email field because its submit sends only the code and the new password.
        if (mode != AuthMode.Reset) {
            OutlinedTextField(
                value = email.value,
                onValueChange = TextChangeHandler(onInputChanged, email),
                modifier = Modifier
                    .fillMaxWidth()
                    // The requester is attached to the submit button below, so focusing a
                    // field scrolls the button into view.
                    // Marks the field touched only when it loses focus with text in it.
                    // The error colors and icon therefore appear after the user leaves the
                    // field, not during the first typing. Nothing here resets the flag.
                    .onFocusChanged(FocusLostHandler(scope, bringIntoViewRequester, email, emailTouched)),
                label = { Text("Email") },
                trailingIcon = {
                    if (emailTouched.value && email.value.isNotEmpty()) {
                        // The icon is drawn only when the field is touched and non-empty, and
                        // emailValid then picks the check or the warning. With touched set and an
                        // empty field no icon shows, but the colors below still switch on touched
                        // and emailValid alone.
                        Icon(
                            imageVector = if (emailValid) Icons.Filled.CheckCircle else Icons.Filled.Warning,
                            contentDescription = null
                        )
                    }
                },
                singleLine = true,
                shape = MaterialTheme.shapes.medium,
                colors = if (emailTouched.value && !emailValid) errorColors else normalColors
            )
        }

        // Modes that reach the else branches get no password field, since their submit sends only
        // the email.
        if (mode == AuthMode.Login || mode == AuthMode.Register || mode == AuthMode.Reset) {
            Column(modifier = Modifier.fillMaxWidth()) {
                OutlinedTextField(
                    value = password.value,
                    onValueChange = TextChangeHandler(onInputChanged, password),
                    modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged(FocusLostHandler(scope, bringIntoViewRequester, password, passwordTouched)),
                    label = { Text(if (mode == AuthMode.Reset) "Новый пароль" else "Пароль") },
                    trailingIcon = {
                        if (passwordTouched.value && password.value.isNotEmpty()) {
                            Icon(
                                imageVector = if (passwordValid) Icons.Filled.CheckCircle else Icons.Filled.Warning,
                                contentDescription = null
                            )
                        }
                    },
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                    shape = MaterialTheme.shapes.medium,
                    colors = if (passwordTouched.value && !passwordValid) errorColors else normalColors
                )

                // The strength meter appears only in Register and only after something is typed,
                // so clearing the password hides the bar and its label together.
                if (mode == AuthMode.Register && password.value.isNotEmpty()) {
                    Spacer(modifier = Modifier.height(SpacingTokens.small))
                    // Three-segment password strength bar
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(4.dp)
                    ) {
                        // Segments fill from left to right by level. For example, "medium" gives
                        // segment 0 tertiary, segment 1 tertiary and segment 2 faded outline.
                        // "weak" lights only segment 0, in the error color. Any string other than
                        // the three known values leaves all three segments faded.
                        for (index in 0 until 3) {
                            val segmentColor = if (index == 0) {
                                when (passwordStrength) {
                                    "weak" -> MaterialTheme.colorScheme.error
                                    "medium" -> MaterialTheme.colorScheme.tertiary
                                    "strong" -> MaterialTheme.colorScheme.primary
                                    else -> MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
                                }
                            } else if (index == 1 && (passwordStrength == "medium" || passwordStrength == "strong")) {
                                MaterialTheme.colorScheme.tertiary
                            } else if (index == 2 && passwordStrength == "strong") {
                                MaterialTheme.colorScheme.primary
                            } else {
                                MaterialTheme.colorScheme.outline.copy(alpha = 0.3f)
                            }
                            // weight(1f) on each box splits the row width equally among the three
                            // segments after the 4dp gaps.
                            Box(
                                modifier = Modifier
                                    .weight(1f)
                                    .height(4.dp)
                                    .background(segmentColor, MaterialTheme.shapes.small)
                            )
                        }
                    }
                    Spacer(modifier = Modifier.height(SpacingTokens.small))
                    // The label text and its color follow the same mapping as the bar. An
                    // unrecognized strength gives an empty text that still takes up space after
                    // the spacer.
                    Text(
                        text = when (passwordStrength) {
                            "weak" -> "Слабый пароль"
                            "medium" -> "Средний пароль"
                            "strong" -> "Надёжный пароль"
                            else -> ""
                        },
                        color = when (passwordStrength) {
                            "weak" -> MaterialTheme.colorScheme.error
                            "medium" -> MaterialTheme.colorScheme.tertiary
                            "strong" -> MaterialTheme.colorScheme.primary
                            else -> MaterialTheme.colorScheme.onSurfaceVariant
                        },
                        style = MaterialTheme.typography.bodySmall
                    )
                }
            }
        }

        if (mode == AuthMode.Reset) {
            // In Reset the code field comes after the new-password field. It always uses
            // normalColors and has no touched flag, and its focus handler gets only the scope and
            // the requester.
            OutlinedTextField(
                value = code.value,
                onValueChange = TextChangeHandler(onInputChanged, code),
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged(FocusGainedHandler(scope, bringIntoViewRequester)),
                label = { Text("Код из письма") },
                singleLine = true,
                shape = MaterialTheme.shapes.medium,
                colors = normalColors
            )
        }

        if (mode == AuthMode.Register) {
            Row(verticalAlignment = Alignment.Top) {
                // Setting agreed and then calling onInputChanged mirrors what text edits do, so
                // the caller is notified of checkbox changes as well.
                Checkbox(
                    checked = agreed.value,
                    onCheckedChange = {
                        agreed.value = it
                        onInputChanged()
                    }
                )
                Column {
                    Text(
                        text = "Мне есть 18 лет. Согласен(на) с условиями и политикой, включая обработку данных рождения для расчёта Ба Цзы",
                        style = MaterialTheme.typography.bodySmall
                    )
                    Row {
                        // Both link callbacks are passed straight through and do not touch any
                        // form state.
                        TextButton(onClick = onOpenTerms) {
                            Text("Условия")
                        }
                        TextButton(onClick = onOpenPrivacy) {
                            Text("Политика")
                        }
                    }
                }
            }
        }

        // The error and info messages are independent. Both can show at once, with the error above
        // the info.
        if (errorMessage != null) {
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = MaterialTheme.shapes.small,
                color = MaterialTheme.colorScheme.errorContainer.copy(alpha = 0.3f)
            ) {
                Text(
                    text = errorMessage,
                    modifier = Modifier.padding(12.dp),
                    color = MaterialTheme.colorScheme.error,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }

        if (infoMessage != null) {
            Text(
                text = infoMessage,
                color = MaterialTheme.colorScheme.primary,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // The label choice must cover the same modes as the click handler below, or the button
        // text and the action would disagree.
        val submitText = when (mode) {
            AuthMode.Login -> "Войти"
            AuthMode.Register -> "Зарегистрироваться"
            AuthMode.Reset -> "Сохранить пароль"
            else -> "Отправить письмо"
        }
        // Submit is disabled while a request is in progress
        val submitEnabled = if (!loading) {
            // Each mode has its own enable rule. For example, Reset with code "1234" and a
            // 7-character password gives false, and an 8-character password gives true. This rule
            // reads the holders directly rather than formValid or passwordValid. The else modes
            // enable as soon as the email contains '@', so "a@" is enough.
            when (mode) {
                AuthMode.Login -> formValid
                // Register requires the checkbox on top of formValid, so a valid form stays
                // disabled until agreed is true.
                AuthMode.Register -> formValid && agreed.value
                AuthMode.Reset -> code.value.isNotBlank() && password.value.length >= 8
                else -> email.value.contains('@')
            }
        } else {
            false
        }
        // The arguments are positional: text, click action, modifier, enabled flag, loading flag.
        // Changing the order of PrimaryButton's parameters would silently swap the two booleans.
        PrimaryButton(
            submitText,
            {
                // The values are read when the click happens, so each callback gets whatever the
                // holders contain at that moment. Register passes agreed even though enabling the
                // button already required it to be true.
                when (mode) {
                    AuthMode.Login -> onLogin(email.value, password.value)
                    AuthMode.Register -> onRegister(email.value, password.value, agreed.value)
                    AuthMode.Reset -> onSaveNewPassword(code.value, password.value)
                    else -> onSendResetEmail(email.value)
                }
            },
            Modifier
                .fillMaxWidth()
                .bringIntoViewRequester(bringIntoViewRequester),
            submitEnabled,
            loading
        )
    }
}
