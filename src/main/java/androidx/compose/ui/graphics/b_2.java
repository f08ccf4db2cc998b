/*
 * Records a named trace counter value and sets a RenderNode's horizontal translation; c takes the
 * value before the counter name, the reverse of Trace.setCounter.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.os.Trace;

public final class b_2 {
    public static void c(long value, String counterName) {
        Trace.setCounter(counterName, value);
    }

    public static void e(RenderNode node, float translationX) {
        node.setTranslationX(translationX);
    }
}
