/*
 * Runs one of six actions that take four arguments, chosen by the selector: VideoCapture.a, a
 * nested q.a_2 method, a listener load event, channel provider setup, an SDK initialization call,
 * or f9_2.c. Only the provider branch does work of its own. It blocks the running thread until the
 * setup task completes, then initializes the provider with the result, the context and the fourth
 * object.
 */
package androidx.camera.core;

import android.content.Context;

import com.applovin.exoplayer2.h.m_2;
import com.applovin.exoplayer2.h.q;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.c;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.my.target.f9_2;

import connectivity.ChannelProvider;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;

import media.LoadInfo;
import media.MediaData;
import media.SourceEventListener;

import org.json.JSONObject;

import setup.SetupResult;

public final class t0_2 implements Runnable {

    public final int d;
    public final Object e;
    public final Object f;
    public final Object g;
    public final Object h;

    public t0_2(Object first, Object second, Object third, Object fourth, int i) {
        this.d = i;
        this.e = first;
        this.f = second;
        this.g = third;
        this.h = fourth;
    }

    @Override
    public final void run() {
        int i = this.d;
        Object fourth = this.h;
        Object third = this.g;
        Object second = this.f;
        Object first = this.e;
        switch (i) {
            case 0:
            VideoCapture.a((VideoCapture) first,
                    (VideoCapture.OutputFileOptions) second,
                    (Executor) third,
                    (VideoCapture.OnVideoSavedCallback) fourth);
                return;
            case 1:
            q.a_2.b((q.a_2) first, (q) second, (com.applovin.exoplayer2.h.j_2) third,
                    (m_2) fourth);
                return;
            case 2:
            SourceEventListener.Dispatcher dispatcher = (SourceEventListener.Dispatcher) first;
                SourceEventListener listener = (SourceEventListener) second;
                LoadInfo loadInfo = (LoadInfo) third;
                // The load event takes its index and periodId from the dispatcher itself; only the
                // load info and the media data come from the constructor arguments.
                listener.onLoadEvent(dispatcher.index, dispatcher.periodId, loadInfo,
                        (MediaData) fourth);
                return;
            case 3:
            ChannelProvider provider = (ChannelProvider) first;
                TaskCompletionSource source = (TaskCompletionSource) second;
                Context context = (Context) third;
                c firestore = (c) fourth;
                try {
                    // Tasks.await blocks until the task finishes, so this branch must not run on a
                    // thread that the source's completion depends on. A failed task surfaces as an
                    // ExecutionException.
                    provider.initialize(context, (SetupResult) Tasks.await(source.getTask()), firestore);
                    return;
                } catch (InterruptedException | ExecutionException e) {
                    throw new RuntimeException(e);
                }
            case 4:
            InMobiSdk.c((SdkInitializationListener) first, (String) second, (JSONObject) third,
                    (Context) fourth);
                return;
            default:
            f9_2.c((f9_2) first, (List) second, (Map) third, (Context) fourth);
        }
    }
}
