/*
 * Packs a deferred call into a Runnable: the constructor captures an integer opcode and two
 * untyped arguments, and run() switches on the opcode, casts both arguments to the types that
 * branch expects, and does that branch's work. Some branches only forward the two arguments to a
 * static method. Others carry their own logic: swapping a rendering surface, saving a debug secret
 * or access token to SharedPreferences, registering a stop callback on a fragment, updating local
 * document references and target data, resetting a call channel, and completing a
 * TaskCompletionSource. Instances hold no shared state, and each run() call takes exactly one
 * branch.
 */
package androidx.camera.camera2.interop;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.SurfaceTexture;
import android.util.Log;
import android.util.SparseArray;
import android.view.Surface;

import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.VideoCapture;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import logging.GridIdArgWithShift;

import debugprovider.PreferenceStore;

import collection.PersistentSet;

import com.applovin.exoplayer2.c.e_2;
import com.applovin.exoplayer2.l.w_2;
import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.firestore.core.ActivityScope;
import com.google.firebase.firestore.core.ActivityScope.StopListenerFragment;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inmobi.media.aj_2;
import com.inmobi.media.ht;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.interstitial.InterstitialAd;
import com.yandex.mobile.ads.nativeads.SliderAd;
import com.yandex.mobile.ads.nativeads.t_2;
import com.yodo1.mas.banner.Yodo1MasBannerHelper;

import core.AppInstance;

import events.Event;
import events.EventHandler;

import futures.SettableTask;

import grpc.TensorUtils;

import inject.LazyValue;

import listeners.EventSource;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Callable;

import local.LocalStore;
import local.TargetData;
import local.TargetReference;
import local.ViewChanges;

import model.Document;
import model.SnapshotVersion;

import org.json.JSONException;
import org.json.JSONObject;

import references.ReferenceSet;

import remote.GrpcCallProvider;

import token.AccessToken;

import tokencache.DefaultToken;
import tokencache.TokenManager;
import tokencache.TokenStore;

import util.Assert;

/**
 * Runs one of several deferred callbacks, selected by {@code opcode}, with up to two captured arguments.
 */
public final class DispatchRunnable implements Runnable
{
    /**
     * Selects the branch in run(); any value without its own case falls through to the default
     * branch.
     */
    public final int opcode;
    /**
     * Untyped so that one class can carry arguments for every branch; each branch casts it, so an
     * argument of the wrong type for the opcode fails with ClassCastException only when run()
     * executes.
     */
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Stores the three values without checking them, so whether the opcode and argument types
     * match is decided only when run() casts them.
     */
    public DispatchRunnable(int opcode, Object firstArg, Object secondArg) {
        this.opcode = opcode;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        // Used only by opcode 9 to hold the serialized token; it stays null if serialization
        // fails.
        String s = null;
        switch (this.opcode) {
            case 0: {
                // Opcodes 0 through 4 and 18 through 20, as well as the default branch, only cast
                // the two arguments and pass them to a static method. They add no logic of their
                // own.
                Camera2CameraControl.b((Camera2CameraControl) this.firstArg,
                        (CallbackToFutureAdapter.Completer) this.secondArg);
                return;
            }
            case 1: {
                Preview.b((Preview.SurfaceProvider) this.firstArg, (SurfaceRequest) this.secondArg);
                return;
            }
            case 2: {
                VideoCapture.b((VideoCapture) this.firstArg, (VideoCapture.OnVideoSavedCallback) this.secondArg);
                return;
            }
            case 3: {
                com.applovin.exoplayer2.b.g_2.a_2.b((com.applovin.exoplayer2.b.g_2.a_2) this.firstArg,
                        (e_2) this.secondArg);
                return;
            }
            case 4: {
                w_2.a((w_2) this.firstArg, (w_2.b_2) this.secondArg);
                return;
            }
            case 5: {
                // The String in the second argument is passed unchanged to the dispatcher's
                // listener.
                EventSource.Dispatcher dispatcher = (EventSource.Dispatcher) this.firstArg;
                String value = (String) this.secondArg;
                dispatcher.listener.onEvent(value);
                return;
            }
            case 6: {
                com.google.android.exoplayer2.drm.e_2.a_2 pending =
                        (com.google.android.exoplayer2.drm.e_2.a_2) this.firstArg;
                com.google.android.exoplayer2.drm.e_2 drmLicenseHelper =
                        (com.google.android.exoplayer2.drm.e_2) this.secondArg;
                // The first argument supplies the two values, and the second argument receives the
                // call.
                drmLicenseHelper.s(pending.a, pending.b);
                return;
            }
            case 7: {
                SphericalGLSurfaceView view = (SphericalGLSurfaceView) this.firstArg;
                SurfaceTexture inputSurfaceTexture = (SurfaceTexture) this.secondArg;
                // The previous texture and surface are kept in locals so they can be released only
                // after the view's fields point to the new pair.
                SurfaceTexture oldSurfaceTexture = view.j;
                Surface oldSurface = view.k;
                Surface inputSurface = new Surface(inputSurfaceTexture);
                view.j = inputSurfaceTexture;
                view.k = inputSurface;

                // Every registered listener gets the new surface before the old texture and
                // surface are released. No listener is left holding only a released surface
                // between the swap and the notification.
                for (SphericalGLSurfaceView.b_2 sphericalSurfaceListener : view.d) {
                    sphericalSurfaceListener.q(inputSurface);
                }
                // Either old value is null on the first swap, so each release is guarded
                // separately.
                if (oldSurfaceTexture != null) {
                    oldSurfaceTexture.release();
                }
                if (oldSurface != null) {
                    oldSurface.release();
                }
                return;
            }
            case 8: {
                AppInstance appInstance = (AppInstance) this.firstArg;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.secondArg;
                appInstance.ensureActive();
                String persistenceKey = appInstance.getPersistenceKey();
                Context applicationContext = appInstance.context;
                PreferenceStore store = new PreferenceStore(applicationContext, persistenceKey);
                SharedPreferences sharedPreferences = store.preferences;
                // The secret is created once per persistence key and reused afterwards. A missing
                // entry returns null here, and only then is a new random UUID generated and
                // stored.
                String string = sharedPreferences.getString("com.google.firebase.appcheck.debug.DEBUG_SECRET", null);
                if (string == null) {
                    string = UUID.randomUUID().toString();
                    // apply() writes asynchronously. The task is still completed with the new
                    // value at once, so callers do not wait for the disk write.
                    sharedPreferences.edit()
                            .putString("com.google.firebase.appcheck.debug.DEBUG_SECRET", string)
                            .apply();
                }
                Log.d("c9.b", "Enter this debug secret into the allow list in the Firebase Console for your project: " + string);
                // The task gets the same secret that was logged, whether it was read or just
                // generated.
                taskCompletionSource.setResult(string);
                return;
            }
            case 9: {
                TokenManager manager = (TokenManager) this.firstArg;
                AccessToken result = (AccessToken) this.secondArg;
                TokenStore tokenStore = manager.tokenStore;
                boolean isDefaultToken = result instanceof DefaultToken;
                LazyValue<SharedPreferences> qVar = tokenStore.preferences;
                // Default tokens are saved as a JSON object with token, receivedAt and expiresIn,
                // tagged DEFAULT_APP_CHECK_TOKEN. Any other token type stores only its getToken()
                // string, tagged UNKNOWN_APP_CHECK_TOKEN.
                if (isDefaultToken) {
                    SharedPreferences.Editor edit = qVar.get().edit();
                    DefaultToken result3 = (DefaultToken) result;
                    try {
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("token", result3.token);
                        jSONObject.put("receivedAt", result3.receivedAt);
                        jSONObject.put("expiresIn", result3.expiresIn);
                        s = jSONObject.toString();
                    } catch (JSONException e) {
                        Log.e("d9.b", "Could not serialize token: " + e.getMessage());
                    }
                    edit.putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", s)
                            .putString("com.google.firebase.appcheck.TOKEN_TYPE", "DEFAULT_APP_CHECK_TOKEN")
                            .apply();
                    return;
                } else {
                    qVar.get()
                            .edit()
                            .putString("com.google.firebase.appcheck.APP_CHECK_TOKEN", result.getToken())
                            .putString("com.google.firebase.appcheck.TOKEN_TYPE", "UNKNOWN_APP_CHECK_TOKEN")
                            .apply();
                    return;
                }
            }
            case 10: {
                // Only the entry's key is used, as the handler. The entry's value is ignored.
                Map.Entry entry = (Map.Entry) this.firstArg;
                Event event = (Event) this.secondArg;
                ((EventHandler) entry.getKey()).handle(event);
                return;
            }
            case 11: {
                Runnable runnable = (Runnable) this.firstArg;
                SettableTask.Listener listener = (SettableTask.Listener) this.secondArg;
                // Runs the wrapped work on the caller's thread. A failure is recorded on the task
                // reached through the listener's this$0 field and then rethrown, so the calling
                // thread sees it too.
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    ((SettableTask.TaskListener) listener).this$0.setException(e);
                    throw e;
                }
            }
            case 12: {
                Activity activity = (Activity) this.firstArg;
                Runnable runnable = (Runnable) this.secondArg;
                // Reuses the fragment tagged FirestoreOnStopObserverFragment when the helper
                // returns one. Callbacks from several calls then collect on a single fragment per
                // activity.
                FragmentManager fragmentManager = activity.getFragmentManager();
                Fragment existingFragment = fragmentManager.findFragmentByTag("FirestoreOnStopObserverFragment");
                StopListenerFragment stopListenerFragment = (StopListenerFragment) ActivityScope.a(
                        existingFragment,
                        StopListenerFragment.class,
                        "FirestoreOnStopObserverFragment"
                );
                // A fragment that is being removed is treated as missing, because a callback added
                // to it would be lost along with it.
                if (stopListenerFragment == null || stopListenerFragment.isRemoving()) {
                    stopListenerFragment = new StopListenerFragment();
                    activity.getFragmentManager()
                            .beginTransaction()
                            .add(stopListenerFragment, "FirestoreOnStopObserverFragment")
                            .commitAllowingStateLoss();
                    // Forces the add to run now instead of on a later main-loop pass, so the
                    // fragment is attached before the callback is added below.
                    activity.getFragmentManager().executePendingTransactions();
                }
                ActivityScope.a_2 stopListeners = stopListenerFragment.d;
                // The list is changed under its own lock, since callbacks may be added from
                // several run() calls.
                synchronized (stopListeners) {
                    stopListeners.a.add(runnable);
                }
                return;
            }
            case 13: {
                LocalStore localStore = (LocalStore) this.firstArg;
                // Each change is applied in list order. For its target, added documents gain
                // references and removed documents lose them, and a change not from cache then
                // advances the target's versions.
                for (ViewChanges change : (List<ViewChanges>) this.secondArg) {
                    int i = change.targetId;
                    PersistentSet<Document> added = change.added;

                    ReferenceSet referenceSet = localStore.references;
                    Iterator<Document> it = added.iterator();
                    while (it.hasNext()) {
                        Document document = it.next();
                        TargetReference docViewChange = new TargetReference(i, document);
                        // insert and remove return new collections rather than changing the old
                        // ones. Both indexes must be reassigned together so lookups by key and by
                        // target stay consistent.
                        referenceSet.byKey = referenceSet.byKey.insert(docViewChange);
                        referenceSet.byTarget = referenceSet.byTarget.insert(docViewChange);
                    }
                    PersistentSet<Document> removed = change.removed;
                    Iterator<Document> removedIterator = removed.iterator();
                    while (removedIterator.hasNext()) {
                        Document removedDocument = removedIterator.next();
                        // The persistence layer's reference delegate is told about every removed
                        // document before the in-memory references are dropped in the next loop.
                        localStore.persistence.getReferenceDelegate().removeReference(removedDocument);
                    }
                    Iterator<Document> it2 = removed.iterator();
                    while (it2.hasNext()) {
                        Document document2 = it2.next();
                        TargetReference docViewChange2 = new TargetReference(i, document2);
                        referenceSet.byKey = referenceSet.byKey.remove(docViewChange2);
                        referenceSet.byTarget = referenceSet.byTarget.remove(docViewChange2);
                    }
                    // Only changes not served from cache mark the current snapshot as limbo-free.
                    // Cached changes leave the target's data as it was.
                    if (!change.fromCache) {
                        SparseArray<TargetData> sparseArray = localStore.targets;
                        TargetData targetData = sparseArray.get(i);
                        // A non-cached change for a target id not in targets fails here. Nothing
                        // for that id is written to the map.
                        Assert.hardAssert(targetData != null,
                                "Can't set limbo-free snapshot version for unknown target: %s", i);
                        // The current snapshot version also becomes the limbo-free snapshot version.
                        SnapshotVersion snapshotVersion = targetData.snapshotVersion;
                        // Builds a copy that differs only in the version slots: a target with
                        // snapshot version v is stored again with v in both version positions,
                        // keeping the same target, id, sequence number, purpose and resume token.
                        TargetData updated = new TargetData(
                                targetData.target,
                                targetData.targetId,
                                targetData.sequenceNumber,
                                targetData.purpose,
                                snapshotVersion,
                                snapshotVersion,
                                targetData.resumeToken
                        );
                        sparseArray.put(i, updated);
                    }
                }
                return;
            }
            case 15: {
                GrpcCallProvider callProvider = (GrpcCallProvider) this.firstArg;
                TensorUtils channel = (TensorUtils) this.secondArg;
                GridIdArgWithShift.log(1, "GrpcCallProvider", "connectivityAttemptTimer elapsed. Resetting the channel.");
                // The timer is cancelled and cleared so that a later check sees no pending timer
                // and it is never cancelled twice.
                if (callProvider.connectivityAttemptTimer != null) {
                    GridIdArgWithShift.debug("GrpcCallProvider", "Clearing the connectivityAttemptTimer");
                    callProvider.connectivityAttemptTimer.cancel();
                    callProvider.connectivityAttemptTimer = null;
                }
                androidx.camera.core.processing.a_2 resetTask =
                        new androidx.camera.core.processing.a_2(12, callProvider, channel);
                // The reset is queued on the provider's async queue rather than run inline, so it
                // is ordered with the provider's other queued work.
                callProvider.asyncQueue.enqueue(resetTask);
                return;
            }
            case 16: {
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.firstArg;
                Callable callable = (Callable) this.secondArg;
                try {
                    // The callable's return value completes the task. Any Exception becomes the
                    // task's failure and is not rethrown, so the executing thread sees normal
                    // completion.
                    taskCompletionSource.setResult(callable.call());
                    return;
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                    return;
                }
            }
            case 17: {
                FirebaseMessaging messaging = (FirebaseMessaging) this.firstArg;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.secondArg;
                try {
                    // The task gets either the result of messaging.a() or the exception that call
                    // threw. Both paths end normally.
                    taskCompletionSource.setResult(messaging.a());
                } catch (Exception e) {
                    taskCompletionSource.setException(e);
                }
                return;
            }
            case 18: {
                aj_2.j((aj_2) this.firstArg, (ht) this.secondArg);
                return;
            }
            case 19: {
                InterstitialAd.a((InterstitialAd) this.firstArg, (AdRequest) this.secondArg);
                return;
            }
            case 20: {
                t_2.c((t_2) this.firstArg, (SliderAd) this.secondArg);
                return;
            }
            default: {
                // Any opcode without its own case, such as 14 or a negative value, lands here and
                // has its arguments cast to these two types.
                Yodo1MasBannerHelper.MyTimerTask.a((Yodo1MasBannerHelper.MyTimerTask) this.firstArg,
                        (Activity) this.secondArg);
                return;
            }
        }
    }
}
