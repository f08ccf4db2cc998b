/*
 * Defers one of two calls that take two arguments: selector 0 passes a ProcessingRequest with
 * output-file results to ProcessingNode.c, and any other value passes a TakePictureRequest with an
 * ImageCaptureException to TakePictureRequest.a.
 */
package androidx.camera.core.imagecapture;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.ImageCaptureException;

public final class g_2 implements Runnable {

    public final int d;
    public final Object e;
    public final Object f;

    public g_2(int i, Object first, Object second) {
        this.d = i;
        this.e = first;
        this.f = second;
    }

    @Override
    public final void run() {
        switch (this.d) {
            case 0:
            ProcessingNode.c((ProcessingRequest) this.e, (ImageCapture.OutputFileResults) this.f);
                return;
            default:
            TakePictureRequest.a((TakePictureRequest) this.e, (ImageCaptureException) this.f);
        }
    }
}
