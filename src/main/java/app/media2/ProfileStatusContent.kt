/*
 * Draws a crop editor for an image held in a state. It shows an instruction line, an optional
 * error message, a preview canvas the user drags, and a zoom slider. Drags go through
 * ProfileStateCollector into leftState and rightState, and the slider writes scaleState. The
 * canvas reads all three on every draw. All values live in states passed in, so whoever owns them
 * sees each change as it happens.
 */
package app.media2

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.scale
import androidx.compose.ui.graphics.drawscope.translate
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import kotlin.math.roundToInt
import app.theme.elements.SpacingTokens

/**
 * horizontalPadding and verticalPadding are used as the preview's width and height, not as
 * padding.
 */
class ProfileStatusContent(
    val horizontalPadding: Dp,
    val verticalPadding: Dp,
    val statusText: MutableState<String?>,
    val itemState: MutableState<ImageBitmap?>,
    val leftState: MutableFloatState,
    val rightState: MutableFloatState,
    val scaleState: MutableFloatState
) {
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.small),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "Перетащите кадр, ползунком — масштаб.",
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall
            )
            // An error shows whenever statusText is set, and the preview below still appears if an
            // image is also present.
            val statusValue = statusText.value
            if (statusValue != null) {
                Text(statusValue, color = MaterialTheme.colorScheme.error)
            }
            val item = itemState.value
            if (item != null) {
                Canvas(
                    modifier = Modifier
                        .width(horizontalPadding)
                        .height(verticalPadding)
                        .background(MaterialTheme.colorScheme.surfaceVariant)
                        .pointerInput(Unit) { ProfileStateCollector(leftState, rightState) }
                ) {
                    // Offsets are applied outside the scale, so a drag moves the image by the same
                    // on-screen distance at any zoom; the scale pivots on the canvas centre.
                    // At scale 1 the image covers the frame, centred, as the saved crop does
                    // (cropToJpeg).
                    val cover = maxOf(size.width / item.width, size.height / item.height)
                    // For example, a 300x375 px canvas and a 1000x1000 image give cover = max(0.3,
                    // 0.375) = 0.375. The image is drawn at 375x375 with offset ((300 - 375) / 2,
                    // 0) = (-37, 0), because integer division truncates.
                    val coverWidth = (item.width * cover).roundToInt()
                    val coverHeight = (item.height * cover).roundToInt()
                    translate(leftState.floatValue, rightState.floatValue) {
                        scale(scaleState.floatValue) {
                            // Size and offset are rounded to whole pixels because drawImage takes
                            // them as IntOffset and IntSize here.
                            drawImage(item, dstOffset = IntOffset((size.width.roundToInt() - coverWidth) / 2, (size.height.roundToInt() - coverHeight) / 2), dstSize = IntSize(coverWidth, coverHeight))
                        }
                    }
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text("−", style = MaterialTheme.typography.titleMedium)
                    // The range 1..4 lets the image zoom in from the cover fit but never shrink
                    // below it. Drag offsets are not limited here, so panning can still reveal the
                    // background.
                    Slider(
                        value = scaleState.floatValue,
                        onValueChange = { scaleState.floatValue = it },
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = SpacingTokens.small),
                        valueRange = 1f..4f
                    )
                    Text("+", style = MaterialTheme.typography.titleMedium)
                }
            } else if (statusText.value == null) {
                Text("Загрузка…", style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}
