/*
 * Declares the Academy's three backend calls for Retrofit: two GETs for the lesson list and the
 * progress, and a PUT that sends progress and returns the stored progress.
 */
package learning

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import ru.renvivex.android.data.content.AcademyLessonsResponse
import ru.renvivex.android.data.content.AcademyProgressBody
import ru.renvivex.android.data.content.AcademyProgressDto

/**
 * The Academy: its lessons and the signed-in user's progress through them.
 */
interface AcademyApi {
    @GET("api/academy/lessons")
    suspend fun lessons(): AcademyLessonsResponse

    @GET("api/academy/progress")
    suspend fun progress(): AcademyProgressDto

    @PUT("api/academy/progress")
    suspend fun saveProgress(@Body body: AcademyProgressBody): AcademyProgressDto
}
