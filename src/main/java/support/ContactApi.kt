package support

import retrofit2.http.Body
import retrofit2.http.POST
import ru.renvivex.android.data.contact.ContactRequest
import ru.renvivex.android.data.contact.ContactResponse

/**
 * The contact form: a message to the team.
 */
interface ContactApi {
    @POST("api/contact")
    suspend fun submit(@Body request: ContactRequest): ContactResponse
}
