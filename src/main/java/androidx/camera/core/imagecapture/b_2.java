/*
 * Adapts Consumer to one of two nodes: a selector fixed at construction sends each accepted value,
 * cast to ProcessingRequest, either to a CaptureNode or to SingleBundlingNode's static a.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.processing.Node;
import androidx.core.util.Consumer;

public final class b_2 implements Consumer {

    public final int d;
    public final Node e;

    public b_2(Node node, int i) {
        this.d = i;
        this.e = node;
    }

    @Override
    public final void accept(Object t) {
        // Only 0 reaches CaptureNode; every other selector value takes the SingleBundlingNode
        // path, so the stored node must match the selector or the cast fails.
        switch (this.d) {
            case 0:
            ((CaptureNode) this.e).onRequestAvailable((ProcessingRequest) t);
                return;
            default:
            SingleBundlingNode.a((SingleBundlingNode) this.e, (ProcessingRequest) t);
        }
    }
}
