/*
 * Renders one of several card bodies, chosen by a fixed integer case index and filled from an
 * untyped payload that each branch casts to the type it expects. Index and payload are set at
 * construction and never change, so the caller must pair each index with a matching payload, or
 * the cast throws at composition. The cases cover a checks list from a JSON array, day and month
 * guides, a daily match, a notification, caller-supplied composable lambdas, a chart, a tip title,
 * a date picker, photo hints, a TOTP setup panel and, for every other index, an admin email
 * message.
 */
package app.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.bazi.text.IntroTip as Tip
import app.calc.BaziChart
import app.calc.ChartJson.childString as jsonString
import app.admin.ui.statusLabel
import app.format.DateFormats
import app.home.cards.MatchOfDay as DailyMatch
import app.home.cards.InfoLine
import app.home.cards.LabeledText
import app.home.cards.ProfileRow as ProfileItem
import app.home.cards.SignalList
import app.media2.ProfileState
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers.BodyText
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import ru.renvivex.android.data.admin.AdminEmailMessage
import ru.renvivex.android.data.admin.AdminTotpSetupResponse
import ru.renvivex.android.data.home.DayGuide
import ru.renvivex.android.data.home.MonthGuide
import ru.renvivex.android.data.notifications.NotificationItem

/**
 * Slot content for [SxCard] and related hosts, selected by [caseIndex];
 * [payload] carries the data the selected body shows.
 */
class SxCardContent(
    val caseIndex: Int,
    val payload: Any?,
) {
    // [scope] is the receiver of the hosting slot (SxCard, item, BadgedBox, TextButton, DatePickerDialog).
    @OptIn(ExperimentalMaterial3Api::class)
    @Suppress("UNCHECKED_CAST", "UNUSED_PARAMETER")
    @Composable
    operator fun invoke(scope: Any) {
        // Indexes 0 to 11 each have a branch; any other value, negative ones included, falls
        // through to the email-message body in the else branch.
        when (caseIndex) {
            0 -> {
                Text(
                    "Ключевые проверки",
                    style = MaterialTheme.typography.titleLarge,
                )
                BodyText(
                    "Технический слой методики — не потолок анализа.",
                )
                // Each element must be a JSON object, because jsonObject throws
                // IllegalArgumentException on arrays or primitives rather than skipping them.
                for (item in payload as JsonArray) {
                    val row = item.jsonObject
                    // A row without a status becomes "neutral", which matches none of the coloured
                    // cases below and so renders in the theme's onSurface colour.
                    val status = jsonString("status", row) ?: "neutral"
                    // A missing id becomes the empty string, which is not in the excluded set, so
                    // such a row still shows its detail text.
                    val cid = jsonString("id", row) ?: ""
                    val title = jsonString("title_ru", row) ?: "—"
                    // A row titled "X" with status "pass" renders as "X · " followed by whatever
                    // statusLabel returns for "pass"; a row with no title shows a dash before the
                    // separator.
                    val name = "$title · ${statusLabel(status)}"
                    // Only the three listed statuses get fixed colours that ignore the theme;
                    // every other status follows the colour scheme.
                    val statusInk =
                        when (status) {
                            "pass" -> Color(0xFF059669)
                            "fail" -> Color(0xFFDC2626)
                            "warn" -> Color(0xFFF97316)
                            else -> MaterialTheme.colorScheme.onSurface
                        }
                    Text(
                        name,
                        color = statusInk,
                        style = MaterialTheme.typography.titleSmall,
                    )
                    // Rows with these three ids show only their title line, even when detail_ru is
                    // present.
                    if (cid !in setOf("career_palace", "peer_dynamics", "role_dynamics")) {
                        val detail = jsonString("detail_ru", row)
                        // A row without detail_ru also shows just its title line.
                        if (detail != null) {
                            Text(
                                detail,
                                style = MaterialTheme.typography.bodySmall,
                            )
                        }
                    }
                }
            }
            1 -> {
                val guide = payload as DayGuide
                // Weekday and date in the app locale, first letter capitalised.
                val dateLabel =
                    guide.date?.let { raw ->
                        val parsed =
                            if (raw.isBlank()) {
                                null
                            } else {
                                // take(10) keeps the ISO date prefix, so a full timestamp still
                                // parses, and runCatching turns malformed input into null instead
                                // of an exception.
                                runCatching { LocalDate.parse(raw.take(10)) }.getOrNull()
                            }
                        val formatted =
                            parsed?.format(DateTimeFormatter.ofPattern("EEEE, d MMMM", DateFormats.locale)) ?: ""
                        formatted.replaceFirstChar {
                            // Only a lowercase first character is changed, using Locale.ROOT so
                            // the result does not depend on the device locale.
                            if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString()
                        }
                    }
                LabeledText("Сегодня", dateLabel)
                InfoLine(guide.elementRu, guide.godRu, guide.ganZhi, null)
                // Interactions are shown only when the signals list is empty, so both lists never
                // appear together.
                SignalList(
                    guide.signals.ifEmpty { guide.interactions },
                )
                // A null or blank hint adds nothing to the card.
                guide.hintRu?.takeIf { it.isNotBlank() }
                    ?.let {
                        Text(
                            it,
                            Modifier.padding(top = 4.dp),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
            }
            2 -> {
                // This is the only branch whose cast accepts null, so a month card can be built
                // before its data arrives.
                val guide = payload as MonthGuide?
                LabeledText("Этот месяц", guide?.rangeRu)
                val plan = guide?.planRu?.takeIf { it.isNotBlank() }
                val pillar = guide?.ganZhi?.takeIf { it.isNotBlank() }
                // The fallback message appears when there is no guide or when both plan and pillar
                // are null or blank; a pillar alone is enough to show the info line and signals
                // without plan text.
                if (guide == null || (plan == null && pillar == null)) {
                    BodyText(
                        "Пока не удалось загрузить совет на месяц. " +
                            "Откройте карту или обновите экран.",
                    )
                } else {
                    InfoLine(
                        guide.elementRu,
                        guide.godRu,
                        guide.ganZhi,
                        guide.pillarRu,
                        guide.labelRu,
                    )
                    SignalList(guide.signals)
                    if (plan != null) {
                        Text(
                            plan,
                            Modifier.padding(top = 4.dp),
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
            }
            3 -> {
                Text(
                    "Стихийный матч дня",
                    style = MaterialTheme.typography.titleLarge,
                )
                val match = payload as DailyMatch
                BodyText(match.reason)
                ProfileItem(match.profile, null)
            }
            4 -> {
                val item = payload as NotificationItem
                val titleInk =
                    if (item.read) {
                        MaterialTheme.colorScheme.onSurfaceVariant
                    } else {
                        MaterialTheme.colorScheme.onSurface
                    }
                Text(
                    item.title,
                    color = titleInk,
                    style = MaterialTheme.typography.titleSmall,
                )
                if (item.body.isNotBlank()) {
                    BodyText(item.body)
                }
                // When createdAt is null, no timestamp line is shown.
                item.createdAt?.let { BodyText(DateFormats.formatDateTime(it)) }
            }
            5 -> {
                // Cases 5 and 7 simply invoke a composable lambda supplied by the caller, so what
                // appears is decided entirely outside this class.
                val content = payload as @Composable () -> Unit
                content()
            }
            6 -> {
                Text(
                    "Карта Ба Цзы",
                    style = MaterialTheme.typography.titleLarge,
                )
                // The cast checks only the LinkedHashMap class; its key and value types are erased
                // at runtime, which is why the unchecked-cast warning is suppressed.
                BaziChart(
                    chart = payload as LinkedHashMap<String, JsonElement>,
                    language = "ru",
                    compact = true,
                )
            }
            7 -> {
                val badge = payload as @Composable () -> Unit
                badge()
            }
            8 -> {
                // Only the tip's title is shown here.
                Text(
                    (payload as Tip).title,
                )
            }
            9 -> {
                // The picker state is owned by the caller, and hiding the mode toggle keeps the
                // picker from switching to text input.
                DatePicker(
                    state = payload as DatePickerState,
                    showModeToggle = false,
                )
            }
            10 -> {
                Text(
                    "Фото в анкете",
                    style = MaterialTheme.typography.titleLarge,
                )
                val profileState = payload as ProfileState
                // The photo limit comes from the profile state, so the hint text follows whatever
                // maxPhotos holds.
                BodyText(
                    "До ${profileState.maxPhotos} шт. Меняйте местами стрелками; " +
                        "кроп — через иконку карандаша. " +
                        "Массовая загрузка — без кропа.",
                )
            }
            11 -> {
                Column(
                    verticalArrangement = Arrangement.spacedBy(SpacingTokens.gap),
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        "Секрет",
                        style = MaterialTheme.typography.labelLarge,
                    )
                    val totpSetup = payload as AdminTotpSetupResponse
                    // The secret is shown as plain small text next to the otpauth URI.
                    Text(
                        totpSetup.secret,
                        style = MaterialTheme.typography.bodySmall,
                    )
                    val uri = totpSetup.otpauthUrl
                    BodyText(
                        uri.take(120) + if (uri.length > 120) "…" else "",
                    )
                    BodyText(
                        "Введите код из приложения в поле сверху и нажмите «Включить».",
                    )
                }
            }
            else ->
                Column(
                    verticalArrangement = Arrangement.spacedBy(4.dp),
                    horizontalAlignment = Alignment.Start,
                ) {
                    val msg = payload as AdminEmailMessage
                    // Any direction other than "outbound" is labelled and treated as incoming.
                    val dirRu =
                        if (msg.direction == "outbound") {
                            "исходящее"
                        } else {
                            "входящее"
                        }
                    // The peer is the recipient for outgoing mail and the sender for everything
                    // else, matching the direction label.
                    val peer = if (msg.direction == "outbound") msg.toEmail else msg.fromEmail
                    BodyText(
                        "$dirRu · ${msg.createdAt} · $peer",
                    )
                    // The body is cut to 2,000 characters with no ellipsis, so a longer message
                    // simply stops at that point.
                    Text(
                        msg.bodyText.take(2_000),
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
        }
    }
}
