package app.time

import java.time.Instant
import java.time.LocalDateTime
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 * Chat times as the user reads them: the server's ISO-8601 stamps in the device's zone, Russian
 * names.
 */
object ChatMessageFormatter {
    val locale: Locale = Locale.forLanguageTag("ru")

    val timeFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("HH:mm", locale)

    // A short weekday ("пн").
    val dayFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("EE", locale)

    fun zone(): ZoneId = ZoneId.systemDefault()

    /**
     * An instant ("…Z"), a stamp with an offset, or a local one (taken as UTC); null for anything
     * else.
     */
    fun parse(value: String?): ZonedDateTime? {
        if (value.isNullOrBlank()) return null
        return runCatching { Instant.parse(value).atZone(zone()) }
            .recoverCatching { OffsetDateTime.parse(value).atZoneSameInstant(zone()) }
            .recoverCatching { LocalDateTime.parse(value).atZone(ZoneId.of("UTC")).withZoneSameInstant(zone()) }
            .getOrNull()
    }
}
