/*
 * Reacts to MainActivity lifecycle events in one of two modes chosen by kind: on stop it discards
 * queued input on the decor view, and on destroy it releases what the activity holds.
 */
package app.backnav;

public final class MainActivityLifecycleObserver implements androidx.lifecycle.LifecycleEventObserver {
    public final int kind;
    public final ru.renvivex.android.MainActivity activity;

    public MainActivityLifecycleObserver(ru.renvivex.android.MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    // kind 0 cancels pending input when stopped; any other kind cleans up when destroyed
    @Override
    public final void onStateChanged(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Lifecycle.Event event) {
        android.view.Window window;
        android.view.View peekDecorView;
        switch (this.kind) {
            case 0:
                // peekDecorView is used rather than getDecorView so that a decor that does not
                // exist yet is not created just to cancel input; any event other than ON_STOP, or
                // a null window or decor, returns early.
                if (event != androidx.lifecycle.Lifecycle.Event.ON_STOP || (window = this.activity.getWindow()) == null || (peekDecorView = window.peekDecorView()) == null) {
                    return;
                }
                peekDecorView.cancelPendingInputEvents();
                return;
            default:
                ru.renvivex.android.MainActivity mainActivity = this.activity;
                if (event == androidx.lifecycle.Lifecycle.Event.ON_DESTROY) {
                    // Drops the lifecycleObserver's reference back to this activity so it is no
                    // longer held through that object.
                    mainActivity.lifecycleObserver.activity = null;
                    // During a configuration change such as rotation the ViewModelStore is kept so
                    // the recreated activity can reuse its ViewModels; otherwise it is cleared.
                    if (!mainActivity.isChangingConfigurations()) {
                        mainActivity.getViewModelStore().clear();
                    }
                    // decorCleanupTask is removed both from the decor view's pending callbacks and
                    // from its draw listeners, which covers either way it may be attached.
                    DecorCleanupTask decorCleanupTask = mainActivity.decorCleanupTask;
                    android.app.Activity activity = decorCleanupTask.activity;
                    activity.getWindow().getDecorView().removeCallbacks(decorCleanupTask);
                    activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(decorCleanupTask);
                    return;
                }
                return;
        }
    }
}
