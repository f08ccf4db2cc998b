/*
 * Resolver that hands a future's completer to one of two static methods. Mode 0 passes the
 * completer and a string argument to the camera implementation's a. Any other mode passes a zoom
 * state and the completer to a zoom control's c.
 */
package androidx.camera.camera2.internal;

import androidx.camera.core.ZoomState;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class x_2 implements CallbackToFutureAdapter.Resolver {
    public final int d;
    public final Object f;
    public final Object e;

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        int mode = this.d;
        Object argument = this.f;
        Object target = this.e;
        switch (mode) {
            case 0:
                return Camera2CameraImpl.a((Camera2CameraImpl) target, completer, (String) argument);
            default:
                return ZoomControl.c((ZoomControl) target, (ZoomState) argument, completer);
        }
    }

    /**
     * Argument order is (mode, target, argument). The target and argument types must fit the mode,
     * or the casts in attachCompleter throw.
     */
    public x_2(int mode, Object target, Object argument) {
        this.d = mode;
        this.e = target;
        this.f = argument;
    }
}
