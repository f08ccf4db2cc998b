/*
 * Three static one-call helpers: set a RenderNode's alpha, set mandatory system gesture insets on
 * a WindowInsets builder, and force a PopupMenu to show its icons.
 */
package androidx.compose.foundation;

import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.WindowInsets;
import android.widget.PopupMenu;

public final class f_2 {
    public static void d(RenderNode node, float alpha) {
        node.setAlpha(alpha);
    }

    public static void f(WindowInsets.Builder builder, Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void g(PopupMenu menu) {
        menu.setForceShowIcon(true);
    }
}
