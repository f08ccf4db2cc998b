/*
 * Adapts one stored value to many single-method callback interfaces, so one small object can stand
 * in for a lambda in each place. The constructor records a case number and the value, and each
 * interface method casts the value to the type it expects. Methods shared by several uses, such as
 * a(), apply, a(ad, str) and invoke(Object), branch on the case number. The rest ignore it and
 * assume the single use that reaches them.
 */
package androidx.camera.core.impl;

import android.content.Context;
import android.database.Cursor;

import androidx.arch.core.util.Function;
import androidx.camera.core.CameraX;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.compose.ui.graphics.colorspace.DoubleFunction;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.applovin.exoplayer2.i.c_2;
import com.applovin.exoplayer2.l.p;
import com.google.android.exoplayer2.drm.e_2;
import com.my.target.InstreamResearch;
import com.my.target.b0_2;
import com.my.target.b6_2;
import com.my.target.common.MyTargetActivity;
import com.my.target.d2_2;
import com.my.target.l_2;
import com.my.target.nativeads.NativeAd;
import com.my.target.o6_2;
import com.my.target.u2_2;
import com.my.target.w2_2;
import com.my.target.z9_2;

import dh.OneArgFunction;

import app.player.threads.ThreadMatcher;
import app.player.threads.ThreadRegex;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import k7.ProgressSink;
import k7.Tracker;

import p5.GridHelpers;
import p5.MapStore;

import q5.BillingListDispatcher;

import t5.ProcessResult;
import t5.SizeAlphaLambda;
import t5.ThumbnailAlphaLambda;
import t5.Transformer;

public final class h_2 implements CallbackToFutureAdapter.Resolver, Function, DoubleFunction, Interpolator, p.a_2,
        com.applovin.exoplayer2.c.i_2.a_2, BillingListDispatcher.Listener, MapStore.Listener, Transformer.Listener,
        ProgressSink.Listener, Tracker, ThreadRegex.Scorer, u2_2.b_2, b0_2.e_2.a_2, l_2.b_2, d2_2.a_2, z9_2.d_2,
        com.yandex.div.internal.widget.tabs.h_2.b_2 {
    public final int d;
    public final Object e;

    /**
     * The captured value comes first and the case number second, the reverse of the field order.
     */
    public h_2(Object value, int kind) {
        this.d = kind;
        this.e = value;
    }

    @Override
    public final void a() {
        // Case 15 goes to b0_2.g; every other case finishes the stored activity.
        switch (this.d) {
            case 15:
                b0_2.g((b0_2) this.e);
                return;
            default:
                ((MyTargetActivity) this.e).finish();
                return;
        }
    }

    @Override
    public final void accept(Object obj) {
        // Hands the stored exception to each dispatched handler passed in.
        Exception exception = (Exception) this.e;
        ((e_2.a_2) obj).e(exception);
    }

    @Override // androidx.arch.core.util.Function
    public final Object apply(Object obj) {
        switch (this.d) {
            case 1:
                return ProcessCameraProvider.d((Context) this.e, (CameraX) obj);
            default:
                // Fills the caller's map as a side effect and returns null, so the result of apply
                // carries nothing.
                Map map = (Map) this.e;
                Cursor cursor = (Cursor) obj;
                // groups the rows' key/value pairs by the id in the first column
                while (cursor.moveToNext()) {
                    // Column 0 holds the id, and columns 1 and 2 hold the key and value. Rows
                    // sharing an id go into one set: rows (7, a, 1) and (7, b, 2) produce one
                    // entry for 7 holding both pairs.
                    long id = cursor.getLong(0);
                    Set set = (Set) map.get(id);
                    if (set == null) {
                        set = new HashSet();
                        map.put(id, set);
                    }
                    set.add(new MapStore.KeyValue(cursor.getString(1), cursor.getString(2)));
                }
                return null;
        }
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return DeferrableSurface.b((DeferrableSurface) this.e, completer);
    }

    @Override
    public final Object execute() {
        return ((GridHelpers) this.e).perform();
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public final float getInterpolation(float f) {
        return Transition.f((String) this.e, f);
    }

    @Override
    public final int getScore(Object obj) {
        ProcessResult processResult = (ProcessResult) this.e;
        ThreadMatcher matcher = (ThreadMatcher) obj;
        // Returns 1 for a match and 0 for a miss. A matcher that raises a query error scores -1,
        // below a plain miss.
        int score = -1;
        try {
            score = matcher.matches(processResult) ? 1 : 0;
        } catch (ThreadRegex.QueryException ignored) {
            // the score stays -1
        }
        return score;
    }

    @Override // androidx.compose.ui.graphics.colorspace.DoubleFunction
    public final double invoke(double x) {
        return Rgb.f((OneArgFunction) this.e, x);
    }

    @Override
    public final void releaseOutputBuffer(com.applovin.exoplayer2.c.i_2 buffer) {
        c_2.a((c_2) this.e, (com.applovin.exoplayer2.i.k_2) buffer);
    }

    @Override
    public final void a(com.my.target.o_2 ad, String str) {
        switch (this.d) {
            case 14:
                InstreamResearch.a((InstreamResearch) this.e, (w2_2) ad, str);
                return;
            default:
                NativeAd.a((NativeAd) this.e, (b6_2) ad, str);
                return;
        }
    }

    @Override
    public final void invoke(Object obj) {
        // Case 10 passes the stored state and reason to each listener; any case other than 4 and
        // 10 treats the stored value as a cue list.
        switch (this.d) {
            case 4:
                com.applovin.exoplayer2.a.a_2.c0((com.applovin.exoplayer2.a.b_2.a_2) this.e, (com.applovin.exoplayer2.a.b_2) obj);
                return;
            case 10:
                ThumbnailAlphaLambda thumbnailAlphaLambda = (ThumbnailAlphaLambda) this.e;
                ((SizeAlphaLambda.Listener) obj).onPlayerStateChanged(thumbnailAlphaLambda.state, thumbnailAlphaLambda.reason);
                return;
            default:
                List list = (List) this.e;
                ((SizeAlphaLambda.Listener) obj).onCues(list);
                return;
        }
    }

    @Override
    public final void a(boolean state) {
        o6_2.a((o6_2) this.e, state);
    }
}
