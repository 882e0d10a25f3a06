@file:JvmName("SlotTexts")

package app.media2

import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector

// Material 3's Text and Icon with their defaults, for the Java slot lambdas of this package (Java
// cannot name their compiled methods).

@Composable
fun SlotText(text: String) {
    Text(text)
}

@Composable
fun SlotIcon(icon: ImageVector) {
    Icon(icon, contentDescription = null)
}
