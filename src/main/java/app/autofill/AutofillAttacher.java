/*
 * Binds an AutofillView to the system AutofillManager and a listener, flagging the view as
 * important for autofill when constructed.
 */
package app.autofill;

import android.view.autofill.AutofillManager;

import app.attach.AutofillView;

public final class AutofillAttacher implements AutofillHook {
    public final AutofillManager autofillManager;
    public final AutofillListener listener;
    public final AutofillView view;

    public AutofillAttacher(AutofillView autofillView, AutofillListener autofillListener) {
        this.view = autofillView;
        this.listener = autofillListener;
        // getSystemService may return null when autofill is not available, so construction fails
        // at once instead of leaving autofillManager null.
        AutofillManager systemService = autofillView.getContext().getSystemService(AutofillManager.class);
        if (systemService == null) {
            throw new IllegalStateException("Autofill service could not be located.");
        }
        this.autofillManager = systemService;
        // 1 marks the view as important for autofill
        autofillView.setImportantForAutofill(1);
    }
}
