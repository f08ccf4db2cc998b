/*
 * Two single-call helpers: one turns on a RenderNode's compositing layer with a null paint, the
 * other enables TLS session tickets on an SSLSocket.
 */
package androidx.compose.foundation;

import android.graphics.RenderNode;
import android.net.ssl.SSLSockets;

import javax.net.ssl.SSLSocket;

public final class j_2 {
    public static void f(RenderNode node) {
        node.setUseCompositingLayer(true, null);
    }

    public static void h(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
