/*
 * Builds the signed-in home screen in Jetpack Compose from a HomeUiState and shows one of three
 * things: a loading view, an error view or the scrolling dashboard. HomeContent holds no state of
 * its own. The summary, selected hub tab, daily picks and match of the day all come from the state
 * it is given, and every tap goes out through a callback, so a tab switch appears only once the
 * caller passes in a new hubTab. The dashboard is built from the smaller composables below:
 * SectionRow for card titles with an optional trailing value, FavoriteRow and ProfileRow for
 * people, InfoLines for the day guide and TransitSignalList for the month, year and upcoming-years
 * signals. Subtitles are joined with " · " after null parts are dropped, and text that ends up
 * blank is not drawn.
 */
package app.home.cards

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers.AppCard
import app.ui.compose.ComposeHelpers.BodyText
import app.ui.compose.ComposeHelpers.ButtonRow
import app.ui.compose.ComposeHelpers.Avatar as InitialAvatar
import app.ui.compose.ComposeHelpers.PrimaryButton
import app.ui.compose.ComposeHelpers.ScoreMeter as ScoreBar
import app.ui.compose.ComposeHelpers.LabeledSection as SectionHeader
import app.ui.compose.ComposeHelpers.AppFilterChip as SelectableChip
import app.ui.compose.ComposeHelpers.StepProgress
import app.ui.compose.ComposeHelpers.TextButtonItem
import app.ui.format.ageLabel as formatAge
import app.ui.states.ErrorState as ErrorView
import app.ui.states.LoadingIndicator as LoadingView
import ru.renvivex.android.data.home.HomeFavorite
import ru.renvivex.android.data.people.PublicProfile
import ru.renvivex.android.data.home.TransitSignal
import androidx.compose.runtime.currentComposer
import app.cards.ScreenContent

/** Display labels for the backend's transit signal kinds. */
val transitKindLabels = mapOf(
    "clash" to "Напряжение",
    "destruction" to "Зыбкость",
    "punishment" to "Давление",
    "harm" to "Мелочи",
    "combine" to "Поддержка",
    "san_he" to "Команда",
    "stem_he" to "Слияние",
    "void" to "Пауза",
)

/**
 * Draws one favorite as an avatar, a one-line name and optional subtitle and note lines, with the
 * whole row as one tap target; HomeContent passes the same onFavorites callback to every row, so
 * each row leads to the favorites screen rather than to that person.
 */
@Composable
fun FavoriteRow(favorite: HomeFavorite, onClick: () -> Unit) {
    // Null region or age is dropped before joining. For example, region "Kazan" with age null
    // gives just "Kazan", and with both null the result is empty, so the subtitle line is skipped
    // below.
    val subtitle = listOfNotNull(favorite.region, favorite.age?.let { formatAge(it) }).joinToString(" · ")
    Row(
        modifier = Modifier.fillMaxWidth().clickable(onClick = onClick).padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.itemGap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar gets the display name along with an optional image URL; favorites use 40 dp
        // here, while ProfileRow uses 44 dp.
        InitialAvatar(favorite.displayName, size = 40.dp, imageUrl = favorite.avatarUrl)
        // weight(1f) gives the text column whatever width the avatar leaves, so a long name is cut
        // to one line with an ellipsis instead of widening the row.
        Column(Modifier.weight(1f)) {
            Text(
                favorite.displayName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall,
            )
            if (subtitle.isNotBlank()) {
                BodyText(subtitle)
            }
            // A null note, an empty note and a whitespace-only note are all handled the same way
            // and not drawn.
            val note = favorite.note?.takeIf { it.isNotBlank() }
            if (note != null) {
                BodyText(note)
            }
        }
    }
}

/**
 * Chooses among three outcomes from state. The loading view appears only while loading with no
 * summary yet. The error view appears whenever the summary is null otherwise. The dashboard
 * appears whenever a summary exists, even if loading or error is also set, so a refresh keeps the
 * previous content visible.
 */
@Composable
fun HomeContent(
    state: HomeUiState,
    paddingValues: PaddingValues,
    onRetry: () -> Unit,
    onCompat: () -> Unit,
    onCalc: () -> Unit,
    onCharts: () -> Unit,
    onMessages: () -> Unit,
    onOpenPeople: () -> Unit,
    onFillChart: () -> Unit,
    onUpgrade: () -> Unit,
    onFindPartner: () -> Unit,
    onSettings: () -> Unit,
    onFavorites: () -> Unit,
    onHelp: () -> Unit,
    onOpenPrimary: (String) -> Unit,
    onOpenProfile: (String) -> Unit,
    onTabSelected: (Int) -> Unit,
    primaryChartId: String?,
    emailVerified: Boolean,
    onResendVerification: () -> Unit,
    onIntro: () -> Unit,
    onAcademy: () -> Unit,
    onBlog: () -> Unit,
) {
    val summary = state.summary
    // The loading check must come first; otherwise a first load with no summary would fall into
    // the error branch and show the default failure message.
    if (state.loading && summary == null) {
        LoadingView(Modifier.padding(paddingValues))
    } else if (summary == null) {
        // state.error can be null when loading ends without a summary, and the fixed message
        // covers that case; onRetry is the only action this branch offers.
        ErrorView(
            state.error ?: "Не удалось загрузить кабинет",
            onRetry,
            Modifier.padding(paddingValues),
        )
    } else {
        // Only the exact plan value "premium" counts as paid, so any other value gets the upgrade
        // link and the free-plan explanation; planName uses the same comparison, so the label and
        // isPremium always agree.
        val isPremium = summary.onboarding.plan.plan == "premium"
        val planName = planName(summary.onboarding.plan.plan)
        // The modifier order matters. Insets and horizontal margins are applied outside the scroll
        // container, while the top and bottom padding comes after verticalScroll, so it scrolls
        // with the content and lets the last card clear the bottom inset.
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .padding(horizontal = SpacingTokens.screenPadding)
                .verticalScroll(rememberScrollState())
                .padding(top = SpacingTokens.sectionGap, bottom = SpacingTokens.bottomInset),
            verticalArrangement = Arrangement.spacedBy(SpacingTokens.sectionGap),
        ) {
            Column(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                Text("Главная", style = MaterialTheme.typography.headlineMedium)
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "Тариф: ",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Text(planName, style = MaterialTheme.typography.bodyMedium)
                    if (!isPremium) {
                        Text(
                            " · ",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                        Text(
                            "возможности Plus",
                            modifier = Modifier.clickable(onClick = onUpgrade),
                            color = MaterialTheme.colorScheme.primary,
                            textDecoration = TextDecoration.Underline,
                            style = MaterialTheme.typography.bodyMedium,
                        )
                    }
                }
                if (!isPremium) {
                    BodyText("Бесплатно: диалог открывается после взаимного интереса. Plus: можно написать первым и получить разбор совместимости.")
                }
            }

            Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.itemGap)) {
                PrimaryButton("Расчёт", onClick = onCalc, modifier = Modifier.fillMaxWidth())
                ButtonRow {
                    PrimaryButton("Совместимость", onClick = onCompat)
                    PrimaryButton("Найти пару", onClick = onFindPartner)
                }
            }

            // An unverified email adds just the resend action; nothing else on the screen depends
            // on emailVerified.
            if (!emailVerified) {
                TextButtonItem("Отправить письмо снова", onClick = onResendVerification)
            }

            val onboarding = summary.onboarding
            // The onboarding block depends only on the complete flag, not on done and total.
            // StepProgress receives the counts as given (for example 2 of 4), and the card below
            // offers four fixed shortcuts.
            if (!onboarding.complete) {
                StepProgress(
                    onboarding.done,
                    onboarding.total,
                    "Четыре шага, чтобы карта и совместимость работали на полную.",
                )
                AppCard {
                    TextButtonItem("Заполнить данные рождения", onClick = onFillChart)
                    TextButtonItem("Сделать расчёт", onClick = onCalc)
                    TextButtonItem("Открыть карты", onClick = onCharts)
                    TextButtonItem("Посмотреть людей", onClick = onOpenPeople)
                }
            }

            // Tab 0 shows people, tab 1 the chart guides; guides fall back to the natal chart's own.
            val tab = state.hubTab
            val hint = summary.elementHint
            // These fallbacks are resolved before the tab branch, even though only the guides tab
            // reads day, month, year and nextYears.
            val day = summary.dayGuide ?: summary.luck.dayGuide
            val month = summary.monthGuide ?: summary.luck.monthGuide
            val year = summary.yearGuide ?: summary.luck.yearGuide
            val nextYears = summary.decadeGuide ?: summary.luck.decadeGuide
            // The chips only report the tapped index. Any hubTab other than 0 renders the guides
            // branch, but only the value 1 highlights a chip.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(SpacingTokens.itemGap),
            ) {
                SelectableChip("Люди", selected = tab == 0, onClick = { onTabSelected(0) })
                SelectableChip("Стихии", selected = tab == 1, onClick = { onTabSelected(1) })
            }
            BodyText(
                if (tab == 0) "Кого смотреть сегодня и кто уже на связи."
                else "День, месяц, год и ближайшие годы по вашей карте.",
            )

            if (tab == 0) {
                // The header count comes from favorites.total while the rows come from
                // favorites.items, so this code does not tie the number shown to the rows listed.
                if (summary.favorites.total > 0) {
                    AppCard {
                        SectionRow("Избранное", summary.favorites.total.toString())
                        summary.favorites.items.forEach { FavoriteRow(it, onClick = onFavorites) }
                    }
                }
                // Unread messages and pending incoming interest each get their own card only when
                // their count is positive, and both cards open the messages screen.
                if (summary.chat.unread > 0 || summary.interests.incomingPending > 0) {
                    if (summary.chat.unread > 0) {
                        AppCard(modifier = Modifier.clickable(onClick = onMessages)) {
                            SectionRow("Сообщения", summary.chat.unread.toString())
                        }
                    }
                    if (summary.interests.incomingPending > 0) {
                        AppCard(modifier = Modifier.clickable(onClick = onMessages)) {
                            SectionRow("Взаимный интерес", summary.interests.incomingPending.toString())
                        }
                    }
                }
                val featured = state.matchOfDay
                if (featured != null) {
                    // A null slug becomes an empty string before it reaches onOpenProfile, both
                    // here and in the lists below, so the caller decides what an empty slug means.
                    AppCard(onClick = { onOpenProfile(featured.profile.slug.orEmpty()) }) {
                        SectionRow(featured.profile.displayName, featured.profile.region)
                    }
                }
                if (state.dailyPicks.isNotEmpty()) {
                    Column(verticalArrangement = Arrangement.spacedBy(SpacingTokens.itemGap)) {
                        SectionHeader("Подборка дня", Modifier, "Все люди →", onOpenPeople)
                        // Only the first six daily picks are listed; the header action opens the
                        // full people list.
                        for (profile in state.dailyPicks.take(6)) {
                            ProfileRow(profile, onClick = { onOpenProfile(profile.slug.orEmpty()) })
                        }
                    }
                }
                // The newcomers card is drawn even when the list is empty, and then shows only its
                // header and link.
                AppCard {
                    SectionHeader("Новые анкеты", Modifier, "Все люди →", onOpenPeople)
                    summary.newcomers.forEach { profile ->
                        ProfileRow(profile, onClick = { onOpenProfile(profile.slug.orEmpty()) })
                    }
                }
                // This second favorites card appears on the people tab at any total, including
                // zero, and offers a direct link to the favorites screen.
                AppCard {
                    SectionRow("Избранное", summary.favorites.total.toString())
                    TextButtonItem("Открыть избранное", onClick = onFavorites)
                }
            } else {
                // Every guide card on this tab depends on luck.available; when it is false, only
                // the fill-in-birth-data card appears, followed by the shared cards at the bottom.
                if (summary.luck.available) {
                    Text("Сейчас по карте", style = MaterialTheme.typography.titleLarge)
                    BodyText("Коротко про день, месяц, год и ближайшие годы — что важно сейчас.")
                    // A null chart name is shown as a dash inside the quotes.
                    Text(
                        "Карта «" + (summary.luck.chartName ?: "—") + "»",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // The day card needs a day guide with at least one non-blank text among headline,
                // advice and warning. InfoLines receives the warning as its label and the advice
                // as its detail, so the second line reads warning first, then advice.
                if (summary.luck.available && day != null &&
                    (!day.headline.isNullOrBlank() || !day.advice.isNullOrBlank() || !day.warning.isNullOrBlank())
                ) {
                    AppCard {
                        SectionRow("День", null)
                        InfoLines(day.headline, null, day.advice, day.warning)
                    }
                }
                // The month, year and upcoming-years cards are always drawn when luck data is
                // available. A missing guide becomes an empty list, which TransitSignalList skips,
                // so only the card title remains.
                if (summary.luck.available) {
                    AppCard {
                        SectionRow("Месяц", null)
                        TransitSignalList(month?.signals.orEmpty())
                    }
                    AppCard {
                        SectionRow("Год", null)
                        TransitSignalList(year?.signals.orEmpty())
                    }
                    AppCard {
                        SectionRow("Ближайшие годы", null)
                        TransitSignalList(nextYears?.signals.orEmpty())
                    }
                    BodyText("Напряжение — пауза перед резким шагом. Поддержка — легче договариваться.")
                    // Opens the primary chart by id when one is known and otherwise falls back to
                    // the charts list.
                    TextButton(
                        onClick = {
                            if (primaryChartId != null) onOpenPrimary(primaryChartId) else onCharts()
                        },
                    ) {
                        Text("Открыть карту")
                    }
                } else {
                    AppCard {
                        BodyText("Заполните данные рождения, чтобы увидеть карту.")
                        TextButtonItem("Заполнить", onClick = onFillChart)
                    }
                }
                if (summary.luck.available) {
                    // The element card appears only when the hint exists and its text is not
                    // blank, and its action opens the people list.
                    val hintText = hint?.text
                    if (hintText != null && hintText.isNotBlank()) {
                        AppCard {
                            SectionRow("Стихия", null)
                            BodyText(hintText)
                            TextButtonItem("Люди по стихии", onClick = onOpenPeople)
                        }
                    }
                }
            }

            AppCard { ScreenContent(onBlog, onIntro, onAcademy, 4)(this, currentComposer, 0) }

            // This last card is drawn on both tabs, after the branch, so settings, help and
            // partner search are always reachable.
            AppCard {
                TextButtonItem("Настройки", onClick = onSettings)
                TextButtonItem("Помощь", onClick = onHelp)
                TextButtonItem("Найти пару", onClick = onFindPartner)
            }
        }
    }
}

/**
 * Renders up to two small, muted text lines. The first combines primary and secondary, with
 * fallback used only when that combination is blank. The second combines label and detail in a
 * smaller, more faded style.
 */
@Composable
fun InfoLines(
    primary: String?,
    secondary: String?,
    detail: String?,
    label: String?,
    fallback: String? = null,
) {
    // For example, primary "Calm day" with secondary null gives "Calm day". With both null, the
    // result is empty and fallback is used; if fallback is also null, the first line is not drawn.
    var first = listOfNotNull(primary, secondary).joinToString(" · ")
    if (first.isBlank()) {
        first = fallback ?: ""
    }
    if (first.isNotBlank()) {
        Text(
            first,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }
    // The label comes before the detail here, the reverse of their parameter order, and either one
    // may be missing.
    val second = listOfNotNull(label, detail).joinToString(" · ")
    if (second.isNotBlank()) {
        Text(
            second,
            color = MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.8f),
            style = MaterialTheme.typography.bodySmall.copy(fontSize = 11.sp),
        )
    }
}

/**
 * Lays out a title on the left with weight 1 and an optional trailing value on the right; a null
 * or blank trailing value is left out so the title keeps the full row.
 */
@Composable
fun SectionRow(title: String, trailing: String?) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(title, modifier = Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
        // The trailing text is limited to one ellipsized line, so a long value such as a region
        // never wraps the header.
        val shown = trailing?.takeIf { it.isNotBlank() }
        if (shown != null) {
            Text(
                shown,
                modifier = Modifier.padding(start = SpacingTokens.itemGap),
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}

/**
 * Works like FavoriteRow with a 44 dp avatar. A null onClick leaves the row not clickable, and a
 * non-null compatScore adds a fixed-width score column on the right.
 */
@Composable
fun ProfileRow(profile: PublicProfile, onClick: (() -> Unit)?) {
    val subtitle = listOfNotNull(profile.region, profile.age?.let { formatAge(it) }).joinToString(" · ")
    val rowModifier = if (onClick != null) {
        Modifier.fillMaxWidth().clickable(onClick = onClick)
    } else {
        Modifier.fillMaxWidth()
    }
    Row(
        modifier = rowModifier.padding(vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(SpacingTokens.itemGap),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        InitialAvatar(profile.displayName, size = 44.dp, imageUrl = profile.avatarUrl)
        Column(Modifier.weight(1f)) {
            Text(
                profile.displayName,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.titleSmall,
            )
            if (subtitle.isNotBlank()) {
                BodyText(subtitle)
            }
        }
        val score = profile.compatScore
        if (score != null) {
            Column(
                modifier = Modifier.width(72.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The same integer feeds both the number and ScoreBar, so the two always show the
                // same value.
                val percent = score.toInt()
                Text(
                    percent.toString(),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall.copy(fontSize = 11.sp),
                )
                // The bar is held at 64 dp by 4 dp inside the 72 dp column, so its length does not
                // depend on how wide the number text is.
                Box(Modifier.width(64.dp).height(4.dp)) {
                    ScoreBar(percent, Modifier.fillMaxWidth().height(4.dp))
                }
            }
        }
    }
}

@Composable
fun TransitSignalList(signals: List<TransitSignal>) {
    // An empty list returns before any layout, so an empty month, year or upcoming-years card adds
    // no top padding.
    if (signals.isEmpty()) return
    Column(
        modifier = Modifier.padding(top = 6.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // Shows at most the first three signals, in the order received, with no sorting.
        for (signal in signals.take(3)) {
            // The first entry of the comma-separated sphere text.
            val topic = signal.sphereRu
                ?.split(",")?.firstOrNull()?.trim()
            // The label is chosen in this order: the local label for the type key, then the
            // server's typeRu, then the raw type, then a fixed default. For example, type "clash"
            // uses the mapped label, while an unknown type "xyz" with no typeRu shows "xyz".
            val label = transitKindLabels[signal.type] ?: signal.typeRu ?: signal.type ?: "Сигнал"
            // A topic adds a quoted phrase after the label. For example, sphereRu "работа, деньги"
            // gives the topic "работа" and a header of the label, then " · ", then the phrase.
            // With no sphere text, the header is just the label.
            val header = listOfNotNull(label, topic?.let { "в теме «$it»" }).joinToString(" · ")
            Column {
                Text(
                    header,
                    modifier = Modifier
                        .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(6.dp))
                        .padding(horizontal = 8.dp, vertical = 3.dp),
                    style = MaterialTheme.typography.labelSmall,
                )
                // The plainRu text is the signal's main line and actionRu the body below it; each
                // is skipped when null or blank, which can leave only the bordered header.
                val title = signal.plainRu?.takeIf { it.isNotBlank() }
                if (title != null) {
                    Text(title, style = MaterialTheme.typography.bodyMedium)
                }
                val description = signal.actionRu?.takeIf { it.isNotBlank() }
                if (description != null) {
                    BodyText(description)
                }
            }
        }
    }
}

/** The plan's name as Home shows it: only the exact tier "premium" is the paid plan. */
internal fun planName(plan: String?): String = if (plan == "premium") "Orbita Plus" else "Бесплатный"
