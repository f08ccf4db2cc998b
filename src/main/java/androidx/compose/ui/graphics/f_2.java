/*
 * Sets whether a RenderNode clips its drawing to its bounds, and puts a display cutout onto a
 * WindowInsets builder.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.view.DisplayCutout;
import android.view.WindowInsets;

public final class f_2 {
    public static void f(RenderNode node, boolean clipToBounds) {
        node.setClipToBounds(clipToBounds);
    }

    public static void g(WindowInsets.Builder builder, DisplayCutout cutout) {
        builder.setDisplayCutout(cutout);
    }
}
