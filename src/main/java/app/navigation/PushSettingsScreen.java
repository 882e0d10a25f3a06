/*
 * Supplies the composable body of one of two screens, chosen by kind at construction. For kind 0
 * it resolves a notifications view model and a settings view model from the current view model
 * store owner and reads both state holders. It then builds callback references bound to those view
 * models and to navigator, and hands everything to ScreensKt.NotificationList. For any other kind
 * it resolves a progress view model and passes its current state, with a navigator-bound callback,
 * to CoroutineUtils.render. Arrow cases don't fall through, so only one branch runs per call.
 */
package app.navigation;

import P.R0_2;
import P.T_2;

import androidx.lifecycle.Z_2;
import androidx.lifecycle.b0_2;
import androidx.lifecycle.g0_2;

import account.dialog.SettingsUiState;
import account.dialog.SettingsViewModel;
import app.admin.ui.AdminContent;
import app.admin.ui.AppScreens;
import app.attach.CallbackAdapter;
import app.attach.LoadFunctionRef;
import app.compose.lifecycle.ViewModelStoreLocal;
import app.notifications.NotificationsUiState;
import app.notifications.NotificationsViewModel;
import app.progress.ProgressState;
import app.progress.ProgressViewModel;
import app.ui.compose.ScreensKt;
import app.util.CoroutineUtils;
import app.util.ViewModelFactoryHelper;
import app.util.collections.LifecycleObserverList;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KFunction;

import ru.renvivex.android.data.content.PushPrefsDto;

/**
 * Screen content: kind 0 shows the notification list with the push settings,
 * any other kind shows the progress screen.
 */
public final class PushSettingsScreen implements Function2 {

    public final LifecycleObserverList navigator;

    /** 0 = notifications with push settings, anything else = progress screen. */
    public final int kind;

    public PushSettingsScreen(LifecycleObserverList navigator, int kind) {
        this.kind = kind;
        this.navigator = navigator;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0 -> {
                P.p_2 $composer = (P.p_2) p1;
                int $changed = ((Number) p2).intValue();
                // The body runs unless the low two bits of $changed equal 2 and B returns true.
                // For example, $changed = 2 with B true goes straight to P.
                if (($changed & 3) != 2 || !$composer.B()) {
                    // The same message serves both lookups. A missing owner ends composition with
                    // this IllegalStateException before any view model is built.
                    String str = "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner";
                    $composer.W(1890788296);
                    g0_2 current = ViewModelStoreLocal.currentViewModelStoreOwner($composer);
                    if (current == null) {
                        throw new IllegalStateException(str);
                    }
                    g0_2 viewModelStoreOwner = current;
                    b0_2 factory = ViewModelFactoryHelper.rememberFactory(viewModelStoreOwner, $composer);
                    $composer.W(1729797275);
                    // An owner that is a j_2 supplies its own default creation extras, and any
                    // other owner falls back to x1.a_2.b.
                    x1.c_2 extras = viewModelStoreOwner instanceof androidx.lifecycle.j_2
                            ? ((androidx.lifecycle.j_2) viewModelStoreOwner).getDefaultViewModelCreationExtras()
                            : x1.a_2.b;
                    // The view model is resolved from the owner with the factory and extras above,
                    // then cast to NotificationsViewModel.
                    Z_2 v = AppScreens.obtainViewModelOfClass(NotificationsViewModel.class, viewModelStoreOwner, factory, extras, $composer);
                    // One p(false) follows each of the two W calls above, and the settings lookup
                    // below repeats the same pairing.
                    $composer.p(false);
                    $composer.p(false);
                    NotificationsViewModel notificationsViewModel = (NotificationsViewModel) v;
                    R0_2 notificationState = AdminContent.rememberLifecycleState(
                            notificationsViewModel.uiState, $composer);

                    // The settings view model is resolved by the same steps, starting again from a
                    // fresh owner lookup.
                    $composer.W(1890788296);
                    g0_2 current_1 = ViewModelStoreLocal.currentViewModelStoreOwner($composer);
                    if (current_1 == null) {
                        throw new IllegalStateException(str);
                    }
                    g0_2 viewModelStoreOwner_1 = current_1;
                    b0_2 factory_1 = ViewModelFactoryHelper.rememberFactory(viewModelStoreOwner_1, $composer);
                    $composer.W(1729797275);
                    x1.c_2 extras_1 = viewModelStoreOwner_1 instanceof androidx.lifecycle.j_2
                            ? ((androidx.lifecycle.j_2) viewModelStoreOwner_1).getDefaultViewModelCreationExtras()
                            : x1.a_2.b;
                    Z_2 v_1 = AppScreens.obtainViewModelOfClass(SettingsViewModel.class, viewModelStoreOwner_1, factory_1, extras_1, $composer);
                    $composer.p(false);
                    $composer.p(false);
                    SettingsViewModel settings = (SettingsViewModel) v_1;
                    R0_2 settingsState = AdminContent.rememberLifecycleState(
                            settings.state, $composer);
                    // Only the notifications state is read as a whole value here. The settings
                    // state is read later, field by field.
                    NotificationsUiState uiState = (NotificationsUiState) notificationState.getValue();

                    $composer.V(1198866897);
                    boolean stale = $composer.h(notificationsViewModel);
                    Object next = $composer.K();
                    T_2 empty = P.l_2.a;
                    // A new method reference is built and stored with f0 only when K returns the
                    // sentinel P.l_2.a or when h returns true for notificationsViewModel.
                    // Otherwise the object K returned is used as it is.
                    if (stale || next == empty) {
                        next = new LoadFunctionRef(0, notificationsViewModel, NotificationsViewModel.class, "load", "load()V", 0, 14);
                        $composer.f0(next);
                    }
                    Object fn = next;
                    $composer.p(false);
                    // LoadFunctionRef must be both a KFunction and a Function0 for this cast chain
                    // to succeed. NotificationList receives it as a plain callback to the view
                    // model's load method.
                    Function0 loadRef = (Function0) ((KFunction) fn);
                    $composer.V(1198869140);
                    boolean stale_1 = $composer.h(notificationsViewModel);
                    Object next_1 = $composer.K();
                    if (stale_1 || next_1 == empty) {
                        // The same caching rule applies here, now for markAll on the same view
                        // model.
                        next_1 = new LoadFunctionRef(0, notificationsViewModel, NotificationsViewModel.class, "markAll", "markAll()V", 0, 15);
                        $composer.f0(next_1);
                    }
                    Object fn_1 = next_1;
                    $composer.p(false);
                    Function0 markAllRef = (Function0) ((KFunction) fn_1);
                    $composer.V(1198871527);
                    LifecycleObserverList navigator = this.navigator;
                    // This callback is keyed on navigator rather than on a view model.
                    // MessageStatus mode 3 is used here, and mode 4 in the progress branch.
                    boolean stale_2 = $composer.h(navigator);
                    Object next_2 = $composer.K();
                    if (stale_2 || next_2 == empty) {
                        next_2 = new MessageStatus(navigator, 3);
                        $composer.f0(next_2);
                    }
                    final Function1 markToken = (Function1) next_2;
                    $composer.p(false);
                    // pushPrefs and pushBusy come from two separate getValue calls on the same
                    // settings state.
                    final PushPrefsDto currentPushPrefs = ((SettingsUiState) settingsState.getValue()).pushPrefs;
                    boolean isBusy = ((SettingsUiState) settingsState.getValue()).pushBusy;

                    $composer.V(1198878774);
                    boolean stale_3 = $composer.h(settings);
                    Object next_3 = $composer.K();
                    if (stale_3 || next_3 == empty) {
                        int arity = 1;
                        String name = "patchPushPrefs";
                        // The descriptor names a PushPrefsBody parameter, which is a different
                        // type from the PushPrefsDto passed alongside it. The adapter therefore
                        // wraps patchPushPrefs with arity 1.
                        String desc = "patchPushPrefs(Lru/renvivex/android/data/content/PushPrefsBody;)V";
                        next_3 = new CallbackAdapter(arity, settings, SettingsViewModel.class, name, desc, 0, 11);
                        $composer.f0(next_3);
                    }
                    Object fn_3 = next_3;
                    $composer.p(false);
                    Function1 patchFn = (Function1) ((KFunction) fn_3);
                    // The seven inputs go in a fixed order: state, load, mark all, navigator
                    // callback, current push prefs, busy flag and patch callback.
                    ScreensKt.NotificationList(uiState, loadRef, markAllRef, markToken, currentPushPrefs, isBusy, patchFn, $composer, 8);
                } else {
                    $composer.P();
                }
            }
            // Every kind other than 0 renders the progress screen through the same owner, factory
            // and extras lookup.
            default -> {
                P.p_2 $composer = (P.p_2) p1;
                int $changed = ((Number) p2).intValue();
                if (($changed & 3) != 2 || !$composer.B()) {
                    String str = "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner";
                    $composer.W(1890788296);
                    g0_2 current = ViewModelStoreLocal.currentViewModelStoreOwner($composer);
                    if (current == null) {
                        throw new IllegalStateException(str);
                    }
                    g0_2 vmStoreOwner = current;
                    b0_2 factory = ViewModelFactoryHelper.rememberFactory(vmStoreOwner, $composer);
                    $composer.W(1729797275);
                    x1.c_2 extras = vmStoreOwner instanceof androidx.lifecycle.j_2
                            ? ((androidx.lifecycle.j_2) vmStoreOwner).getDefaultViewModelCreationExtras()
                            : x1.a_2.b;
                    Z_2 v = AppScreens.obtainViewModelOfClass(ProgressViewModel.class, vmStoreOwner, factory, extras, $composer);
                    $composer.p(false);
                    $composer.p(false);
                    // The lifecycle-aware state is read once per pass, and only its current value
                    // reaches render.
                    ProgressState stateValue = (ProgressState) AdminContent.rememberLifecycleState(
                            ((ProgressViewModel) v).state, $composer).getValue();

                    $composer.V(1198915495);
                    LifecycleObserverList navigator = this.navigator;
                    boolean stale = $composer.h(navigator);
                    Object next = $composer.K();
                    // This callback is cached by the same rule as the notification callbacks,
                    // keyed on navigator and compared against the same sentinel.
                    if (stale || next == P.l_2.a) {
                        next = new MessageStatus(navigator, 4);
                        $composer.f0(next);
                    }
                    final Function1 markToken = (Function1) next;
                    $composer.p(false);
                    // render receives the progress state and the navigator-bound callback.
                    CoroutineUtils.render(stateValue, markToken, $composer, 8);
                } else {
                    $composer.P();
                }
            }
        }
        return Unit.INSTANCE;
    }
}
