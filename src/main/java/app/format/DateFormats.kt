package app.format

import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Dates as the app shows them, in Russian and the device's time zone.
 */
object DateFormats {
    /** The app's texts are Russian, and so are its dates. */
    val locale: Locale = Locale("ru")

    private val dateTimeFormatter = DateTimeFormatter.ofPattern("d MMMM yyyy, HH:mm", locale)

    /**
     * An ISO-8601 timestamp from the backend ("2024-05-01T12:30:00Z", with or without an offset)
     * as "1 мая 2024, 15:30"; text that is not such a timestamp is shown as it is, null as "".
     */
    fun formatDateTime(value: String?): String {
        if (value == null) return ""
        val local = runCatching { OffsetDateTime.parse(value).atZoneSameInstant(ZoneId.systemDefault()).toLocalDateTime() }
            .recoverCatching { LocalDateTime.parse(value) }
            .getOrNull() ?: return value
        return local.format(dateTimeFormatter)
    }
}
