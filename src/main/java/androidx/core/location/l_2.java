/*
 * Runnable that forwards a receiver, an executor and a status object to a GNSS status handler
 * chosen by kind. Kind 0 gives GpsStatusTransport.b a GnssStatusCompat, and every other kind gives
 * PreRGnssStatusTransport.b a platform GnssStatus.
 */
package androidx.core.location;

import android.location.GnssStatus;

import java.util.concurrent.Executor;

public final class l_2 implements Runnable {
    public final int d;
    public final Object f;
    public final Executor e;
    public final Object g;

    /**
     * The constructor takes kind last while d holds it. Status is cast only when run executes, so
     * its type must match the kind: GnssStatusCompat for 0, GnssStatus otherwise.
     */
    public l_2(Object receiver, Executor executor, Object status, int kind) {
        this.d = kind;
        this.f = receiver;
        this.e = executor;
        this.g = status;
    }

    @Override
    public final void run() {
        int kind = this.d;
        Executor executor = this.e;
        Object status = this.g;
        Object receiver = this.f;
        switch (kind) {
            case 0: {
                LocationManagerCompat.GpsStatusTransport.b((LocationManagerCompat.GpsStatusTransport) receiver, executor, (GnssStatusCompat) status);
                return;
            }
            default: {
                LocationManagerCompat.PreRGnssStatusTransport.b((LocationManagerCompat.PreRGnssStatusTransport) receiver, executor, (GnssStatus) status);
            }
        }
    }
}
