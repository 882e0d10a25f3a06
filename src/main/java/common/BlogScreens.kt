/*
 * Two blog screens, the list and a single article, both read a BlogViewModel's state and lay out
 * inside the shared scrolling BlogColumn. Each screen gets its view model from hiltViewModel,
 * starts its load in a LaunchedEffect, then picks one branch in a fixed order: loading first, then
 * error, then content. The retry buttons call the same load again.
 */
package common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.markdown.MarkdownContent
import app.theme.elements.SpacingTokens
import app.ui.compose.ComposeHelpers.AppCard
import app.ui.compose.ComposeHelpers.BodyText
import app.ui.compose.ComposeHelpers.HintText
import app.ui.compose.ComposeHelpers.TitleBar
import app.ui.states.EmptyState
import app.ui.states.ErrorState
import app.ui.states.LoadingIndicator

/**
 * The blog's articles; a tap opens one ([onOpen] with its slug).
 */
@Composable
fun BlogScreen(paddingValues: PaddingValues, onBack: () -> Unit, onOpen: (String) -> Unit) {
    val viewModel = hiltViewModel<BlogViewModel>()
    val state by viewModel.state.collectAsState()
    // Keyed on the view model, so the load runs once when the screen enters composition and not on
    // each recomposition.
    LaunchedEffect(viewModel) { viewModel.loadPosts() }
    BlogColumn(paddingValues) {
        TitleBar("Блог", onBack = onBack)
        val error = state.error
        // The order matters: while loading is true any earlier error is hidden, and the empty
        // message shows only after a load ends without an error.
        when {
            state.loading -> LoadingIndicator()
            error != null -> ErrorState(error, viewModel::loadPosts)
            state.posts.isEmpty() -> EmptyState("Статей пока нет")
            else -> for (post in state.posts) {
                AppCard(onClick = { onOpen(post.slug) }) {
                    Text(post.title, style = MaterialTheme.typography.titleMedium)
                    if (post.excerpt.isNotBlank()) BodyText(post.excerpt)
                    post.publishedAt?.let { HintText(it) }
                }
            }
        }
    }
}

/**
 * One article, its Markdown body drawn as text.
 */
@Composable
fun BlogArticleScreen(slug: String, paddingValues: PaddingValues, onBack: () -> Unit) {
    val viewModel = hiltViewModel<BlogViewModel>()
    val state by viewModel.state.collectAsState()
    // Keyed on slug, so when a new slug arrives the effect runs again and loads that article.
    LaunchedEffect(slug) { viewModel.loadPost(slug) }
    BlogColumn(paddingValues) {
        val post = state.post
        val error = state.error
        // Until the post arrives, the title bar shows the fallback title with no date.
        TitleBar(post?.title ?: "Статья", post?.publishedAt, onBack)
        when {
            state.loading -> LoadingIndicator()
            error != null -> ErrorState(error, { viewModel.loadPost(slug) })
            // When the screen is not loading and has no error and no post, nothing is drawn below
            // the title bar.
            post != null -> AppCard { MarkdownContent(post.body) }
        }
    }
}

@Composable
private fun BlogColumn(paddingValues: PaddingValues, content: @Composable () -> Unit) {
    // paddingValues is applied before verticalScroll, so those insets stay put while the content
    // scrolls; the top and bottom padding come after it, inside the scrolled area.
    Column(
        modifier = Modifier
            .padding(paddingValues)
            .padding(horizontal = SpacingTokens.ScreenHorizontal)
            .verticalScroll(rememberScrollState())
            .padding(top = SpacingTokens.Small, bottom = SpacingTokens.ScreenBottom),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.Medium),
    ) {
        content()
    }
}
