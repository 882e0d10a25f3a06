package ru.renvivex.android.data.content

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A blog article in the list: its slug, title and lead. */
@Serializable
data class BlogPostSummary(
    val slug: String,
    val title: String,
    val excerpt: String = "",
    @SerialName("published_at") val publishedAt: String? = null,
)

@Serializable
data class BlogPostsResponse(val items: List<BlogPostSummary> = emptyList())

/** A whole blog article; [body] is Markdown. */
@Serializable
data class BlogPost(
    val slug: String,
    val title: String,
    val body: String,
    @SerialName("published_at") val publishedAt: String? = null,
)
