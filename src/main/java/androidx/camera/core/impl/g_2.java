/*
 * Defers one of many unrelated callbacks so it can be posted as a plain Runnable. The constructor
 * stores a case number plus a target and an argument, and run casts both according to that number
 * and makes the call. Both objects are stored untyped, so a case number that does not match what
 * was passed only surfaces as a ClassCastException when run executes. Most cases forward to a
 * static helper; a few do the work inline, such as refreshing a player's duration state, detaching
 * a query listener, and closing a stream after a server close.
 */
package androidx.camera.core.impl;

import android.app.Activity;
import android.app.job.JobParameters;
import android.widget.ProgressBar;

import androidx.camera.core.SurfaceOutput;
import androidx.camera.core.processing.SurfaceProcessorWithExecutor;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;

import app.json.AppUtils;

import bk.GridIdArgWithShift;

import ca.Stream;
import ca.StreamState;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.m.n_2;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.my.target.t5_2;
import com.smartlook.ad_2;
import com.smartlook.t_2;
import com.smartlook.x4_2;
import com.smartlook.x9_2;
import com.yandex.mobile.ads.impl.e40;
import com.yandex.mobile.ads.impl.h01;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import da.Worker;

import dh.TwoArgFunction;

import fg.Status;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Future;

import l7.MediaSourceList;

import s6.ExoPlayerImpl;
import s6.SourceListener;

import v5.EventListener;

import w9.ListenerStore;
import w9.QueryListeners;
import w9.QueryKey;
import w9.TargetData;
import w9.TargetTracker;
import w9.Listener;

import y5.SeekMap;

import y9.LocalStore;

public final class g_2 implements Runnable {
    /**
     * Selects the branch in run; any number above 17 or below 0 falls to the default branch.
     */
    public final int d;
    /**
     * Holds the object the call is made on or about; its expected type depends on d.
     */
    public final Object e;
    /**
     * Holds the value passed along, also typed by d.
     */
    public final Object f;

    public g_2(int kind, Object target, Object argument) {
        this.d = kind;
        this.e = target;
        this.f = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Gives default values for cases 9 and 7, which overwrite them as needed.
        boolean empty = true;
        boolean lengthUnknown = false;
        switch (this.d) {
            case 0:
                CameraRepository.b((CameraRepository) this.e, (CameraInternal) this.f);
                return;
            case 1:
                SurfaceProcessorWithExecutor.b((SurfaceProcessorWithExecutor) this.e, (SurfaceOutput) this.f);
                return;
            case 2:
                FragmentStrictMode.a((FragmentStrictMode.Policy) this.e, (Violation) this.f);
                return;
            case 3:
                n_2.a_2.d((n_2.a_2) this.e, (e_2) this.f);
                return;
            // Passing false tells the job scheduler not to reschedule the finished job.
            case 4:
                ((JobInfoSchedulerService) this.e).jobFinished((JobParameters) this.f, false);
                return;
            case 5:
                EventListener.EventDispatcher dispatcher = (EventListener.EventDispatcher) this.e;
                dispatcher.listener.onError((Exception) this.f);
                return;
            case 6:
                // Delivers the dispatcher's two stored values to the handler object held in f.
                com.google.android.exoplayer2.drm.e_2.a_2 drmDispatcher = (com.google.android.exoplayer2.drm.e_2.a_2) this.e;
                ((com.google.android.exoplayer2.drm.e_2) this.f).r(drmDispatcher.a, drmDispatcher.b);
                return;
            case 7:
                ExoPlayerImpl exoPlayerImpl = (ExoPlayerImpl) this.e;
                SeekMap seekMap = (SeekMap) this.f;
                // -9223372036854775807L stands for an unset time
                exoPlayerImpl.seekMap = exoPlayerImpl.source == null ? seekMap : new SeekMap.UnseekableSeekMap(-9223372036854775807L);
                // Once the player has a source, the given map is swapped for an unseekable one
                // with unset duration. The duration is still read from the given map, though.
                exoPlayerImpl.durationUs = seekMap.getDurationUs();
                // The length counts as unknown only when no pending duration is set (-1) and the
                // map reports no duration. A map reporting 5000000 us leaves it known and sets
                // playbackState to 1; otherwise the state becomes 7.
                if (exoPlayerImpl.pendingDurationUs == -1 && seekMap.getDurationUs() == -9223372036854775807L) {
                    lengthUnknown = true;
                }
                exoPlayerImpl.durationUnknown = lengthUnknown;
                exoPlayerImpl.playbackState = lengthUnknown ? 7 : 1;
                ((SourceListener) exoPlayerImpl.listener).onSourceInfoRefreshed(exoPlayerImpl.durationUs, seekMap.isSeekable(), exoPlayerImpl.durationUnknown);
                // Preparation is signalled once; later refreshes only inform the listener.
                if (exoPlayerImpl.prepared) {
                    return;
                }
                exoPlayerImpl.maybeNotifyPrepared();
                return;
            case 8:
                MediaSourceList.Holder holder = (MediaSourceList.Holder) this.e;
                holder.listener.onMessage((String) this.f);
                return;
            case 9:
                QueryListeners queryListeners = (QueryListeners) this.e;
                Listener listener = (Listener) this.f;
                // Removing the listener decides whether the query keeps any listeners. empty
                // becomes true only when the query's bucket existed and is now empty; a missing
                // bucket leaves everything else untouched.
                ListenerStore listenerStore = queryListeners.listenerStore;
                listenerStore.getClass();
                QueryKey queryKey = listener.query;
                ListenerStore.Bucket bucket = (ListenerStore.Bucket) listenerStore.queries.get(queryKey);
                if (bucket != null) {
                    ArrayList arrayList = bucket.listeners;
                    arrayList.remove(listener);
                    empty = arrayList.isEmpty();
                } else {
                    empty = false;
                }
                if (empty) {
                    HashMap hashMap = listenerStore.queries;
                    hashMap.remove(queryKey);
                    TargetTracker targetTracker = listenerStore.targetTracker;
                    targetTracker.checkCaller("stopListening");
                    HashMap targets = targetTracker.targets;
                    TargetData targetData = (TargetData) targets.get(queryKey);
                    // Checks that a query that still had listeners also has a tracked target.
                    AppUtils.checkCondition(targetData != null, "Trying to stop listening to a query not found");
                    targets.remove(queryKey);
                    int targetId = targetData.targetId;
                    List list = (List) targetTracker.queriesByTarget.get(targetId);
                    list.remove(queryKey);
                    // The target is released locally, unlistened remotely and removed only when
                    // its last query leaves. Other queries sharing the target keep it alive.
                    if (list.isEmpty()) {
                        LocalStore localStore = targetTracker.localStore;
                        localStore.getClass();
                        localStore.persistence.runTransaction("Release target", new androidx.core.content.res.a_2(localStore, targetId, 1));
                        targetTracker.remoteStore.unlisten(targetId);
                        targetTracker.removeTarget(targetId, Status.OK);
                        return;
                    }
                    return;
                }
                return;
            case 10:
                Stream.StreamObserver streamObserver = (Stream.StreamObserver) this.e;
                Status status = (Status) this.f;
                streamObserver.getClass();
                boolean isOk = status.isOk();
                Stream stream = streamObserver.stream;
                if (isOk) {
                    // Both paths log the stream's class name and identity hash in hex: level 1 for
                    // an OK close, and level 2 with the status otherwise.
                    GridIdArgWithShift.log(1, stream.getClass().getSimpleName(), "(%x) Stream closed.", Integer.valueOf(System.identityHashCode(stream)));
                } else {
                    GridIdArgWithShift.log(2, stream.getClass().getSimpleName(), "(%x) Stream closed with status: %s.", Integer.valueOf(System.identityHashCode(stream)), status);
                }
                // The stream must already be started, and it moves to the Error state whether or
                // not the status is OK.
                AppUtils.checkCondition(stream.isStarted(), "Can't handle server close on non-started stream!");
                stream.close(StreamState.Error, status);
                return;
            case 11:
                // The task runs on the calling thread, and the worker's permit is released after
                // it returns.
                Worker worker = (Worker) this.e;
                ((Runnable) this.f).run();
                worker.semaphore.release();
                return;
            case 12:
                t5_2.b((t5_2) this.e, (ProgressBar) this.f);
                return;
            case 13:
                ad_2.b((Future) this.e, (WeakReference) this.f);
                return;
            case 14:
                com.smartlook.sdk.capturer.b_2.b((TwoArgFunction) this.e, (Fragment) this.f);
                return;
            case 15:
                t_2.c((Activity) this.e, (t_2) this.f);
                return;
            case 16:
                x4_2.b_2.c((x4_2.b_2) this.e, (x9_2) this.f);
                return;
            case 17:
                e40.t((Set) this.e, (VideoAd) this.f);
                return;
            // Cases 12 to 17 and this default forward to static helpers with the casts shown.
            default:
                h01.c((h01) this.e, (h01.a_2) this.f);
                return;
        }
    }
}
