/*
 * Runnable that chooses by kind: kind 0 passes an Executor to GpsStatusTransport.c, and any other
 * kind passes a Location to LocationListenerTransport.f, with the owner as the first argument of
 * each call.
 */
package androidx.core.location;

import android.location.Location;

import java.util.concurrent.Executor;

public final class i_2 implements Runnable {
    /**
     * Any nonzero value selects the location path; owner and argument are cast only when run
     * executes.
     */
    public final int d;
    public final Object e;
    public final Object f;

    public i_2(int kind, Object owner, Object argument) {
        this.d = kind;
        this.e = owner;
        this.f = argument;
    }

    @Override
    public final void run() {
        int kind = this.d;
        Object argument = this.f;
        Object owner = this.e;
        switch (kind) {
            case 0: {
                LocationManagerCompat.GpsStatusTransport.c((LocationManagerCompat.GpsStatusTransport) owner, (Executor) argument);
                return;
            }
            default: {
                LocationManagerCompat.LocationListenerTransport.f((LocationManagerCompat.LocationListenerTransport) owner, (Location) argument);
            }
        }
    }
}
