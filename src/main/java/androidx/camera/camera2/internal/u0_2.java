/*
 * Resolver that binds a focus-metering control, an action and a timeout, so the metering work
 * starts only once the future's completer exists. attachCompleter passes all three plus the
 * completer to the control's static method e. Whatever that method returns is returned as the
 * resolver's result.
 */
package androidx.camera.camera2.internal;

import androidx.camera.core.FocusMeteringAction;
import androidx.concurrent.futures.CallbackToFutureAdapter;

public final class u0_2 implements CallbackToFutureAdapter.Resolver {
    public final FocusMeteringControl d;
    public final FocusMeteringAction e;
    public final long f;

    /**
     * The constructor order (control, action, timeout) differs from the order passed to e, which
     * is (timeout, control, action).
     */
    public u0_2(FocusMeteringControl focusMeteringControl, FocusMeteringAction focusMeteringAction, long timeoutMs) {
        this.d = focusMeteringControl;
        this.e = focusMeteringAction;
        this.f = timeoutMs;
    }

    @Override
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        FocusMeteringAction action = this.e;
        long timeout = this.f;
        FocusMeteringControl control = this.d;
        return FocusMeteringControl.e(timeout, control, action, completer);
    }
}
