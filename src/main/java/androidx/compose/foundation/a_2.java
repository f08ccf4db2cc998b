/*
 * Forwards a ClipData to a ContentInfo builder's setClip call unchanged.
 */
package androidx.compose.foundation;

import android.content.ClipData;
import android.view.ContentInfo;

public final class a_2 {
    public static void c(ContentInfo.Builder builder, ClipData clip) {
        builder.setClip(clip);
    }
}
