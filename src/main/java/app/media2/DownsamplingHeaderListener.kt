/*
 * Decodes images downsampled so they use less memory, and sets the decoder to immutable,
 * software-allocated bitmaps.
 */
package app.media2

import android.graphics.ImageDecoder

internal class DownsamplingHeaderListener : ImageDecoder.OnHeaderDecodedListener {
    override fun onHeaderDecoded(
        decoder: ImageDecoder,
        info: ImageDecoder.ImageInfo,
        source: ImageDecoder.Source,
    ) {
        // Clamping to at least 1 avoids zero edges. Integer division means a 5000 px edge gives
        // sample size 2, while a 4000 px edge stays at 1.
        val width = maxOf(1, info.size.width)
        val height = maxOf(1, info.size.height)
        // Sample down so the longer edge ends up near 2048 px.
        decoder.setTargetSampleSize(maxOf(1, maxOf(width, height) / 2048))
        ImageDecoderOptions.disableMutable(decoder)
        ImageDecoderOptions.useSoftwareAllocator(decoder)
    }
}
