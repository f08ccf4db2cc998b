/*
 * Defers one two-object action chosen by kind, with both objects cast at run time. Besides
 * forwarding to static helpers, it can fold a playback-info update into a player or report a
 * finished result to an image request or an event source. It can also provide a deferred value
 * exactly once, write a stream token, start a task runner on the background executor, or run a
 * wrapped runnable after stamping its start time. Kinds 0 to 15 have cases, and any other value
 * takes the banner path.
 */
package androidx.camera.core.processing;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Looper;

import androidx.camera.core.SurfaceOutput;
import androidx.core.content.res.ResourcesCompat;
import androidx.profileinstaller.ProfileInstallerInitializer;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.m.n_2;
import com.google.android.gms.tasks.Tasks;
import com.my.target.l9_2;
import com.my.target.z4_2;
import com.yandex.mobile.ads.common.AdRequest;

import tensors.TensorUtils;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import async.AsyncExecutors;
import async.TimedRunnable;

import events.EventSource;

import inject.DeferredSource;
import inject.ProviderValue;

import local.TargetStore;

import player.CompositeTimeline;
import player.MediaTimeline;
import player.PlaybackInfoUpdate;
import player.PlaybackState;
import player.PlayerImpl;
import player.ProcessResult;

import playersource.MediaPeriodId;

import playerutil.Checks;
import playerutil.Flags;

import providers.DeferredProvider;

import remote.StartCallable;
import remote.TaskRunner;

import requests.Requests;

import results.RequestResult;

public final class SwitchRunnable implements Runnable {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public SwitchRunnable(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                DefaultSurfaceProcessor.a((DefaultSurfaceProcessor) this.receiver, (SurfaceOutput) this.argument);
                return;
            case 1:
                ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) this.receiver, (Typeface) this.argument);
                return;
            case 2:
                ProfileInstallerInitializer.a((ProfileInstallerInitializer) this.receiver, (Context) this.argument);
                return;
            case 3:
                com.applovin.exoplayer2.b.g_2.a_2.g((com.applovin.exoplayer2.b.g_2.a_2) this.receiver, (String) this.argument);
                return;
            case 4:
                com.applovin.exoplayer2.d.g_2.a_2.c((com.applovin.exoplayer2.d.g_2.a_2) this.receiver,
                        (com.applovin.exoplayer2.d.g_2) this.argument);
                return;
            case 5:
                n_2.a_2.e((n_2.a_2) this.receiver, (e_2) this.argument);
                return;
            case 6:
                {
                    PlayerImpl impl = (PlayerImpl) this.receiver;
                    PlaybackInfoUpdate.Update update = (PlaybackInfoUpdate.Update) this.argument;
                    // Each update acknowledges some pending operations, and its state is applied
                    // only once the count returns to zero. Example: with 3 pending, an update
                    // carrying 2 leaves 1, so only its discontinuity and play-when-ready reasons
                    // are kept. A later update carrying 1 reaches 0 and is applied.
                    int pendingAcks = impl.pendingOperationAcks -= update.operationAcks;
                    boolean positionDiscontinuity = update.positionDiscontinuity;
                    boolean discontinuity = true;
                    if (positionDiscontinuity) {
                        impl.pendingDiscontinuityReason = update.discontinuityReason;
                        impl.pendingDiscontinuity = true;
                    }
                    if (update.hasPlayWhenReadyChangeReason) {
                        impl.pendingPlayWhenReadyChangeReason = update.playWhenReadyChangeReason;
                    }
                    if (pendingAcks == 0) {
                        MediaTimeline timeline = update.playbackState.timeline;
                        // A timeline that changes from non-empty to empty resets the masking index
                        // and position to -1 and 0.
                        if (!impl.playbackState.timeline.isEmpty() && timeline.isEmpty()) {
                            impl.maskingIndex = -1;
                            impl.maskingPositionMs = 0L;
                        }
                        if (!timeline.isEmpty()) {
                            List timelines = Arrays.asList(((CompositeTimeline) timeline).timelines);
                            // The composite's child timelines must match the holders one to one,
                            // because child i is stored on holder i.
                            Checks.checkArgument(timelines.size() == impl.holders.size());
                            for (int index = 0; index < timelines.size(); index++) {
                                ((PlayerImpl.SourceHolder) impl.holders.get(index)).timeline = (MediaTimeline) timelines.get(index);
                            }
                        }
                        boolean pendingDiscontinuity = impl.pendingDiscontinuity;
                        // Long.MIN_VALUE + 1 marks an unset position.
                        long discontinuityPositionUs = -9223372036854775807L;
                        if (pendingDiscontinuity) {
                            // The same period with a requested position equal to the current
                            // position is not treated as a discontinuity, even though one is
                            // pending.
                            if (update.playbackState.periodId.equals(impl.playbackState.periodId)
                                    && update.playbackState.requestedPositionUs == impl.playbackState.positionUs) {
                                discontinuity = false;
                            }
                            if (discontinuity) {
                                // For a content period in a non-empty timeline, the position is
                                // offset into the window. For example, a requested 2,000,000 us in
                                // a period starting 500,000 us into its window gives 2,500,000 us.
                                // Ad periods and empty timelines use the requested position as is.
                                if (!timeline.isEmpty() && !update.playbackState.periodId.isAd()) {
                                    PlaybackState state = update.playbackState;
                                    MediaPeriodId periodId = state.periodId;
                                    long requestedPositionUs = state.requestedPositionUs;
                                    Object periodUid = periodId.periodUid;
                                    MediaTimeline.Period period = impl.period;
                                    timeline.getPeriodByUid(periodUid, period);
                                    discontinuityPositionUs = requestedPositionUs + period.positionInWindowUs;
                                } else {
                                    discontinuityPositionUs = update.playbackState.requestedPositionUs;
                                }
                            }
                        } else {
                            discontinuityPositionUs = -9223372036854775807L;
                            discontinuity = false;
                        }
                        // The pending flag is cleared on every applied update, whether or not a
                        // discontinuity is reported.
                        impl.pendingDiscontinuity = false;
                        impl.updatePlaybackInfo(update.playbackState, 1, impl.pendingPlayWhenReadyChangeReason, false,
                                discontinuity, impl.pendingDiscontinuityReason, discontinuityPositionUs, -1);
                    }
                    return;
                }
            case 7:
                {
                    Requests.ImageRequest request = (Requests.ImageRequest) this.receiver;
                    RequestResult result = (RequestResult) this.argument;
                    request.getClass();
                    // The empty synchronized block returns only once no other thread holds the
                    // lock on result.
                    synchronized (result) {}
                    Requests target = request.target;
                    int sdkVersion = Flags.sdkVersion;
                    target.onResultFinished(result);
                    return;
                }
            case 8:
                {
                    com.google.android.exoplayer2.drm.b_2.d_2 reference = (com.google.android.exoplayer2.drm.b_2.d_2) this.receiver;
                    ProcessResult result = (ProcessResult) this.argument;
                    com.google.android.exoplayer2.drm.b_2 manager = reference.this$0;
                    if (manager.p_2 != 0 && !reference.f) {
                        Looper looper = manager.t;
                        // Throws NullPointerException if the manager's looper is null, before
                        // anything is stored or added.
                        looper.getClass();
                        reference.e = manager.e(looper, reference.d, result, false);
                        manager.n.add(reference);
                    }
                    return;
                }
            case 9:
                {
                    EventSource.Holder holder = (EventSource.Holder) this.receiver;
                    RequestResult result = (RequestResult) this.argument;
                    holder.getClass();
                    synchronized (result) {}
                    EventSource target = holder.target;
                    int sdkVersion = Flags.sdkVersion;
                    target.onResultFinished(result);
                    return;
                }
            case 10:
                {
                    DeferredProvider deferred = (DeferredProvider) this.receiver;
                    ProviderValue value = (ProviderValue) this.argument;
                    // A second provide is rejected, because any delegate other than the empty
                    // provider means a value was already set.
                    if (deferred.delegate != DeferredProvider.EMPTY_PROVIDER) {
                        throw new IllegalStateException("provide() can be called only once.");
                    }
                    DeferredSource.Handler handler;
                    // The pending handler is taken and the delegate is swapped under the lock, but
                    // the handler is called only after the lock is released.
                    synchronized (deferred) {
                        handler = deferred.pendingHandler;
                        deferred.pendingHandler = null;
                        deferred.delegate = value;
                    }
                    handler.handle(value);
                    return;
                }
            case 11:
                {
                    TargetStore store = (TargetStore) this.receiver;
                    com.google.protobuf.i_2 token = (com.google.protobuf.i_2) this.argument;
                    store.writer.write(token);
                    return;
                }
            case 12:
                {
                    TaskRunner runner = (TaskRunner) this.receiver;
                    TensorUtils scope = (TensorUtils) this.argument;
                    runner.getClass();
                    // The scope is prepared before the start callable is submitted. The runner's
                    // task field is then replaced by the Task that Tasks.call returns.
                    scope.prepare();
                    runner.task = Tasks.call(AsyncExecutors.BACKGROUND_EXECUTOR, new StartCallable(runner));
                    return;
                }
            case 13:
                {
                    TimedRunnable timed = (TimedRunnable) this.receiver;
                    Runnable runnable = (Runnable) this.argument;
                    timed.getClass();
                    // The time is stamped before running, so lastRunTime records, in milliseconds
                    // since the epoch, when the wrapped runnable started, even if it later throws.
                    timed.lastRunTime = new Date().getTime();
                    runnable.run();
                    return;
                }
            case 14:
                l9_2.b((l9_2) this.receiver, (Context) this.argument);
                return;
            case 15:
                z4_2.a((z4_2) this.receiver, (Context) this.argument);
                return;
            default:
                com.yandex.mobile.ads.banner.g_2.a((com.yandex.mobile.ads.banner.g_2) this.receiver, (AdRequest) this.argument);
                return;
        }
    }
}
