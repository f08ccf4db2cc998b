/*
 * Sets the media duration, in milliseconds, on a PlaybackMetrics builder.
 */
package androidx.core.location;

import android.media.metrics.PlaybackMetrics;

public final class f_2 {
    public static void b(PlaybackMetrics.Builder builder, long durationMillis) {
        builder.setMediaDurationMillis(durationMillis);
    }
}
