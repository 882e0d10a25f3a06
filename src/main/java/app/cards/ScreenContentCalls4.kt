package app.cards

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import app.ui.compose.ComposeHelpers

// Calls in the shape ScreenContent's admin cards and calc dropdowns (kinds 14–18) make them.

// The Composer's own members under the names R8 gave them in the decompiled bodies; each forwards
// to the member it stands for.

/** skipping */
internal fun Composer.B(): Boolean = skipping

/** skipToGroupEnd() */
internal fun Composer.P() = skipToGroupEnd()

/** startReplaceGroup(key) */
internal fun Composer.V(key: Int) = startReplaceGroup(key)

/** endNode() when [node] is true, else endReplaceGroup(). */
internal fun Composer.p(node: Boolean) = if (node) endNode() else endReplaceGroup()

/** rememberedValue() */
internal fun Composer.K(): Any? = rememberedValue()

/** updateRememberedValue(value) */
internal fun Composer.f0(value: Any?) = updateRememberedValue(value)

/** changed(value) */
internal fun Composer.f(value: Any?): Boolean = changed(value)

/** changedInstance(value) */
internal fun Composer.h(value: Any?): Boolean = changedInstance(value)

// The kit's pieces: composer and changed are the decompiled bodies' own bookkeeping and are not
// read; the last argument is the default mask, whose bit n set means argument n was left out
// (passed as null or false) and takes the kit's default.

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
