/*
 * Serializable route value carrying one slug string for a blog article.
 */
package ru.renvivex.android.ui

import kotlinx.serialization.Serializable

@Serializable
data class BlogArticleRoute(val slug: String)
