/*
 * Three placeholder composables that a screen shows in place of its content: a spinner while
 * loading, an error message with a retry button, and an empty-list title with an optional line.
 * Each fills the width with the same xl padding and centres what it holds, so swapping one for
 * another keeps the layout steady. They hold no state; the caller supplies the strings and the
 * retry action.
 */
package app.ui.states

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.elements.SpacingTokens

/**
 * A centred spinner in place of content that is still loading.
 */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    // The caller's modifier comes first, so anything it sets applies before the full width and
    // padding added here.
    Box(modifier.fillMaxWidth().padding(SpacingTokens.xl), contentAlignment = Alignment.Center) {
        CircularProgressIndicator()
    }
}

/**
 * The error message with a button that tries again.
 */
@Composable
fun ErrorState(message: String, onRetry: () -> Unit, modifier: Modifier = Modifier) {
    Column(
        modifier.fillMaxWidth().padding(SpacingTokens.xl),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.md),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The message is drawn as given in the theme's error colour, with no fallback text when it
        // is empty.
        Text(message, color = MaterialTheme.colorScheme.error, style = MaterialTheme.typography.bodyMedium)
        // onRetry is passed straight through, so each tap runs whatever reload the caller
        // supplied.
        OutlinedButton(onClick = onRetry) {
            Text("Повторить")
        }
    }
}

/**
 * Shown in place of an empty list: a title and an optional line under it.
 */
@Composable
fun EmptyState(title: String, body: String? = null, modifier: Modifier = Modifier) {
    Column(
        modifier.fillMaxWidth().padding(SpacingTokens.xl),
        verticalArrangement = Arrangement.spacedBy(SpacingTokens.sm),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(title, style = MaterialTheme.typography.titleMedium)
        // When body is null only the title is drawn, so the column has one child and the sm
        // spacing never appears.
        if (body != null) {
            Text(body, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodyMedium)
        }
    }
}
