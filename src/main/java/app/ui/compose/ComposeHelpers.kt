package app.ui.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.elements.RadiusTokens
import app.theme.elements.SpacingTokens
import app.ui.components.BannerTone
import coil.compose.AsyncImage

/**
 * The shared UI kit: small Material 3 pieces that screens across the app call, always in the
 * current MaterialTheme colours and type.
 */
object ComposeHelpers {
    @Composable
    fun BodyText(text: String, modifier: Modifier = Modifier) {
        Text(text, modifier, style = MaterialTheme.typography.bodyMedium)
    }

    /**
     * Smaller, muted text for hints, captions and secondary lines.
     */
    @Composable
    fun HintText(text: String, modifier: Modifier = Modifier) {
        Text(
            text,
            modifier,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    /**
     * While loading, the button is disabled and shows a small spinner before its text.
     */
    @Composable
    fun PrimaryButton(
        text: String,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
        loading: Boolean = false,
    ) {
        Button(onClick = onClick, modifier = modifier, enabled = enabled && !loading) {
            if (loading) {
                CircularProgressIndicator(Modifier.padding(end = SpacingTokens.sm).size(16.dp), strokeWidth = 2.dp)
            }
            Text(text)
        }
    }

    @Composable
    fun SecondaryButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
        OutlinedButton(onClick = onClick, modifier = modifier, enabled = enabled) {
            Text(text)
        }
    }

    @Composable
    fun TextButtonItem(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, enabled: Boolean = true) {
        TextButton(onClick = onClick, modifier = modifier, enabled = enabled) {
            Text(text)
        }
    }

    /**
     * A section title, with an action link at the end when both actionText and onAction are given.
     */
    @Composable
    fun LabeledSection(
        title: String,
        modifier: Modifier = Modifier,
        actionText: String? = null,
        onAction: (() -> Unit)? = null,
    ) {
        Row(
            modifier = modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(title, Modifier.weight(1f), style = MaterialTheme.typography.titleMedium)
            if (actionText != null && onAction != null) {
                TextButtonItem(actionText, onAction)
            }
        }
    }

    @Composable
    fun SettingsItem(
        title: String,
        supporting: String? = null,
        trailing: String? = null,
        onClick: () -> Unit,
        leading: (@Composable () -> Unit)? = null,
        modifier: Modifier = Modifier,
    ) {
        ListItem(
            headlineContent = { Text(title) },
            modifier = modifier.clickable(onClick = onClick),
            leadingContent = leading,
            supportingContent = supporting?.let { { Text(it, maxLines = 2) } },
            trailingContent = trailing?.let { { Text(it, style = MaterialTheme.typography.labelSmall) } },
        )
    }

    /**
     * A chip that shows whether its option is the selected one.
     */
    @Composable
    fun AppFilterChip(
        text: String,
        selected: Boolean,
        onClick: () -> Unit,
        modifier: Modifier = Modifier,
        enabled: Boolean = true,
    ) {
        FilterChip(
            selected = selected,
            onClick = onClick,
            label = { Text(text) },
            modifier = modifier,
            enabled = enabled,
        )
    }

    /**
     * A small tag that cannot be tapped.
     */
    @Composable
    fun TextChip(text: String, modifier: Modifier = Modifier) {
        Surface(
            modifier = modifier,
            shape = RoundedCornerShape(RadiusTokens.badge),
            color = MaterialTheme.colorScheme.secondaryContainer,
        ) {
            Text(
                text,
                Modifier.padding(horizontal = SpacingTokens.sm, vertical = SpacingTokens.xs),
                style = MaterialTheme.typography.labelMedium,
            )
        }
    }

    /**
     * A bar filled to score percent (0–100, clamped); nothing is drawn for a null score.
     */
    @Composable
    fun ScoreMeter(score: Int?, modifier: Modifier = Modifier) {
        if (score == null) return
        LinearProgressIndicator(
            progress = { score.coerceIn(0, 100) / 100f },
            modifier = modifier.fillMaxWidth(),
        )
    }

    /**
     * The score in a round badge; a spinner while loading, a dash while there is no score.
     */
    @Composable
    fun ScoreBadge(score: Int?, modifier: Modifier = Modifier, loading: Boolean = false) {
        Box(modifier, contentAlignment = Alignment.Center) {
            Surface(shape = CircleShape, color = MaterialTheme.colorScheme.primaryContainer) {
                Box(Modifier.size(40.dp), contentAlignment = Alignment.Center) {
                    if (loading) {
                        CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
                    } else {
                        Text(score?.toString() ?: "—", style = MaterialTheme.typography.labelLarge)
                    }
                }
            }
        }
    }

    /**
     * A round photo; the first letter of the name shows until the image loads, or if there is none.
     */
    @Composable
    fun Avatar(name: String, modifier: Modifier = Modifier, size: Dp = 40.dp, imageUrl: String? = null) {
        Box(
            modifier = modifier
                .size(size)
                .clip(CircleShape)
                .background(MaterialTheme.colorScheme.primaryContainer),
            contentAlignment = Alignment.Center,
        ) {
            Text(
                name.trim().take(1).uppercase(),
                color = MaterialTheme.colorScheme.onPrimaryContainer,
                style = MaterialTheme.typography.titleMedium,
            )
            if (!imageUrl.isNullOrBlank()) {
                AsyncImage(
                    model = imageUrl,
                    contentDescription = name,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop,
                )
            }
        }
    }

    /**
     * A message on a tinted background: tertiary tones for good news, error tones for warnings.
     */
    @Composable
    fun StatusLabel(text: String, modifier: Modifier = Modifier, tone: BannerTone = BannerTone.Caution) {
        val colors = MaterialTheme.colorScheme
        Surface(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(RadiusTokens.card),
            color = if (tone == BannerTone.Positive) colors.tertiaryContainer else colors.errorContainer,
            contentColor = if (tone == BannerTone.Positive) colors.onTertiaryContainer else colors.onErrorContainer,
        ) {
            Text(text, Modifier.padding(SpacingTokens.md), style = MaterialTheme.typography.bodyMedium)
        }
    }

    /**
     * The e-mail is not confirmed yet: the text is a link that asks for a new message.
     */
    @Composable
    fun EmailVerificationHint(text: String, onClick: () -> Unit, modifier: Modifier = Modifier) {
        Text(
            text,
            modifier.clickable(onClick = onClick).padding(vertical = SpacingTokens.xs),
            color = MaterialTheme.colorScheme.error,
            style = MaterialTheme.typography.bodySmall,
        )
    }

    /**
     * A screen title with an optional subtitle; the back arrow shows only when onBack is given.
     */
    @Composable
    fun TitleBar(title: String, subtitle: String? = null, onBack: (() -> Unit)? = null, modifier: Modifier = Modifier) {
        Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            if (onBack != null) {
                IconButton(onClick = onBack) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = "Назад")
                }
            }
            Column(Modifier.weight(1f)) {
                Text(title, style = MaterialTheme.typography.headlineSmall)
                if (subtitle != null) {
                    HintText(subtitle)
                }
            }
        }
    }

    /**
     * A card whose content is a padded column; with onClick the whole card is tappable.
     */
    @Composable
    fun AppCard(
        modifier: Modifier = Modifier,
        onClick: (() -> Unit)? = null,
        content: @Composable ColumnScope.() -> Unit,
    ) {
        val inner: @Composable ColumnScope.() -> Unit = {
            Column(
                Modifier.fillMaxWidth().padding(SpacingTokens.contentPadding),
                verticalArrangement = Arrangement.spacedBy(SpacingTokens.sm),
                content = content,
            )
        }
        if (onClick != null) {
            Card(onClick = onClick, modifier = modifier.fillMaxWidth(), content = inner)
        } else {
            Card(modifier = modifier.fillMaxWidth(), content = inner)
        }
    }

    @Composable
    fun ButtonRow(modifier: Modifier = Modifier, content: @Composable RowScope.() -> Unit) {
        Row(
            modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(SpacingTokens.sm),
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }

    /**
     * "done of total" steps as a bar, with the text under it.
     */
    @Composable
    fun StepProgress(done: Int, total: Int, text: String, modifier: Modifier = Modifier) {
        Column(modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(SpacingTokens.xs)) {
            LinearProgressIndicator(
                progress = { if (total > 0) done.coerceIn(0, total) / total.toFloat() else 0f },
                modifier = Modifier.fillMaxWidth(),
            )
            HintText("$done из $total")
            BodyText(text)
        }
    }

    /**
     * The text split at blank lines, one paragraph per block.
     */
    @Composable
    fun ParagraphList(text: String, modifier: Modifier = Modifier) {
        Column(modifier, verticalArrangement = Arrangement.spacedBy(SpacingTokens.paragraph)) {
            text.split(Regex("""\n\s*\n""")).map { it.trim() }.filter { it.isNotEmpty() }.forEach {
                BodyText(it)
            }
        }
    }

    /**
     * Plain text in the surrounding text style (a dialog title, a field label, a button's label);
     * its JVM name is not mangled, so decompiled Java composables can call it.
     */
    @Composable
    fun PlainText(text: String) {
        Text(text)
    }

    /**
     * A hint line with a "?" at its end; tapping it shows [body] in a dialog titled [title]. The
     * [termKey] names the hint (the glossary entries are not in the app yet); with no body the line
     * shows the title alone.
     */
    @Composable
    fun InfoTip(termKey: String, title: String, body: String?, modifier: Modifier = Modifier) {
        var open by remember(termKey) { mutableStateOf(false) }
        Row(modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            HintText(title, Modifier.weight(1f))
            if (body != null) {
                Text(
                    "?",
                    Modifier.clickable { open = true }.padding(horizontal = SpacingTokens.xs),
                    color = MaterialTheme.colorScheme.primary,
                    style = MaterialTheme.typography.labelMedium,
                )
            }
        }
        if (open && body != null) {
            AlertDialog(
                onDismissRequest = { open = false },
                confirmButton = { TextButton(onClick = { open = false }) { Text("Понятно") } },
                title = { Text(title) },
                text = { Text(body) },
            )
        }
    }
}

/**
 * A read-only field showing the label of value; tapping it opens the options (labels pair with
 * options by position) and picking one calls onSelected with its option.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun AppDropdownField(
    options: List<String>,
    labels: List<String>,
    value: String,
    onSelected: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    val expanded = androidx.compose.runtime.remember { androidx.compose.runtime.mutableStateOf(false) }
    androidx.compose.material3.ExposedDropdownMenuBox(expanded = expanded.value, onExpandedChange = { expanded.value = it }, modifier = modifier) {
        androidx.compose.material3.OutlinedTextField(
            value = labels.getOrNull(options.indexOf(value)) ?: value,
            onValueChange = {},
            readOnly = true,
            modifier = Modifier.fillMaxWidth().menuAnchor(androidx.compose.material3.MenuAnchorType.PrimaryNotEditable),
        )
        ExposedDropdownMenu(expanded = expanded.value, onDismissRequest = { expanded.value = false }) {
            options.zip(labels).forEach { (option, label) ->
                androidx.compose.material3.DropdownMenuItem(text = { Text(label) }, onClick = {
                    expanded.value = false
                    onSelected(option)
                })
            }
        }
    }
}
