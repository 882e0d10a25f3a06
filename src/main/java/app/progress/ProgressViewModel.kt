/*
 * Holds the Academy screen's state in one StateFlow, loaded once at construction and again on each
 * load call. Load fetches lessons and then progress, in sequence. If both succeed, it replaces the
 * whole state; if either fails, it keeps the earlier data and sets the error. Saves are serialized
 * by a mutex, and each sends the full completed list and score map with one lesson merged in. The
 * server's reply then replaces the local progress.
 */
package app.progress

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bazi.text.Lesson
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import learning.AcademyApi
import network.safeApiCall
import result.ApiResult
import ru.renvivex.android.data.content.AcademyProgressBody
import ru.renvivex.android.data.content.AcademyProgressDto

/**
 * Loading starts true, so the state before the first load already reads as loading.
 */
data class ProgressState(
    val loading: Boolean = true,
    val error: String? = null,
    val lessons: List<Lesson> = emptyList(),
    val progress: AcademyProgressDto = AcademyProgressDto(),
)

/**
 * The Academy: its lessons and the user's progress, loaded together; [markComplete] records a
 * finished lesson with its mini-test score.
 */
@HiltViewModel
class ProgressViewModel @Inject constructor(private val api: AcademyApi) : ViewModel() {
    private val mutableState = MutableStateFlow(ProgressState())
    val state: StateFlow<ProgressState> = mutableState.asStateFlow()
    /**
     * This makes each save build its body from progress that the previous save has already
     * updated.
     */
    private val saveMutex = Mutex()

    init {
        load()
    }

    fun load() {
        // The error clears and the loading flag sets at once, while earlier lessons stay visible
        // until the reply.
        mutableState.value = mutableState.value.copy(loading = true, error = null)
        viewModelScope.launch {
            val lessons = safeApiCall { api.lessons() }
            // This runs only after the lessons call returns, and it runs even when that call
            // failed.
            val progress = safeApiCall { api.progress() }
            mutableState.value = when {
                // A lessons failure is reported in place of a progress failure, and the earlier
                // lessons and progress are kept.
                lessons is ApiResult.Failure -> mutableState.value.copy(loading = false, error = lessons.error.message)
                progress is ApiResult.Failure -> mutableState.value.copy(loading = false, error = progress.error.message)
                else -> ProgressState(
                    loading = false,
                    lessons = (lessons as ApiResult.Success).value.items,
                    progress = (progress as ApiResult.Success).value,
                )
            }
        }
    }

    fun markComplete(lessonId: String, score: Int) {
        viewModelScope.launch {
            saveMutex.withLock {
                // This is read inside the lock, so it includes any save that has just finished.
                val current = mutableState.value.progress
                // For example, completed [a] with scores {a=80}, then markComplete("a", 90), sends
                // [a] and {a=90]: distinct drops the repeated id and the map entry is overwritten.
                val body = AcademyProgressBody(
                    completedLessonIds = (current.completedLessonIds + lessonId).distinct(),
                    scores = current.scores + (lessonId to score),
                )
                // On failure, progress stays as it was, so the lesson is not marked complete
                // locally.
                mutableState.value = when (val result = safeApiCall { api.saveProgress(body) }) {
                    is ApiResult.Success -> mutableState.value.copy(progress = result.value, error = null)
                    is ApiResult.Failure -> mutableState.value.copy(error = result.error.message)
                }
            }
        }
    }
}
