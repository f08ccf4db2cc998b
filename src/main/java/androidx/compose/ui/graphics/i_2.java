/*
 * Forwards a rotation around the Y axis to the given RenderNode.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;

public final class i_2 {
    public static void i(RenderNode node, float rotationY) {
        node.setRotationY(rotationY);
    }
}
