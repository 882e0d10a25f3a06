/*
 * Loads a Bitmap from a content Uri inside a coroutine and turns the result into a Compose image.
 * create copies the captured Context, Uri and error state into a fresh instance bound to a new
 * continuation. invoke runs create and then invokeSuspend, which does the load in one step without
 * suspending. A load that throws is caught, reported by writing a message into the shared error
 * state, and gives null, so the caller gets either an AndroidImageBitmap or null.
 */
package app.media2;

import androidx.compose.runtime.MutableState;
import kotlin.Result;
import kotlin.ResultKt;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import androidx.compose.ui.graphics.AndroidImageBitmap;
import app.media.ImageUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class BitmapLoadCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Receives the first argument passed to create, and is read back in invokeSuspend as the
     * coroutine scope.
     */
    public Object L$0;
    public final Context $context;
    /**
     * Written only when loading throws; a successful load or a null load leaves it untouched.
     */
    public final MutableState $errorMessage;
    public final Uri $uri;

    public BitmapLoadCoroutine(Context context, Uri uri, MutableState errorMessage, Continuation continuation) {
        super(2, continuation);
        this.$context = context;
        this.$uri = uri;
        this.$errorMessage = errorMessage;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        Context context = this.$context;
        Uri uri = this.$uri;
        BitmapLoadCoroutine bitmapLoadCoroutine = new BitmapLoadCoroutine(context, uri, this.$errorMessage, continuation);
        bitmapLoadCoroutine.L$0 = obj;
        return bitmapLoadCoroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BitmapLoadCoroutine) create(obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Object coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resumed value is a failure, before any loading starts.
        ResultKt.throwOnFailure(obj);
        CoroutineScope coroutineScope = (CoroutineScope) this.L$0;
        Context context = this.$context;
        Uri uri = this.$uri;
        Object highThreadBoost2;
        try {
            Bitmap loadBitmap = ImageUtils.loadBitmap(context, uri);
            highThreadBoost2 = loadBitmap != null ? new AndroidImageBitmap(loadBitmap) : null;
        } catch (Throwable th) {
            // Wrapping the throwable as a Result.Failure lets the single check below both set the
            // message and turn the value into null.
            highThreadBoost2 = ResultKt.createFailure(th);
        }
        if (highThreadBoost2 instanceof Result.Failure) {
            this.$errorMessage.setValue("Не удалось открыть изображение");
        }
        // Example: loadBitmap returns null gives null and no message; loadBitmap throws sets the
        // message and gives null; a real bitmap gives a wrapped AndroidImageBitmap.
        return (highThreadBoost2 instanceof Result.Failure ? null : highThreadBoost2);
    }



}
