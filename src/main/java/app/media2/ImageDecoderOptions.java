/*
 * Two static helpers that configure a given ImageDecoder: one selects software allocation, the
 * other lets it return immutable bitmaps.
 */
package app.media2;

import android.graphics.ImageDecoder;

public abstract class ImageDecoderOptions {



    public static void useSoftwareAllocator(ImageDecoder imageDecoder) {
            // 1 is ImageDecoder.ALLOCATOR_SOFTWARE
            imageDecoder.setAllocator(1);
        }

    public static void disableMutable(ImageDecoder imageDecoder) {
            imageDecoder.setMutableRequired(false);
        }
    }
