/*
 * Collects unrelated stateless helpers and single-method provider implementations in one class. It
 * maps integer codes to HTTP verbs and status labels, supplies extractor and DRM factories,
 * appends edge segments to vector paths, and concatenates strings. No method touches instance
 * state, so one instance can serve as all four interfaces, and the static helpers need no
 * instance. The path helpers only append commands to the builder they are given, so callers chain
 * them in order to trace an outline.
 */
package androidx.camera.core.impl;

import android.media.UnsupportedSchemeException;
import android.util.Log;

import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.graphics.drawscope.DrawTransform;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;
import androidx.compose.ui.unit.IntOffset;
import androidx.compose.ui.unit.IntOffsetKt;

import com.google.android.exoplayer2.drm.DummyExoMediaDrm;
import com.google.android.exoplayer2.drm.ExoMediaDrm;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.firebase.installations.FirebaseInstallationsRegistrar;
import com.yandex.mobile.ads.impl.i7_2;
import com.yandex.mobile.ads.impl.ut;
import com.yandex.mobile.ads.impl.yt;

import java.util.List;
import java.util.UUID;

import k9.ProgressCallbacks;
import k9.RequestContext;

import y5.EnhancementMainScreenKt;

import y5.Extractor;

import f6.DefaultExtractor;

import x5.DrmInitException;

public final class b_2 implements yt, EnhancementMainScreenKt, ProgressCallbacks, ExoMediaDrm.Provider {
    /**
     * Maps a request-method code to its HTTP verb: 1 gives "POST" and 2 gives "GET"; no other code
     * returns normally.
     */
    public static String s(int method) {
        if (method == 1) {
            return "POST";
        }
        if (method != 2) {
            // any other value is rejected with a NullPointerException
            throw null;
        }
        return "GET";
    }

    /**
     * Checks codes from 1 upward: 4 fails the tests for 1, 2 and 3 and yields "REGISTERED". A code
     * outside 1 to 5 yields the four-letter text "null", not a null reference.
     */
    public static String t(int status) {
        return status != 1 ? status != 2 ? status != 3 ? status != 4 ? status != 5 ? "null" : "REGISTER_ERROR" : "REGISTERED" : "UNREGISTERED" : "NOT_GENERATED" : "ATTEMPT_MIGRATION";
    }

    @Override // y5.EnhancementMainScreenKt
    public Extractor[] createExtractors() {
        // Builds a new single-element array on every call, so callers never share an extractor
        // instance.
        return new Extractor[]{new DefaultExtractor()};
    }

    @Override // com.google.android.exoplayer2.drm.ExoMediaDrm.Provider
    public ExoMediaDrm acquireExoMediaDrm(UUID uuid) {
        // Any failure while building the framework DRM object is wrapped in DrmInitException and
        // caught at once by the outer handler. A failed build is therefore logged and answered
        // with a dummy DRM instead of reaching the caller as an exception.
        try {
            try {
                return new FrameworkMediaDrm(uuid);
            } catch (UnsupportedSchemeException e) {
                throw new DrmInitException(e);
            } catch (Exception e) {
                throw new DrmInitException(e);
            }
        } catch (DrmInitException unused) {
            String valueOf = String.valueOf(uuid);
            // String.valueOf renders a null uuid as "null", so the text is never empty and both
            // branches build the same message.
            Log.e("FrameworkMediaDrm", valueOf.length() != 0 ? "Failed to instantiate a FrameworkMediaDrm for uuid: ".concat(valueOf) + "." : new String("Failed to instantiate a FrameworkMediaDrm for uuid: ") + ".");
            return new DummyExoMediaDrm();
        }
    }

    /**
     * Saves the canvas state before returning the transform, so changes applied through that
     * transform need a matching restore on the same canvas.
     */
    public static DrawTransform e(DrawContext drawContext) {
        drawContext.getCanvas().save();
        return drawContext.getTransform();
    }

    /**
     * Replaces x outright and shifts y by dy: offset (3, 5) with dy 2 and x 10 gives (10, 7).
     */
    public static long c(long offset, int dy, int x) {
        return IntOffsetKt.IntOffset(x, IntOffset.getY_impl(offset) + dy);
    }

    @Override // com.yandex.mobile.ads.impl.yt
    public ut[] a() {
        return i7_2.b();
    }

    /**
     * Draws a vertical and then a horizontal edge relative to the current point, closes the
     * subpath, and starts the next subpath at the absolute point (x, y).
     */
    public static void m(PathBuilder pathBuilder, float dy, float dx, float x, float y) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
    }

    /**
     * Runs the same sequence as m, but both edges go to absolute coordinates.
     */
    public static void k(PathBuilder pathBuilder, float y, float x, float moveX, float moveY) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x);
        pathBuilder.close();
        pathBuilder.moveTo(moveX, moveY);
    }

    public static void n(PathBuilder pathBuilder, float y, float dx, float dy, float lastDy) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.verticalLineToRelative(lastDy);
    }

    public static void p(PathBuilder pathBuilder, float x, float y, float lastY, float lastX) {
        pathBuilder.lineTo(x, y);
        pathBuilder.verticalLineTo(lastY);
        pathBuilder.horizontalLineTo(lastX);
    }

    public static void r(PathBuilder pathBuilder, float dx, float dy, float y, float x) {
        pathBuilder.lineToRelative(dx, dy);
        pathBuilder.verticalLineTo(y);
        pathBuilder.horizontalLineTo(x);
    }

    public static void q(PathBuilder pathBuilder, float x, float y, float lastY, float dx) {
        pathBuilder.moveTo(x, y);
        pathBuilder.verticalLineTo(lastY);
        pathBuilder.horizontalLineToRelative(dx);
    }

    /**
     * Closes the current subpath first, then starts a new one at (x, y) and draws its first
     * horizontal edge.
     */
    public static void j(PathBuilder pathBuilder, float x, float y, float dx) {
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
    }

    /**
     * Ends the outline with an absolute vertical edge and a line to (lineX, lineY), then closes
     * it. It returns every node recorded so far, not only the ones added here.
     */
    public static List<PathNode> h(PathBuilder pathBuilder, float y, float lineX, float lineY) {
        pathBuilder.verticalLineTo(y);
        pathBuilder.lineTo(lineX, lineY);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    /**
     * Appends four relative edges, alternating horizontal and vertical, and then closes. With dx
     * 4, dy 2, secondDx -4 and secondDy -2, this traces a 4 by 2 rectangle back to its start.
     */
    public static List<PathNode> i(PathBuilder pathBuilder, float dx, float dy, float secondDx, float secondDy) {
        pathBuilder.horizontalLineToRelative(dx);
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.horizontalLineToRelative(secondDx);
        pathBuilder.verticalLineToRelative(secondDy);
        pathBuilder.close();
        return pathBuilder.getNodes();
    }

    public static void o(PathBuilder pathBuilder, float dy, float x, float y, float dx) {
        pathBuilder.verticalLineToRelative(dy);
        pathBuilder.close();
        pathBuilder.moveTo(x, y);
        pathBuilder.horizontalLineToRelative(dx);
    }

    public static void l(StringBuilder sb, String first, String second, String third) {
        sb.append(first);
        sb.append(second);
        sb.append(third);
    }

    /**
     * Appends two parts to sb and copies sb's whole text into stringBuffer. It returns a new
     * builder seeded with next; sb itself is left filled.
     */
    public static StringBuilder g(StringBuilder sb, String first, String second, StringBuffer stringBuffer, String next) {
        sb.append(first);
        sb.append(second);
        stringBuffer.append(sb.toString());
        return new StringBuilder(next);
    }

    public static String f(String first, String second) {
        return first + second;
    }

    @Override // k9.ProgressCallbacks
    public Object create(RequestContext container) {
        // Delegates component construction to FirebaseInstallationsRegistrar.a with the given
        // context.
        return FirebaseInstallationsRegistrar.a(container);
    }
}
