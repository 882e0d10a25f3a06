/*
 * Immutable snapshot of the chart detail screen: loading flag, saved chart name and birth data,
 * computed chart, language, error and copy notice.
 */
package app.astrology

import kotlinx.serialization.json.JsonElement
import ru.renvivex.android.data.calc.ChartRequest

data class ChartDetailUiState(
    val loading: Boolean = true,
    val name: String = "",
    val birth: ChartRequest? = null,
    val chart: Map<String, JsonElement>? = null,
    val chartLang: String = "ru",
    val error: String? = null,
    val copyStatus: String? = null,
)
