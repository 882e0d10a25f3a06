/*
 * Captures every argument of one CompatScreensKt.SettingsScreen call, including its two flag
 * words, and repeats that call when invoked with a Composer. The fields are final and set once, so
 * each invocation passes the same state object and callbacks. Only the Composer and the
 * reprocessed flags vary from one call to the next.
 */
package account.dialog;

import kotlin.Unit;

import app.compat.ui2.CompatScreensKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;

import androidx.compose.runtime.Composer;

public final class AccountFormContent implements Function2 {
    public final SettingsUiState screenState;
    public final Function0 onConfirm;
    public final Function1 onEmailChange;
    public final Function2 content;
    public final Function2 footer;
    public final Function1 onPasswordChange;
    public final Function0 onSave;
    public final Function0 onBack;
    public final Function0 onDelete;
    public final Function0 onRetry;
    public final Function0 onSkip;
    public final Function0 onNext;
    public final Function0 onPrevious;
    public final Function0 onRefresh;
    public final Function0 onClose;
    public final Function0 onSubmit;
    public final Function0 onReset;
    /**
     * Kept as passed in; invoke sets bit 0 of it and runs the result through updateChangedFlags
     * before use.
     */
    public final int changedFlags;
    /**
     * Goes through updateChangedFlags as is, without the bit that changedFlags gains.
     */
    public final int defaultFlags;

    /**
     * Parameter order mirrors the SettingsScreen call in invoke, with the two flag words last.
     * Swapping two of the twelve Function0 arguments here would silently wire a callback to the
     * wrong slot, since they all share one type.
     */
    public AccountFormContent(SettingsUiState screenState, Function0 onConfirm, Function1 onEmailChange, Function2 content, Function2 footer, Function1 onPasswordChange, Function0 onSave, Function0 onBack, Function0 onDelete, Function0 onRetry, Function0 onSkip, Function0 onNext, Function0 onPrevious, Function0 onRefresh, Function0 onClose, Function0 onSubmit, Function0 onReset, int changedFlags, int defaultFlags) {
        this.screenState = screenState;
        this.onConfirm = onConfirm;
        this.onEmailChange = onEmailChange;
        this.content = content;
        this.footer = footer;
        this.onPasswordChange = onPasswordChange;
        this.onSave = onSave;
        this.onBack = onBack;
        this.onDelete = onDelete;
        this.onRetry = onRetry;
        this.onSkip = onSkip;
        this.onNext = onNext;
        this.onPrevious = onPrevious;
        this.onRefresh = onRefresh;
        this.onClose = onClose;
        this.onSubmit = onSubmit;
        this.onReset = onReset;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // re-runs the screen with the stored arguments and refreshed change flags
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // For example, changedFlags 6 becomes 7 through the OR above before it is normalized,
        // while defaultFlags goes in unchanged.
        int defaults = RecomposeScopeImplKt.updateChangedFlags(this.defaultFlags);
        Function0 onSubmit = this.onSubmit;
        Function0 onReset = this.onReset;
        // obj2 is ignored; the Composer and the two normalized words are appended after the
        // seventeen stored arguments.
        CompatScreensKt.SettingsScreen(this.screenState, this.onConfirm, this.onEmailChange, this.content, this.footer, this.onPasswordChange, this.onSave, this.onBack, this.onDelete, this.onRetry, this.onSkip, this.onNext, this.onPrevious, this.onRefresh, this.onClose, onSubmit, onReset, composer, i, defaults);
        return Unit.INSTANCE;
    }

}
