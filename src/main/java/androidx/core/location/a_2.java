/*
 * Runnable that holds a kind, an owner and an argument and, when run, dispatches to one of twenty
 * handlers picked by kind. Most kinds pass owner and argument straight to a static method of
 * another class. Three carry their own logic: kind 5 counts down pending flushes on a codec
 * starter and restarts the MediaCodec at zero, kind 6 runs a task and routes its failure to a
 * future, and kind 7 applies a user credential change to a sync engine. Kind 8 has no case and
 * falls to the default handler.
 */
package androidx.core.location;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.media.MediaCodec;

import androidx.core.util.Consumer;
import androidx.window.embedding.ExtensionEmbeddingBackend;

import auth.User;

import codec.CodecStartState;

import collection.KeySet;

import com.applovin.exoplayer2.b.g_2;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.my.target.g1_2;
import com.my.target.l9_2;
import com.yandex.mobile.ads.common.AdRequestError;
import com.yandex.mobile.ads.common.ImpressionData;
import com.yandex.mobile.ads.impl.ac_2;
import com.yandex.mobile.ads.impl.da0;
import com.yandex.mobile.ads.impl.e40;
import com.yandex.mobile.ads.impl.sf1;
import com.yandex.mobile.ads.impl.st0;
import com.yandex.mobile.ads.impl.wf1;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import core.DatabaseClient;
import core.SyncEngine;

import functions.OneArgFunction;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import local.LocalStore;

import logging.GridIdArgWithShift;

import model.Requests;

import mutation.Mutation;
import mutation.MutationBatch;

import remote.RemoteStore;

import tasks.TaskFuture;

import app.json.AppUtils;

public final class a_2 implements Runnable {
    /**
     * d selects the case; e and f are cast to that case's types only when run executes, so a kind
     * paired with the wrong objects throws ClassCastException.
     */
    public final int d;
    public final Object e;
    public final Object f;

    public a_2(int kind, Object owner, Object argument) {
        this.d = kind;
        this.e = owner;
        this.f = argument;
    }

    @Override
    public final void run() {
        switch (this.d) {
            case 0:
                LocationManagerCompat.a((Consumer) this.e, (Location) this.f);
                return;
            case 1:
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) this.e, (List) this.f);
                return;
            case 2:
                g_2.a_2.h((g_2.a_2) this.e, (com.applovin.exoplayer2.c.e_2) this.f);
                return;
            case 3:
                com.applovin.exoplayer2.d.g_2.a_2.e((com.applovin.exoplayer2.d.g_2.a_2) this.e, (com.applovin.exoplayer2.d.g_2) this.f);
                return;
            case 4:
                // Here the roles flip: the argument's B method is called with the owner's a and b
                // fields.
                com.google.android.exoplayer2.drm.e_2.a_2 dispatchEntry = (com.google.android.exoplayer2.drm.e_2.a_2) this.e;
                ((com.google.android.exoplayer2.drm.e_2) this.f).B(dispatchEntry.a, dispatchEntry.b);
                return;
            case 5:
                CodecStartState decoderStarter = (CodecStartState) this.e;
                MediaCodec mediaCodec = (MediaCodec) this.f;
                // All state checks and updates happen under the starter's lock; once isShutdown is
                // set, a run does nothing.
                synchronized (decoderStarter.lock) {
                    if (!decoderStarter.isShutdown) {
                        // Each run consumes one pending flush, and the codec restarts only when
                        // the count reaches exactly 0: from 2, the first run leaves 1 and returns,
                        // and the second reaches 0 and starts.
                        long remainingStarts = --decoderStarter.pendingFlushCount;
                        if (remainingStarts <= 0L) {
                            // A negative count means more runs than pending flushes; it is stored
                            // as pendingException instead of being thrown out of run.
                            if (remainingStarts < 0L) {
                                IllegalStateException error = new IllegalStateException();
                                // Taking the same lock again is allowed because Java monitors are
                                // reentrant.
                                synchronized (decoderStarter.lock) {
                                    decoderStarter.pendingException = error;
                                }
                                return;
                            } else {
                                // onFlushCompleted is called before the codec restarts; a null
                                // codec skips the start and returns.
                                decoderStarter.onFlushCompleted();
                                if (mediaCodec != null) {
                                    try {
                                        mediaCodec.start();
                                        return;
                                    } catch (IllegalStateException error) {
                                        synchronized (decoderStarter.lock) {
                                            decoderStarter.pendingException = error;
                                        }
                                        return;
                                    } catch (Exception error) {
                                        IllegalStateException wrappedError = new IllegalStateException(error);
                                        synchronized (decoderStarter.lock) {
                                            decoderStarter.pendingException = wrappedError;
                                            return;
                                        }
                                    }
                                }
                                return;
                            }
                        } else {
                            return;
                        }
                    } else {
                        return;
                    }
                }
            case 6:
                Runnable taskRunnable = (Runnable) this.e;
                TaskFuture.BillingListDispatcher listenableFutureTask = (TaskFuture.BillingListDispatcher) this.f;
                // Any exception from the task is set on the dispatcher's outer future instead of
                // escaping run; the argument is accessed as a DispatcherTask to reach that outer
                // field.
                try {
                    taskRunnable.run();
                    return;
                } catch (Exception exception) {
                    ((TaskFuture.DispatcherTask) listenableFutureTask).outer.setException(exception);
                    return;
                }
            case 7:
                boolean isCredentialChanged;
                DatabaseClient syncEngine = (DatabaseClient) this.e;
                User user = (User) this.f;
                boolean isSyncEngineInitialized;
                if (syncEngine.syncEngine != null) {
                    isSyncEngineInitialized = true;
                } else {
                    isSyncEngineInitialized = false;
                }

                // Guards the syncEngine use below: isSyncEngineInitialized is true only when
                // syncEngine is non-null, and it is checked before the user is logged.
                AppUtils.checkCondition(isSyncEngineInitialized, "SyncEngine not yet initialized");
                GridIdArgWithShift.log(1, "FirestoreClient", "Credential changed. Current user: %s", user.uid);
                SyncEngine remoteStoreEventListener = syncEngine.syncEngine;
                // The users are compared with equals before currentUser is overwritten; the new
                // user is stored either way, but local data is switched only on an actual change.
                if (!remoteStoreEventListener.currentUser.equals(user)) {
                    isCredentialChanged = true;
                } else {
                    isCredentialChanged = false;
                }

                remoteStoreEventListener.currentUser = user;
                if (isCredentialChanged) {
                    HashMap<Integer, List<TaskCompletionSource<Void>>> pendingWritesTasks = remoteStoreEventListener.pendingWritesTasks;

                    // Every pending waitForPendingWrites task fails with a CANCELLED error, and
                    // the map is cleared afterwards.
                    for (Map.Entry<Integer, List<TaskCompletionSource<Void>>> tasksEntry : pendingWritesTasks.entrySet()) {
                        List<TaskCompletionSource<Void>> taskList = tasksEntry.getValue();

                        for (TaskCompletionSource<Void> task: taskList) {
                            task.setException(new com.google.firebase.firestore.b_2("'waitForPendingWrites' task is cancelled due to User change.", com.google.firebase.firestore.b_2.a_2.CANCELLED));
                        }
                    }
                    pendingWritesTasks.clear();
                    LocalStore localStore = remoteStoreEventListener.localStore;
                    // Batches are read before switchUser and again after the two start
                    // transactions, so keys from both the old and the new user's mutations are
                    // collected.
                    List<MutationBatch> oldBatches = localStore.mutationQueue.getAllBatches();
                    localStore.switchUser(user);
                    // The index manager starts before the mutation queue, and each runs in its own
                    // named persistence transaction.
                    localStore.persistence.runTransaction("Start IndexManager", new androidx.appcompat.app.a_2(localStore, 7));
                    localStore.persistence.runTransaction("Start MutationQueue", new androidx.activity.f_2(localStore, 11));
                    List<MutationBatch> newBatches = localStore.mutationQueue.getAllBatches();
                    // The result of insert is reassigned each time, so keys accumulate across all
                    // batches of both lists.
                    KeySet documentsToLookup = Requests.EMPTY_SET;

                    for (List<MutationBatch> batches: Arrays.asList(oldBatches, newBatches)) {
                        for (MutationBatch batch: batches) {
                            for (Mutation mutation: batch.mutations) {
                                documentsToLookup = documentsToLookup.insert(mutation.key);
                            }
                        }
                    }
                    // Documents for all collected keys are read from local documents and reported
                    // as changed, with null as the second argument.
                    remoteStoreEventListener.onDocumentsChanged(localStore.localDocuments.getDocuments(documentsToLookup), null);
                }
                // Streams restart whenever the network is enabled, even when the user did not
                // change.
                RemoteStore remoteStore = remoteStoreEventListener.remoteStore;
                if (remoteStore.networkEnabled) {
                    GridIdArgWithShift.log(1, "RemoteStore", "Restarting streams for new credential.");
                    remoteStore.restartStreams();
                }
                return;
            case 9:
                LevelPlayNativeAd.c((LevelPlayNativeAd) this.e, (AdInfo) this.f);
                return;
            case 10:
                g1_2.a((g1_2) this.e, (Context) this.f);
                return;
            case 11:
                l9_2.a((l9_2) this.e, (String) this.f);
                return;
            case 12:
                com.smartlook.l_2.b((OneArgFunction) this.e, (Activity) this.f);
                return;
            case 13:
                com.yandex.mobile.ads.banner.d_2.c((com.yandex.mobile.ads.banner.d_2) this.e, (ImpressionData) this.f);
                return;
            case 14:
                com.yandex.mobile.ads.exo.drm.f_2.a_2.e((com.yandex.mobile.ads.exo.drm.f_2.a_2) this.e, (com.yandex.mobile.ads.exo.drm.f_2) this.f);
                return;
            case 15:
                ac_2.a_2.e((ac_2.a_2) this.e, (String) this.f);
                return;
            case 16:
                da0.a((da0) this.e, (String) this.f);
                return;
            case 17:
                e40.o((Set) this.e, (VideoAd) this.f);
                return;
            case 18:
                sf1.a_2.b((sf1.a_2) this.e, (String) this.f);
                return;
            case 19:
                sf1.a_2.d((sf1.a_2) this.e, (wf1) this.f);
                return;
            default:
                // Reached for kind 8 and for any value below 0 or above 19.
                st0.c((st0) this.e, (AdRequestError) this.f);
        }
    }
}
