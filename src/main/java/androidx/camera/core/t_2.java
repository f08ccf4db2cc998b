/*
 * Serves as both an ImageCaptor and a Function over one stored target. capture casts the target to
 * ImageCapture and forwards to ImageCapture.h; apply casts it to ProcessingSurface and forwards
 * the Surface to ProcessingSurface.d.
 */
package androidx.camera.core;

import android.view.Surface;

import androidx.arch.core.util.Function;

import futures.GridHelpers;

public final class t_2 implements ImageCapture.ImageCaptureRequestProcessor.ImageCaptor, Function {

    public final Object d;

    public t_2(Object target) {
        this.d = target;
    }

    @Override
    public final GridHelpers capture(ImageCapture.ImageCaptureRequest imageCaptureRequest) {
        return ImageCapture.h((ImageCapture) this.d, imageCaptureRequest);
    }

    @Override
    public final Object apply(Object input) {
        return ProcessingSurface.d((ProcessingSurface) this.d, (Surface) input);
    }
}
