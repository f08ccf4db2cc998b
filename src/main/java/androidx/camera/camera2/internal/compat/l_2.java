/*
 * Runnable that defers one callback to an executor. Mode 0 passes a capture session to the
 * session-state wrapper's b. Every other mode passes a camera id string to the availability
 * wrapper's b.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;

public final class l_2 implements Runnable {
    public final int d;
    public final Object f;
    public final Object e;

    @Override
    public final void run() {
        int mode = this.d;
        Object argument = this.f;
        Object wrapper = this.e;
        switch (mode) {
            case 0:
                CameraCaptureSessionCompat.StateCallbackExecutorWrapper.b((CameraCaptureSessionCompat.StateCallbackExecutorWrapper) wrapper, (CameraCaptureSession) argument);
                return;
            default:
                CameraManagerCompat.AvailabilityCallbackExecutorWrapper.b((CameraManagerCompat.AvailabilityCallbackExecutorWrapper) wrapper, (String) argument);
                return;
        }
    }

    /**
     * The argument order is (mode, wrapper, argument). The casts in run() fail with
     * ClassCastException if the stored types do not match the mode.
     */
    public l_2(int mode, Object wrapper, Object argument) {
        this.d = mode;
        this.e = wrapper;
        this.f = argument;
    }
}
