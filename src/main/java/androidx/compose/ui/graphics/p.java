/*
 * Returns the display's RoundedCorner for a position, taking the position argument before the
 * display.
 */
package androidx.compose.ui.graphics;

import android.view.Display;
import android.view.RoundedCorner;

public final class p {
    public static RoundedCorner b(int position, Display display) {
        return display.getRoundedCorner(position);
    }
}
