package app.cards

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.compose.ComposeHelpers
import media.resolveMediaUrl

// The kit's pieces in the shape the card bodies of ScreenContent and StormCard call them: composer
// and changed are the decompiled bodies' own bookkeeping and are not read; the last argument is the
// default mask, whose bit n set means argument n was left out (passed as null or false) and takes
// the kit's default.

@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ComposeHelpers.HintText(text: String, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) =
    HintText(text, if ((defaults and 2) != 0 || modifier == null) Modifier else modifier)

@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ComposeHelpers.SecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier?,
    enabled: Boolean,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = SecondaryButton(
    text,
    onClick,
    if ((defaults and 4) != 0 || modifier == null) Modifier else modifier,
    if ((defaults and 8) != 0) true else enabled,
)

@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ComposeHelpers.PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier?,
    enabled: Boolean,
    loading: Boolean,
    composer: Composer,
    changed: Int,
    defaults: Int,
) = PrimaryButton(
    text,
    onClick,
    if ((defaults and 4) != 0 || modifier == null) Modifier else modifier,
    if ((defaults and 8) != 0) true else enabled,
    if ((defaults and 16) != 0) false else loading,
)

/**
 * The avatar with its size in dp as a plain number; a relative image path is resolved against the
 * backend.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ComposeHelpers.Avatar(name: String, modifier: Modifier?, size: Int, imageUrl: String?, composer: Composer, changed: Int, defaults: Int) =
    Avatar(name, modifier ?: Modifier, size.dp, resolveMediaUrl(imageUrl))

/**
 * A section title with an optional action link: the kit's LabeledSection.
 */
@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ComposeHelpers.SectionHeader(
    title: String,
    modifier: Modifier?,
    actionText: String?,
    onAction: (() -> Unit)?,
    composer: Composer,
    changed: Int,
    default: Int,
) = LabeledSection(title, if (default and 2 != 0 || modifier == null) Modifier else modifier, actionText, onAction)

/**
 * A composable lambda as AnimatedVisibility's content. A cast cannot do it: Kotlin's checked cast
 * to a function type takes the lambda's arity from the first FunctionN it implements, 2 for a
 * ComposableLambda, and refuses it as the content's Function3.
 */
internal fun ComposableLambda.scopeContent(): @Composable AnimatedVisibilityScope.() -> Unit =
    { this@scopeContent(this, currentComposer, 0) }
