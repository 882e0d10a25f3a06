package api

import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import ru.renvivex.android.data.profile.AvatarUploadResponse
import ru.renvivex.android.data.profile.PhotoUploadResponse
import ru.renvivex.android.data.profile.PhotosResponse
import ru.renvivex.android.data.profile.ReorderPhotosRequest

/**
 * The own profile's avatar and photo gallery. Uploads are one JPEG file part each; a new picture
 * may wait for moderation before others see it. The first photo of the list is the main one.
 */
interface PhotoRepository {
    @GET("api/profile/photos")
    suspend fun getPhotos(): PhotosResponse

    @Multipart
    @POST("api/profile/photos")
    suspend fun uploadPhoto(@Part part: MultipartBody.Part): PhotoUploadResponse

    @Multipart
    @POST("api/profile/avatar")
    suspend fun uploadAvatar(@Part part: MultipartBody.Part): AvatarUploadResponse

    // The full id list in the new order; the reply is the list as stored.
    @PUT("api/profile/photos/order")
    suspend fun reorderPhotos(@Body body: ReorderPhotosRequest): PhotosResponse

    // The reply is the list left after the removal.
    @DELETE("api/profile/photos/{id}")
    suspend fun deletePhoto(@Path("id") id: String): PhotosResponse
}
