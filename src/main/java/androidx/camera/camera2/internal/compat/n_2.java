/*
 * Runnable that hands a closeable camera object to a state-callback wrapper when executed. Mode 0
 * treats it as a capture session for the session wrapper's g. Any other mode treats it as a camera
 * device for the device wrapper's a.
 */
package androidx.camera.camera2.internal.compat;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

public final class n_2 implements Runnable {
    public final int d;
    public final AutoCloseable f;
    public final Object e;

    @Override
    public final void run() {
        int mode = this.d;
        AutoCloseable closeable = this.f;
        Object wrapper = this.e;
        switch (mode) {
            case 0:
                CameraCaptureSessionCompat.StateCallbackExecutorWrapper.g((CameraCaptureSessionCompat.StateCallbackExecutorWrapper) wrapper, (CameraCaptureSession) closeable);
                return;
            default:
                CameraDeviceCompat.StateCallbackExecutorWrapper.a((CameraDeviceCompat.StateCallbackExecutorWrapper) wrapper, (CameraDevice) closeable);
                return;
        }
    }

    /**
     * The order is (wrapper, closeable, mode). A mismatch between mode and object type only shows
     * up as a ClassCastException inside run().
     */
    public n_2(Object wrapper, AutoCloseable closeable, int mode) {
        this.d = mode;
        this.e = wrapper;
        this.f = closeable;
    }
}
