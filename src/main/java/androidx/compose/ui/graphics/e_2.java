/*
 * Four pass-through helpers: set a view's transition visibility (visibility comes first), mark a
 * ShortcutInfo builder as long-lived or not, set a RenderNode's vertical translation, and set
 * system window insets on a WindowInsets builder.
 */
package androidx.compose.ui.graphics;

import android.content.pm.ShortcutInfo;
import android.graphics.Insets;
import android.graphics.RenderNode;
import android.view.View;
import android.view.WindowInsets;

public final class e_2 {
    public static void h(int visibility, View view) {
        view.setTransitionVisibility(visibility);
    }

    public static void i(ShortcutInfo.Builder builder, boolean longLived) {
        builder.setLongLived(longLived);
    }

    public static void j(RenderNode node, float translationY) {
        node.setTranslationY(translationY);
    }

    public static void k(WindowInsets.Builder builder, Insets insets) {
        builder.setSystemWindowInsets(insets);
    }
}
