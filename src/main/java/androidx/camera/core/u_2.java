/*
 * Serves as a pre-process callback and an analyzer over one stored target: requests go to
 * ImageCapture.n with the target as a YuvToJpegProcessor, and frames go to ImageAnalysis.a with
 * the target as an Analyzer.
 */
package androidx.camera.core;

import androidx.camera.core.internal.YuvToJpegProcessor;

public final class u_2 implements ImageCapture.ImageCaptureRequestProcessor.RequestProcessCallback,
        ImageAnalysis.Analyzer {
    public final Object a;

    public u_2(Object target) {
        this.a = target;
    }

    @Override
    public final void onPreProcessRequest(ImageCapture.ImageCaptureRequest imageCaptureRequest) {
        ImageCapture.n((YuvToJpegProcessor) this.a, imageCaptureRequest);
    }

    @Override
    public final void analyze(ImageProxy imageProxy) {
        ImageAnalysis.a((ImageAnalysis.Analyzer) this.a, imageProxy);
    }
}
