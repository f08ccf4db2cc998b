/*
 * Runnable that passes a camera and a list to the camera's static method q when executed. Only the
 * list reference is kept, so changes made to that list before run() are seen by q.
 */
package androidx.camera.camera2.internal;

import java.util.ArrayList;
import java.util.List;

public final class z_2 implements Runnable {
    public final Camera2CameraImpl d;
    public final List e;

    @Override
    public final void run() {
        Camera2CameraImpl.q(this.d, this.e);
    }

    public z_2(Camera2CameraImpl camera, ArrayList items) {
        this.d = camera;
        this.e = items;
    }
}
