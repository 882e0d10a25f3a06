package app.chat

import androidx.compose.foundation.lazy.LazyItemScope
import app.time.ChatMessageFormatter
import app.ui.components.AppIconButton
import app.ui.components.AppText
import app.ui.components.ColorScheme
import app.ui.components.LocalTextStyles
import app.ui.components.LocalThemeColors2
import app.ui.components.TextStyles
import app.ui.compose.ComposeHelpers
import app.ui.compose.Composer
import app.ui.compose.ComposerConstants
import app.ui.core.Alignment
import app.ui.core.Modifier
import app.ui.core.ModifierKt
import app.ui.draw.ClipModifiers
import app.ui.graphics.BasicShapes
import app.ui.lambda.ComposableLambdaKt
import app.ui.layout.Arrangement
import app.ui.layout.ColumnMeasure
import app.ui.layout.RowMeasure
import app.ui.node.ComposeUiNodeSetters
import app.ui.shape.CornerShapes
import app.ui.util.Helpers
import io.appmetrica.analytics.impl.ep
import kotlin.jvm.internal.Lambda
import ru.renvivex.android.data.chat.ChatMessage
import java.time.Duration
import java.time.LocalDate

/**
 * Renders one chat list row: a bubble with an optional invite label, the message text, a status
 * footer and action buttons. Own and incoming messages get different arrangement, alignment and
 * colours.
 */
class ChatMessageItem(
    val messages: List<ChatItem>,
    val chat: ChatState,
    val bubbleWidth: Float,
    val onRetry: (String) -> Unit,
    val canDelete: (ChatMessage) -> Boolean,
    val onDelete: (ChatMessage) -> Unit,
    val onResend: (ChatMessage) -> Unit
) : Lambda<Unit>(4), (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(p1: LazyItemScope, p2: Int, p3: Composer, p4: Int) {
        val index = p2
        val LazyItemScope = p1
        val `$changed` = p4
        val `$composer` = p3
        var `$dirty` = `$changed`
        if (`$changed` and 6 == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.f(LazyItemScope)) 4 else 2)
        }
        if (`$changed` and 48 == 0) {
            `$dirty` = `$dirty` or (if (`$composer`.d(index)) 32 else 16)
        }
        if (`$dirty` and 147 == 146 && `$composer`.B()) {
            `$composer`.P()
        } else {
            // index must be a valid position in messages, or List.get throws
            // IndexOutOfBoundsException.
            val entry = messages.get(index)
            `$composer`.V(-1144329432)
            val msg = entry.message
            // Local (not yet confirmed) messages and messages from "me" or the current user are shown as own
            val isOwn = if (!msg.id.startsWith("local-") && msg.senderId != "me") {
                if (chat.currentUserId.isBlank()) false else msg.senderId == chat.currentUserId
            } else {
                true
            }
            val fillMod = androidx.compose.foundation.layout.c_2.d(Modifier.Companion, 1.0f)
            val rowArr = if (isOwn) {
                Arrangement.b
            } else {
                Arrangement.a
            }
            val rowPol = RowMeasure.rowMeasurePolicy(rowArr, Alignment.Companion.j, `$composer`, 0)
            val oldDensity = `$composer`.P_3
            val oldLocals = `$composer`.m()
            val materialized = ModifierKt.materialize(`$composer`, fillMod)
            val factory = ComposeUiNodeSetters.nodeFactory
            `$composer`.Z()
            if (`$composer`.O) {
                `$composer`.l(factory)
            } else {
                `$composer`.i0()
            }
            ComposeHelpers.set(`$composer`, ComposeUiNodeSetters.setMeasurePolicy, rowPol)
            ComposeHelpers.set(`$composer`, ComposeUiNodeSetters.setLocalMap, oldLocals)
            val setDensity = ComposeUiNodeSetters.setCompositeKeyHash
            if (`$composer`.O || `$composer`.K() != oldDensity) {
                ep.r(oldDensity, `$composer`, oldDensity, setDensity)
            }
            ComposeHelpers.set(`$composer`, ComposeUiNodeSetters.setModifier, materialized)
            val bubbleMod = androidx.compose.foundation.layout.c_2.s(Modifier.Companion, bubbleWidth)
            val shape = CornerShapes.rounded(14)
            val clipped = ClipModifiers.clip(bubbleMod, shape)
            val bgBrush = if (isOwn) {
                `$composer`.V(-933607222)
                val bubbleBg = (`$composer`.k(LocalThemeColors2.local) as ColorScheme).c
                `$composer`.p(false)
                bubbleBg
            } else {
                `$composer`.V(-933480308)
                val incomingBg = (`$composer`.k(LocalThemeColors2.local) as ColorScheme).r
                `$composer`.p(false)
                incomingBg
            }
            val bubbleShape = BasicShapes.rectangle
            val bordered = androidx.compose.foundation.a_2.b(clipped, bgBrush, bubbleShape)
            val innerPad = androidx.compose.foundation.layout.a_2.j(bordered, 10, 6)
            val alignH = if (isOwn) {
                Alignment.Companion.o
            } else {
                Alignment.Companion.m
            }
            val arrangementV = Arrangement.g(2)
            val colPol = ColumnMeasure.columnMeasurePolicy(arrangementV, alignH, `$composer`, 6)
            val oldDensity2 = `$composer`.P_3
            val oldLocals2 = `$composer`.m()
            val materialized2 = ModifierKt.materialize(`$composer`, innerPad)
            `$composer`.Z()
            if (`$composer`.O) {
                `$composer`.l(factory)
            } else {
                `$composer`.i0()
            }
            ComposeHelpers.set(`$composer`, ComposeUiNodeSetters.setMeasurePolicy, colPol)
            ComposeHelpers.set(`$composer`, ComposeUiNodeSetters.setLocalMap, oldLocals2)
            val setDensity2 = ComposeUiNodeSetters.setCompositeKeyHash
            if (`$composer`.O || `$composer`.K() != oldDensity2) {
                ep.r(oldDensity2, `$composer`, oldDensity2, setDensity2)
            }
            ComposeHelpers.set(`$composer`, ComposeUiNodeSetters.setModifier, materialized2)
            `$composer`.V(-1111871866)
            // Invites get a fixed label above the message text. The text itself is still drawn
            // below it.
            if (msg.type == "date_invite") {
                val body = (`$composer`.k(LocalTextStyles.local) as TextStyles).label
                val textColor = (`$composer`.k(LocalThemeColors2.local) as ColorScheme).a
                AppText.text("Приглашение на встречу", null, textColor, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, body, `$composer`, 6, 0, 65530)
            }
            `$composer`.p(false)
            // A null text is drawn as an empty string, so the bubble still keeps its footer.
            var text = msg.text
            if (text == null) {
                text = ""
            }
            val textMod = androidx.compose.foundation.layout.c_2.d(Modifier.Companion, 1.0f)
            val bodyStyle = (`$composer`.k(LocalTextStyles.local) as TextStyles).body
            val messageColor = if (isOwn) {
                `$composer`.V(-107547119)
                val ownTextColor = (`$composer`.k(LocalThemeColors2.local) as ColorScheme).d
                `$composer`.p(false)
                ownTextColor
            } else {
                `$composer`.V(-107426157)
                val incomingTextColor = (`$composer`.k(LocalThemeColors2.local) as ColorScheme).s
                `$composer`.p(false)
                incomingTextColor
            }
            AppText.text(text, textMod, messageColor, 0L, null, 0L, null, null, 0L, 1, true, 0, 0, bodyStyle, `$composer`, 48, 432, 59384)
            val rowArrangement = Arrangement.g(4)
            val footerPol = RowMeasure.rowMeasurePolicy(rowArrangement, Alignment.Companion.k, `$composer`, 54)
            val oldDensity3 = `$composer`.P_3
            val oldLocals3 = `$composer`.m()
            val footerMod = ModifierKt.materialize(`$composer`, Modifier.Companion)
            `$composer`.Z()
            if (`$composer`.O) {
                `$composer`.l(factory)
            } else {
                `$composer`.i0()
            }
            ComposeHelpers.set(`$composer`, ComposeUiNodeSetters.setMeasurePolicy, footerPol)
            ComposeHelpers.set(`$composer`, ComposeUiNodeSetters.setLocalMap, oldLocals3)
            val setDensity3 = ComposeUiNodeSetters.setCompositeKeyHash
            if (`$composer`.O || `$composer`.K() != oldDensity3) {
                ep.r(oldDensity3, `$composer`, oldDensity3, setDensity3)
            }
            ComposeHelpers.set(`$composer`, ComposeUiNodeSetters.setModifier, footerMod)
            // Footer text is built in two parts: the status or time first, then an optional edited
            // marker.
            val sb = StringBuilder()
            val status = entry.status
            // Sending and Failed replace the timestamp entirely. Every other status shows the send
            // time.
            when (status) {
                MessageStatus.Sending -> sb.append("Отправка…")
                MessageStatus.Failed -> sb.append("Не отправлено")
                else -> {
                    var timeText = ""
                    // If createdAt cannot be parsed, timeText stays empty, and the footer may show
                    // only the edited marker or nothing at all.
                    val time = ChatMessageFormatter.parse(msg.createdAt)
                    if (time != null) {
                        val today = LocalDate.now(ChatMessageFormatter.zone())
                        val day = time.toLocalDate()
                        // days counts the calendar days from the message date to today in the
                        // formatter zone: 0 for today, 1 for yesterday, negative for a date after
                        // today.
                        val days = Duration.between(
                            day.atStartOfDay(ChatMessageFormatter.zone()),
                            today.atStartOfDay(ChatMessageFormatter.zone())
                        ).toDays()
                        timeText = time.format(ChatMessageFormatter.timeFormatter)
                        // Today shows only the time. Yesterday gets "вчера" and the day before
                        // gets "позавчера". Any other day, future ones included, gets a date
                        // prefix: day 5 and month 3 give "05.03 <time>" in the current year and
                        // "05.03.<year> <time>" otherwise.
                        if (days == 1L) {
                            timeText = "вчера $timeText"
                        } else if (days == 2L) {
                            timeText = "позавчера $timeText"
                        } else if (days != 0L) {
                            val locale = ChatMessageFormatter.locale
                            timeText = if (day.year != today.year) {
                                String.format(locale, "%02d.%02d.%d %s", day.dayOfMonth, day.monthValue, day.year, timeText)
                            } else {
                                String.format(locale, "%02d.%02d %s", day.dayOfMonth, day.monthValue, timeText)
                            }
                        }
                    }
                    sb.append(timeText)
                }
            }
            // The separator is added only when something comes before it, so an unparsable time
            // leaves just "изменено".
            if (!msg.editedAt.isNullOrBlank()) {
                if (sb.length > 0) {
                    sb.append(" · ")
                }
                sb.append("изменено")
            }
            Helpers.statusText(
                sb.toString(),
                null,
                `$composer`,
                0,
                2
            )
            val emptyValue = ComposerConstants.empty
            // Failed is checked first, so a failed "local-" message still gets a retry button, but
            // only when it has a pendingId. Without one, no button is shown.
            if (status == MessageStatus.Failed) {
                `$composer`.V(-8915787)
                val pendingId = msg.pendingId
                if (pendingId != null) {
                    `$composer`.V(-970113096)
                    val changed = `$composer`.f(onRetry) or `$composer`.f(pendingId)
                    var rememberedValue = `$composer`.K()
                    // A new retry action is built only when changed is true or the stored value is
                    // ComposerConstants.empty. Otherwise the stored action is reused.
                    if (changed || rememberedValue === emptyValue) {
                        rememberedValue = BoundCall(1, onRetry, pendingId)
                        `$composer`.f0(rememberedValue)
                    }
                    val retryClick = rememberedValue as () -> Unit
                    `$composer`.p(false)
                    AppIconButton.actionButton(
                        retryClick,
                        null,
                        false,
                        null,
                        null,
                        null,
                        ComposeIcons.retry,
                        `$composer`,
                        805306368,
                        510
                    )
                }
                `$composer`.p(false)
            } else if (!msg.id.startsWith("local-")) {
                `$composer`.V(-8431381)
                `$composer`.V(-970103611)
                // Delete appears only for own messages that canDelete accepts. The resend button
                // below is shown for every non-local, non-failed message, incoming ones included.
                if (isOwn && canDelete(msg)) {
                    `$composer`.V(-970100809)
                    val deleteChanged = `$composer`.f(onDelete) or `$composer`.f(msg)
                    var rememberedValue = `$composer`.K()
                    // Same reuse rule as the retry action: rebuilt only when deleteChanged is true
                    // or nothing is stored yet.
                    if (deleteChanged || rememberedValue === emptyValue) {
                        rememberedValue = MessageAction(onDelete, msg, 0)
                        `$composer`.f0(rememberedValue)
                    }
                    val op = rememberedValue as () -> Unit
                    `$composer`.p(false)
                    AppIconButton.actionButton(
                        op,
                        null,
                        false,
                        null,
                        null,
                        null,
                        ComposeIcons.delete,
                        `$composer`,
                        805306368,
                        510
                    )
                }
                `$composer`.p(false)
                `$composer`.V(-970092206)
                val resendChanged = `$composer`.f(onResend) or `$composer`.f(msg)
                var rememberedValue = `$composer`.K()
                if (resendChanged || rememberedValue === emptyValue) {
                    rememberedValue = MessageAction(onResend, msg, 1)
                    `$composer`.f0(rememberedValue)
                }
                val resendClick = rememberedValue as () -> Unit
                `$composer`.p(false)
                AppIconButton.iconButton(
                    resendClick,
                    androidx.compose.foundation.layout.c_2.n(Modifier.Companion, 32),
                    false,
                    null,
                    ComposableLambdaKt.b(-1158042004, MessageComposable(2, msg), `$composer`),
                    `$composer`,
                    196656,
                    28
                )
                `$composer`.p(false)
            } else {
                `$composer`.V(-6714074)
                `$composer`.p(false)
            }
            `$composer`.p(true)
            `$composer`.p(true)
            `$composer`.p(true)
            `$composer`.p(false)
        }
        return Unit
    }
}
