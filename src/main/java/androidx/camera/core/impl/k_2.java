/*
 * Captures the inputs of a multi-surface resolve so CallbackToFutureAdapter can supply the
 * completer later. attachCompleter passes the stored list, scheduler, executor, timeout and flag,
 * plus that completer, to DeferrableSurfaces.c.
 */
package androidx.camera.core.impl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public final class k_2 implements CallbackToFutureAdapter.Resolver {
    public final List d;
    public final ScheduledExecutorService e;
    public final Executor f;
    public final long g;
    public final boolean h;

    /**
     * Keeps the list reference itself, so changes made to the list before attachCompleter runs are
     * seen there.
     */
    public k_2(ArrayList surfaces, ScheduledExecutorService scheduler, Executor executor, long timeoutMs, boolean cancelOnError) {
        this.d = surfaces;
        this.e = scheduler;
        this.f = executor;
        this.g = timeoutMs;
        this.h = cancelOnError;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return DeferrableSurfaces.c(this.d, this.e, this.f, this.g, this.h, completer);
    }
}
