/*
 * Trims the contact form's four fields, posts them through ContactApi inside safeApiCall, and
 * turns the ApiResult into a fresh SupportUiState read through state. Every step replaces the
 * whole state, so a notice and an error never appear together.
 */
package support

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import network.safeApiCall
import result.ApiResult
import ru.renvivex.android.data.contact.ContactRequest

data class SupportUiState(
    val sending: Boolean = false,
    val notice: String? = null,
    val error: String? = null,
)

/**
 * The contact form's sending: busy while the message goes out, then a notice or the error.
 */
@HiltViewModel
class SupportViewModel @Inject constructor(private val api: ContactApi) : ViewModel() {
    private val mutableState = MutableStateFlow(SupportUiState())
    val state: StateFlow<SupportUiState> = mutableState.asStateFlow()

    fun submit(name: String, email: String, subject: String, message: String) {
        // A fresh state drops the last notice or error before the send starts.
        mutableState.value = SupportUiState(sending = true)
        viewModelScope.launch {
            val request = ContactRequest(name.trim(), email.trim(), subject.trim(), message.trim())
            // A Success whose body has ok false still counts as a failure, with a fixed message.
            mutableState.value = when (val result = safeApiCall { api.submit(request) }) {
                is ApiResult.Success ->
                    if (result.value.ok) SupportUiState(notice = "Сообщение отправлено. Мы ответим на указанный e-mail.")
                    else SupportUiState(error = "Сообщение не отправлено")
                is ApiResult.Failure -> SupportUiState(error = result.error.message)
            }
        }
    }
}
