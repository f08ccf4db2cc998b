/*
 * Defers a call that carries a long value as well as a target and an argument, chosen by case
 * number in run. Case 0 passes the helper, completer and value to DeferrableSurfaces.b, and case 1
 * forwards to a dispatcher helper. Any other number notifies a media source holder's listener with
 * the long and the argument.
 */
package androidx.camera.core.impl;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.applovin.exoplayer2.m.n_2;

import l7.MediaSourceList;

import s8.GridHelpers;

public final class i_2 implements Runnable {
    public final long e;
    public final int d;
    public final Object f;
    public final Object g;

    /**
     * The long comes third and the case number last, unlike the field order.
     */
    public i_2(Object target, Object argument, long value, int kind) {
        this.d = kind;
        this.f = target;
        this.g = argument;
        this.e = value;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.d) {
            case 0:
                DeferrableSurfaces.b((GridHelpers) this.f, (CallbackToFutureAdapter.Completer) this.g, this.e);
                return;
            case 1:
                n_2.a_2.j((n_2.a_2) this.f, this.g, this.e);
                return;
            default:
                MediaSourceList.Holder holder = (MediaSourceList.Holder) this.f;
                holder.listener.notify(this.e, this.g);
                return;
        }
    }
}
