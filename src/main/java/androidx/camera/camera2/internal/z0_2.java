/*
 * Capture-result listener that passes each total capture result, with a request id and timeout
 * fixed at construction, to the focus-metering static method a. It returns that method's boolean
 * unchanged.
 */
package androidx.camera.camera2.internal;

import android.hardware.camera2.TotalCaptureResult;

public final class z0_2 implements Camera2CameraControlImpl.CaptureResultListener {
    public final FocusMeteringControl a;
    public final int b;
    public final long c;

    /**
     * The parameter order (requestId, timeout, control) differs from the order the values are
     * passed to a, which is (control, requestId, timeout).
     */
    public z0_2(int requestId, long timeoutMs, FocusMeteringControl focusMeteringControl) {
        this.a = focusMeteringControl;
        this.b = requestId;
        this.c = timeoutMs;
    }

    @Override
    public final boolean onCaptureResult(TotalCaptureResult totalCaptureResult) {
        int requestId = this.b;
        long timeoutMs = this.c;
        return FocusMeteringControl.a(this.a, requestId, timeoutMs, totalCaptureResult);
    }
}
