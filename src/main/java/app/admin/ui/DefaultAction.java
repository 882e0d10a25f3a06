/*
 * Holds one shared a_2 wrapper around the 2FA code label renderer.
 */
package app.admin.ui;

import X.a_2;

public abstract class DefaultAction {
    public static final a_2 defaultAction = new a_2(-533211094, DialogActions.twoFactorAuth, false);
}
