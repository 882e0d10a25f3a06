package app.cards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.compose.ComposeHelpers

// The kit's pieces in the shape ScreenContent's kinds 0–6 call them: composer and changed are the
// decompiled calls' own bookkeeping and are not read; default has bit n set when parameter n keeps
// its default value, as in Compose's compiled calls.

@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ComposeHelpers.HintText(text: String, modifier: Modifier?, composer: Composer, changed: Int, default: Int) =
    HintText(text, if (default and 2 != 0 || modifier == null) Modifier else modifier)

@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ComposeHelpers.PrimaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    loading: Boolean,
    composer: Composer,
    changed: Int,
    default: Int,
) = PrimaryButton(
    text,
    onClick,
    modifier,
    if (default and 8 != 0) true else enabled,
    if (default and 16 != 0) false else loading,
)

@Suppress("UNUSED_PARAMETER")
@Composable
internal fun ComposeHelpers.SecondaryButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier,
    enabled: Boolean,
    composer: Composer,
    changed: Int,
    default: Int,
) = SecondaryButton(text, onClick, modifier, if (default and 8 != 0) true else enabled)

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
