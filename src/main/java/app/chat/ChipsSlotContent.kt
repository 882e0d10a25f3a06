package app.chat

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A button's content that turns into a small spinner while busy holds true. kind 4 is the crop
 * dialog's confirm button (app.media2.CropDialogContent).
 */
fun ChipsSlotContent(busy: MutableState<Boolean>, kind: Int): @Composable RowScope.() -> Unit = {
    if (busy.value) {
        CircularProgressIndicator(Modifier.size(18.dp), strokeWidth = 2.dp)
    } else {
        Text("Готово")
    }
}
