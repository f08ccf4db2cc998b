/*
 * Records on the intent which source produced its remote-input results, passing the arguments to
 * the platform helper in swapped order.
 */
package androidx.camera.camera2.internal.compat;

import android.app.RemoteInput;
import android.content.Intent;

public final class x_2 {
    public static void e(int source, Intent intent) {
        RemoteInput.setResultsSource(intent, source);
    }
}
