/*
 * Resolver whose selector chooses the receiver of the completer. Selector 0 gives it to the camera
 * implementation's j. Any other selector gives it to a capture pipeline result listener's a. The
 * chosen static method supplies the value returned.
 */
package androidx.camera.camera2.internal;

import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class u_2 implements CallbackToFutureAdapter.Resolver {
    public final int d;
    public final Object e;

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int selector = this.d;
        Object target = this.e;
        switch (selector) {
            case 0:
                return Camera2CameraImpl.j((Camera2CameraImpl) target, completer);
            default:
                return Camera2CapturePipeline.ResultListener.a((Camera2CapturePipeline.ResultListener) target, completer);
        }
    }

    /**
     * Target comes first and selector second. The target must match the type that the selector
     * casts to.
     */
    public u_2(Object target, int selector) {
        this.d = selector;
        this.e = target;
    }
}
