/*
 * Serves as a processing-error callback and a future resolver over one stored target: errors go to
 * ImageCapture.d with the target as an ImageCaptureRequest, and attachCompleter returns
 * VideoCapture.f's result for an AtomicReference target.
 */
package androidx.camera.core;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.concurrent.atomic.AtomicReference;

public final class y_2 implements ProcessingImageReader.OnProcessingErrorCallback, CallbackToFutureAdapter.Resolver {
    public final Object d;

    public y_2(Object target) {
        this.d = target;
    }

    @Override
    public final void notifyProcessingError(String message, Throwable cause) {
        ImageCapture.d((ImageCapture.ImageCaptureRequest) this.d, message, cause);
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return VideoCapture.f((AtomicReference) this.d, completer);
    }
}
