/*
 * The view model keeps one StateFlow of BlogUiState. Each load first sets loading and clears the
 * error, then replaces the state from a coroutine in viewModelScope once the call returns.
 */
package common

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
import ru.renvivex.android.data.content.BlogPost
import ru.renvivex.android.data.content.BlogPostSummary

/**
 * Starts with loading true, so a screen shows the spinner even before its first load begins.
 */
data class BlogUiState(
    val loading: Boolean = true,
    val error: String? = null,
    val posts: List<BlogPostSummary> = emptyList(),
    val post: BlogPost? = null,
)

/**
 * The blog's list ([loadPosts]) or one article ([loadPost]), each screen with its own instance.
 */
@HiltViewModel
class BlogViewModel @Inject constructor(private val api: BlogApi) : ViewModel() {
    private val mutableState = MutableStateFlow(BlogUiState())
    /**
     * Screens read this read-only view; only the two load methods write to the state.
     */
    val state: StateFlow<BlogUiState> = mutableState.asStateFlow()

    fun loadPosts() {
        mutableState.value = mutableState.value.copy(loading = true, error = null)
        viewModelScope.launch {
            // Success builds a fresh state, dropping any earlier post or error; Failure copies the
            // current state, so earlier posts stay shown alongside the message.
            mutableState.value = when (val result = safeApiCall { api.posts() }) {
                is ApiResult.Success -> BlogUiState(loading = false, posts = result.value.items)
                is ApiResult.Failure -> mutableState.value.copy(loading = false, error = result.error.message)
            }
        }
    }

    fun loadPost(slug: String) {
        mutableState.value = mutableState.value.copy(loading = true, error = null)
        viewModelScope.launch {
            mutableState.value = when (val result = safeApiCall { api.post(slug) }) {
                is ApiResult.Success -> BlogUiState(loading = false, post = result.value)
                is ApiResult.Failure -> mutableState.value.copy(loading = false, error = result.error.message)
            }
        }
    }
}
