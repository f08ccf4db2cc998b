/*
 * Runnable that chooses by kind: kind 0 hands the Consumer owner and a Location to
 * LocationManagerCompat.CancellableLocationListener.a, and any other kind hands the transport
 * owner and a String to LocationListenerTransport.e.
 */
package androidx.core.location;

import android.location.Location;

import androidx.core.util.Consumer;

public final class h_2 implements Runnable {
    public final int d;
    public final Object e;
    public final Object f;

    /**
     * Owner and argument are cast only when run executes, to the types the kind expects, so a
     * mismatched pair throws ClassCastException at that point.
     */
    public h_2(int kind, Object owner, Object argument) {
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
                LocationManagerCompat.CancellableLocationListener.a((Consumer) owner, (Location) argument);
                return;
            }
            default: {
                LocationManagerCompat.LocationListenerTransport.e((LocationManagerCompat.LocationListenerTransport) owner, (String)argument);
                return;
            }
        }
    }
}
