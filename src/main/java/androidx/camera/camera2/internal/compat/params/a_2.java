/*
 * Two forwarders: one attaches a render effect to a RenderNode, and the other sets the link Uri on
 * a content-info builder.
 */
package androidx.camera.camera2.internal.compat.params;

import android.graphics.RenderEffect;
import android.graphics.RenderNode;
import android.net.Uri;
import android.view.ContentInfo;

public final class a_2 {
    public static void c(RenderNode renderNode, RenderEffect renderEffect) {
        renderNode.setRenderEffect(renderEffect);
    }

    public static void d(ContentInfo.Builder builder, Uri uri) {
        builder.setLinkUri(uri);
    }
}
