/*
 * Pushes the given insets to a running window-insets animation controller, always at full opacity
 * and with the animation fraction fixed at zero.
 */
package androidx.camera.core.impl.utils;

import android.graphics.Insets;
import android.view.WindowInsetsAnimationController;

public final class InsetsAnimationHelper {

    public static void applyInsetsAndAlpha(
            WindowInsetsAnimationController windowInsetsAnimationController,
            Insets insets) {
        windowInsetsAnimationController.setInsetsAndAlpha(insets, /* alpha = */ 1f,
                /* fraction = */ 0f);
    }
}
