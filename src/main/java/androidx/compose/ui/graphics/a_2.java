/*
 * Static helpers that set a RenderNode's ambient shadow color and shift the node vertically by an
 * offset.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class a_2 {
    public static void e(RenderNode node, int color) {
        node.setAmbientShadowColor(color);
    }

    public static void i(RenderNode node, int offset) {
        node.offsetTopAndBottom(offset);
    }
}
