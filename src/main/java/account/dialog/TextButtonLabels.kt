package account.dialog

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

class TextButtonLabels(
    private val variant: Int
) {
    @Composable
    operator fun invoke(scope: RowScope) {
        // Variants outside 0 to 6 fall back to the same label as 2 and 5; only variant 3 uses the
        // theme's error colour.
        when (variant) {
            0 -> Text(text = "Email не подтверждён — отправить снова")
            1 -> Text(text = "Удалить")
            2 -> Text(text = "Отмена")
            3 -> Text(text = "Удалить аккаунт", color = MaterialTheme.colorScheme.error)
            4 -> Text(text = "Сменить")
            5 -> Text(text = "Отмена")
            6 -> Text(text = "Запросить")
            else -> Text(text = "Отмена")
        }
    }
}
