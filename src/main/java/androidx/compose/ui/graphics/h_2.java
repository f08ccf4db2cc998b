/*
 * Sets a RenderNode's rotation around the X axis or its horizontal scale, and sets the allowed
 * capture policy on an AudioAttributes builder.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.media.AudioAttributes;

public final class h_2 {
    public static void f(RenderNode node, float rotationX) {
        node.setRotationX(rotationX);
    }

    public static void g(AudioAttributes.Builder builder, int capturePolicy) {
        builder.setAllowedCapturePolicy(capturePolicy);
    }

    public static void h(RenderNode node, float scaleX) {
        node.setScaleX(scaleX);
    }
}
