/*
 * Writes the display-cutout layout mode straight into the given window layout parameters object,
 * and changes nothing else.
 */
package androidx.camera.camera2.internal.compat;

import android.view.WindowManager;

public final class r_2 {
    public static void f(WindowManager.LayoutParams layoutParams, int layoutInDisplayCutoutMode) {
        layoutParams.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }
}
