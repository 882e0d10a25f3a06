/*
 * Turns an in-app link string into navigation. DeepLinkHandler is a suspend function object that a
 * caller launches: it picks the link to use, drops null or blank ones, passes the rest to openLink
 * and then calls onNavigated. openLink tests prefixes and exact words in a fixed order. It pushes
 * one route, or a parent route and then a child for academy: and blog:, and returns whether any
 * branch matched.
 */
package app.navigation

import androidx.navigation.NavController
import kotlinx.coroutines.CoroutineScope
import ru.renvivex.android.ui.AcademyLessonRoute
import ru.renvivex.android.ui.AcademyRoute
import ru.renvivex.android.ui.AccountRoute
import ru.renvivex.android.ui.BillingRoute
import ru.renvivex.android.ui.BlogArticleRoute
import ru.renvivex.android.ui.BlogRoute
import ru.renvivex.android.ui.CalcRoute
import ru.renvivex.android.ui.ChartDetailRoute
import ru.renvivex.android.ui.CompatRoute
import ru.renvivex.android.ui.FaqRoute
import ru.renvivex.android.ui.MessagesRoute
import ru.renvivex.android.ui.NotificationsRoute
import ru.renvivex.android.ui.ProfileRoute
import ru.renvivex.android.ui.ThreadRoute

/**
 * Opens the screen named by a deep link (or by the fallback link when the first is null),
 * then calls {@code onNavigated}. Blank links are ignored.
 */
class DeepLinkHandler(
    private val link: String?,
    private val fallbackLink: String?,
    private val navigator: NavController,
    private val onNavigated: () -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Only null falls back: link "" with fallback "faq" gives raw "", and the next line drops
        // it without trying "faq".
        val raw = link ?: fallbackLink
        if (raw == null || raw.isBlank()) return
        // openLink's result is not read, so onNavigated runs for unmatched links too.
        openLink(navigator, raw)
        onNavigated()
    }
}

/**
 * Opens the screen that an in-app link (such as "chart:42" or "faq") names and tells whether it
 * did; other links open nothing.
 */
internal fun openLink(navigator: NavController, raw: String): Boolean {
    // Matching is case-sensitive and checks the prefix: "chart:42" opens ChartDetailRoute("42"),
    // while "chart:" passes an empty id, since no blank check guards these three branches.
    if (raw.startsWith("chart:")) {
        navigator.navigate(ChartDetailRoute(raw.removePrefix("chart:")))
    } else if (raw.startsWith("profile:")) {
        navigator.navigate(ProfileRoute(raw.removePrefix("profile:")))
    } else if (raw.startsWith("thread:")) {
        navigator.navigate(ThreadRoute(raw.removePrefix("thread:")))
    } else if (raw.startsWith("academy:")) {
        val lesson = raw.removePrefix("academy:")
        // The lesson list goes on the back stack first, so back from a lesson returns to it;
        // "academy:" alone opens just the list.
        navigator.navigate(AcademyRoute)
        if (lesson.isNotBlank()) {
            navigator.navigate(AcademyLessonRoute(lesson))
        }
    } else if (raw == "academy") {
        navigator.navigate(AcademyRoute)
    } else if (raw == "faq") {
        navigator.navigate(FaqRoute)
    } else if (raw == "notifications") {
        navigator.navigate(NotificationsRoute)
    } else if (raw == "messages") {
        navigator.navigate(MessagesRoute)
    } else if (raw == "billing") {
        navigator.navigate(BillingRoute)
    } else if (raw == "compat") {
        navigator.navigate(CompatRoute)
    } else if (raw == "calc") {
        navigator.navigate(CalcRoute)
    } else if (raw == "account") {
        navigator.navigate(AccountRoute)
    } else if (raw == "blog") {
        navigator.navigate(BlogRoute)
    } else if (raw.startsWith("blog:")) {
        val articleId = raw.removePrefix("blog:")
        navigator.navigate(BlogRoute)
        if (articleId.isNotBlank()) {
            navigator.navigate(BlogArticleRoute(articleId))
        }
    } else if (raw.startsWith("ref:")) {
        // referral links open the account screen
        navigator.navigate(AccountRoute)
    } else {
        // Unmatched input, such as "Chart:42" or "academy " with a trailing space, pushes nothing.
        return false
    }
    return true
}
