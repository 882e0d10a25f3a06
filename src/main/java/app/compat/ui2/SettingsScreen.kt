/*
 * Builds the account settings screen from a SettingsUiState. It is a scrolling column of cards
 * plus three dialogs, each dialog shown while its own remembered flag is true. The values typed
 * into the two credential dialogs live in MutableStates owned by SettingsScreen and are handed to
 * both CredentialsDialog and ValidatedSubmitSection, so the fields and the submit button share one
 * source. Texts and buttons that arrive as compiled composable lambdas are turned into ordinary
 * composable slots by composable() and rowContent(). With @file:JvmMultifileClass and
 * @file:JvmName, these top-level functions join the shared CompatScreensKt facade class on the
 * JVM.
 */
@file:JvmMultifileClass
@file:JvmName("CompatScreensKt")

package app.compat.ui2

import account.dialog.AccountFieldStyles
import app.cards.CardContentLambda
import app.cards.ScreenContent
import account.dialog.SettingsUiState
import account.dialog.ValidatedSubmitSection
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import app.settings.ThemeMode
import app.theme.elements.SpacingTokens
import app.ui.components.BannerTone
import app.ui.compose.ComposeHelpers.AppCard
import app.ui.compose.ComposeHelpers.BodyText
import app.ui.compose.ComposeHelpers.SettingsItem
import app.ui.compose.ComposeHelpers.StatusLabel
import app.ui.compose.ComposeHelpers.TextButtonItem
import app.ui.compose.ComposeHelpers.TitleBar
import app.ui.states.ErrorState
import app.ui.states.LoadingIndicator

/**
 * The account settings: the account card (password, e-mail, export), the theme, the referral
 * link, the account links, sign-out and account deletion. The parameters come in the order that
 * AccountFormContent, this screen's restart lambda, passes them.
 */
@Composable
fun SettingsScreen(
    state: SettingsUiState,
    onBack: () -> Unit,
    onThemeChange: (ThemeMode) -> Unit,
    onChangePassword: (String, String) -> Unit,
    onChangeEmail: (String, String) -> Unit,
    onExport: (() -> Unit) -> Unit,
    onResendVerification: () -> Unit,
    onCreateReferral: () -> Unit,
    onRetry: () -> Unit,
    onLogout: () -> Unit,
    onDeleteAccount: () -> Unit,
    onFaq: () -> Unit,
    onAbout: () -> Unit,
    onBlog: () -> Unit,
    onTerms: () -> Unit,
    onPrivacy: () -> Unit,
    onContact: () -> Unit,
) {
    // These flags only open the dialogs. Every dismiss path sets its flag back to false. Being
    // plain remember and not rememberSaveable, they reset when the screen leaves composition or
    // the activity is recreated.
    val showPassword = remember { mutableStateOf(false) }
    val showEmail = remember { mutableStateOf(false) }
    val showDelete = remember { mutableStateOf(false) }
    // The field values are kept here rather than inside CredentialsDialog, so they outlive the
    // dialog leaving composition and reappear when it opens again.
    val currentPassword = remember { mutableStateOf("") }
    val newPassword = remember { mutableStateOf("") }
    val newEmail = remember { mutableStateOf("") }
    val emailPassword = remember { mutableStateOf("") }
    // Copying the account to a local val lets the null checks below smart-cast it, which a
    // property read from state would not allow.
    val account = state.account
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .padding(horizontal = SpacingTokens.ScreenHorizontal)
            .padding(bottom = SpacingTokens.ScreenBottom),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.Medium),
    ) {
        // The title bar and its back action stay visible in every branch, including loading and
        // error.
        TitleBar("Настройки", onBack = onBack)
        // Loading and a failed load take the place of the cards only while no account is shown.
        when {
            // Loading is checked before the error, so a load that is running while an old error is
            // still set and no account exists shows the indicator, not the error.
            state.loading && account == null -> LoadingIndicator()
            state.error != null && account == null -> ErrorState(state.error, onRetry)
            else -> {
                // Once an account is present, an error no longer replaces the cards. The error and
                // the info message can both appear, error first, above the account card.
                state.error?.let { StatusLabel(it) }
                state.info?.let { StatusLabel(it, tone = BannerTone.Positive) }
                AppCard {
                    Text("Аккаунт", style = MaterialTheme.typography.titleLarge)
                    // The else branch is also reached with no account, no loading and no error;
                    // the e-mail line is then empty and the resend button below is hidden.
                    BodyText("Email: ${account?.email ?: ""}")
                    if (account != null && !account.emailVerified) {
                        // The resend-verification button appears only for a loaded account whose
                        // e-mail is still unverified.
                        TextButton(onClick = onResendVerification, content = rowContent(AccountFieldStyles.headerStyle))
                    }
                    if (account?.pendingEmail != null) BodyText("Ожидает подтверждения: ${account.pendingEmail}")
                    // These items only set a flag. The dialogs themselves are composed after the
                    // Column.
                    SettingsItem("Сменить пароль", onClick = { showPassword.value = true })
                    SettingsItem("Сменить email", onClick = { showEmail.value = true })
                    // The export's own summary arrives as the info message; nothing more to do after it.
                    SettingsItem("Экспорт данных", onClick = { onExport {} })
                }
                // The theme card: the ThemeMode chips of app.cards.CardContentLambda kind 7, which call
                // onThemeChange.
                val themeCard = remember(state, onThemeChange) { CardContentLambda(7, state, onThemeChange) }
                // The remember keys are state and onThemeChange, so the card lambda is rebuilt
                // only when one of them changes. The cast to a composable ColumnScope function is
                // unchecked, hence the suppression.
                @Suppress("UNCHECKED_CAST")
                AppCard(content = themeCard as @Composable ColumnScope.() -> Unit)
                // The referral card, ScreenContent's kind 10: the link with copy and share, or its creation.
                val context = LocalContext.current
                AppCard {
                    // ScreenContent's result is called by hand with the card's ColumnScope
                    // receiver, the current composer and 0. Unlike themeCard, it is not remembered
                    // and is built on every recomposition.
                    ScreenContent(state, onCreateReferral, context, 10)(this, currentComposer, 0)
                }
                // Each link item forwards its click straight to its own callback, with no local
                // state.
                AppCard {
                    SettingsItem("Помощь", onClick = onFaq)
                    SettingsItem("О приложении", onClick = onAbout)
                    SettingsItem("Блог", onClick = onBlog)
                    SettingsItem("Условия использования", onClick = onTerms)
                    SettingsItem("Политика конфиденциальности", onClick = onPrivacy)
                    SettingsItem("Связаться с нами", onClick = onContact)
                }
                // Sign-out calls onLogout at once, with no confirmation. Deletion below only opens
                // a dialog.
                TextButtonItem("Выйти", onLogout)
                TextButton(onClick = { showDelete.value = true }, content = rowContent(AccountFieldStyles.bodyStyle))
            }
        }
    }
    // The dialogs sit outside the Column, so they are not part of the scroll. They depend only on
    // their flags, not on the loading or error branch.
    if (showPassword.value) {
        // In the password dialog both fields are masked: the first through firstMasked = true, the
        // second because CredentialsDialog always masks it.
        CredentialsDialog(
            show = showPassword,
            title = AccountFieldStyles.errorStyle,
            first = currentPassword,
            firstLabel = AccountFieldStyles.buttonStyle,
            firstMasked = true,
            second = newPassword,
            secondLabel = AccountFieldStyles.linkStyle,
            confirm = ValidatedSubmitSection(onChangePassword, currentPassword, newPassword, showPassword, 0),
            cancelLabel = AccountFieldStyles.chipStyle,
        )
    }
    if (showEmail.value) {
        // In the e-mail dialog the first field (the new address) is shown in clear, and the
        // second, a password, stays masked.
        CredentialsDialog(
            show = showEmail,
            title = AccountFieldStyles.titleStyle,
            first = newEmail,
            firstLabel = AccountFieldStyles.captionStyle,
            firstMasked = false,
            second = emailPassword,
            secondLabel = AccountFieldStyles.badgeStyle,
            confirm = ValidatedSubmitSection(onChangeEmail, newEmail, emailPassword, showEmail, 1),
            cancelLabel = AccountFieldStyles.hintStyle,
        )
    }
    if (showDelete.value) {
        // Confirming clears the flag before calling onDeleteAccount, so the dialog is gone from
        // the next composition whatever the callback does. Dismissing and cancelling only clear
        // the flag.
        AlertDialog(
            onDismissRequest = { showDelete.value = false },
            confirmButton = {
                TextButton(onClick = { showDelete.value = false; onDeleteAccount() }, content = rowContent(AccountFieldStyles.tagStyle))
            },
            dismissButton = {
                TextButton(onClick = { showDelete.value = false }, content = rowContent(AccountFieldStyles.dividerStyle))
            },
            title = composable(AccountFieldStyles.inputStyle),
            text = composable(AccountFieldStyles.toastStyle),
        )
    }
}

/**
 * A two-field dialog; confirm (a ValidatedSubmitSection) submits both values, closes the dialog
 * and clears the fields. Cancelling keeps what was typed.
 */
@Composable
private fun CredentialsDialog(
    show: MutableState<Boolean>,
    title: ComposableLambda,
    first: MutableState<String>,
    firstLabel: ComposableLambda,
    firstMasked: Boolean,
    second: MutableState<String>,
    secondLabel: ComposableLambda,
    confirm: ValidatedSubmitSection,
    cancelLabel: ComposableLambda,
) {
    // A tap outside or a back press sets show to false just as the cancel button does. The confirm
    // slot casts the ValidatedSubmitSection to a composable Function2 through composable().
    AlertDialog(
        onDismissRequest = { show.value = false },
        confirmButton = composable(confirm),
        dismissButton = { TextButton(onClick = { show.value = false }, content = rowContent(cancelLabel)) },
        title = composable(title),
        text = {
            Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.gap)) {
                // Each keystroke writes into the caller's MutableState, which recomposes this
                // dialog and the caller with the new text.
                OutlinedTextField(
                    value = first.value,
                    onValueChange = { first.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = composable(firstLabel),
                    visualTransformation = if (firstMasked) PasswordVisualTransformation() else VisualTransformation.None,
                    singleLine = true,
                )
                // The second field is always masked, whatever firstMasked says.
                OutlinedTextField(
                    value = second.value,
                    onValueChange = { second.value = it },
                    modifier = Modifier.fillMaxWidth(),
                    label = composable(secondLabel),
                    visualTransformation = PasswordVisualTransformation(),
                    singleLine = true,
                )
            }
        },
    )
}

// The dialog's texts and buttons (AccountFieldStyles, ValidatedSubmitSection) are composable
// lambdas compiled from Java: each is called with the current composer, a Function2 without a
// receiver and a Function3 with a button's RowScope. The wrappers are composable so that each call
// site keeps one lambda across recompositions; a new one on every pass keeps a dialog recomposing.
@Composable
private fun composable(lambda: Any): @Composable () -> Unit = {
    @Suppress("UNCHECKED_CAST")
    (lambda as Function2<Composer, Int, Any?>)(currentComposer, 0)
}

/**
 * Unlike composable(), this takes a typed ComposableLambda and passes the button's RowScope as the
 * receiver, so no cast is needed.
 */
@Composable
private fun rowContent(lambda: ComposableLambda): @Composable RowScope.() -> Unit = { lambda(this, currentComposer, 0) }
