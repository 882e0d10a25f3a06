/*
 * Draws the sign-in screen from AuthViewModel's mode, message, error and busy flows, plus form
 * fields held in saveable state. On each recomposition it works out email and password validity
 * and password strength. It hands these, the fields and the view model's actions to AuthScreen,
 * then runs the content that AuthScreen returns inside a card. While a Terms or Privacy document
 * is open, that document replaces the whole screen until back is pressed.
 */
package app.auth

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.navigation.LegalDocuments
import app.theme.elements.SpacingTokens
import app.ui.compose.ScreenWithBackHeader

private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")

/**
 * The sign-in screen that the root shows while nobody is signed in: a card with the form of the
 * current mode (AuthScreen), the buttons that switch modes, and the Terms and Privacy documents.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun AuthContainer(viewModel: AuthViewModel) {
    val mode by viewModel.screen.collectAsState()
    val message by viewModel.message.collectAsState()
    val error by viewModel.error.collectAsState()
    val busy by viewModel.busy.collectAsState()
    // Holds the open legal document as title and text, and null shows the form. It uses remember,
    // not rememberSaveable, so an open document closes when the activity is recreated.
    var document by remember { mutableStateOf<Pair<String, String>?>(null) }
    // The form fields live here rather than in the view model and survive recreation. AuthScreen
    // receives the MutableState objects themselves, so it can write them as well as read them.
    val email = rememberSaveable { mutableStateOf("") }
    val emailTouched = rememberSaveable { mutableStateOf(false) }
    val password = rememberSaveable { mutableStateOf("") }
    val passwordTouched = rememberSaveable { mutableStateOf(false) }
    val code = rememberSaveable { mutableStateOf("") }
    val agreed = rememberSaveable { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val bringIntoViewRequester = remember { BringIntoViewRequester() }

    // Returning early keeps the form out of composition while a document is shown. The back
    // gesture and the header's back button both just clear document.
    document?.let { (title, text) ->
        BackHandler { document = null }
        ScreenWithBackHeader(title, text, PaddingValues(), onBack = { document = null })
        return
    }
    val emailValid = EMAIL.matches(email.value.trim())
    // This uses the same 8-character threshold as passwordStrength, so a password that passes here
    // is never rated weak.
    val passwordValid = password.value.length >= 8
    // The one message goes to errorMessage when error is set and to infoMessage otherwise, so at
    // most one of the two is non-null.
    val form = AuthScreen(
        mode = mode,
        scope = scope,
        bringIntoViewRequester = bringIntoViewRequester,
        email = email,
        emailTouched = emailTouched,
        emailValid = emailValid,
        errorColors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = MaterialTheme.colorScheme.error,
            unfocusedBorderColor = MaterialTheme.colorScheme.error,
        ),
        normalColors = OutlinedTextFieldDefaults.colors(),
        onInputChanged = viewModel::clearMessage,
        code = code,
        errorMessage = message.takeIf { error },
        infoMessage = message.takeUnless { error },
        loading = busy,
        formValid = emailValid && passwordValid,
        onLogin = viewModel::login,
        password = password,
        onRegister = viewModel::register,
        agreed = agreed,
        onSendResetEmail = viewModel::sendResetEmail,
        onSaveNewPassword = viewModel::saveNewPassword,
        passwordTouched = passwordTouched,
        passwordValid = passwordValid,
        passwordStrength = passwordStrength(password.value),
        onOpenTerms = { document = LegalDocuments.terms },
        onOpenPrivacy = { document = LegalDocuments.privacy },
    )
    // Scrolls so the card stays reachable when it is taller than the screen; when it is shorter,
    // CenterVertically centres the card and the buttons.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(SpacingTokens.screenPadding),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.md, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Card(Modifier.fillMaxWidth()) {
            Column(Modifier.padding(SpacingTokens.contentPadding), verticalArrangement = Arrangement.spacedBy(SpacingTokens.md)) {
                // Runs the form content that AuthScreen returned, with this Column's scope as its
                // receiver.
                form(this)
            }
        }
        // Login offers registration and recovery; the other forms lead back to login, and
        // recovery also to the form for the mailed code.
        if (mode == AuthMode.Login) {
            TextButton(onClick = { viewModel.setMode(AuthMode.Register) }, content = TextButtonLabels.registerButton)
            TextButton(onClick = { viewModel.setMode(AuthMode.Forgot) }, content = TextButtonLabels.forgotPasswordButton)
        } else {
            if (mode == AuthMode.Forgot) {
                TextButton(onClick = { viewModel.setMode(AuthMode.Reset) }, content = TextButtonLabels.resetTokenButton)
            }
            TextButton(onClick = { viewModel.setMode(AuthMode.Login) }, content = TextButtonLabels.loginButton)
        }
    }
}

/**
 * Under 8 characters is weak; 10 or more with three kinds of characters (lower case, upper case,
 * digits, others) is strong; anything else is medium.
 */
internal fun passwordStrength(password: String): String {
    // Counts how many of the four character kinds appear; for example, "Abcdefg1" has lower case,
    // upper case and a digit, so 3.
    val kinds = listOf(
        password.any(Char::isLowerCase),
        password.any(Char::isUpperCase),
        password.any(Char::isDigit),
        password.any { !it.isLetterOrDigit() },
    ).count { it }
    return when {
        // Length is checked first, so "aB1!" has all four kinds but is still weak. "Abcdefg1" (8
        // characters, 3 kinds) is medium, "Abcdefgh1!" (10 characters, 4 kinds) is strong, and an
        // empty password is weak.
        password.length < 8 -> "weak"
        password.length >= 10 && kinds >= 3 -> "strong"
        else -> "medium"
    }
}
