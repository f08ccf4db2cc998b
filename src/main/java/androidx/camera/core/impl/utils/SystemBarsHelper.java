/*
 * Sets a window's system bars so that, once hidden, a swipe from the screen edge brings them back
 * only transiently.
 */
package androidx.camera.core.impl.utils;

import android.view.WindowInsetsController;

public final class SystemBarsHelper {

    public static void setSystemBarsBehavior(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsBehavior(
                WindowInsetsController.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
    }
}
