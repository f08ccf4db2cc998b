/*
 * Runnable that, for mode 0, passes the target to a static camera method. For any other mode it
 * calls postCapture on the target as a pipeline task.
 */
package androidx.camera.camera2.internal;

public final class y_2 implements Runnable {
    public final int d;
    public final Object e;

    @Override
    public final void run() {
        int mode = this.d;
        Object target = this.e;
        switch (mode) {
            case 0:
                Camera2CameraImpl.d((Camera2CameraImpl) target);
                return;
            default:
                ((Camera2CapturePipeline.PipelineTask) target).postCapture();
                return;
        }
    }

    /**
     * The target comes first and the mode second.
     */
    public y_2(Object target, int mode) {
        this.d = mode;
        this.e = target;
    }
}
