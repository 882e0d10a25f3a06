/*
 * A two-argument callback that forwards its captured dialog state and four callbacks to
 * CompatScreensKt.UpdateDialog, passing its first argument as composer.
 */
package app.update;

import J2.B_2;

import app.compat.ui2.CompatScreensKt;

import ru.renvivex.android.data.update.AndroidLatestManifest;

public final class UpdateCheckAction implements W2.f_2 {

    public final AndroidLatestManifest manifest;
    public final String name;
    public final boolean enabled;
    public final float progress;
    public final String downloadUrl;
    public final boolean forced;
    public final W2.a_2 onStart;
    public final W2.a_2 onSuccess;
    public final W2.a_2 onFailure;
    public final W2.a_2 onCancel;

    public UpdateCheckAction(AndroidLatestManifest manifest, String name, boolean enabled, float progress, String downloadUrl, boolean forced, W2.a_2 onStart, W2.a_2 onSuccess, W2.a_2 onFailure, W2.a_2 onCancel, int i) {
        this.manifest = manifest;
        this.name = name;
        this.enabled = enabled;
        this.progress = progress;
        this.downloadUrl = downloadUrl;
        this.forced = forced;
        this.onStart = onStart;
        this.onSuccess = onSuccess;
        this.onFailure = onFailure;
        this.onCancel = onCancel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        P.p_2 composer = (P.p_2)obj;
        ((Integer)obj2).getClass();
        // The incoming second argument is only checked for null through getClass, which throws on
        // null. The flag handed to UpdateDialog comes from this constant instead.
        int changed = P.d_2.Z(805306377);
        CompatScreensKt.UpdateDialog(manifest, name, enabled, progress, downloadUrl, forced, onStart, onSuccess, onFailure, onCancel, composer, changed);
        return B_2.a;
    }
}
