/*
 * Configures the given image decoder with a fixed allocator value that callers cannot choose.
 */
package androidx.camera.camera2.internal.compat;

import android.graphics.ImageDecoder;

public final class u_2 {
    public static void e(ImageDecoder imageDecoder) {
        imageDecoder.setAllocator(3);
    }
}
