/*
 * Zero-argument callback whose kind picks between opening a fixed web address through Navigator
 * and returning the app's cache directory. Kind 0 opens the address and returns Unit. Every other
 * kind returns context.getCacheDir() after asking for the directory to be created, and throws
 * IllegalStateException when getCacheDir() gives null.
 */
package app.cards;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;

import app.links.Navigator;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CacheDirProvider implements Function0 {
    public final int kind;
    public final Context context;

    public CacheDirProvider(Context context, int i) {
        this.kind = i;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        Context context = this.context;
        switch (this.kind) {
            case 0:
                Navigator.instance.open(context, "https://service.example/compat");
                return Unit.INSTANCE;
            case 1:
                Bitmap.Config config = Z1.e_2.a;
                File cacheDir = context.getCacheDir();
                if (cacheDir == null) {
                    throw new IllegalStateException("cacheDir == null");
                }
                // The boolean from mkdirs() is ignored. It is false when the directory already
                // exists, which still lets the File be returned.
                cacheDir.mkdirs();
                return cacheDir;
            // Any kind other than 0 or 1 takes this branch, which repeats case 1 step for step.
            default:
                Bitmap.Config config2 = Z1.e_2.a;
                File cacheDir2 = context.getCacheDir();
                if (cacheDir2 == null) {
                    throw new IllegalStateException("cacheDir == null");
                }
                cacheDir2.mkdirs();
                return cacheDir2;
        }
    }
}
