/*
 * Runnable that carries a camera, a camera id, a session config and a use-case config, so that a
 * camera-side static method can run on whichever thread executes it. Mode 0 calls b and any other
 * mode calls e, each with the same four values in the same order.
 */
package androidx.camera.camera2.internal;

import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.UseCaseConfig;

public final class w_2 implements Runnable {
    public final int d;
    public final Camera2CameraImpl e;
    public final String f;
    public final SessionConfig g;
    public final UseCaseConfig h;

    /**
     * The mode is the last constructor argument. All the other values are stored as given, so any
     * null reaches the static method unchanged.
     */
    public w_2(Camera2CameraImpl camera, String cameraId, SessionConfig sessionConfig, UseCaseConfig useCaseConfig, int mode) {
        this.d = mode;
        this.e = camera;
        this.f = cameraId;
        this.g = sessionConfig;
        this.h = useCaseConfig;
    }

    @Override
    public final void run() {
        int mode = this.d;
        String cameraId = this.f;
        Camera2CameraImpl camera = this.e;
        UseCaseConfig useCaseConfig = this.h;
        SessionConfig sessionConfig = this.g;
        switch (mode) {
            case 0:
                Camera2CameraImpl.b(camera, cameraId, sessionConfig, useCaseConfig);
                return;
            default:
                Camera2CameraImpl.e(camera, cameraId, sessionConfig, useCaseConfig);
                return;
        }
    }
}
