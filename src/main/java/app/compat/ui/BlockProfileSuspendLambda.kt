/*
 * Wraps the block request for the viewed profile's slug as a no-argument suspend function that
 * safeApiCall can run.
 */
package app.compat.ui

import ru.renvivex.android.data.chat.BlockBody

internal class BlockProfileSuspendLambda(
    private val viewModel: ProfileViewModel,
) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? =
        viewModel.chatApi.block(BlockBody(slug = viewModel.slug))
}
