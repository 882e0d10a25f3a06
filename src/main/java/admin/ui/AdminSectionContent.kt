/*
 * Emits one of five card layouts from a single invoke method, chosen by kind: 0 gives a text field
 * with a dropdown list, 1 an about-service settings list, 2 a row with a title and an optional
 * subtitle and caption, 3 a moderation queue item with approve and reject buttons, and any other
 * value a report card with three action buttons. The four untyped constructor values are cast
 * differently in each kind, so a caller must pass values that match the kind, or a cast throws
 * ClassCastException. Every branch first tests the changed bits and may call composer.P instead of
 * emitting. Callbacks given to child widgets are read back from the composer. They are rebuilt
 * only when their inputs are flagged as changed or the value read back is the empty marker.
 */
package admin.ui

import M.C1_2
import M.I3_2
import M.J3_2
import M.L4_2
import M.c0_2
import M.k3_2
import M.n5
import M.o5
import P.S0_2
import P.T_2
import P.Z_2
import P.j0_2
import app.admin.ui.AdminContent
import app.admin.ui.AdminUiState
import admin.AdminViewModel
import app.admin.ui.QueueItemAction
import app.admin.ui.ReportActionCallback
import app.ui.compose.ComposeHelpers
import forms.TextChangeCallback
import io.appmetrica.analytics.impl.ep
import lists.ItemsContent
import lists.ToggleCallback
import ru.renvivex.android.data.admin.AdminQueueItem
import ru.renvivex.android.data.admin.AdminReportRow
import app.theme.elements.SpacingTokens
import u.e0_2
import u.f0_2
import u.h0_2
import widgets.ExpandIconContent
import app.cards.StateCallback

// Card contents for several screens; [kind] selects which one is emitted.
class AdminSectionContent(@JvmField val payload: Any?, @JvmField val primaryValue: Any?, @JvmField val secondaryValue: Any?, @JvmField val extraValue: Any?, @JvmField val kind: Int) : W2.g_2 {
    /**
     * Returns unit in every branch, and the visible output is whatever each branch emits through
     * the composer passed as composerValue. changedValue must be a Number, and receiver is read
     * only when kind is 0.
     */
    override fun a(receiver: Any?, composerValue: Any?, changedValue: Any?): Any? {
        val rowScopeInstance: h0_2 = h0_2.a
        // Values read back from the composer are compared with this marker using ===. A match
        // forces the callback to be built and stored with composer.f0.
        val empty: T_2 = P.l_2.a
        val modifier = b0.n_2.a
        val unit = J2.B_2.a
        when (kind) {
            0 -> {
                val scope = receiver as C1_2
                val composer = composerValue as P.p_2
                var changed = (changedValue as Number).toInt()
                // When neither bit 2 nor bit 4 of changed is set, the scope bits are computed
                // here. Bit 8 chooses composer.h over composer.f, and a true answer adds 4, a
                // false one adds 2. Example: changed 0 uses composer.f(scope), and if that returns
                // true, changed becomes 4.
                if ((changed and 6) == 0) {
                    changed = changed or (if (if ((8 and changed) == 0) composer.f(scope) else composer.h(scope)) 4 else 2)
                }
                // Skipping needs bits 0x10 and 0x02 set and bit 0x01 clear, plus a true
                // composer.B(). With changed 18, 18 and 0x13 is 18, so it may skip. With changed
                // 19 the result is 19, so it always emits.
                if ((changed and 0x13) == 18 && composer.B()) {
                    composer.P()
                } else {
                    val uiState = payload as PeopleUiState
                    val region = uiState.region
                    val anchorModifier = C1_2.b(scope, androidx.compose.foundation.layout.c_2.d(modifier, 1.0f), "PrimaryEditable")
                    val shape = (composer.k(J3_2.a) as I3_2).c
                    // Each composer.V call in this method is closed by a composer.p(false) a few
                    // lines later. Code added between them must not return early, or the pair is
                    // left unbalanced.
                    composer.V(-712102107)
                    val onRegionChange = primaryValue as W2.d_2
                    val callbackChanged = composer.f(onRegionChange)
                    var onValueChange = composer.K()
                    val suggestions = extraValue as Z_2
                    // Rebuilt only when onRegionChange is flagged as changed or nothing was stored
                    // yet. A change to the suggestions holder alone does not rebuild it.
                    if (callbackChanged || onValueChange === empty) {
                        onValueChange = TextChangeCallback(onRegionChange, suggestions, 1)
                        composer.f0(onValueChange)
                    }
                    val valueChange = onValueChange as W2.d_2
                    composer.p(false)
                    // Passes region as the current text with the cached callback. The trailing
                    // slot is built from ExpandIconContent over the same suggestions holder that
                    // the dropdown below reads.
                    k3_2.b(region, valueChange, anchorModifier, false, false, null, CityFieldContent.label, CityFieldContent.placeholder,
                            X.f_2.b(1141041763, ExpandIconContent(suggestions, 1), composer), null, null, null, null, true, 0, 0, shape,
                            null, composer, 819462144, 12582912, 6159672)
                    // suggestions.value must hold a Boolean, or the cast throws.
                    val isExpanded = suggestions.value as Boolean
                    val cities = secondaryValue as List<*>
                    // The dropdown opens only when the flag is true and the list has at least one
                    // entry. A true flag with an empty list still gives false.
                    val expanded = isExpanded && cities.isNotEmpty()
                    composer.V(-712079359)
                    var onDismissRequest = composer.K()
                    // This callback has no change key, unlike the text callback. It is built only
                    // when the value read back is the empty marker, so it stays bound to the
                    // suggestions holder it was first built with.
                    if (onDismissRequest === empty) {
                        onDismissRequest = StateCallback(suggestions, 10)
                        composer.f0(onDismissRequest)
                    }
                    val dismiss = onDismissRequest as W2.a_2
                    composer.p(false)
                    // The last argument forwards the scope bits. With changed 4, (4 shl 3) and
                    // 0x70 is 32, which gives 38. With changed 18 it is 16, which gives 22.
                    scope.a(expanded, dismiss, null, null, false, null, 0L, 0.0f, 0.0f,
                            X.f_2.b(1226869244, ItemsContent(cities, onRegionChange, suggestions, 5), composer), composer, 48,
                            6 or ((changed shl 3) and 0x70))
                }
            }
            // All four values must be no-argument callbacks. They are bound in order to the terms
            // of use, privacy policy, contacts and about-app items shown under the heading.
            1 -> {
                val composer = composerValue as P.p_2
                val changed = (changedValue as Number).toInt()
                // In kinds other than 0, skipping only needs bit 0x10 set and bit 0x01 clear.
                // Changed 16 may skip if composer.B() is true, while changed 17 always emits.
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    L4_2.b("О сервисе", null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                            (composer.k(o5.a) as n5).g, composer, 6, 0, 65534)
                    val userAgreement = payload as W2.a_2
                    ComposeHelpers.SettingsItem("Условия использования", null, null, userAgreement, null, null, composer, 6, 118)
                    val privacy = primaryValue as W2.a_2
                    ComposeHelpers.SettingsItem("Политика конфиденциальности", null, null, privacy, null, null, composer, 6, 118)
                    val contacts = secondaryValue as W2.a_2
                    ComposeHelpers.SettingsItem("Контакты", null, null, contacts, null, null, composer, 6, 118)
                    val about = extraValue as W2.a_2
                    ComposeHelpers.SettingsItem("О приложении", null, null, about, null, null, composer, 6, 118)
                }
            }
            // Emits a row that holds the optional leading content, then a column with a required
            // title and an optional subtitle and caption.
            2 -> {
                val composer = composerValue as P.p_2
                val changed = (changedValue as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    val centerVertically = b0.b_2.k
                    val rowPolicy: f0_2 = e0_2.b(u.i_2.g(SpacingTokens.large), centerVertically, composer, 48)
                    // Each layout block repeats one sequence. It reads the key and opens with
                    // composer.Z, then picks composer.l(setConstructor) or composer.i0 based on
                    // composer.O. It then applies the measure policy, locals, key hash and
                    // modifier. The key hash step runs only when composer.O is true or the value
                    // read back differs from the key.
                    val rowKey = composer.P_3
                    val rowLocals: j0_2 = composer.m()
                    val rowModifier = b0.a_2.d(composer, modifier)
                    val setConstructor = z0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.l(setConstructor)
                    } else {
                        composer.i0()
                    }
                    val setMeasurePolicy = z0.j_2.f
                    P.d_2.V(composer, setMeasurePolicy, rowPolicy)
                    val setLocals = z0.j_2.e
                    P.d_2.V(composer, setLocals, rowLocals)
                    val setCompositeKeyHash = z0.j_2.g
                    if (composer.O || composer.K() != rowKey) {
                        ep.r(rowKey, composer, rowKey, setCompositeKeyHash)
                    }
                    val setModifier = z0.j_2.d
                    P.d_2.V(composer, setModifier, rowModifier)
                    composer.V(-280218270)
                    // A null payload emits nothing in this slot. The V and p(false) pair around it
                    // runs either way, so the group shape does not depend on the payload.
                    val leadingContent = payload as W2.f_2?
                    if (leadingContent != null) {
                        leadingContent.invoke(composer, 0)
                    }
                    composer.p(false)
                    val columnModifier = rowScopeInstance.a(modifier, 1.0f)
                    val columnPolicy = u.s_2.a(u.i_2.g(2f), b0.b_2.m, composer, 6)
                    val columnKey = composer.P_3
                    val columnLocals: j0_2 = composer.m()
                    val columnMaterialized = b0.a_2.d(composer, columnModifier)
                    composer.Z()
                    if (composer.O) {
                        composer.l(setConstructor)
                    } else {
                        composer.i0()
                    }
                    P.d_2.V(composer, setMeasurePolicy, columnPolicy)
                    P.d_2.V(composer, setLocals, columnLocals)
                    if (composer.O || composer.K() != columnKey) {
                        ep.r(columnKey, composer, columnKey, setCompositeKeyHash)
                    }
                    P.d_2.V(composer, setModifier, columnMaterialized)
                    val typography: S0_2 = o5.a
                    val titleStyle: I0.J = (composer.k(typography) as n5).h
                    // primaryValue must be a non-null String, or the cast throws.
                    val text = primaryValue as String
                    L4_2.b(text, null, 0L, 0L, null, 0L, null, null, 0L, 2, false, 1, 0, titleStyle, composer, 0, 3120,
                            55294)
                    composer.V(375062798)
                    val text2 = secondaryValue as String?
                    if (!text2.isNullOrBlank()) {
                        val subtitleStyle: I0.J = (composer.k(typography) as n5).k
                        L4_2.b(text2, null, (composer.k(M.e0_2.a) as c0_2).s, 0L, null, 0L, null, null, 0L, 2, false, 2, 0,
                                subtitleStyle, composer, 0, 3120, 55290)
                    }
                    composer.p(false)
                    composer.V(375075166)
                    // The caption follows the same rule as the subtitle but is drawn with the n
                    // style and color a instead of k and s.
                    val text3 = extraValue as String?
                    if (!text3.isNullOrBlank()) {
                        val captionStyle: I0.J = (composer.k(typography) as n5).n
                        L4_2.b(text3, null, (composer.k(M.e0_2.a) as c0_2).a, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                                captionStyle, composer, 0, 0, 65530)
                    }
                    composer.p(false)
                    // Closes the column. The empty V and p(false) pair then comes before the
                    // p(true) that closes the row, and these closing calls must stay in this
                    // order.
                    composer.p(true)
                    composer.V(-280188254)
                    composer.p(false)
                    composer.p(true)
                }
            }
            // Emits a column with a header row (checkbox and text details), then a preview or a
            // placeholder, then an approve and reject button row.
            3 -> {
                val composer = composerValue as P.p_2
                val changed = (changedValue as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    val spacing = SpacingTokens.medium
                    val columnArrangement = u.i_2.g(spacing)
                    val start = b0.b_2.m
                    val columnPolicy = u.s_2.a(columnArrangement, start, composer, 0)
                    val columnKey = composer.P_3
                    val columnLocals: j0_2 = composer.m()
                    val columnModifier = b0.a_2.d(composer, modifier)
                    val setConstructor = z0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.l(setConstructor)
                    } else {
                        composer.i0()
                    }
                    val setMeasurePolicy = z0.j_2.f
                    P.d_2.V(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = z0.j_2.e
                    P.d_2.V(composer, setLocals, columnLocals)
                    val setCompositeKeyHash = z0.j_2.g
                    if (composer.O || composer.K() != columnKey) {
                        ep.r(columnKey, composer, columnKey, setCompositeKeyHash)
                    }
                    val setModifier = z0.j_2.d
                    P.d_2.V(composer, setModifier, columnModifier)
                    val centerVertically = b0.b_2.k
                    val headerPolicy: f0_2 = e0_2.b(u.i_2.a, centerVertically, composer, 48)
                    val headerKey = composer.P_3
                    val headerLocals: j0_2 = composer.m()
                    val headerModifier = b0.a_2.d(composer, modifier)
                    composer.Z()
                    if (composer.O) {
                        composer.l(setConstructor)
                    } else {
                        composer.i0()
                    }
                    P.d_2.V(composer, setMeasurePolicy, headerPolicy)
                    P.d_2.V(composer, setLocals, headerLocals)
                    if (composer.O || composer.K() != headerKey) {
                        ep.r(headerKey, composer, headerKey, setCompositeKeyHash)
                    }
                    P.d_2.V(composer, setModifier, headerModifier)
                    val state = primaryValue as AdminUiState
                    val report = secondaryValue as AdminQueueItem
                    // The checkbox is checked when state.selectedQueueIds contains this item's id.
                    val selected = state.selectedQueueIds.contains(report.id)
                    composer.V(-854165011)
                    val admin = extraValue as AdminViewModel
                    // Unlike ||, the or operator evaluates both composer.h(admin) and
                    // composer.f(report) every time. The callback is rebuilt if either one returns
                    // true.
                    val toggleChanged = composer.h(admin) or composer.f(report)
                    var onCheckedChange = composer.K()
                    if (toggleChanged || onCheckedChange === empty) {
                        onCheckedChange = ToggleCallback(14, admin, report)
                        composer.f0(onCheckedChange)
                    }
                    val checkedChange = onCheckedChange as W2.d_2
                    composer.p(false)
                    // Reflects the selection and forwards toggles to ToggleCallback built over
                    // admin and report.
                    M.T_2.a(selected, checkedChange, null, false, null, composer, 0, 60)
                    val infoModifier = rowScopeInstance.a(modifier, 1.0f)
                    val infoPolicy = u.s_2.a(u.i_2.c, start, composer, 0)
                    val infoKey = composer.P_3
                    val infoLocals: j0_2 = composer.m()
                    val infoMaterialized = b0.a_2.d(composer, infoModifier)
                    composer.Z()
                    if (composer.O) {
                        composer.l(setConstructor)
                    } else {
                        composer.i0()
                    }
                    P.d_2.V(composer, setMeasurePolicy, infoPolicy)
                    P.d_2.V(composer, setLocals, infoLocals)
                    if (composer.O || composer.K() != infoKey) {
                        ep.r(infoKey, composer, infoKey, setCompositeKeyHash)
                    }
                    P.d_2.V(composer, setModifier, infoMaterialized)
                    // Example: kind "photo" with both names null and id "42" gives "фото · 42".
                    // Any kind other than "avatar" is labelled "фото".
                    L4_2.b("${if (report.kind == "avatar") "аватар" else "фото"} · ${report.reporterName ?: report.targetName ?: report.id}",
                            null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0,
                            (composer.k(o5.a) as n5).i, composer, 0, 0, 65534)
                    // Falls back to description and then to an empty string, so this line is
                    // always emitted, even when both are null.
                    ComposeHelpers.BodyText(report.reason ?: report.description ?: "", null, composer, 0, 2)
                    composer.V(1754977969)
                    // The scan line appears only when a status is present.
                    val scanStatus = report.moderationScanStatus
                    if (scanStatus != null) {
                        ComposeHelpers.BodyText("скан: $scanStatus", null, composer, 0, 2)
                    }
                    composer.p(false)
                    // Closes the info column and then the header row, in reverse order of opening.
                    composer.p(true)
                    composer.p(true)
                    // payload must be a nullable String here. Each branch of the if has its own
                    // group key, so the image and the "Нет превью" placeholder sit in separate
                    // groups.
                    val preview = payload as String?
                    if (preview != null) {
                        composer.V(317597635)
                        M1.q_2.c(preview, null,
                                Q.E_2.m(androidx.compose.foundation.layout.c_2.f(androidx.compose.foundation.layout.c_2.d(modifier,
                                1.0f), 180f), B.e_2.a(8)), composer, 1572912)
                        composer.p(false)
                    } else {
                        composer.V(317962722)
                        ComposeHelpers.BodyText("Нет превью", null, composer, 6, 2)
                        composer.p(false)
                    }
                    // The buttons row reuses the column spacing value, so both gaps change
                    // together if SpacingTokens.medium changes.
                    val buttonsPolicy: f0_2 = e0_2.b(u.i_2.g(spacing), b0.b_2.j, composer, 0)
                    val buttonsKey = composer.P_3
                    val buttonsLocals: j0_2 = composer.m()
                    val buttonsModifier = b0.a_2.d(composer, modifier)
                    composer.Z()
                    if (composer.O) {
                        composer.l(setConstructor)
                    } else {
                        composer.i0()
                    }
                    P.d_2.V(composer, setMeasurePolicy, buttonsPolicy)
                    P.d_2.V(composer, setLocals, buttonsLocals)
                    if (composer.O || composer.K() != buttonsKey) {
                        ep.r(buttonsKey, composer, buttonsKey, setCompositeKeyHash)
                    }
                    P.d_2.V(composer, setModifier, buttonsModifier)
                    composer.V(-854127993)
                    val approveChanged = composer.h(admin) or composer.f(report)
                    var onApprove = composer.K()
                    if (approveChanged || onApprove === empty) {
                        // Mode 0 is passed for approve and mode 1 for reject. Both use the same
                        // admin and report as the checkbox.
                        onApprove = QueueItemAction(admin, report, 0)
                        composer.f0(onApprove)
                    }
                    val approve = onApprove as W2.a_2
                    composer.p(false)
                    // Both buttons are disabled while state.busy is true, and enabled again once
                    // it is false.
                    val enabled = !state.busy
                    ComposeHelpers.PrimaryButton("Одобрить", approve, null, enabled, false, composer, 6, 20)
                    composer.V(-854124442)
                    val rejectChanged = composer.h(admin) or composer.f(report)
                    var onReject = composer.K()
                    if (rejectChanged || onReject === empty) {
                        onReject = QueueItemAction(admin, report, 1)
                        composer.f0(onReject)
                    }
                    val reject = onReject as W2.a_2
                    composer.p(false)
                    ComposeHelpers.SecondaryButton("Отклонить", reject, null, enabled, composer, 6, 4)
                    // The first p(true) closes the buttons row and the second closes the outer
                    // column.
                    composer.p(true)
                    composer.p(true)
                }
            }
            else -> {
                // Any kind value other than 0 to 3 lands here, including negatives. payload must
                // be an AdminReportRow, secondaryValue an AdminViewModel, and extraValue an
                // AdminUiState.
                val composer = composerValue as P.p_2
                val changed = (changedValue as Number).toInt()
                if ((changed and 0x11) == 16 && composer.B()) {
                    composer.P()
                } else {
                    val columnPolicy = u.s_2.a(u.i_2.g(SpacingTokens.small), b0.b_2.m, composer, 0)
                    val columnKey = composer.P_3
                    val columnLocals: j0_2 = composer.m()
                    val columnModifier = b0.a_2.d(composer, modifier)
                    val setConstructor = z0.j_2.b
                    composer.Z()
                    if (composer.O) {
                        composer.l(setConstructor)
                    } else {
                        composer.i0()
                    }
                    val setMeasurePolicy = z0.j_2.f
                    P.d_2.V(composer, setMeasurePolicy, columnPolicy)
                    val setLocals = z0.j_2.e
                    P.d_2.V(composer, setLocals, columnLocals)
                    val setCompositeKeyHash = z0.j_2.g
                    if (composer.O || composer.K() != columnKey) {
                        ep.r(columnKey, composer, columnKey, setCompositeKeyHash)
                    }
                    val setModifier = z0.j_2.d
                    P.d_2.V(composer, setModifier, columnModifier)
                    val report = payload as AdminReportRow
                    // The heading falls back from title to summary and then to "Жалоба". Example:
                    // title "  " and summary "" give "Жалоба", while title "" and summary "Spam"
                    // give "Spam".
                    var title = report.title
                    if (title.isBlank()) {
                        title = report.summary
                    }
                    val heading = if (title.isBlank()) "Жалоба" else title
                    val typography: S0_2 = o5.a
                    L4_2.b(heading, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(typography) as n5).i, composer, 0, 0,
                            65534)
                    // Only the exact string "chat" is labelled "чат". Any other target type,
                    // including null, shows "контент".
                    val targetTypeLabel = if (report.targetType == "chat") "чат" else "контент"
                    // The target falls back from targetName to chatName to subjectId.
                    val target = report.targetName ?: report.chatName ?: report.subjectId
                    ComposeHelpers.BodyText(ep.l(ep.o(targetTypeLabel, " · "), report.reason, " · ", target), null, composer, 0, 2)
                    // A missing reporter name prints "?". The status text comes from
                    // AdminContent.localizeStatus.
                    ComposeHelpers.BodyText("от ${report.reporterName ?: "?"} · ${AdminContent.localizeStatus(report.status)}", null, composer, 0,
                            2)
                    // The elvis operator only skips null, so a note of "" hides a non-blank
                    // description, and the check below then shows nothing.
                    val reportText = report.note ?: report.description
                    composer.V(-1663178905)
                    if (!reportText.isNullOrBlank()) {
                        L4_2.b(reportText, null, 0L, 0L, null, 0L, null, null, 0L, 0, false, 0, 0, (composer.k(typography) as n5).l, composer, 0,
                                0, 65534)
                    }
                    composer.p(false)
                    composer.V(-1663175624)
                    // The preview here uses size 96 and the same shape argument 8 as the queue
                    // card. A null preview emits nothing, but the group pair still runs.
                    val preview = primaryValue as String?
                    if (preview != null) {
                        M1.q_2.c(preview, null, Q.E_2.m(androidx.compose.foundation.layout.c_2.n(modifier, 96f), B.e_2.a(8)),
                                composer, 1572912)
                    }
                    composer.p(false)
                    val scrollModifier = Q.D_2.p(modifier, Q.D_2.B(composer))
                    val buttonsPolicy: f0_2 = e0_2.b(u.i_2.g(SpacingTokens.medium), b0.b_2.j, composer, 0)
                    val buttonsKey = composer.P_3
                    val buttonsLocals: j0_2 = composer.m()
                    val buttonsModifier = b0.a_2.d(composer, scrollModifier)
                    composer.Z()
                    if (composer.O) {
                        composer.l(setConstructor)
                    } else {
                        composer.i0()
                    }
                    P.d_2.V(composer, setMeasurePolicy, buttonsPolicy)
                    P.d_2.V(composer, setLocals, buttonsLocals)
                    if (composer.O || composer.K() != buttonsKey) {
                        ep.r(buttonsKey, composer, buttonsKey, setCompositeKeyHash)
                    }
                    P.d_2.V(composer, setModifier, buttonsModifier)
                    composer.V(-1669738002)
                    val admin = secondaryValue as AdminViewModel
                    val resolveChanged = composer.h(admin) or composer.f(report)
                    var onResolve = composer.K()
                    if (resolveChanged || onResolve === empty) {
                        // Modes 0, 1 and 2 select the resolve, dismiss and ban actions. Each one
                        // is cached separately and rebuilt only when admin or report is flagged as
                        // changed.
                        onResolve = ReportActionCallback(admin, report, 0)
                        composer.f0(onResolve)
                    }
                    val resolve = onResolve as W2.a_2
                    composer.p(false)
                    val state = extraValue as AdminUiState
                    // The resolve button reads !state.busy directly, while dismiss and ban share
                    // the enabled value computed below. All three end up with the same enabled
                    // state.
                    ComposeHelpers.SecondaryButton("Решить", resolve, null, !state.busy, composer, 6, 4)
                    composer.V(-1669731025)
                    val dismissChanged = composer.h(admin) or composer.f(report)
                    var onDismiss = composer.K()
                    if (dismissChanged || onDismiss === empty) {
                        onDismiss = ReportActionCallback(admin, report, 1)
                        composer.f0(onDismiss)
                    }
                    val dismiss = onDismiss as W2.a_2
                    composer.p(false)
                    val enabled = !state.busy
                    ComposeHelpers.SecondaryButton("Отклонить", dismiss, null, enabled, composer, 6, 4)
                    composer.V(-1669724034)
                    val banChanged = composer.h(admin) or composer.f(report)
                    var onBan = composer.K()
                    if (banChanged || onBan === empty) {
                        onBan = ReportActionCallback(admin, report, 2)
                        composer.f0(onBan)
                    }
                    val ban = onBan as W2.a_2
                    composer.p(false)
                    ComposeHelpers.SecondaryButton("Забанить", ban, null, enabled, composer, 6, 4)
                    // Closes the buttons row first, then the outer column.
                    composer.p(true)
                    composer.p(true)
                }
            }
        }
        // unit is the object read at the start of the method, and every kind path reaches this
        // same return.
        return unit
    }
}
