/*
 * Bundles a surface with its surface texture so that, when a surface request delivers its result,
 * the surface, the texture and the result are handed together to the use-case adapter's static
 * handler.
 */
package androidx.camera.core.internal;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.camera.core.SurfaceRequest;
import androidx.core.util.Consumer;

public final class SurfaceResultConsumer implements Consumer {
    public final Surface surface;
    public final SurfaceTexture surfaceTexture;

    /**
     * Takes the texture first and the surface second, which is the reverse of the field order, so
     * callers must pass them in this order.
     */
    public SurfaceResultConsumer(SurfaceTexture surfaceTexture, Surface surface) {
        this.surface = surface;
        this.surfaceTexture = surfaceTexture;
    }

    @Override
    public final void accept(Object obj) {
        SurfaceTexture surfaceTexture = this.surfaceTexture;
        SurfaceRequest.Result result = (SurfaceRequest.Result) obj;
        CameraUseCaseAdapter.b(this.surface, surfaceTexture, result);
    }
}
