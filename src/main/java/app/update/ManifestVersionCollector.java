/*
 * Coroutine body that stores manifest.versionCode through o1.b_2.e under the updater's
 * dismissedVersionPref key.
 */
package app.update;

import J2.B_2;

import ru.renvivex.android.data.update.AndroidLatestManifest;

public final class ManifestVersionCollector extends P2.i_2 implements W2.f_2 {

    public Object collector;
    public final UpdateViewModel updater;
    public final AndroidLatestManifest manifest;

    public ManifestVersionCollector(UpdateViewModel updater, AndroidLatestManifest manifest, N2.c_2 completion) {
        super(2, completion);
        this.updater = updater;
        this.manifest = manifest;
    }

    @Override
    public final N2.c_2 create(Object obj, N2.c_2 completion) {
        ManifestVersionCollector coroutine = new ManifestVersionCollector(updater, manifest, completion);
        // The given object is kept for invokeSuspend, which reads it as an o1.b_2; invoke casts it
        // first, so any other type fails with ClassCastException there.
        coroutine.collector = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ManifestVersionCollector coroutine = (ManifestVersionCollector)create((o1.b_2) obj, (N2.c_2) obj2);
        B_2 unit = B_2.a;
        coroutine.invokeSuspend(unit);
        // The body runs directly, and B_2.a is returned whatever invokeSuspend yields.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        O2.a_2 suspended = O2.a_2.COROUTINE_SUSPENDED;
        I3.d_2.V(result);
        o1.b_2 preferences = (o1.b_2)collector;
        preferences.e(updater.dismissedVersionPref, new Integer(manifest.versionCode));
        return B_2.a;
    }
}
