/*
 * Draws a TextButton whose click handler submits and clears the form, in one of two variants
 * chosen by kind. The handler is a SubmitAndClearAction kept in the composer's remembered slot and
 * rebuilt only when one of the four captured objects changes. The enabled flag is recomputed from
 * the current field values on every composition, so edits to either field recompose this block.
 * Kind 0 uses AccountFieldStyles.labelStyle as button content and any other kind uses iconStyle,
 * and the two variants apply different input checks.
 */
package account.dialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.functions.Function3;

import androidx.compose.material3.ButtonKt;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.MutableState;

import kotlin.text.StringsKt;

public final class ValidatedSubmitSection implements Function2 {
    /**
     * 0 selects the length-checked variant; every other value selects the '@'-checked one.
     */
    public final int kind;
    public final Function2 onSubmit;
    public final MutableState emailState;
    public final MutableState passwordState;
    public final MutableState submittingState;

    public ValidatedSubmitSection(Function2 function2, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int i) {
        this.kind = i;
        this.onSubmit = function2;
        this.emailState = mutableState;
        this.passwordState = mutableState2;
        this.submittingState = mutableState3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                {
                    Composer composer = (Composer) obj;
                    // skip recomposition when the parameters are unchanged
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        // The replace group encloses the remembered slot that is read and written
                        // below.
                        composer.startReplaceGroup(-1434660126);
                        Function2 onSubmit = this.onSubmit;
                        MutableState emailState = this.emailState;
                        MutableState passwordState = this.passwordState;
                        MutableState submittingState = this.submittingState;
                        // Bitwise | rather than || makes all four changed() calls run on every
                        // pass, so the composer sees the same sequence of checks each time.
                        boolean changed = composer.changed(onSubmit) | composer.changed(emailState) | composer.changed(passwordState) | composer.changed(submittingState);
                        Object remembered = composer.rememberedValue();
                        // Empty is what the slot returns on first composition, before anything is
                        // stored, so the action is always created at least once.
                        if (changed || remembered == Composer.Companion.getEmpty()) {
                            composer.updateRememberedValue(remembered = new SubmitAndClearAction(onSubmit, emailState, passwordState, submittingState, 0));
                        }
                        // The cast holds because only a SubmitAndClearAction is stored in this
                        // slot. In the enabled test that follows, email 'a@b' with password
                        // '1234567' gives false, since length 7 is under 8; a blank email also
                        // disables the button whatever the password.
                        Function0 onClick = (Function0) remembered;
                        composer.endReplaceGroup();
                        // enabled when the first field is filled and the second has at least 8 characters
                        ButtonKt.TextButton(onClick, null, !StringsKt.isBlank((String) emailState.getValue()) && ((String) passwordState.getValue()).length() >= 8, null, null, null, null, null, null, (Function3) AccountFieldStyles.labelStyle, composer, 805306368, 506);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    Composer composer = (Composer) obj;
                    if ((((Number) obj2).intValue() & 3) == 2 && composer.getSkipping()) {
                        composer.skipToGroupEnd();
                    } else {
                        composer.startReplaceGroup(-1434604110);
                        Function2 onSubmit = this.onSubmit;
                        MutableState emailState = this.emailState;
                        MutableState passwordState = this.passwordState;
                        MutableState submittingState = this.submittingState;
                        boolean changed = composer.changed(onSubmit) | composer.changed(emailState) | composer.changed(passwordState) | composer.changed(submittingState);
                        Object remembered = composer.rememberedValue();
                        if (changed || remembered == Composer.Companion.getEmpty()) {
                            // Kind 1 is passed to the action, which behaves exactly as it does for
                            // kind 0.
                            composer.updateRememberedValue(remembered = new SubmitAndClearAction(onSubmit, emailState, passwordState, submittingState, 1));
                        }
                        Function0 onClick = (Function0) remembered;
                        // With the same 'a@b' and '1234567', the test that follows is true: the
                        // email contains '@' and the password is not blank. An email without '@',
                        // such as 'ab', disables the button.
                        composer.endReplaceGroup();
                        // enabled when the email contains "@" and the password is not blank
                        ButtonKt.TextButton(onClick, null, StringsKt.contains((String) emailState.getValue(), "@", false) && !StringsKt.isBlank((String) passwordState.getValue()), null, null, null, null, null, null, (Function3) AccountFieldStyles.iconStyle, composer, 805306368, 506);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
