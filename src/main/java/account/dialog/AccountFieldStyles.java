/*
 * Holds sixteen shared ComposableLambda wrappers, each built once at class initialization from a
 * label renderer in AccountActions or TextButtonLabels, with a fixed integer key and tracking
 * turned off. The field names do not describe what each one wraps: the eight AccountActions
 * instances and eight TextButtonLabels fields are spread among them. ValidatedSubmitSection casts
 * labelStyle and iconStyle to Function3 to use them as TextButton content.
 */
package account.dialog;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

/**
 * Abstract with only static members, so it serves as a holder and is never instantiated.
 */
public abstract class AccountFieldStyles {
    public static final ComposableLambda headerStyle = ComposableLambdaKt.composableLambdaInstance(-771866042, false, TextButtonLabels.emailResend);
    public static final ComposableLambda bodyStyle = ComposableLambdaKt.composableLambdaInstance(-970498949, false, TextButtonLabels.deleteAccount);
    public static final ComposableLambda labelStyle = ComposableLambdaKt.composableLambdaInstance(329084725, false, TextButtonLabels.change);
    public static final ComposableLambda hintStyle = ComposableLambdaKt.composableLambdaInstance(1225315895, false, TextButtonLabels.dismiss);
    /**
     * errorStyle, buttonStyle and linkStyle wrap the change-password, current-password and
     * new-password labels (kinds 5, 6 and 7).
     */
    public static final ComposableLambda errorStyle = ComposableLambdaKt.composableLambdaInstance(-16743364, false, AccountActions.changePassword);
    public static final ComposableLambda buttonStyle = ComposableLambdaKt.composableLambdaInstance(1087051341, false, AccountActions.currentPassword);
    public static final ComposableLambda linkStyle = ComposableLambdaKt.composableLambdaInstance(338477508, false, AccountActions.newPassword);
    public static final ComposableLambda iconStyle = ComposableLambdaKt.composableLambdaInstance(186870558, false, TextButtonLabels.requestCode);
    public static final ComposableLambda dividerStyle = ComposableLambdaKt.composableLambdaInstance(-1823401568, false, TextButtonLabels.cancelDefault);
    /**
     * titleStyle, captionStyle and badgeStyle wrap kinds 0, 1 and 2; inputStyle and toastStyle
     * further down wrap kinds 3 and 4.
     */
    public static final ComposableLambda titleStyle = ComposableLambdaKt.composableLambdaInstance(-1441441179, false, AccountActions.emailChange);
    public static final ComposableLambda captionStyle = ComposableLambdaKt.composableLambdaInstance(-1551651786, false, AccountActions.newEmail);
    public static final ComposableLambda badgeStyle = ComposableLambdaKt.composableLambdaInstance(623400429, false, AccountActions.confirmPassword);
    public static final ComposableLambda tagStyle = ComposableLambdaKt.composableLambdaInstance(-1769276355, false, TextButtonLabels.delete);
    public static final ComposableLambda chipStyle = ComposableLambdaKt.composableLambdaInstance(515418815, false, TextButtonLabels.cancel);
    public static final ComposableLambda inputStyle = ComposableLambdaKt.composableLambdaInstance(897379204, false, AccountActions.deleteAccount);
    public static final ComposableLambda toastStyle = ComposableLambdaKt.composableLambdaInstance(2039726789, false, AccountActions.irreversibleAction);
}
