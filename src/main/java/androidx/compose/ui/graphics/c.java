/*
 * Begins an async trace section, taking the cookie before the section name, and sets a
 * RenderNode's elevation.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.os.Trace;

public final class c {
    public static void e(int cookie, String sectionName) {
        Trace.beginAsyncSection(sectionName, cookie);
    }

    public static void f(RenderNode node, float elevation) {
        node.setElevation(elevation);
    }
}
