/*
 * Puts an update APK in place and starts its install. A cached file is reused when its version
 * code matches; otherwise the file is downloaded with progress reports, its archive is checked
 * against the expected and installed versions, and then it is installed. Any failure is caught and
 * returned as the wrapped outcome instead of being thrown. create copies the constructor values
 * and keeps the scope, and invoke runs a fresh instance once.
 */
package app.update;

import A3.H;
import A3.I;
import A3.M_2;
import A3.O_2;

import J2.B_2;

import android.content.Context;

import app.ui.ProgressCallback;

import i3.v_2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public final class ApkDownloadTask extends P2.i_2 implements W2.f_2 {

    public Object scope;
    public final ApkUpdater updater;
    public final int expectedVersion;
    public final ProgressCallback progressCallback;
    public final String url;

    public ApkDownloadTask(ApkUpdater updater, int expectedVersion, ProgressCallback progressCallback, String url, N2.c_2 completion) {
        super(2, completion);
        this.updater = updater;
        this.expectedVersion = expectedVersion;
        this.progressCallback = progressCallback;
        this.url = url;
    }

    @Override
    public final N2.c_2 create(Object obj, N2.c_2 completion) {
        ApkDownloadTask coroutine = new ApkDownloadTask(updater, expectedVersion, progressCallback, url, completion);
        coroutine.scope = obj;
        return coroutine;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each call runs on a new instance for the given scope and completion, starting from
        // B_2.a.
        return ((ApkDownloadTask)create((v_2) obj, (N2.c_2) obj2)).invokeSuspend(B_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        O2.a_2 suspended = O2.a_2.COROUTINE_SUSPENDED;
        I3.d_2.V(result);
        v_2 coroutineScope = (v_2) scope;

        Object outcome;
        try {
            // The permission check runs before any file work, so a missing install permission ends
            // the task before anything is downloaded.
            if (!updater.context.getPackageManager().canRequestPackageInstalls()) {
                throw new IllegalStateException("NEED_PERMISSION");
            }

            File apkFile = updater.getApkFile(expectedVersion);
            Integer existingVersionCode = updater.getArchiveVersionCode(apkFile);

            // A cached file counts only when its code equals expectedVersion exactly; progress
            // then jumps to 1 and no request is sent.
            if (existingVersionCode != null && existingVersionCode == expectedVersion) {
                progressCallback.invoke(1f);
                updater.installApk(apkFile);
            } else {
                if (apkFile.exists()) {
                    apkFile.delete();
                }

                String requestUrl;
                // The two branches differ only in the separator before v=: '&' in the first and
                // '?' in the second. The current time in nocache makes every request URL
                // different.
                if (f3.n_2.g0(url, "?", false)) {
                    requestUrl = url + "&v=" + expectedVersion + "&nocache=" + System.currentTimeMillis();
                } else {
                    requestUrl = url + "?v=" + expectedVersion + "&nocache=" + System.currentTimeMillis();
                }

                H requestBuilder = new H();
                requestBuilder.q(requestUrl);
                // These headers ask HTTP caches not to serve a stored copy of an older build.
                requestBuilder.m("Cache-Control", "no-cache");
                requestBuilder.m("Pragma", "no-cache");
                requestBuilder.o("GET", null);
                I request = requestBuilder.g();
                M_2 response = updater.httpClient.c(request).f();

                try {
                    if (!response.b()) {
                        throw new IllegalStateException(("Не удалось скачать обновление (" + response.d + ')').toString());
                    }

                    O_2 body = response.g;
                    if (body == null) {
                        throw new IllegalStateException("Пустой ответ сервера");
                    }

                    // A totalBytes of zero or less turns off progress updates inside the loop.
                    long totalBytes = body.a();
                    InputStream input = body.c().D();

                    try {
                        FileOutputStream output = new FileOutputStream(apkFile);

                        try {
                            byte[] buffer = new byte[8192];
                            long downloaded = 0L;

                            while (true) {
                                int read = input.read(buffer);
                                if (read == -1) {
                                    break;
                                }

                                output.write(buffer, 0, read);
                                downloaded += (long) read;
                                // Progress is reported only when the total is positive, so an
                                // unknown length never yields a NaN or infinite fraction; for
                                // example, 4096 of 16384 bytes gives 0.25 before it goes to
                                // R.e_2.x.
                                if (totalBytes > 0L) {
                                    float clamped = R.e_2.x((float) downloaded / (float) totalBytes, 0.0F, 1.0F);
                                    progressCallback.invoke(clamped);
                                }
                            }
                            output.flush();
                        } catch (Throwable e) {
                            // Each resource is passed to R.e_2.t together with the failure before
                            // it is rethrown, and with null on success, innermost first: output,
                            // then input, then response.
                            R.e_2.t(output, e);
                            throw e;
                        }

                        R.e_2.t(output, null);
                    } catch (Throwable e) {
                        R.e_2.t(input, e);
                        throw e;
                    }

                    R.e_2.t(input, null);
                } catch (Throwable e) {
                    R.e_2.t(response, e);
                    throw e;
                }

                R.e_2.t(response, null);

                // Progress is set to 1 after the copy even when no length was known.
                progressCallback.invoke(1f);
                Integer downloadedCode = updater.getArchiveVersionCode(apkFile);
                if (downloadedCode == null) {
                    throw new IllegalStateException("Скачанный файл не является приложением Android");
                }

                int targetCode = downloadedCode;
                // The mismatch check applies only when expectedVersion is positive; with 0, any
                // readable build goes on to the downgrade check. A mismatched file is deleted so
                // it does not stay on disk.
                if (expectedVersion > 0 && targetCode != expectedVersion) {
                    apkFile.delete();
                    throw new IllegalStateException(("На сервере другая сборка (" + targetCode + " вместо " + expectedVersion + "). Попробуйте позже.").toString());
                }

                // Защита от превращения обновления в откат: не ставим APK, который не новее установленного
                AppVersions companion = ApkUpdater.Companion;
                Context targetContext = updater.context;
                companion.getClass();
                // For example, with installed code 40, a downloaded 40 or 39 is rejected and only
                // 41 or higher reaches installApk.
                if (targetCode <= AppVersions.getVersionCode(targetContext)) {
                    apkFile.delete();
                    throw new IllegalStateException("Скачанная сборка не новее установленной");
                }

                updater.installApk(apkFile);
            }

            outcome = B_2.a;
        } catch (Throwable e) {
            // Every Throwable from the steps above, including the explicit IllegalStateExceptions,
            // goes to I3.d_2.E, and its return value becomes the outcome.
            outcome = I3.d_2.E(e);
        }

        // Both paths return a J2.n_2 around outcome; on success it holds B_2.a.
        return new J2.n_2(outcome);
    }
}
