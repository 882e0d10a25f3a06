package app.navigation;

import app.ui.compose.ComposeHelpers;
import app.util.collections.LifecycleObserverList;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import java.util.List;

import ru.renvivex.android.ui.AcademyLessonRoute;
import ru.renvivex.android.ui.AcademyRoute;
import ru.renvivex.android.ui.AccountRoute;
import ru.renvivex.android.ui.BillingRoute;
import ru.renvivex.android.ui.BlogArticleRoute;
import ru.renvivex.android.ui.BlogRoute;
import ru.renvivex.android.ui.CalcRoute;
import ru.renvivex.android.ui.ChartDetailRoute;
import ru.renvivex.android.ui.CompatRoute;
import ru.renvivex.android.ui.FaqRoute;
import ru.renvivex.android.ui.MessagesRoute;
import ru.renvivex.android.ui.NotificationsRoute;
import ru.renvivex.android.ui.ProfileRoute;
import ru.renvivex.android.ui.ThreadRoute;

/**
 * Opens the screen named by a deep link (or by the fallback link when the first is null),
 * then calls {@code onNavigated}. Blank links are ignored.
 */
public final class DeepLinkHandler extends SuspendLambda
        implements Function2 {

    public final String link;
    public final String fallbackLink;
    public final LifecycleObserverList navigator;
    public final Function0 onNavigated;

    public DeepLinkHandler(String link, String fallbackLink,
                           LifecycleObserverList navigator,
                           Function0 onNavigated,
                           Continuation $completion) {
        super(2, $completion);
        this.link = link;
        this.fallbackLink = fallbackLink;
        this.navigator = navigator;
        this.onNavigated = onNavigated;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ComposeHelpers.throwOnFailure($result);
        String raw = this.link;
        // The fallback is used only when link is null. A non-null blank link does not fall back;
        // it is ignored.
        if (raw == null) raw = this.fallbackLink;
        // Null or whitespace-only input navigates nowhere and does not call onNavigated.
        if (raw != null && !StringsKt.isBlank(raw)) {
            List list = ChartsStorage.charts;
            // Prefix and exact matches are case-sensitive, and the first matching branch wins. For
            // example, "chart:42" opens ChartDetailRoute("42"), while "Chart:42" matches nothing.
            boolean isChart = StringsKt.startsWith(raw, "chart:", false);
            LifecycleObserverList navigator = this.navigator;
            if (isChart) {
                // An empty id after the prefix (for example "chart:") is still passed on. Only the
                // academy and blog branches check for a blank id.
                LifecycleObserverList.navigate(navigator, new ChartDetailRoute(StringsKt.removePrefix(raw, "chart:")), null, 6);
            } else if (StringsKt.startsWith(raw, "profile:", false)) {
                LifecycleObserverList.navigate(navigator, new ProfileRoute(StringsKt.removePrefix(raw, "profile:")), null, 6);
            } else if (StringsKt.startsWith(raw, "thread:", false)) {
                LifecycleObserverList.navigate(navigator, new ThreadRoute(StringsKt.removePrefix(raw, "thread:")), null, 6);
            } else if (StringsKt.startsWith(raw, "academy:", false)) {
                String lesson = StringsKt.removePrefix(raw, "academy:");
                // AcademyRoute is always opened first, and the lesson is opened after it. A link
                // of "academy:" or "academy:  " stops at AcademyRoute.
                LifecycleObserverList.navigate(navigator, AcademyRoute.INSTANCE, null, 6);
                if (!StringsKt.isBlank(lesson)) {
                    LifecycleObserverList.navigate(navigator, new AcademyLessonRoute(lesson), null, 6);
                }
            } else if (raw.equals("academy")) {
                LifecycleObserverList.navigate(navigator, AcademyRoute.INSTANCE, null, 6);
            } else if (raw.equals("faq")) {
                LifecycleObserverList.navigate(navigator, FaqRoute.INSTANCE, null, 6);
            } else if (raw.equals("notifications")) {
                LifecycleObserverList.navigate(navigator, NotificationsRoute.INSTANCE, null, 6);
            } else if (raw.equals("messages")) {
                LifecycleObserverList.navigate(navigator, MessagesRoute.INSTANCE, null, 6);
            } else if (raw.equals("billing")) {
                LifecycleObserverList.navigate(navigator, BillingRoute.INSTANCE, null, 6);
            } else if (raw.equals("compat")) {
                LifecycleObserverList.navigate(navigator, CompatRoute.INSTANCE, null, 6);
            } else if (raw.equals("calc")) {
                LifecycleObserverList.navigate(navigator, CalcRoute.INSTANCE, null, 6);
            } else if (raw.equals("account")) {
                LifecycleObserverList.navigate(navigator, AccountRoute.INSTANCE, null, 6);
            } else if (raw.equals("blog")) {
                LifecycleObserverList.navigate(navigator, BlogRoute.INSTANCE, null, 6);
            } else if (StringsKt.startsWith(raw, "blog:", false)) {
                String articleId = StringsKt.removePrefix(raw, "blog:");
                // The blog list is opened before the article. A blank article id leaves only the
                // list open.
                LifecycleObserverList.navigate(navigator, BlogRoute.INSTANCE, null, 6);
                if (!StringsKt.isBlank(articleId)) {
                    LifecycleObserverList.navigate(navigator, new BlogArticleRoute(articleId), null, 6);
                }
            } else if (StringsKt.startsWith(raw, "ref:", false)) {
                // referral links open the account screen
                LifecycleObserverList.navigate(navigator, AccountRoute.INSTANCE, null, 6);
            }
            // This runs for every non-blank link, including ones that matched no branch and
            // navigated nowhere.
            this.onNavigated.invoke();
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation<?> completion) {
        LifecycleObserverList navigator = this.navigator;
        Function0 onNavigated = this.onNavigated;
        // The value argument is ignored. The new instance carries the same links and callbacks,
        // bound to the given completion.
        return new DeepLinkHandler(this.link, this.fallbackLink, navigator, onNavigated, completion);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // Each call runs on a fresh copy. invokeSuspend never suspends here, so Unit is always
        // returned.
        DeepLinkHandler handler = (DeepLinkHandler) create((CoroutineScope) p1, (Continuation) p2);
        Unit unit = Unit.INSTANCE;
        handler.invokeSuspend(unit);
        return unit;
    }
}
