/*
 * Retrofit suspend endpoint that fetches the latest Android manifest by GET on api/android/latest.
 */
package appupdate;

import kotlin.coroutines.Continuation;

import retrofit2.http.GET;

import ru.renvivex.android.data.update.AndroidLatestManifest;

public interface LatestManifestApi {
    @GET("api/android/latest")
    Object getLatestManifest(Continuation<? super AndroidLatestManifest> continuation);
}
