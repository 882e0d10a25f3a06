/*
 * Waits for the activity's ON_CREATE event, then hands the activity's OnBackInvokedDispatcher to a
 * back callback and attaches it; other events are ignored.
 */
package app.backnav;

public final class OnBackDispatcherAttacher implements androidx.lifecycle.LifecycleEventObserver {
    public final OnBackCallback callback;
    public final ru.renvivex.android.MainActivity activity;

    public OnBackDispatcherAttacher(OnBackCallback callback, ru.renvivex.android.MainActivity mainActivity) {
        this.callback = callback;
        this.activity = mainActivity;
    }

    @Override
    public final void onStateChanged(androidx.lifecycle.LifecycleOwner owner, androidx.lifecycle.Lifecycle.Event event) {
        if (event == androidx.lifecycle.Lifecycle.Event.ON_CREATE) {
            android.window.OnBackInvokedDispatcher dispatcherOf = BackDispatchers.dispatcherOf(this.activity);
            OnBackCallback onBackCallback = this.callback;
            // The dispatcher is stored on the callback before attach runs, and attach receives the
            // callback's own priority.
            onBackCallback.dispatcher = dispatcherOf;
            onBackCallback.attach(onBackCallback.priority);
        }
    }
}
