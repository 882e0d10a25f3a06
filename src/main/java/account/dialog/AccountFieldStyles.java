package account.dialog;

import internal.ComposableLambda;

/**
 * The field names do not describe the contents: each constant wraps a text lambda. For example,
 * titleStyle draws AccountActions.emailChange ("Смена email") and labelStyle wraps
 * TextButtonLabels.change. All are built once at class load, are shared, and pass the same false
 * flag.
 */
public abstract class AccountFieldStyles {
    /**
     * The int beside each lambda is a fixed key, and every entry here uses a different one.
     */
    public static final ComposableLambda headerStyle = new ComposableLambda(-771866042, TextButtonLabels.emailResend, false);
    public static final ComposableLambda bodyStyle = new ComposableLambda(-970498949, TextButtonLabels.deleteAccount, false);
    public static final ComposableLambda labelStyle = new ComposableLambda(329084725, TextButtonLabels.change, false);
    public static final ComposableLambda hintStyle = new ComposableLambda(1225315895, TextButtonLabels.dismiss, false);
    public static final ComposableLambda errorStyle = new ComposableLambda(-16743364, AccountActions.changePassword, false);
    public static final ComposableLambda buttonStyle = new ComposableLambda(1087051341, AccountActions.currentPassword, false);
    public static final ComposableLambda linkStyle = new ComposableLambda(338477508, AccountActions.newPassword, false);
    public static final ComposableLambda iconStyle = new ComposableLambda(186870558, TextButtonLabels.requestCode, false);
    public static final ComposableLambda dividerStyle = new ComposableLambda(-1823401568, TextButtonLabels.cancelDefault, false);
    public static final ComposableLambda titleStyle = new ComposableLambda(-1441441179, AccountActions.emailChange, false);
    public static final ComposableLambda captionStyle = new ComposableLambda(-1551651786, AccountActions.newEmail, false);
    public static final ComposableLambda badgeStyle = new ComposableLambda(623400429, AccountActions.confirmPassword, false);
    public static final ComposableLambda tagStyle = new ComposableLambda(-1769276355, TextButtonLabels.delete, false);
    public static final ComposableLambda chipStyle = new ComposableLambda(515418815, TextButtonLabels.cancel, false);
    public static final ComposableLambda inputStyle = new ComposableLambda(897379204, AccountActions.deleteAccount, false);
    public static final ComposableLambda toastStyle = new ComposableLambda(2039726789, AccountActions.irreversibleAction, false);
}
