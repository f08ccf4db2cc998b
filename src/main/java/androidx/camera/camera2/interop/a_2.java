package androidx.camera.camera2.interop;

import android.view.Surface;
import android.view.View;

import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.processing.b_2;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.util.Consumer;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DispatchQueue;

import logging.GridIdArgWithShift;

import remote.ConnectivityMonitor;
import remote.Dispatcher;
import remote.OnlineStateTracker;
import remote.RemoteStore;

import com.applovin.exoplayer2.m.n_2;
import com.google.android.exoplayer2.drm.e_2;
import com.google.firebase.firestore.core.ActivityScope;
import com.inmobi.media.an;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.yandex.mobile.ads.nativeads.NativeAd;
import com.yandex.mobile.ads.nativeads.t_2;
import com.yodo1.mas.Yodo1Mas;
import com.yodo1.mas.error.Yodo1MasError;
import com.yodo1.mas.helper.Yodo1MasHelper;

import model.TensorUtils;

import timing.TimingCallbacks;

import util.Util;

import events.EventListener;

import concurrent.TaskFuture;

/**
 * Runnable that multiplexes many deferred calls behind one integer mode, a target and an argument.
 * run() casts both objects to the types its mode expects and either forwards them to a static
 * helper or does the work inline. Inline work covers listener error delivery, completing a future
 * from a task, attaching an on-stop callback fragment, re-enqueueing a task, restarting remote
 * streams, and releasing a semaphore. Modes that match no case, including 11, fall through to the
 * default branch. Wrong types for a mode only fail as ClassCastException at run time.
 */
public final class a_2 implements Runnable {
    public final int d;
    public final Object f;
    public final Object e;

    @Override
    public final void run() {
        int mode = this.d;
        Object argument = this.f;
        Object target = this.e;
        switch (mode) {
            case 0:
                Camera2CameraControl.c((Camera2CameraControl) target, (CallbackToFutureAdapter.Completer) argument);
                return;
            case 1:
                SurfaceRequest.a((Consumer) target, (Surface) argument);
                return;
            case 2:
                DeferrableSurface.a((String) argument, (DeferrableSurface) target);
                return;
            case 3:
                ViewTransition.a((ViewTransition) target, (View[]) argument);
                return;
            case 4:
                DispatchQueue.a((DispatchQueue) target, (Runnable) argument);
                return;
            case 5:
                com.applovin.exoplayer2.d.g_2.a_2.d((com.applovin.exoplayer2.d.g_2.a_2) target, (com.applovin.exoplayer2.d.g_2) argument);
                return;
            case 6:
                n_2.a_2.f((n_2.a_2) target, (String) argument);
                return;
            case 7:
                // Mode 7 unpacks the two values held by the entry and passes them to p on the
                // argument object.
                e_2.a_2 listenerEntry = (e_2.a_2) target;
                ((e_2) argument).p(listenerEntry.a, listenerEntry.b);
                return;
            case 8:
                // Mode 8 delivers the exception straight to the dispatcher's listener on the
                // running thread.
                EventListener.EventDispatcher eventDispatcher = (EventListener.EventDispatcher) target;
                Exception exception = (Exception) argument;
                int level = Util.level;
                eventDispatcher.listener.onError(exception);
                return;
            case 9:
                // Mode 9 runs the task and completes the handle's outer future with null on
                // success. An Exception thrown by the task completes it exceptionally instead.
                // Errors are not caught and propagate.
                Runnable runnable = (Runnable) target;
                TaskFuture.Handle handle = (TaskFuture.Handle) argument;
                try {
                    runnable.run();
                    ((TaskFuture.FutureHandle) handle).outer.set(null);
                    return;
                } catch (Exception failure) {
                    ((TaskFuture.FutureHandle) handle).outer.setException(failure);
                    return;
                }
            case 10:
                // Mode 10 reuses the tagged fragment if one is present and not being removed, and
                // otherwise adds a new one. executePendingTransactions runs right after the commit
                // so the new fragment is attached before its callback list is used.
                FragmentActivity fragmentActivity = (FragmentActivity) target;
                Runnable onStopCallback = (Runnable) argument;
                ActivityScope.b_2 fragment = (ActivityScope.b_2) ActivityScope.a(fragmentActivity.getSupportFragmentManager().findFragmentByTag("FirestoreOnStopObserverSupportFragment"), ActivityScope.b_2.class, "FirestoreOnStopObserverSupportFragment");
                if (fragment == null || fragment.isRemoving()) {
                    fragment = new ActivityScope.b_2();
                    fragmentActivity.getSupportFragmentManager().beginTransaction().add(fragment, "FirestoreOnStopObserverSupportFragment").commitAllowingStateLoss();
                    fragmentActivity.getSupportFragmentManager().executePendingTransactions();
                }
                // Registration is synchronized on the callback list, so adds from this runnable do
                // not race with other code that locks the same list.
                ActivityScope.a_2 callbacks = fragment.d;
                synchronized (callbacks) {
                    callbacks.a.add(onStopCallback);
                }
                return;
            case 12:
                // Mode 12 does not run the task here. It wraps the dispatcher and task in a b_2
                // with mode 10 and puts that on the dispatcher's queue.
                Dispatcher remoteDispatcher = (Dispatcher) target;
                TensorUtils task = (TensorUtils) argument;
                remoteDispatcher.queue.enqueue(new b_2(10, remoteDispatcher, task));
                return;
            case 13:
                // Mode 13 restarts streams only when the new network status disagrees with the
                // tracked online state, and only if the store is active. For example, REACHABLE
                // while the tracker is OFFLINE triggers a restart. REACHABLE while ONLINE, or
                // UNREACHABLE while OFFLINE, returns without action.
                RemoteStore remoteStore = (RemoteStore) target;
                ConnectivityMonitor.NetworkStatus networkStatus = (ConnectivityMonitor.NetworkStatus) argument;
                Object reachable = ConnectivityMonitor.NetworkStatus.REACHABLE;
                OnlineStateTracker tracker = remoteStore.onlineStateTracker;
                if ((!networkStatus.equals(reachable) || !tracker.state.equals(core.OnlineState.ONLINE)) && (!networkStatus.equals(ConnectivityMonitor.NetworkStatus.UNREACHABLE) || !tracker.state.equals(core.OnlineState.OFFLINE))) {
                    if (remoteStore.active) {
                        GridIdArgWithShift.log(1, "RemoteStore", "Restarting streams for network reachability change.");
                        remoteStore.restartStreams();
                        return;
                    }
                    return;
                }
                return;
            case 14:
                // Mode 14 runs the action first and releases one semaphore permit afterwards. A
                // thrown exception skips the release.
                TimingCallbacks timingCallbacks = (TimingCallbacks) target;
                Runnable action = (Runnable) argument;
                action.run();
                timingCallbacks.semaphore.release();
                return;
            case 15:
                an.l((an) target, (com.inmobi.media.g_2) argument);
                return;
            case 16:
                LevelPlayNativeAd.b((LevelPlayNativeAd) target, (IronSourceError) argument);
                return;
            case 17:
                com.ironsource.mediationsdk.testSuite.e.b_2.d((com.ironsource.mediationsdk.testSuite.e.b_2) target, (String) argument);
                return;
            case 18:
                com.yandex.mobile.ads.exo.drm.f_2.a_2.a((com.yandex.mobile.ads.exo.drm.f_2.a_2) target, (com.yandex.mobile.ads.exo.drm.f_2) argument);
                return;
            case 19:
                t_2.b((t_2) target, (NativeAd) argument);
                return;
            default:
                // The default branch, which covers mode 11 and every mode above 19, passes an init
                // listener and its error to a static helper.
                Yodo1MasHelper.a((Yodo1Mas.InitListener) target, (Yodo1MasError) argument);
                return;
        }
    }

    /**
     * The order is (mode, target, argument), which is the reverse of the field order for target
     * and argument.
     */
    public a_2(int mode, Object target, Object argument) {
        this.d = mode;
        this.e = target;
        this.f = argument;
    }
}
