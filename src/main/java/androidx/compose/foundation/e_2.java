/*
 * Forwards the given Insets to a WindowInsets builder as stable insets.
 */
package androidx.compose.foundation;

import android.graphics.Insets;
import android.view.WindowInsets;

public final class e_2 {
    public static void f(WindowInsets.Builder builder, Insets insets) {
        builder.setStableInsets(insets);
    }
}
