/*
 * Defers one of two calls that take two arguments as a Runnable: selector 0 hands a
 * ProcessingRequest and an ImageProxy to ProcessingNode.d, and any other value hands a
 * TakePictureRequest and saved-file results to TakePictureRequest.b.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageProxy;

public final class f_2 implements Runnable {

    public final int d;
    public final Object e;
    public final Object f;

    public f_2(int i, Object first, Object second) {
        this.d = i;
        this.e = first;
        this.f = second;
    }

    @Override
    public final void run() {
        switch (this.d) {
            case 0:
            ProcessingNode.d((ProcessingRequest) this.e,
                    (ImageProxy) this.f);
                return;
            default:
            TakePictureRequest.b((TakePictureRequest) this.e, (ImageCapture.OutputFileResults) this.f);
        }
    }
}
