/*
 * Builds the people-search screen in Compose: a filter bar with quick gender and
 * compatibility-mode chips, a bottom sheet with the full filter form, a lazy grid of profile
 * cards, and tabs for search, favorites and interests. Data flows one way. Every composable reads
 * from PeopleUiState, and every user action leaves through a callback, so the state holder owns
 * all filter values. The only local state is the sheet state and the city menu's open flag.
 * SearchScreen chooses what to show for the current tab, and for search it delegates to
 * SearchFilterBar, which opens SearchFilterContent in a ModalBottomSheet while
 * state.filtersExpanded is true. ResultList lays out the cards, and ProfileCard picks the score to
 * show for the active mode.
 */
@file:JvmName("SearchFiltersKt")

package admin.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.ComposeHelpers.PrimaryButton as AppButton
import app.ui.compose.ComposeHelpers.AppCard
import app.ui.compose.ComposeHelpers.SecondaryButton as AppIconButton
import app.ui.compose.ComposeHelpers.StatusLabel as AppNotice
import app.ui.compose.ComposeHelpers.AppFilterChip as AppTab
import app.ui.compose.ComposeHelpers.TitleBar as ScreenTitle
import app.ui.format.ageLabel
import ru.renvivex.android.data.people.PublicProfile
import app.ui.states.EmptyState as AppEmptyState
import app.ui.states.ErrorState as AppErrorState
import app.ui.states.LoadingIndicator as AppLoadingState
import app.theme.elements.SpacingTokens as Spacing

/**
 * Fixed suggestion source for the city field; SearchFilterContent narrows it by substring as the
 * user types, but any typed text is still accepted as a region.
 */
val cities = listOf(
    "Москва", "Санкт-Петербург", "Казань", "Новосибирск", "Екатеринбург",
    "Нижний Новгород", "Самара", "Ростов-на-Дону", "Краснодар", "Владивосток",
    "Калининград", "Пермь", "Челябинск", "Уфа", "Воронеж",
    "Красноярск", "Ижевск", "Ярославль", "Томск", "Сочи",
)

// ── Фильтры ──────────────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchFilterBar(
    state: PeopleUiState,
    onQuery: (String) -> Unit,
    onRegion: (String) -> Unit,
    onGender: (String) -> Unit,
    onCompatMode: (CompatMode) -> Unit,
    onAgeMin: (String) -> Unit,
    onAgeMax: (String) -> Unit,
    onCompatMin: (String) -> Unit,
    onElement: (String) -> Unit,
    onToggleFilters: () -> Unit,
    onResetFilters: () -> Unit,
    onSearch: () -> Unit,
) {
    // Keyed on the eight filter fields only, so the summary is rebuilt when a filter changes and
    // reused when unrelated state such as loading or items changes.
    val activeSummary = remember(
        state.query, state.region, state.gender, state.compatMode,
        state.ageMin, state.ageMax, state.compatMin, state.element,
    ) {
        // The mode label is added unconditionally. Gender "1" becomes М and "0" becomes Ж, and any
        // other gender value adds nothing.
        val parts = buildList {
            if (state.query.isNotBlank()) add("имя")
            if (state.region.isNotBlank()) add(state.region)
            if (state.gender == "1") add("М")
            if (state.gender == "0") add("Ж")
            add(state.compatMode.label)
            // Builds one part from whichever bounds are set: ageMin "18" with an empty ageMax
            // gives "от 18", and both "18" and "30" give "от 18 до 30".
            if (state.ageMin.isNotBlank() || state.ageMax.isNotBlank())
                add(listOfNotNull(state.ageMin.takeIf { it.isNotBlank() }?.let { "от $it" },
                    state.ageMax.takeIf { it.isNotBlank() }?.let { "до $it" })
                    .joinToString(" "))
            if (state.compatMin.isNotBlank()) add("≥${state.compatMin}")
            if (state.element.isNotBlank())
                // Looks up the label in elementOptions pairs of key to label and falls back to the
                // raw key when no pair matches.
                add(elementOptions.firstOrNull { it.first == state.element }?.second ?: state.element)
        }
        // Caps the summary so the button text stays short: a 40-character summary keeps its first
        // 34 characters plus the ellipsis, 35 in total, while one of 36 or fewer is kept whole.
        if (parts.isEmpty()) null else parts.joinToString(" · ").let { s ->
            if (s.length > 36) s.take(34) + "…" else s
        }
    }
    // Created outside the expanded check so it stays in composition across toggles; skipping the
    // partial state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    // Filter button and search button share one line; the filter button's weight takes the spare
    // width so "Найти" keeps its natural size.
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Shows the compact summary inside the button label, so the active filters are visible
        // without opening the sheet.
        AppIconButton(
            text = if (activeSummary != null) "Фильтры · $activeSummary" else "Фильтры ▾",
            onClick = onToggleFilters,
            modifier = Modifier.weight(1f),
        )
        AppButton(text = "Найти", onClick = onSearch)
    }

    Row(horizontalArrangement = Arrangement.spacedBy(Spacing.xs)) {
        // Quick chips apply at once: they set the gender and then run the search. The matching
        // chips inside the sheet only set the value.
        AppTab(
            text = "М",
            selected = state.gender == "1",
            onClick = {
                onGender("1")
                onSearch()
            },
        )
        // Same immediate gender-then-search sequence as the chip above, for value "0".
        AppTab(
            text = "Ж",
            selected = state.gender == "0",
            onClick = {
                onGender("0")
                onSearch()
            },
        )
    }

    // При совпадении выбранного пола с ownGender романтический режим не предлагается
    val modes = if (state.viewerGender != null && state.gender == state.viewerGender.toString())
        // viewerGender is compared through toString against the string gender, so viewerGender 1
        // with gender "1" leaves only Business and Friendship.
        listOf(CompatMode.Business, CompatMode.Friendship)
    else
        listOf(CompatMode.Romance, CompatMode.Business, CompatMode.Friendship)
    // The row only lists modes and reports taps. If Romance is current but not offered, no chip
    // here shows as selected, and the mode itself is left unchanged.
    Row(horizontalArrangement = Arrangement.spacedBy(Spacing.xs)) {
        modes.forEach { m ->
            AppTab(
                text = m.label,
                selected = state.compatMode == m,
                onClick = { onCompatMode(m) },
            )
        }
    }

    // The sheet is visible only while the flag is true. Dismissing it calls onToggleFilters, so
    // the state holder is expected to flip the flag back.
    if (state.filtersExpanded) {
        ModalBottomSheet(
            onDismissRequest = onToggleFilters,
            sheetState = sheetState,
        ) {
            // The apply callback is wrapped so the sheet is closed before the search runs; reset
            // and the field callbacks pass straight through.
            SearchFilterContent(
                state = state,
                onQuery = onQuery,
                onRegion = onRegion,
                onGender = onGender,
                onCompatMode = onCompatMode,
                onAgeMin = onAgeMin,
                onAgeMax = onAgeMax,
                onCompatMin = onCompatMin,
                onElement = onElement,
                onResetFilters = onResetFilters,
                onSearch = {
                    onToggleFilters()
                    onSearch()
                },
            )
        }
    }
}

// ── Содержимое фильтров (нижний лист) ────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
fun SearchFilterContent(
    state: PeopleUiState,
    onQuery: (String) -> Unit,
    onRegion: (String) -> Unit,
    onGender: (String) -> Unit,
    onCompatMode: (CompatMode) -> Unit,
    onAgeMin: (String) -> Unit,
    onAgeMax: (String) -> Unit,
    onCompatMin: (String) -> Unit,
    onElement: (String) -> Unit,
    onResetFilters: () -> Unit,
    onSearch: () -> Unit,
) {
    // Local to the sheet content, so it starts closed each time the sheet is opened and its
    // content re-enters composition.
    var regionMenuOpen by remember { mutableStateOf(false) }
    // Recomputed only when the region text changes. The match is a trimmed, case-insensitive
    // substring test, so "сан" matches Санкт-Петербург, and blank text yields the full list.
    val filteredCities = remember(state.region) {
        val q = state.region.trim().lowercase()
        if (q.isEmpty()) cities else cities.filter { it.lowercase().contains(q) }
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Spacing.md)
            .padding(bottom = Spacing.xl),
        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
    ) {
        Text("Фильтры поиска", style = MaterialTheme.typography.titleLarge)

        OutlinedTextField(
            value = state.query,
            onValueChange = onQuery,
            modifier = Modifier.fillMaxWidth(),
            label = { Text("Имя") },
            placeholder = { Text("Поиск по имени") },
            singleLine = true,
            shape = MaterialTheme.shapes.medium,
        )

        // Expanded only when opened and there are matches, so typing a name with no match hides
        // the menu without clearing regionMenuOpen.
        ExposedDropdownMenuBox(
            expanded = regionMenuOpen && filteredCities.isNotEmpty(),
            onExpandedChange = { regionMenuOpen = it },
        ) {
            // Each keystroke forwards the text and reopens the menu, so suggestions reappear after
            // a pick or a dismissal.
            OutlinedTextField(
                value = state.region,
                onValueChange = {
                    onRegion(it)
                    regionMenuOpen = true
                },
                modifier = Modifier
                    .menuAnchor()
                    .fillMaxWidth(),
                label = { Text("Город") },
                singleLine = true,
                shape = MaterialTheme.shapes.medium,
            )
            ExposedDropdownMenu(
                expanded = regionMenuOpen && filteredCities.isNotEmpty(),
                onDismissRequest = { regionMenuOpen = false },
            ) {
                // Picking a city writes it as the region and closes the menu; the new region text
                // then narrows the list to names containing it.
                filteredCities.forEach { city ->
                    DropdownMenuItem(
                        text = { Text(city) },
                        onClick = {
                            onRegion(city)
                            regionMenuOpen = false
                        },
                    )
                }
            }
        }

        Row(horizontalArrangement = Arrangement.spacedBy(Spacing.xs)) {
            // These chips only update the gender; the search runs when "Применить" is pressed.
            AppTab(text = "М", selected = state.gender == "1", onClick = { onGender("1") })
            AppTab(text = "Ж", selected = state.gender == "0", onClick = { onGender("0") })
        }

        Text("Тип совместимости", style = MaterialTheme.typography.titleSmall)
        // Same rule as the filter bar: if the chosen gender equals the viewer's own, Romance is
        // left out of the offered modes.
        val ownGenderSelected = state.viewerGender != null && state.gender == state.viewerGender.toString()
        Row(horizontalArrangement = Arrangement.spacedBy(Spacing.xs)) {
            val modes = if (ownGenderSelected)
                listOf(CompatMode.Business, CompatMode.Friendship)
            else
                listOf(CompatMode.Romance, CompatMode.Business, CompatMode.Friendship)
            modes.forEach { m ->
                AppTab(
                    text = m.label,
                    selected = state.compatMode == m,
                    onClick = { onCompatMode(m) },
                )
            }
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
        ) {
            // Raw field text is passed to the callbacks; nothing here restricts input to digits or
            // checks that the lower bound is below the upper.
            OutlinedTextField(
                value = state.ageMin,
                onValueChange = onAgeMin,
                modifier = Modifier.weight(1f),
                label = { Text("Возраст от") },
                singleLine = true,
                shape = MaterialTheme.shapes.medium,
            )
            OutlinedTextField(
                value = state.ageMax,
                onValueChange = onAgeMax,
                modifier = Modifier.weight(1f),
                label = { Text("Возраст до") },
                singleLine = true,
                shape = MaterialTheme.shapes.medium,
            )
        }

        // When isPlus is false, the heading gains a Plus marker; the chips below remain clickable
        // either way.
        Text(
            if (state.isPlus) "Мин. совместимость" else "Мин. совместимость · Plus",
            style = MaterialTheme.typography.titleSmall,
        )
        Row(horizontalArrangement = Arrangement.spacedBy(Spacing.xs)) {
            // The empty value stands for "Любая", which matches a blank compatMin, the same case
            // the summary treats as no filter.
            listOf("" to "Любая", "40" to "от 40", "60" to "от 60", "75" to "от 75").forEach { (value, label) ->
                AppTab(
                    text = label,
                    selected = state.compatMin == value,
                    onClick = { onCompatMin(value) },
                )
            }
        }

        Text("Дневная доминанта", style = MaterialTheme.typography.titleSmall)
        // FlowRow wraps the element chips onto extra lines when they do not fit one row.
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
            verticalArrangement = Arrangement.spacedBy(Spacing.xs),
        ) {
            // elementOptions supplies key and label pairs; selection compares state.element with
            // the key, and the label is only shown.
            elementOptions.forEach { (key, label) ->
                AppTab(
                    text = label,
                    selected = state.element == key,
                    onClick = { onElement(key) },
                )
            }
        }

        // Все кнопки — в одной строке
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
        ) {
            // Reset only calls the callback; the sheet stays open so the cleared values are
            // visible.
            OutlinedButton(
                onClick = onResetFilters,
                modifier = Modifier.weight(1f),
            ) {
                Text("Сбросить")
            }
            // Inside the sheet this onSearch is the wrapped callback from SearchFilterBar, so
            // applying also closes the sheet.
            AppButton(
                text = "Применить",
                onClick = onSearch,
                modifier = Modifier.weight(1f),
            )
        }
    }
}

// ── Результат: сетка карточек ────────────────────────────────────────────────

@Composable
fun ResultList(
    items: List<PublicProfile>,
    favorites: Set<String>,
    compatAvailable: Boolean,
    hasMore: Boolean,
    loadingMore: Boolean,
    onLoadMore: () -> Unit,
    onOpen: (PublicProfile) -> Unit,
    compatMode: CompatMode?,
    header: (@Composable () -> Unit)? = null,
    modifier: Modifier,
) {
    // Adaptive columns fit as many as possible with at least 140dp each, so a 360dp width gives
    // two columns, since three would need over 420dp.
    LazyVerticalGrid(
        columns = GridCells.Adaptive(140.dp),
        modifier = modifier.fillMaxSize(),
        contentPadding = PaddingValues(bottom = Spacing.xl),
        verticalArrangement = Arrangement.spacedBy(Spacing.xs),
        horizontalArrangement = Arrangement.spacedBy(Spacing.xs),
    ) {
        if (header != null) {
            // The optional header spans the whole line regardless of the column count.
            item(span = { GridItemSpan(maxLineSpan) }) {
                header()
            }
        }

        // Cells are addressed by index; ProfileListItem returns a lambda that is called with the
        // grid item scope and the index.
        items(items.size) { index ->
            ProfileListItem(items, compatAvailable, favorites, compatMode, onOpen)(this, index)
        }

        if (hasMore) {
            item(span = { GridItemSpan(maxLineSpan) }) {
                // Shown only when hasMore; taps are ignored while loadingMore, so repeated taps
                // during a load do not request the page again.
                AppButton(text = "Ещё", onClick = { if (!loadingMore) onLoadMore() })
            }
        }
    }
}

// ── Экран «Люди» ─────────────────────────────────────────────────────────────

@Composable
fun SearchScreen(
    state: PeopleUiState,
    paddingValues: PaddingValues,
    onQuery: (String) -> Unit,
    onRegion: (String) -> Unit,
    onGender: (String) -> Unit,
    onCompatMode: (CompatMode) -> Unit,
    onAgeMin: (String) -> Unit,
    onAgeMax: (String) -> Unit,
    onCompatMin: (String) -> Unit,
    onElement: (String) -> Unit,
    onToggleFilters: () -> Unit,
    onResetFilters: () -> Unit,
    onSearch: () -> Unit,
    onLoadMore: () -> Unit,
    onTab: (SearchTab) -> Unit,
    onOpen: (PublicProfile) -> Unit,
    onPromoPrimary: (() -> Unit)?,
    onPromoSecondary: (() -> Unit)?,
    onTopNoticeAction: (() -> Unit)?,
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(paddingValues)
            .padding(horizontal = Spacing.md)
            .padding(top = Spacing.md),
        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
    ) {
        // Title, notice and tab row take their natural height, and the Box below gets the
        // remaining height.
        ScreenTitle("Люди")

        // The notice card appears only when needsGenderSetup is true; its action comes from
        // onTopNoticeAction.
        if (state.needsGenderSetup) {
            AppCard {
                TopNoticeContent(onAction = onTopNoticeAction)
            }
        }

        // Навигация по вкладкам
        Row(horizontalArrangement = Arrangement.spacedBy(Spacing.xs)) {
            // Tabs follow SearchTab declaration order. The when expression covers every entry, so
            // a new tab cannot compile without a label.
            SearchTab.entries.forEach { tab ->
                val label = when (tab) {
                    SearchTab.SEARCH -> "Поиск"
                    SearchTab.FAVORITES -> "Избранное"
                    SearchTab.INTERESTS -> "Интересы"
                }
                AppTab(
                    text = label,
                    selected = state.tab == tab,
                    onClick = { onTab(tab) },
                )
            }
        }

        // Weighted to fill the height left under the title and tabs, giving the lazy grid a
        // bounded area to scroll in.
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
        ) {
            when (state.tab) {
                SearchTab.SEARCH -> {
                    Column(
                        modifier = Modifier.fillMaxSize(),
                        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
                    ) {
                        SearchFilterBar(
                            state = state,
                            onQuery = onQuery,
                            onRegion = onRegion,
                            onGender = onGender,
                            onCompatMode = onCompatMode,
                            onAgeMin = onAgeMin,
                            onAgeMax = onAgeMax,
                            onCompatMin = onCompatMin,
                            onElement = onElement,
                            onToggleFilters = onToggleFilters,
                            onResetFilters = onResetFilters,
                            onSearch = onSearch,
                        )
                        // The promo card is shown only when needsPlus is true, between the filters
                        // and the results.
                        if (state.needsPlus) {
                            AppCard {
                                PromoCardContent(
                                    state = state,
                                    onPrimary = onPromoPrimary,
                                    onSecondary = onPromoSecondary,
                                )
                            }
                        }
                        // Подсказка, пока у текущего пользователя нет читаемой основной карты
                        if (!state.compatAvailable && !state.loading) {
                            // Only the reason "chart_unreadable" gets the message about choosing
                            // another chart; any other reason, including null, gets the generic
                            // message.
                            AppNotice(
                                text = if (state.compatReason == "chart_unreadable")
                                    "Основная карта не читается — шкала совместимости скрыта. Выберите другую в профиле."
                                else
                                    "Шкала совместимости появится, когда в профиле будет основная карта Ба Цзы.",
                            )
                        }
                        // The branch order matters. Loading and error screens replace the results
                        // only when the list is empty, so a reload with 20 items keeps the grid.
                        // Paging shows "Ещё" while page < pages, so page 2 of 5 shows it and page
                        // 5 of 5 does not.
                        val items = state.items
                        when {
                            state.loading && items.isEmpty() -> AppLoadingState()
                            state.error != null && items.isEmpty() ->
                                AppErrorState(message = state.error, onRetry = onSearch)
                            items.isEmpty() -> AppEmptyState(
                                title = "Пока нет новых совпадений",
                                body = "Алгоритм подбирает гармоничные энергетические совпадения. " +
                                    "Попробуйте изменить фильтры или загляните позже.",
                            )
                            else -> ResultList(
                                items = items,
                                favorites = state.pendingScores,
                                compatAvailable = state.compatAvailable,
                                hasMore = state.page < state.pages,
                                loadingMore = state.loadingMore,
                                onLoadMore = onLoadMore,
                                onOpen = onOpen,
                                compatMode = state.compatMode,
                                header = { ResultsHeader(state) },
                                modifier = Modifier
                                    .weight(1f)
                                    .fillMaxWidth(),
                            )
                        }
                    }
                }

                // Favorites show without paging or a header; hasMore is false and onLoadMore does
                // nothing.
                SearchTab.FAVORITES -> {
                    if (state.favorites.isEmpty()) {
                        AppEmptyState(title = "Избранное пусто")
                    } else {
                        ResultList(
                            items = state.favorites,
                            favorites = state.pendingScores,
                            compatAvailable = state.compatAvailable,
                            hasMore = false,
                            loadingMore = false,
                            onLoadMore = {},
                            onOpen = onOpen,
                            compatMode = state.compatMode,
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                }

                // Interests follow the same no-paging layout as favorites, with their own
                // empty-state text.
                SearchTab.INTERESTS -> {
                    if (state.interests.isEmpty()) {
                        AppEmptyState(
                            title = "Список интересов пуст",
                            body = "Проявите интерес к профилю, который откликается по энергии. " +
                                "Взаимность открывает диалог.",
                        )
                    } else {
                        ResultList(
                            items = state.interests,
                            favorites = state.pendingScores,
                            compatAvailable = state.compatAvailable,
                            hasMore = false,
                            loadingMore = false,
                            onLoadMore = {},
                            onOpen = onOpen,
                            compatMode = state.compatMode,
                            modifier = Modifier.fillMaxSize(),
                        )
                    }
                }
            }
        }
    }
}

// ── Карточка профиля ──────────────────────────────────────────────────────────

@Composable
fun ProfileCard(
    profile: PublicProfile,
    showBadge: Boolean,
    isOnline: Boolean,
    onOpen: () -> Unit,
    compatMode: CompatMode?,
) {
    // Nulls are dropped before joining, so region "Казань" with a missing age gives "Казань". When
    // both are missing the joined text is blank and becomes "—".
    val derivedSubtitle = listOfNotNull(
        profile.region,
        profile.age?.let { ageLabel(it) },
    ).joinToString(" · ").ifBlank { "—" }

    // Балл по выбранному режиму; общий балл — только если разбивки по режимам нет
    val scores = profile.compatScores
    // With no mode, the key defaults to "romance". Fractions are dropped, so 72.6 becomes 72. If
    // scores has only "business", Romance finds no value, and compatScore is not used because
    // scores is not empty, so no score is shown.
    val score: Int? = scores?.get(compatMode?.key ?: "romance")?.toInt()
        ?: profile.compatScore?.toInt()?.takeIf { scores.isNullOrEmpty() }

    // The whole card is clickable and calls onOpen; openProfileSemantics receives the profile for
    // the card's modifier chain.
    AppCard(
        modifier = Modifier
            .fillMaxWidth()
            .openProfileSemantics(profile),
        onClick = onOpen,
    ) {
        // ProfileCardContent returns a lambda that is called with the card's scope. isOnline is
        // passed as showScore and showBadge as pending.
        ProfileCardContent(
            profile = profile,
            subtitle = derivedSubtitle,
            showScore = isOnline,
            pending = showBadge,
            score = score,
        )(this)
    }
}
