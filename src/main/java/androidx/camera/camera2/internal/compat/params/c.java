/*
 * Sets the colour of the view's outline spot shadow, with the colour passed first.
 */
package androidx.camera.camera2.internal.compat.params;

import android.view.View;

public final class c {
    public static void a(int color, View view) {
        view.setOutlineSpotShadowColor(color);
    }
}
