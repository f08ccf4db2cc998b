/*
 * Adapts an androidx Consumer to java.util.function.Consumer by casting each accepted value to
 * Location before passing it on; a value of another type throws ClassCastException.
 */
package androidx.core.location;

import android.location.Location;

import java.util.function.Consumer;

public final class e_2 implements Consumer {
    public final androidx.core.util.Consumer d;

    public e_2(androidx.core.util.Consumer consumer) {
        this.d = consumer;
    }

    @Override
    public final void accept(Object value) {
        d.accept((Location) value);
    }
}
