package app.auth

import kotlinx.coroutines.CoroutineScope

/**
 * The coroutine sendResetEmail launches (its navigation kind names it so): mails the password
 * reset code to the address typed in the forgot-password form.
 */
internal class NotificationsLoadCoroutine(
    private val viewModel: AuthViewModel,
    private val channelId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = viewModel.mailResetCode(channelId)
}
