/*
 * Submits the two text fields through onSubmit and then resets the form: submittingState goes to
 * false and both fields go to empty strings. Both kind values run the same steps.
 */
package account.dialog;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.MutableState;

public final class SubmitAndClearAction implements Function0 {
    public final int kind;
    public final Function2 onSubmit;
    /**
     * emailState and passwordState must hold Strings, since invoke casts their values.
     */
    public final MutableState emailState;
    public final MutableState passwordState;
    public final MutableState submittingState;

    public SubmitAndClearAction(Function2 function2, MutableState mutableState, MutableState mutableState2, MutableState mutableState3, int i) {
        this.kind = i;
        this.onSubmit = function2;
        this.emailState = mutableState;
        this.passwordState = mutableState2;
        this.submittingState = mutableState3;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    // pass both field values on, then close and clear the fields
                    String first = (String) this.emailState.getValue();
                    String second = (String) this.passwordState.getValue();
                    // Values are read before the reset below, so onSubmit receives what was typed;
                    // if onSubmit throws, none of the three states is reset.
                    this.onSubmit.invoke(first, second);
                    this.submittingState.setValue(Boolean.FALSE);
                    this.emailState.setValue("");
                    this.passwordState.setValue("");
                    return Unit.INSTANCE;
                }
            // Default covers kind 1 and any other value, and does exactly what case 0 does.
            default:
                {
                    String first = (String) this.emailState.getValue();
                    String second = (String) this.passwordState.getValue();
                    this.onSubmit.invoke(first, second);
                    this.submittingState.setValue(Boolean.FALSE);
                    this.emailState.setValue("");
                    this.passwordState.setValue("");
                    return Unit.INSTANCE;
                }
        }
    }
}
