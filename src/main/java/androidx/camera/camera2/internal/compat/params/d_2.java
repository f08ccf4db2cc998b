/*
 * Sets the colour of the view's outline ambient shadow, with the colour passed first.
 */
package androidx.camera.camera2.internal.compat.params;

import android.view.View;

public final class d_2 {
    public static void c(int color, View view) {
        view.setOutlineAmbientShadowColor(color);
    }
}
