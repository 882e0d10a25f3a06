/*
 * Runs CropToJpegCoroutine on Dispatchers.IO with the cached bitmap, the scale bounds and three
 * float states, then reports back. A non-null byte array goes to onResult, a null result sets an
 * export error message.
 */
package app.media2

import androidx.compose.ui.graphics.ImageBitmap as h_2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import androidx.compose.runtime.FloatState
import androidx.compose.runtime.MutableState

class ExportChartCoroutine(
    val onResult: (ByteArray) -> Unit,
    val cache: h_2,
    val minScale: Float,
    val maxScale: Float,
    val firstState: FloatState,
    val secondState: FloatState,
    val thirdState: FloatState,
    val loadingState: MutableState<Boolean>,
    val errorState: MutableState<String>
) {
    suspend fun export() {
        val bytes = withContext(
            Dispatchers.IO,
            CropToJpegCoroutine(
                cache, minScale, maxScale, firstState, secondState, thirdState
            )
        )
        // Cleared before the branch so the loading flag resets on both the success and the null
        // path; by then withContext has resumed on the caller's dispatcher.
        loadingState.value = false
        if (bytes != null) {
            onResult(bytes)
        } else {
            errorState.value = "Ошибка экспорта"
        }
    }
}
