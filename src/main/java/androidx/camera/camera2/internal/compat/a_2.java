/*
 * Static forwarders that each apply one setter: camera distance or pivot Y on a RenderNode, or a
 * render-process client on a WebView.
 */
package androidx.camera.camera2.internal.compat;

import android.graphics.RenderNode;
import android.webkit.WebView;

public final class a_2 {
    public static void d(RenderNode renderNode, float distance) {
        renderNode.setCameraDistance(distance);
    }

    public static void f(WebView webView) {
        // Passing null clears any render-process client previously set on this WebView.
        webView.setWebViewRenderProcessClient(null);
    }

    public static void j(RenderNode renderNode, float pivotY) {
        renderNode.setPivotY(pivotY);
    }
}
