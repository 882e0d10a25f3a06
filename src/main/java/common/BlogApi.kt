package common

import retrofit2.http.GET
import retrofit2.http.Path
import ru.renvivex.android.data.content.BlogPost
import ru.renvivex.android.data.content.BlogPostsResponse

/**
 * The blog: the list of articles and one article.
 */
interface BlogApi {
    @GET("api/blog/posts")
    suspend fun posts(): BlogPostsResponse

    @GET("api/blog/posts/{slug}")
    suspend fun post(@Path("slug") slug: String): BlogPost
}
