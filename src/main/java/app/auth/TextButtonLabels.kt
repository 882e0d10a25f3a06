/*
 * Keeps each label as a RowScope composable, the shape a Material3 TextButton's content slot
 * takes, so screens can pass them directly. The navigation labels share the muted onSurfaceVariant
 * colour; the terms and privacy labels use the default.
 */
package app.auth

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal object TextButtonLabels {
    val termsButton: @Composable RowScope.() -> Unit = { Text("Условия") }
    val privacyButton: @Composable RowScope.() -> Unit = { Text("Privacy") }
    val registerButton: @Composable RowScope.() -> Unit = { Text("Нет аккаунта? Зарегистрироваться", color = MaterialTheme.colorScheme.onSurfaceVariant) }
    val forgotPasswordButton: @Composable RowScope.() -> Unit = { Text("Забыли пароль?", color = MaterialTheme.colorScheme.onSurfaceVariant) }
    val loginButton: @Composable RowScope.() -> Unit = { Text("К входу", color = MaterialTheme.colorScheme.onSurfaceVariant) }
    val resetTokenButton: @Composable RowScope.() -> Unit = { Text("У меня есть токен сброса", color = MaterialTheme.colorScheme.onSurfaceVariant) }
}
