/*
 * Three unrelated single-call helpers: read the user action carried by a
 * RecoverableSecurityException, attach a LocusId to a ShortcutInfo builder, and set tappable
 * element insets on a WindowInsets builder.
 */
package androidx.compose.ui.graphics;

import android.app.RecoverableSecurityException;
import android.app.RemoteAction;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.graphics.Insets;
import android.view.WindowInsets;

public final class d_2 {
    public static RemoteAction c(RecoverableSecurityException exception) {
        return exception.getUserAction();
    }

    public static void e(ShortcutInfo.Builder builder, LocusId locusId) {
        builder.setLocusId(locusId);
    }

    public static void i(WindowInsets.Builder builder, Insets insets) {
        builder.setTappableElementInsets(insets);
    }
}
