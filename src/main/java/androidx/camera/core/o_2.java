/*
 * Defers one of three calls on a single object: selector 0 goes to CacheAnalyzingImageProxy.b, 1
 * goes to ImageCapture.k with a captured-image callback, and any other value goes to
 * VideoCapture.h.
 */
package androidx.camera.core;

public final class o_2 implements Runnable {

    public final int d;
    public final Object e;

    public o_2(Object target, int i) {
        this.d = i;
        this.e = target;
    }

    @Override
    public final void run() {
        switch (this.d) {
            case 0:
            ImageAnalysisNonBlockingAnalyzer.CacheAnalyzingImageProxy.b(
                    (ImageAnalysisNonBlockingAnalyzer) this.e);
                return;
            case 1:
            ImageCapture.k((ImageCapture.OnImageCapturedCallback) this.e);
                return;
            default:
            VideoCapture.h((VideoCapture) this.e);
        }
    }
}
