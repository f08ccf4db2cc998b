/*
 * Passes the given Insets to a WindowInsets builder as system gesture insets.
 */
package androidx.compose.ui.graphics;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class g_2 {
    public static void e(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemGestureInsets(insets);
    }
}
