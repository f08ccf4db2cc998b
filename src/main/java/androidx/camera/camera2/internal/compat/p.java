/*
 * Forwarder that makes a scheduled job require the network described by the given request, by
 * setting it on the job builder.
 */
package androidx.camera.camera2.internal.compat;

import android.app.job.JobInfo;
import android.net.NetworkRequest;

public final class p {
    public static void e(JobInfo.Builder builder, NetworkRequest networkRequest) {
        builder.setRequiredNetwork(networkRequest);
    }
}
