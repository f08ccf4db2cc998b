/*
 * Asks the accessibility manager for a recommended timeout for content with icons and text, and
 * shifts a RenderNode horizontally by an offset.
 */
package androidx.compose.ui.graphics;

import android.graphics.RenderNode;
import android.view.accessibility.AccessibilityManager;

public final class j_2 {
    public static int c(AccessibilityManager manager, int originalTimeout) {
        // 3 = FLAG_CONTENT_ICONS | FLAG_CONTENT_TEXT
        return manager.getRecommendedTimeoutMillis(originalTimeout, 3);
    }

    public static void g(RenderNode node, int offset) {
        node.offsetLeftAndRight(offset);
    }
}
