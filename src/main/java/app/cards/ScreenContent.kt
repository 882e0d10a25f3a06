/*
 * Renders many small Jetpack Compose pieces through one function object whose integer kind picks
 * the piece. The pieces are compatibility results, share and referral cards, favorites, a profile
 * header, dropdown menus, admin review cards, the bottom navigation bar, the calculation form and
 * the navigation host. A caller builds a ScreenContent with up to three untyped values and passes
 * it where a three-argument content lambda is expected. invoke hands the call to content, which
 * casts the values to the types that kind needs. Each branch first decides from the caller's
 * changed flags whether to skip, then caches its click callbacks in the Composer's remembered
 * slots inside replace groups, rebuilding them only when an input changes.
 */
package app.cards

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.admin.ui.AdminContent
import app.admin.ui.AdminUiState
import app.admin.ui.AdminViewModel
import app.admin.ui.AiAccessAction
import app.admin.ui.UserActionCallback as UserAdminAction
import android.content.Context
import app.bazi.text.BlogLink
import app.chart.ui.ActionRunner
import app.chart.ui.ChartItemTitle
import app.chart.ui.ChartMenuAction
import app.chart.ui.SimpleAction
import app.chart.ui.TimingSelectAction
import app.chart.ui.NavRouteProvider
import app.home.cards.FavoriteRow
import app.markdown.MarkdownContent
import app.navigation.AppNavigation
import app.navigation.RootContentLambda as NavGraphBuilderAction
import app.navigation.CountBadgeContent as NavIconContent
import app.cards.GarriLixFormCalls as GarriLixFormKt
import app.navigation.NavItem
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers
import app.auth.AuthViewModel
import app.calc.CalcFormState as BirthFormState
import app.calc.CalcUiState
import app.calc.ChartViewModel
import kotlinx.serialization.json.JsonObject as ChartData
import app.bazi.ui.ChartComposables
import people.MenuItemText
import admin.ui.PeopleUiState
import people.SuggestionSelectAction
import ru.renvivex.android.data.admin.AdminAiAccessRow
import ru.renvivex.android.data.admin.AdminPaymentRow
import ru.renvivex.android.data.admin.AdminUserRow
import ru.renvivex.android.data.auth.UserSession
import ru.renvivex.android.data.calc.PlaceResult
import ru.renvivex.android.data.home.ChartListItem
import ru.renvivex.android.data.home.HomeSummary
import ru.renvivex.android.data.people.PublicProfile
import ru.renvivex.android.ui.HomeRoute
import ru.renvivex.android.ui.MessagesRoute
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.State
import account.dialog.SettingsUiState
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.rememberScrollState
import app.ui.components.DropdownAnchor
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.ui.graphics.Color
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController

/**
 * Holds the inputs of one piece of UI. value, callback and state carry different types per kind,
 * and kind selects the branch in content. In kind 3, for example, value is a HomeSummary, callback
 * the action for an empty favorites list and state the function that opens a favorite. Matching
 * kind and arguments is the caller's job: a wrong type is not caught at construction but fails
 * with ClassCastException at the cast inside that branch.
 */
internal class ScreenContent(
    val value: Any?,
    val callback: Any?,
    val state: Any?,
    val kind: Int,
) : Function3<Any?, Any?, Any?, Unit> {

    /**
     * Takes kind first and a String value, then forwards to the primary constructor in the order
     * value, callback, state, kind. Kinds 0 and 7 and the fallback branch are the ones that read
     * value as a String.
     */
    constructor(kind: Int, callback: Any?, state: Any?, value: String) : this(value, callback, state, kind)

    /**
     * p1 is a receiver scope or padding, p2 must be the Composer and p3 the changed flags as a
     * Number. Both casts throw if the caller passes anything else. The flags are narrowed to Int
     * before the body runs.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
        (body as ComposableLambda).invoke(p1, p2 as Composer, (p3 as Number).toInt())
    }

    // The bodies below call composables, so they run as a composable lambda on the caller's Composer.
    private val body: @Composable (Any?) -> Unit = { scope -> content(scope, currentComposer, 0) }

    /**
     * Dispatches on kind. p1 is used only by kinds 9, 11, 12 and 13 as their ColumnScope,
     * PaddingValues or RowScope. Most branches use the skip test seen below. With p3 = 16, 16 and
     * 0x11 = 16, so a skipping Composer leaves the group as it was. With p3 = 17 or 0 the test
     * fails and the branch emits. Kinds 12 and 14 to 18 pass p1 to p3 unchanged to their own
     * methods.
     */
    @Composable
    private fun content(p1: Any?, p2: Any?, p3: Any?) {
        // A bare Modifier that branches extend. Every chained call returns a new modifier, so
        // sharing this starting value between branches and rows is harmless.
        val modifier = Modifier
        // Sentinel that the remembered-value checks compare against. A slot that still holds it
        // has never been written, so each callback is built on first composition even when no
        // input reports a change.
        val empty = Composer.Empty
        when (kind) {
            // Compatibility analysis: a title, then the markdown text in value, rendered with the
            // strings from callback and state as two extra arguments.
            0 -> {
                val composer = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Text("Разбор совместимости", style = MaterialTheme.typography.titleLarge)
                    val first = callback as String
                    val second = state as String
                    MarkdownContent(value as String, modifier, first, second)
                }
            }

            1 -> {
                val composer = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val typography = MaterialTheme.typography
                    Text("Поделиться результатом", style = typography.titleLarge)
                    ComposeHelpers.HintText("Анонимная ссылка со баллом и вердиктом (без дат рождения).", null, composer, 6, 2)
                    // value is the compatibility UI state. While shareUrl is null, only the create
                    // button is shown. Once shareUrl is set, the link text and a share button take
                    // its place.
                    val shareState = value as CompatUiState
                    val shareUrl = shareState.shareUrl
                    // This replace group wraps only the link branch, so its remembered slot exists
                    // only while shareUrl is non-null.
                    composer.startReplaceGroup(-1679574596)
                    if (shareUrl != null) {
                        val linkStyle = typography.bodySmall
                        Text(shareUrl, color = MaterialTheme.colorScheme.primary, style = linkStyle)
                        composer.startReplaceGroup(-1027785892)
                        val context = state as Context
                        // The share callback is rebuilt when the Context instance or the URL
                        // changes. Otherwise the stored ShareAction with mode 0 is reused, so
                        // PrimaryButton receives the same lambda and can skip.
                        val changed = composer.changedInstance(context) or composer.changed(shareUrl)
                        var action = composer.rememberedValue()
                        if (changed || action === empty) {
                            action = ShareAction(context, shareUrl, 0)
                            composer.updateRememberedValue(action)
                        }
                        val onShare = action as Function0<Unit>
                        composer.endReplaceGroup()
                        ComposeHelpers.PrimaryButton("Поделиться", onShare, modifier.fillMaxWidth(1.0f), false, false, composer, 390, 24)
                    }
                    composer.endReplaceGroup()
                    // While shareBusy is true the label reads "Создаём…" and !creating disables
                    // the button. It can be pressed again only after shareBusy turns false.
                    // callback starts the creation.
                    if (shareUrl == null) {
                        val creating = shareState.shareBusy
                        val label = if (creating) "Создаём…" else "Создать ссылку"
                        val fillModifier = modifier.fillMaxWidth(1.0f)
                        ComposeHelpers.SecondaryButton(label, callback as Function0<Unit>, fillModifier, !creating, composer, 384, 0)
                    }
                }
            }

            2 -> {
                val composer = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // One DropdownMenuItem per chart in value, in list order; an empty list emits
                    // nothing. callback is the dismiss action and state the selection function;
                    // both go with the item into ChartMenuAction.
                    for (item in value as List<ChartListItem>) {
                        val label = rememberComposableLambda(-87164137, true, ChartItemTitle(item, 1)) as @Composable () -> Unit
                        // Every iteration opens the same group key, so remembered slots are
                        // matched by position in the list. If the list is reordered,
                        // changedInstance(item) reports a change and that position's callback is
                        // rebuilt.
                        composer.startReplaceGroup(-306093277)
                        val onDismiss = callback as Function0<Unit>
                        val changedDismiss = composer.changed(onDismiss)
                        val onSelect = state as Function1<Any?, Unit>
                        val changed = changedDismiss or composer.changed(onSelect) or composer.changedInstance(item)
                        var action = composer.rememberedValue()
                        if (changed || action === empty) {
                            action = ChartMenuAction(onDismiss, onSelect, item)
                            composer.updateRememberedValue(action)
                        }
                        val onClick = action as Function0<Unit>
                        composer.endReplaceGroup()
                        DropdownMenuItem(label, onClick)
                    }
                }
            }

            3 -> {
                val composer = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // value is the home summary, and only its favorites are read. The header gets
                    // the "К людям" action text and callback only when the list is empty.
                    // Otherwise both are null.
                    val favorites = (value as HomeSummary).favorites
                    ComposeHelpers.SectionHeader(
                        "Избранные профили",
                        null,
                        if (favorites.items.isEmpty()) "К людям" else null,
                        if (favorites.items.isEmpty()) callback as Function0<Unit> else null,
                        composer,
                        6,
                        2,
                    )
                    val items = favorites.items
                    // The empty case and the list case use different group keys. Switching between
                    // them therefore replaces the content instead of matching the slots of one
                    // case against the other.
                    if (items.isEmpty()) {
                        composer.startReplaceGroup(-1579297932)
                        ComposeHelpers.HintText("Сохраняйте интересных людей из каталога.", null, composer, 6, 2)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1579178551)
                        // At most the first eight favorites are listed; with 10 saved, entries 9
                        // and 10 are not shown here.
                        for (favorite in items.take(8)) {
                            composer.startReplaceGroup(499831384)
                            val changedFavorite = composer.changed(favorite)
                            val onOpen = state as Function1<Any?, Unit>
                            val changed = changedFavorite or composer.changed(onOpen)
                            var action = composer.rememberedValue()
                            if (changed || action === empty) {
                                // Each row's open action is ActionRunner mode 5 over the function
                                // in state and that favorite. It is rebuilt when either of them
                                // changes.
                                action = ActionRunner(5, onOpen, favorite)
                                composer.updateRememberedValue(action)
                            }
                            val onClick = action as Function0<Unit>
                            composer.endReplaceGroup()
                            FavoriteRow(favorite, onClick)
                        }
                        composer.endReplaceGroup()
                    }
                }
            }

            4 -> {
                val composer = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Learn-more card: callback is the introduction button's action, state the
                    // academy button's action and value the blog button's action.
                    Text("Узнать больше о Ба Цзы", style = MaterialTheme.typography.titleLarge)
                    ComposeHelpers.HintText("Введение, Академия и статьи — когда будет минута.", null, composer, 6, 2)
                    val spacing = Arrangement.spacedBy(SpacingTokens.medium)
                    val fillModifier = modifier.fillMaxWidth(1.0f)
                    // Two buttons sit side by side in this row. The blog button is emitted after
                    // the row is closed at the p(true) below, so it sits underneath them.
                    // Row node: create or reuse it, then apply measure policy, locals, key hash and modifier
                    Row(fillModifier, spacing, Alignment.Top) {
                    // Both buttons take weight 1.0f, so after spacing they split the row's width
                    // equally. The weight call resolves against the Row's receiver scope.
                    val introModifier = modifier.weight(1.0f)
                    ComposeHelpers.PrimaryButton("Введение", callback as Function0<Unit>, introModifier, false, false, composer, 6, 24)
                    val academyModifier = modifier.weight(1.0f)
                    ComposeHelpers.SecondaryButton("Академия", state as Function0<Unit>, academyModifier, false, composer, 6, 8)
                    }
                    val blogModifier = modifier.fillMaxWidth(1.0f)
                    ComposeHelpers.SecondaryButton("Блог", value as Function0<Unit>, blogModifier, false, composer, 390, 8)
                }
            }

            5 -> {
                val composer = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // value is a list of suggestion strings, of which at most 12 are shown, so 20
                    // suggestions give 12 items. callback receives the chosen option. state is a
                    // Boolean MutableState that SuggestionSelectAction gets along with the option.
                    for (option in (value as List<String>).take(12)) {
                        val label = rememberComposableLambda(229577596, true, MenuItemText(option, 0)) as @Composable () -> Unit
                        composer.startReplaceGroup(1489081950)
                        val onSelect = callback as Function1<Any?, Unit>
                        val changed = composer.changed(onSelect) or composer.changed(option)
                        var action = composer.rememberedValue()
                        if (changed || action === empty) {
                            // Rebuilt when the selection function or the option text changes. The
                            // MutableState in state is not compared here, so a different state
                            // object alone does not rebuild the action.
                            action = SuggestionSelectAction(onSelect, option, state as MutableState<Boolean>, 0)
                            composer.updateRememberedValue(action)
                        }
                        val onClick = action as Function0<Unit>
                        composer.endReplaceGroup()
                        DropdownMenuItem(label, onClick)
                    }
                }
            }

            6 -> {
                val composer = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Compatibility filter notice. compatMin is a string, and a blank value means
                    // no threshold was entered. With compatMin = "70" the hint reads "Фильтр ≥70
                    // …" and the reset button appears. With "" or only spaces, the generic hint
                    // shows and there is no reset button.
                    val peopleState = value as PeopleUiState
                    val filterBlank = peopleState.compatMin.isBlank()
                    val minCompatibility = peopleState.compatMin
                    ComposeHelpers.HintText(
                        if (!filterBlank) {
                            "Фильтр ≥" + minCompatibility + " по совместимости — в Lumora Plus. Сейчас список без этого фильтра."
                        } else {
                            "Фильтр по совместимости доступен в Lumora Plus."
                        },
                        null,
                        composer,
                        0,
                        2,
                    )
                    val plusModifier = modifier.fillMaxWidth(1.0f)
                    // callback is the paid-plan button's action. This button is always shown in
                    // this branch.
                    ComposeHelpers.PrimaryButton("Подключить Plus", callback as Function0<Unit>, plusModifier, false, false, composer, 390, 24)
                    // Tests the same field as filterBlank, so the reset button appears exactly
                    // when the hint names a threshold. state is the reset button's action.
                    if (!minCompatibility.isBlank()) {
                        val resetModifier = modifier.fillMaxWidth(1.0f)
                        ComposeHelpers.SecondaryButton("Убрать фильтр совместимости", state as Function0<Unit>, resetModifier, false, composer, 390, 8)
                    }
                }
            }

            7 -> {
                val composer = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val fillModifier = modifier.fillMaxWidth(1.0f)
                    // Row node: create or reuse it, then apply measure policy, locals, key hash and modifier
                    Row(fillModifier, Arrangement.spacedBy(SpacingTokens.large), Alignment.Top) {
                    // callback holds the public profile, state the avatar's tap action and value a
                    // subtitle string. The avatar gets the display name and avatar URL. The text
                    // column takes the remaining width through weight 1.0f.
                    val profile = callback as PublicProfile
                    ComposeHelpers.Avatar(profile.displayName, modifier.clickable(onClick = state as Function0<Unit>), 88, profile.avatarUrl, composer, 384, 0)
                    val weighted = modifier.weight(1.0f)
                    // Column node nested in the row
                    Column(weighted, Arrangement.spacedBy(SpacingTokens.small), Alignment.Start) {
                    val nameStyle = MaterialTheme.typography.headlineSmall
                    Text(profile.displayName, style = nameStyle)
                    composer.startReplaceGroup(-1350887758)
                    val subtitle = value as String
                    // A blank subtitle is skipped entirely rather than drawn as an empty line.
                    if (!subtitle.isBlank()) {
                        val subtitleStyle = MaterialTheme.typography.bodyMedium
                        Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = subtitleStyle)
                    }
                    composer.endReplaceGroup()
                    // Blank bios become null so that one null check below covers both missing and
                    // empty text. A bio of "  " shows nothing.
                    var about = profile.bio
                    if (about == null || about.isBlank()) {
                        about = null
                    }
                    composer.startReplaceGroup(-1350877590)
                    if (about != null) {
                        Text(about, style = MaterialTheme.typography.bodyMedium)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1350873695)
                    val likedMe = profile.theyInterested
                    val mutual = profile.mutualInterest
                    // The one-way note needs theyInterested true, mutualInterest false and a
                    // viewer who is not the owner. With mutualInterest true, only the mutual note
                    // below shows, whatever theyInterested says.
                    if (likedMe && !mutual && !profile.isOwner) {
                        val noteStyle = MaterialTheme.typography.bodySmall
                        Text("Этот человек уже проявил к вам интерес.", color = MaterialTheme.colorScheme.primary, style = noteStyle)
                    }
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(-1350862213)
                    if (mutual) {
                        val noteStyle = MaterialTheme.typography.bodySmall
                        Text("Взаимный интерес", color = MaterialTheme.colorScheme.primary, style = noteStyle)
                    }
                    composer.endReplaceGroup()
                    }
                    }
                }
            }

            8 -> {
                val composer = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Two profile actions: callback is behind the favorite button and state behind
                    // the interest button. The favorite label follows favorited. Once interestSent
                    // is true, the interest button is disabled and its label says the interest was
                    // sent.
                    val profile = value as PublicProfile
                    ComposeHelpers.SecondaryButton(if (profile.favorited) "В избранном" else "В избранное", callback as Function0<Unit>, null, false, composer, 0, 12)
                    val interestSent = profile.interestSent
                    ComposeHelpers.SecondaryButton(if (interestSent) "Интерес отправлен" else "Проявить интерес", state as Function0<Unit>, null, !interestSent, composer, 0, 4)
                }
            }

            9 -> {
                // p1 is the enclosing ColumnScope, needed as receiver for AnimatedVisibility. When
                // (changed and 6) == 0 the flags say nothing about the scope, so the Composer is
                // asked: 4 if it changed, 2 if not. p3 = 16 with an unchanged scope becomes 18,
                // and 18 and 0x13 = 18, so a skipping Composer skips. With a changed scope the
                // result is 20, and 20 and 0x13 = 16, so the branch emits.
                val scope = p1 as ColumnScope
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(scope)) 4 else 2
                }
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val item = value as BlogLink
                    Text(item.question, style = MaterialTheme.typography.titleSmall)
                    // callback is the expanded flag. The answer content animates in and out with
                    // it, and the tap hint is shown only while it is false. The item and the
                    // function in state are handed to the answer content.
                    val expanded: State<*> = callback as MutableState<*>
                    scope.AnimatedVisibility(
                        expanded.value as Boolean,
                        content = rememberComposableLambda(236407485, true, CardContentLambda(6, item, state as Function1<Any?, Unit>)).scopeContent(),
                    )
                    if (!(expanded.value as Boolean)) {
                        ComposeHelpers.HintText("Нажмите, чтобы раскрыть ответ", null, composer, 6, 2)
                    }
                }
            }

            10 -> {
                val composer = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val typography = MaterialTheme.typography
                    Text("Пригласить друга", style = typography.titleLarge)
                    ComposeHelpers.HintText("Поделитесь ссылкой — друг откроет Lumora и сможет проверить совместимость.", null, composer, 6, 2)
                    // Referral card: value is the settings state, callback creates a link when
                    // none exists, and state is the Context for the copy and share actions.
                    val referralState = value as SettingsUiState
                    var link = referralState.referral?.url
                    // Relative links are made absolute against the site root
                    if (link != null) {
                        if (!link.startsWith("http://", false) && !link.startsWith("https://", false)) {
                            if (!link.startsWith("/", false)) {
                                link = "/" + link
                            }
                            link = "https://lumora.example" + link
                        }
                    }
                    if (link != null) {
                        composer.startReplaceGroup(-1528662627)
                        val linkStyle = typography.bodySmall
                        Text(link, color = MaterialTheme.colorScheme.primary, style = linkStyle)
                        val referral = referralState.referral
                        // The click count falls back to 0 when referral is null, so the text never
                        // reads "null".
                        ComposeHelpers.HintText("Переходов: " + (referral?.clicks ?: 0), null, composer, 0, 2)
                        // Row node: create or reuse it, then apply measure policy, locals, key hash and modifier
                        Row(modifier, Arrangement.spacedBy(SpacingTokens.medium), Alignment.Top) {
                        composer.startReplaceGroup(139335214)
                        val context = state as Context
                        // Copy and share each keep their own remembered ShareAction, with modes 1
                        // and 2, in separate groups. Both are rebuilt when the Context or the
                        // normalized link changes. Each button has weight 1.0f, so they share the
                        // row equally.
                        val changedCopy = composer.changedInstance(context) or composer.changed(link)
                        var copyAction = composer.rememberedValue()
                        if (changedCopy || copyAction === empty) {
                            copyAction = ShareAction(context, link, 1)
                            composer.updateRememberedValue(copyAction)
                        }
                        val onCopy = copyAction as Function0<Unit>
                        composer.endReplaceGroup()
                        ComposeHelpers.SecondaryButton("Копировать", onCopy, modifier.weight(1.0f), false, composer, 6, 8)
                        composer.startReplaceGroup(139344120)
                        val changedShare = composer.changedInstance(context) or composer.changed(link)
                        var shareAction = composer.rememberedValue()
                        if (changedShare || shareAction === empty) {
                            shareAction = ShareAction(context, link, 2)
                            composer.updateRememberedValue(shareAction)
                        }
                        val onShare = shareAction as Function0<Unit>
                        composer.endReplaceGroup()
                        ComposeHelpers.PrimaryButton("Поделиться", onShare, modifier.weight(1.0f), false, false, composer, 6, 24)
                        }
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-1527751692)
                        val fillModifier = modifier.fillMaxWidth(1.0f)
                        // No link yet: a full-width button runs callback. It uses its own group
                        // key, so the two cases never reuse each other's slots.
                        ComposeHelpers.PrimaryButton("Создать ссылку", callback as Function0<Unit>, fillModifier, false, false, composer, 390, 24)
                        composer.endReplaceGroup()
                    }
                }
            }

            11 -> {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(padding)) 4 else 2
                }
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Reading the MutableState held in state inside composition ties this branch
                    // to its CalcUiState. value is the chart view model and callback the auth view
                    // model.
                    val uiState = (state as MutableState<*>).value as CalcUiState
                    composer.startReplaceGroup(1755128139)
                    val viewModel = value as ChartViewModel
                    // Each view-model method reference is cached keyed only on the view model
                    // instance. The form therefore receives the same function objects across
                    // recompositions, and new ones only for a new view model. The four blocks
                    // differ only in the method and the group key.
                    val changedForm = composer.changedInstance(viewModel)
                    var formRef = composer.rememberedValue()
                    if (changedForm || formRef === empty) {
                        formRef = viewModel::updateForm
                        composer.updateRememberedValue(formRef)
                    }
                    composer.endReplaceGroup()
                    val onFormChange = formRef as Function1<Any?, Unit>
                    composer.startReplaceGroup(1755129837)
                    val changedSearch = composer.changedInstance(viewModel)
                    var searchRef = composer.rememberedValue()
                    if (changedSearch || searchRef === empty) {
                        searchRef = viewModel::searchPlaces
                        composer.updateRememberedValue(searchRef)
                    }
                    composer.endReplaceGroup()
                    val onSearchPlace = searchRef as Function1<Any?, Unit>
                    composer.startReplaceGroup(1755131564)
                    val changedSelect = composer.changedInstance(viewModel)
                    var selectRef = composer.rememberedValue()
                    if (changedSelect || selectRef === empty) {
                        selectRef = viewModel::selectPlace
                        composer.updateRememberedValue(selectRef)
                    }
                    composer.endReplaceGroup()
                    val onSelectPlace = selectRef as Function1<Any?, Unit>
                    composer.startReplaceGroup(1755133194)
                    val changedCalculate = composer.changedInstance(viewModel)
                    var calculateRef = composer.rememberedValue()
                    if (changedCalculate || calculateRef === empty) {
                        calculateRef = viewModel::calculate
                        composer.updateRememberedValue(calculateRef)
                    }
                    composer.endReplaceGroup()
                    val onCalculate = calculateRef as Function0<Unit>
                    composer.startReplaceGroup(1755134747)
                    val changedViewModel = composer.changedInstance(viewModel)
                    val authViewModel = callback as AuthViewModel
                    // The result callback captures both view models, so it is rebuilt when either
                    // instance changes.
                    val changedResult = changedViewModel or composer.changedInstance(authViewModel)
                    var resultAction = composer.rememberedValue()
                    if (changedResult || resultAction === empty) {
                        resultAction = CalcPlaceCallbacks(5, viewModel, authViewModel)
                        composer.updateRememberedValue(resultAction)
                    }
                    val onResult = resultAction as Function1<Any?, Unit>
                    composer.endReplaceGroup()
                    composer.startReplaceGroup(1755140635)
                    // No input is compared here. SimpleAction mode 23 is built on first
                    // composition and kept as long as this slot exists.
                    var extraAction = composer.rememberedValue()
                    if (extraAction === empty) {
                        extraAction = SimpleAction(23)
                        composer.updateRememberedValue(extraAction)
                    }
                    val onExtra = extraAction as Function0<Unit>
                    composer.endReplaceGroup()
                    // The flag word moves the padding bits from bits 1 to 3 to bits 4 to 6, where
                    // the form's second parameter reads them. changed = 4 gives 32 (0x20), and
                    // changed = 2 gives 16 (0x10). The other bits and the 256 mask are fixed.
                    GarriLixFormKt.GarriLixForm(
                        uiState,
                        padding,
                        onFormChange,
                        onSearchPlace,
                        onSelectPlace,
                        onCalculate,
                        onResult,
                        onExtra,
                        null,
                        true,
                        composer,
                        0x30c00008 or ((changed shl 3) and 0x70),
                        256,
                    )
                }
            }

            // Bottom navigation bar: p1 is the RowScope, value the current destination, callback
            // the NavHostController and state the state passed to each icon.
            12 -> renderNavigationBar(p1, p2, p3)

            13 -> {
                val padding = p1 as PaddingValues
                val composer = p2 as Composer
                var changed = (p3 as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or if (composer.changed(padding)) 4 else 2
                }
                if ((changed and 0x13) == 18 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // Navigation host that starts at HomeRoute. callback is the user session,
                    // state the auth view model and value the NavHostController.
                    val route = HomeRoute
                    composer.startReplaceGroup(1755317120)
                    val session = callback as UserSession
                    val changedSession = composer.changed(session)
                    val authViewModel = state as AuthViewModel
                    // (changed and 0xe) == 4 holds when the flags report the padding as changed,
                    // for example changed = 4 or 20, but not 2 or 18. New padding reaches the
                    // graph builder only through this check. Session, auth view model and
                    // controller are the other keys.
                    val changedAuth = changedSession or composer.changedInstance(authViewModel) or ((changed and 0xe) == 4)
                    val navController = value as NavHostController
                    val changedAll = changedAuth or composer.changedInstance(navController)
                    var builder = composer.rememberedValue()
                    if (changedAll || builder === empty) {
                        builder = NavGraphBuilderAction(session, authViewModel, padding, navController, 1)
                        composer.updateRememberedValue(builder)
                    }
                    val onBuildGraph = builder as Function1<Any?, Unit>
                    composer.endReplaceGroup()
                    // Only the controller, the start route and the builder are passed; the
                    // remaining parameters are left null.
                    ComposeHelpers.AppNavHost(navController, route, null, null, null, null, null, null, null, onBuildGraph, composer, 48)
                }
            }

            // Kinds 14 to 18 each live in their own method and receive p1 to p3 as they came.
            14 -> renderAiAccessCard(p1, p2, p3)

            15 -> renderAdminPaymentCard(p1, p2, p3)

            16 -> renderAdminUserCard(p1, p2, p3)

            17 -> renderPlaceDropdown(p1, p2, p3)

            18 -> renderTimingDropdown(p1, p2, p3)

            else -> {
                // Any kind not matched above, including negative numbers, lands here. It draws the
                // chart diagram from the map in callback, the chart JSON in state and the string
                // in value, followed by a hint about tapping symbols.
                val composer = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    ChartDiagram(callback as Map<String, Any?>, state as ChartData, value as String, composer, 0)
                    ComposeHelpers.HintText("Нажмите на символ или подпись — откроется расшифровка", null, composer, 6, 2)
                }
            }
        }
    }

    /**
     * Emits one NavigationBarItem per entry of AppNavigation.navItems, in list order. The RowScope
     * flag bits are completed the same way as in the other scoped branches. Then (changed and 0xe)
     * forwards them to every item. Colors start from the theme and fall back, field by field, to
     * NavigationBarItemDefaults.colors().
     */
    @Composable
    private fun renderNavigationBar(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        val rowScope = p1 as RowScope
        val composer = p2 as Composer
        val changedBits = (p3 as Number).toInt()
        val changed = if ((changedBits and 6) == 0) changedBits or (if (composer.changed(rowScope)) 4 else 2) else changedBits
        if ((changed and 0x13) == 18 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            for (item in AppNavigation.navItems as List<NavItem>) {
                // An item is selected when its isSelected function returns true for the
                // destination in value. The result is cast to Boolean and throws if the function
                // returns anything else.
                val selected = item.isSelected.invoke(value as NavDestination) as Boolean
                // Items whose route is MessagesRoute are flagged. NavIconContent receives the flag
                // with the shared state.
                val isMessages = item.route is MessagesRoute
                composer.startReplaceGroup(-1919634010)
                val navController = callback as NavHostController
                // The click action is ActionRunner mode 11 over controller and item. Every
                // iteration opens the same group key, so slots match by position in navItems.
                val changedItem = composer.changedInstance(navController) or composer.changedInstance(item)
                var action = composer.rememberedValue()
                if (changedItem || action === Composer.Empty) {
                    action = ActionRunner(11, navController, item)
                    composer.updateRememberedValue(action)
                }
                val onClick = action as Function0<Unit>
                composer.endReplaceGroup()
                val icon = rememberComposableLambda(-2101954298, true, NavIconContent(selected, item, isMessages, state as MutableState<*>))
                val label = rememberComposableLambda(-1794523319, true, NavRouteProvider(6, item))
                val colorScheme = MaterialTheme.colorScheme
                var selectedIconColor = colorScheme.primary.value.toLong()
                var selectedTextColor = colorScheme.primary.value.toLong()
                var indicatorColor = colorScheme.primaryContainer.value.toLong()
                var unselectedIconColor = colorScheme.onSurfaceVariant.value.toLong()
                var unselectedTextColor = colorScheme.onSurfaceVariant.value.toLong()
                // Disabled colors start from Color.Unspecified. They take the defaults' disabled
                // colors whenever that value equals the sentinel tested below.
                val disabledColor = Color.Unspecified.value.toLong()
                val defaults = NavigationBarItemDefaults.colors()
                // 16L is the unspecified color: fall back to the theme defaults
                if (selectedIconColor == 16L) {
                    selectedIconColor = defaults.selectedIconColor.value.toLong()
                }
                if (selectedTextColor == 16L) {
                    selectedTextColor = defaults.selectedTextColor.value.toLong()
                }
                if (indicatorColor == 16L) {
                    indicatorColor = defaults.selectedIndicatorColor.value.toLong()
                }
                if (unselectedIconColor == 16L) {
                    unselectedIconColor = defaults.unselectedIconColor.value.toLong()
                }
                if (unselectedTextColor == 16L) {
                    unselectedTextColor = defaults.unselectedTextColor.value.toLong()
                }
                val disabledIconColor = if (disabledColor != 16L) disabledColor else defaults.disabledIconColor.value.toLong()
                val disabledTextColor = if (disabledColor != 16L) disabledColor else defaults.disabledTextColor.value.toLong()
                // The icon and label lambdas and the seven resolved colors go in together. The
                // item is always enabled, and the fixed flag bits are combined with the scope
                // bits.
                NavigationBarItem(
                    rowScope,
                    selected,
                    onClick,
                    icon,
                    null,
                    false,
                    label,
                    NavigationBarItemColors(selectedIconColor, selectedTextColor, indicatorColor, unselectedIconColor, unselectedTextColor, disabledIconColor, disabledTextColor),
                    composer,
                    (changed and 0xe) or 0xd80c00,
                )
            }
        }
    }

    /**
     * Card for one AI-access request. value is the row, callback the admin view model and state
     * the admin UI state; its busy flag disables every button. The hint joins the email, or "—"
     * when it is null, the status label and requestedAt. A null requestedAt leaves an empty last
     * part after the separator.
     */
    @Composable
    private fun renderAiAccessCard(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        val composer = p2 as Composer
        if (((p3 as Number).toInt() and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            // Column node: create or reuse it, then apply measure policy, locals, key hash and modifier
            Column(modifier, Arrangement.spacedBy(SpacingTokens.small), Alignment.Start) {
            val row = value as AdminAiAccessRow
            Text(row.displayName, style = MaterialTheme.typography.titleSmall)
            val email = row.email
            val contact = email ?: "—"
            val status = row.status
            val statusLabel = app.admin.ui.statusLabel(status)
            val requestedAt = row.requestedAt
            ComposeHelpers.HintText("$contact · $statusLabel · ${requestedAt ?: ""}", null, composer, 0, 2)
            // Row node for the action buttons
            Row(modifier, Arrangement.spacedBy(SpacingTokens.medium), Alignment.Top) {
            composer.startReplaceGroup(57695492)
            val viewModel = callback as AdminViewModel
            val changedApprove = composer.changedInstance(viewModel) or composer.changed(row)
            var approveAction = composer.rememberedValue()
            val empty = Composer.Empty
            if (changedApprove || approveAction === empty) {
                // Approve uses AiAccessAction mode 0, reject mode 1 and return-to-pending mode 2.
                // Each is keyed on the view model instance and the row.
                approveAction = AiAccessAction(viewModel, row, 0)
                composer.updateRememberedValue(approveAction)
            }
            val onApprove = approveAction as Function0<Unit>
            composer.endReplaceGroup()
            val adminState = state as AdminUiState
            ComposeHelpers.PrimaryButton("Одобрить", onApprove, null, !adminState.busy, false, composer, 6, 20)
            composer.startReplaceGroup(57699460)
            val changedReject = composer.changedInstance(viewModel) or composer.changed(row)
            var rejectAction = composer.rememberedValue()
            if (changedReject || rejectAction === empty) {
                rejectAction = AiAccessAction(viewModel, row, 1)
                composer.updateRememberedValue(rejectAction)
            }
            val onReject = rejectAction as Function0<Unit>
            composer.endReplaceGroup()
            val enabled = !adminState.busy
            ComposeHelpers.SecondaryButton("Отклонить", onReject, null, enabled, composer, 6, 4)
            composer.startReplaceGroup(57702266)
            // The return-to-pending button appears for every status string other than exactly
            // "pending". Its inner group sits inside an outer group, so the button appearing or
            // disappearing does not shift later slots.
            if (status != "pending") {
                composer.startReplaceGroup(57705475)
                val changedPending = composer.changedInstance(viewModel) or composer.changed(row)
                var pendingAction = composer.rememberedValue()
                if (changedPending || pendingAction === empty) {
                    pendingAction = AiAccessAction(viewModel, row, 2)
                    composer.updateRememberedValue(pendingAction)
                }
                val onPending = pendingAction as Function0<Unit>
                composer.endReplaceGroup()
                ComposeHelpers.SecondaryButton("В ожидание", onPending, null, enabled, composer, 6, 4)
            }
            composer.endReplaceGroup()
            }
            }
        }
    }

    /**
     * Card for one payment row. The title joins user and amount with the ruble sign. The hint
     * joins the status label, plan and createdAt. A mark-paid action appears only when status is
     * not exactly "paid".
     */
    @Composable
    private fun renderAdminPaymentCard(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        val composer = p2 as Composer
        if (((p3 as Number).toInt() and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            // Column node: create or reuse it, then apply measure policy, locals, key hash and modifier
            Column(modifier, Arrangement.spacedBy(SpacingTokens.small), Alignment.Start) {
            val row = value as AdminPaymentRow
            Text("${row.user} · ${row.amount} ₽", style = MaterialTheme.typography.titleSmall)
            val status = row.status
            ComposeHelpers.HintText("${app.admin.ui.statusLabel(status)} · ${row.plan} · ${row.createdAt}", null, composer, 0, 2)
            composer.startReplaceGroup(-2143989323)
            if (status != "paid") {
                composer.startReplaceGroup(-2143985163)
                val viewModel = callback as AdminViewModel
                val changed = composer.changedInstance(viewModel) or composer.changed(row)
                var action = composer.rememberedValue()
                if (changed || action === Composer.Empty) {
                    // ActionRunner mode 23 over the view model and row, rebuilt when either
                    // changes.
                    action = ActionRunner(23, viewModel, row)
                    composer.updateRememberedValue(action)
                }
                val onMarkPaid = action as Function0<Unit>
                composer.endReplaceGroup()
                val busy = (state as AdminUiState).busy
                // busy is passed twice: negated as the enabled argument and unchanged as the
                // following argument.
                ComposeHelpers.PrimaryButton("Отметить оплаченным (2FA)", onMarkPaid, null, !busy, busy, composer, 6, 4)
            }
            composer.endReplaceGroup()
            }
        }
    }

    /**
     * Card for one user row, with the view model in callback and the admin UI state in state. A
     * block line appears only when blockedAt is set. The action buttons sit in a horizontally
     * scrolling row, so all of them stay reachable when they exceed the width. Every enabled
     * argument depends on the admin state's busy flag, except the special-mode button's.
     */
    @Composable
    private fun renderAdminUserCard(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        val composer = p2 as Composer
        if (((p3 as Number).toInt() and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val modifier = Modifier
            // Column node: create or reuse it, then apply measure policy, locals, key hash and modifier
            Column(modifier, Arrangement.spacedBy(SpacingTokens.small), Alignment.Start) {
            val row = value as AdminUserRow
            Text(row.displayName, style = MaterialTheme.typography.titleSmall)
            val email = row.email
            val contact = email ?: "—"
            val aiLabel = app.admin.ui.statusLabel(row.aiAccess)
            val plan = row.plan
            ComposeHelpers.HintText("$contact · $plan · ИИ=$aiLabel", null, composer, 0, 2)
            composer.startReplaceGroup(1850364946)
            val blockedAt = row.blockedAt
            if (blockedAt != null) {
                val blockReason = row.blockReason
                // Shows the block reason when there is one, otherwise blockedAt itself.
                ComposeHelpers.HintText("Блок: " + (blockReason ?: blockedAt), null, composer, 0, 2)
            }
            composer.endReplaceGroup()
            val scrollModifier = modifier.horizontalScroll(rememberScrollState())
            // Horizontally scrolling row of admin actions
            Row(scrollModifier, Arrangement.spacedBy(SpacingTokens.medium), Alignment.Top) {
            val empty = Composer.Empty
            val viewModel = callback as AdminViewModel
            val adminState = state as AdminUiState
            // Three cases: an unblocked non-admin gets block (mode 0); a blocked user gets unblock
            // (mode 1), admin or not; an unblocked admin gets nothing. The empty group in the last
            // case keeps a distinct key per case, so switching cases replaces slots instead of
            // reusing another button's.
            if (blockedAt == null && !row.isAdmin) {
                composer.startReplaceGroup(-1350812235)
                composer.startReplaceGroup(1341900768)
                val changed = composer.changedInstance(viewModel) or composer.changed(row)
                var action = composer.rememberedValue()
                if (changed || action === empty) {
                    action = UserAdminAction(viewModel, row, 0)
                    composer.updateRememberedValue(action)
                }
                val onBlock = action as Function0<Unit>
                composer.endReplaceGroup()
                ComposeHelpers.SecondaryButton("Заблокировать", onBlock, null, !adminState.busy, composer, 6, 4)
                composer.endReplaceGroup()
            } else if (blockedAt != null) {
                composer.startReplaceGroup(-1350654414)
                composer.startReplaceGroup(1341905890)
                val changed = composer.changedInstance(viewModel) or composer.changed(row)
                var action = composer.rememberedValue()
                if (changed || action === empty) {
                    action = UserAdminAction(viewModel, row, 1)
                    composer.updateRememberedValue(action)
                }
                val onUnblock = action as Function0<Unit>
                composer.endReplaceGroup()
                ComposeHelpers.SecondaryButton("Разблокировать", onUnblock, null, !adminState.busy, composer, 6, 4)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1350527562)
                composer.endReplaceGroup()
            }
            // Only plan exactly "free" gets the grant button, labelled with grantDays; 30 gives
            // "Plus 30д". Its action is also keyed on the adminState instance, so a new state
            // object rebuilds it with the current days. Any other plan string shows revoke (mode
            // 2).
            if (plan == "free") {
                composer.startReplaceGroup(-1350480597)
                val grantLabel = "Plus " + adminState.grantDays + "д"
                composer.startReplaceGroup(1341913280)
                val changed = composer.changedInstance(viewModel) or composer.changed(row) or composer.changedInstance(adminState)
                var action = composer.rememberedValue()
                if (changed || action === empty) {
                    action = ChartMenuAction(viewModel, row, adminState, 4)
                    composer.updateRememberedValue(action)
                }
                val onGrantPlus = action as Function0<Unit>
                composer.endReplaceGroup()
                ComposeHelpers.SecondaryButton(grantLabel, onGrantPlus, null, !adminState.busy, composer, 0, 4)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1350210742)
                composer.startReplaceGroup(1341921551)
                val changed = composer.changedInstance(viewModel) or composer.changed(row)
                var action = composer.rememberedValue()
                if (changed || action === empty) {
                    action = UserAdminAction(viewModel, row, 2)
                    composer.updateRememberedValue(action)
                }
                val onRevokePlus = action as Function0<Unit>
                composer.endReplaceGroup()
                ComposeHelpers.SecondaryButton("Снять Plus", onRevokePlus, null, !adminState.busy, composer, 6, 4)
                composer.endReplaceGroup()
            }
            // The grant (mode 3) and special-mode (mode 4) buttons follow on every row, after the
            // block and plan buttons.
            composer.startReplaceGroup(1341928764)
            val changedGrant = composer.changedInstance(viewModel) or composer.changed(row)
            var grantAction = composer.rememberedValue()
            if (changedGrant || grantAction === empty) {
                grantAction = UserAdminAction(viewModel, row, 3)
                composer.updateRememberedValue(grantAction)
            }
            val onGrant = grantAction as Function0<Unit>
            composer.endReplaceGroup()
            ComposeHelpers.SecondaryButton("Выдать (2FA)", onGrant, null, !adminState.busy, composer, 6, 4)
            composer.startReplaceGroup(1341934371)
            val changedSpecial = composer.changedInstance(viewModel) or composer.changed(row)
            var specialAction = composer.rememberedValue()
            if (changedSpecial || specialAction === empty) {
                specialAction = UserAdminAction(viewModel, row, 4)
                composer.updateRememberedValue(specialAction)
            }
            val onSpecialMode = specialAction as Function0<Unit>
            composer.endReplaceGroup()
            ComposeHelpers.SecondaryButton("Особый режим", onSpecialMode, null, false, composer, 6, 12)
            }
            }
        }
    }

    /**
     * One DropdownAnchor per place in value's placeResults; an empty list emits nothing. callback
     * is the expanded flag and state the selection function. Each place's label is built with
     * NavRouteProvider mode 10.
     */
    @Composable
    private fun renderPlaceDropdown(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        val composer = p2 as Composer
        if (((p3 as Number).toInt() and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            for (place in (value as CalcUiState).placeResults as List<PlaceResult>) {
                val label = rememberComposableLambda(-282851631, true, NavRouteProvider(10, place)) as @Composable () -> Unit
                composer.startReplaceGroup(-1674044132)
                val expanded = callback as MutableState<Boolean>
                val changedExpanded = composer.changed(expanded)
                val onSelect = state as Function1<Any?, Unit>
                val changed = changedExpanded or composer.changed(onSelect) or composer.changed(place)
                var action = composer.rememberedValue()
                if (changed || action === Composer.Empty) {
                    // ChartMenuAction mode 5 over the selection function, the place and the
                    // expanded flag. It is rebuilt when any of the three changes.
                    action = ChartMenuAction(onSelect, place, expanded, 5)
                    composer.updateRememberedValue(action)
                }
                val onClick = action as Function0<Unit>
                composer.endReplaceGroup()
                DropdownAnchor(label, onClick, null, false, null, null, composer, 6)
            }
        }
    }

    /**
     * Menu of four fixed timing options in this order. In each pair, key is the value handed on
     * and title the text shown. value holds the expanded flag, callback the form-change function
     * and state the current form.
     */
    @Composable
    private fun renderTimingDropdown(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ) {
        val composer = p2 as Composer
        if (((p3 as Number).toInt() and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            for (option in listOf(
                Pair("default", "По умолчанию"),
                Pair("early", "Ранний"),
                Pair("late", "Поздний"),
                Pair("unified", "Единый"),
            )) {
                val key = option.first
                val title = option.second
                val label = rememberComposableLambda(2102724494, true, MenuItemText(title, 4)) as @Composable () -> Unit
                composer.startReplaceGroup(-803108856)
                val expanded = value as MutableState<Boolean>
                val changedExpanded = composer.changed(expanded)
                val onFormChange = callback as Function1<Any?, Unit>
                val changedForm = changedExpanded or composer.changed(onFormChange)
                val form = state as BirthFormState
                val changed = changedForm or composer.changed(form) or composer.changed(key)
                var action = composer.rememberedValue()
                if (changed || action === Composer.Empty) {
                    // Rebuilt when the expanded flag, the form-change function, the form or the
                    // option key changes. The same group key for each option means the slots match
                    // by the option's position in the list.
                    action = TimingSelectAction(onFormChange, form, key, expanded)
                    composer.updateRememberedValue(action)
                }
                val onClick = action as Function0<Unit>
                composer.endReplaceGroup()
                DropdownAnchor(label, onClick, null, false, null, null, composer, 6)
            }
        }
    }
}
