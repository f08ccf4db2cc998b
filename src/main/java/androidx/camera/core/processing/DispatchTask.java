/*
 * Defers a single action until run. Each instance pairs a kind number with a receiver and an
 * argument, and run casts both to the types that kind expects before performing the action. Most
 * kinds forward to a static helper of another class. The inline kinds report a started image
 * result, restart a playlist load, buffer or resolve a provider value, or register a query
 * listener. On a query's first listen, that last kind also starts a target in the query engine and
 * emits its first snapshot. Kinds 0 to 18 each have a case, and every other value runs the
 * rewarded-ad path.
 */
package androidx.camera.core.processing;

import android.net.Uri;
import android.util.SparseArray;
import android.view.View;

import androidx.camera.core.SurfaceRequest;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import com.applovin.exoplayer2.m.n_2;
import com.my.target.e5_2;
import com.smartlook.t_2;
import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.impl.e40;
import com.yandex.mobile.ads.impl.h01;
import com.yandex.mobile.ads.impl.sf1;
import com.yandex.mobile.ads.impl.ui0;
import com.yandex.mobile.ads.impl.ym;
import com.yandex.mobile.ads.impl.z30;
import com.yandex.mobile.ads.instream.InstreamAdRequestConfiguration;
import com.yandex.mobile.ads.rewarded.RewardedAd;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import tensors.TensorUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import checks.Assert;

import collection.KeyMap;
import collection.KeySet;

import events.EventSource;

import inject.ProviderValue;

import local.TargetData;
import local.TargetStore;

import model.DocumentKey;

import pairs.Pair;

import playerutil.Flags;

import playlist.PlaylistLoader;

import providers.PendingValues;

import query.EventManager;
import query.ListenerEntry;
import query.ListenerRegistry;
import query.OnlineState;
import query.QueryEngine;
import query.QueryKey;
import query.QueryTarget;
import query.QueryView;
import query.ViewBuilder;
import query.ViewSnapshot;

import queryresult.QueryResult;

import remote.TargetChange;
import remote.TaskRunner;

import requests.Requests;

import results.RequestResult;

/**
 * All three fields are final and set only by the constructor, so a given task performs the same
 * action with the same objects every time it runs.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    /**
     * Cast inside run to the type its kind expects, so a mismatched object fails there with
     * ClassCastException rather than at construction.
     */
    public final Object receiver;
    public final Object argument;

    public DispatchTask(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                DefaultSurfaceProcessor.c((DefaultSurfaceProcessor) this.receiver, (SurfaceRequest) this.argument);
                return;
            case 1:
                SurfaceProcessorWithExecutor.a((SurfaceProcessorWithExecutor) this.receiver, (SurfaceRequest) this.argument);
                return;
            case 2:
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) this.receiver,
                        (WindowLayoutInfo) this.argument);
                return;
            case 3:
                com.applovin.exoplayer2.b.g_2.a_2.d((com.applovin.exoplayer2.b.g_2.a_2) this.receiver, (Exception) this.argument);
                return;
            case 4:
                n_2.a_2.a((n_2.a_2) this.receiver, (Exception) this.argument);
                return;
            case 5:
                {
                    Requests.ImageRequest request = (Requests.ImageRequest) this.receiver;
                    RequestResult result = (RequestResult) this.argument;
                    // getClass() is called only for its side effect: it throws
                    // NullPointerException for a null request before the target is touched.
                    request.getClass();
                    int sdkVersion = Flags.sdkVersion;
                    request.target.onResultStarted(result);
                    return;
                }
            case 6:
                {
                    PlaylistLoader.Session session = (PlaylistLoader.Session) this.receiver;
                    Uri uri = (Uri) this.argument;
                    // Cleared before load, so any check of loadPending made during or after load
                    // sees false.
                    session.loadPending = false;
                    session.load(uri);
                    return;
                }
            case 7:
                {
                    EventSource.Holder holder = (EventSource.Holder) this.receiver;
                    RequestResult result = (RequestResult) this.argument;
                    // Same null check as the image-request case; the holder's target then receives
                    // the started result.
                    holder.getClass();
                    int sdkVersion = Flags.sdkVersion;
                    holder.target.onResultStarted(result);
                    return;
                }
            case 8:
                {
                    PendingValues values = (PendingValues) this.receiver;
                    ProviderValue value = (ProviderValue) this.argument;
                    // While resolved is null, the provider itself is queued in pending. Once
                    // resolved exists, the value is fetched with get() and added directly. The
                    // test and the add both hold the lock on values, so they form one step for any
                    // code that synchronizes on the same object.
                    synchronized (values) {
                        if (values.resolved == null) {
                            values.pending.add(value);
                        } else {
                            values.resolved.add(value.get());
                        }
                    }
                    return;
                }
            case 9:
                {
                    ListenerRegistry registry = (ListenerRegistry) this.receiver;
                    ListenerEntry listener = (ListenerEntry) this.argument;
                    // The query key groups every listener of the same query under one
                    // QueryListeners entry in the manager's map.
                    EventManager manager = registry.eventManager;
                    manager.getClass();
                    QueryKey queryKey = listener.query;
                    HashMap queries = manager.queries;
                    EventManager.QueryListeners queryListeners = (EventManager.QueryListeners) queries.get(queryKey);
                    int firstListen;
                    // A missing entry means this is the query's first listener. firstListen then
                    // drives both creating the entry here and starting the engine-side listen
                    // below.
                    if (queryListeners == null) {
                        firstListen = 1;
                    } else {
                        firstListen = 0;
                    }
                    if (firstListen != 0) {
                        queryListeners = new EventManager.QueryListeners();
                        queries.put(queryKey, queryListeners);
                    }
                    queryListeners.listeners.add(listener);
                    // The new listener adopts the manager's current online state, and that same
                    // state is then tested for an initial event.
                    OnlineState onlineState = listener.onlineState = manager.onlineState;
                    ViewSnapshot snapshot = listener.snapshot;
                    boolean raised;
                    if (snapshot != null && !listener.raisedInitialEvent && listener.shouldRaiseInitialEvent(snapshot, onlineState)) {
                        listener.raiseInitialEvent(listener.snapshot);
                        raised = true;
                    } else {
                        raised = false;
                    }
                    // Registration must not raise an event through the online-state path; if it
                    // did, the hard assertion fails.
                    Assert.hardAssert(!raised, "onOnlineStateChanged() shouldn't raise an event for brand-new listeners.");
                    ViewSnapshot viewSnapshot = queryListeners.viewSnapshot;
                    // When the entry already holds a snapshot from earlier listeners, that
                    // snapshot is replayed to the newcomer. The manager syncs only if the replay
                    // produced an event.
                    if (viewSnapshot != null && listener.onViewSnapshot(viewSnapshot)) {
                        manager.notifySync();
                    }
                    // Only the first listener of a query opens a listen in the query engine; later
                    // listeners reuse the view through the shared entry.
                    if (firstListen != 0) {
                        QueryEngine engine = manager.syncEngine;
                        engine.assertCallback("listen");
                        HashMap queryViews = engine.queryViews;
                        // Each query key may have one view, so listening twice for the same key
                        // fails this assertion.
                        Assert.hardAssert(!queryViews.containsKey(queryKey), "We already listen to query: %s", queryKey);
                        QueryTarget target = queryKey.toTarget();
                        TargetStore store = engine.targetStore;
                        TargetData targetData = store.targetCache.getTargetData(target);
                        int allocatedId;
                        // A target already in the cache keeps its id. Otherwise a new one is
                        // allocated inside a persistence transaction, and its id and data are read
                        // back from allocation after runTransaction returns.
                        if (targetData != null) {
                            allocatedId = targetData.targetId;
                        } else {
                            TargetStore.AllocateResult allocation = new TargetStore.AllocateResult();
                            com.applovin.exoplayer2.h.e0_2 allocate = new com.applovin.exoplayer2.h.e0_2(store, allocation, target, 3);
                            store.persistence.runTransaction("Allocate target", allocate);
                            allocatedId = allocation.targetId;
                            targetData = allocation.targetData;
                        }
                        SparseArray<TargetData> targetsById = store.targetsById;
                        // The target is recorded in the in-memory maps only when its id is not
                        // present yet, so a target shared by several queries is stored once.
                        if (targetsById.get(allocatedId) == null) {
                            targetsById.put(allocatedId, targetData);
                            store.targetIdsByQuery.put(target, allocatedId);
                        }
                        engine.remote.listen(targetData);
                        com.google.protobuf.i_2 resumeToken = targetData.resumeToken;
                        QueryResult queryResult = store.executeQuery(queryKey, true);
                        HashMap queriesByTarget = engine.queriesByTarget;
                        // Worked case for current: if no query maps to this target id yet, the
                        // default 1 is compared with 3, so current is false. An existing view in
                        // sync state 3 makes it true.
                        int targetId = targetData.targetId;
                        // Sync state 3 of an existing view of the same target marks the change as current.
                        boolean current = (queriesByTarget.get(Integer.valueOf(targetId)) != null
                                ? ((QueryView) queryViews.get((QueryKey) ((List) queriesByTarget.get(Integer.valueOf(targetId))).get(0))).view.syncState : 1) == 3;
                        KeySet<DocumentKey> emptyKeys;
                        // The same empty key set is passed for all three key sets, so the change
                        // adds no document keys and carries only the resume token and the current
                        // flag.
                        TargetChange change = new TargetChange(resumeToken, current, emptyKeys = DocumentKey.EMPTY_SET, emptyKeys, emptyKeys);
                        ViewBuilder view = new ViewBuilder(queryKey, (KeySet) queryResult.remoteKeys);
                        // Local documents from the query result are computed into the new view
                        // first, and then the synthetic change is applied. The resulting pair
                        // holds the initial snapshot first and the list passed to updateLimbo
                        // second.
                        Pair viewChange = view.applyChanges(view.computeChanges((KeyMap) queryResult.documents, null), change);
                        engine.updateLimbo(targetId, (List) viewChange.second);
                        queryViews.put(queryKey, new QueryView(queryKey, targetId, view));
                        // The per-target list is created for the first query of that id, and later
                        // queries on the same target are appended to it.
                        if (!queriesByTarget.containsKey(targetId)) {
                            queriesByTarget.put(targetId, new ArrayList<>(1));
                        }
                        ((List) queriesByTarget.get(targetId)).add(queryKey);
                        ViewSnapshot initialSnapshot = (ViewSnapshot) viewChange.first;
                        QueryEngine.Callback callback = engine.callback;
                        List snapshots = Collections.singletonList(initialSnapshot);
                        ((EventManager) callback).onViewSnapshots(snapshots);
                    }
                    return;
                }
            case 10:
                ((TaskRunner) this.receiver).start((TensorUtils) this.argument);
                return;
            case 11:
                e5_2.d_2.a((e5_2.d_2) this.receiver, (String) this.argument);
                return;
            case 12:
                t_2.b((View) this.receiver, (t_2) this.argument);
                return;
            case 13:
                com.yandex.mobile.ads.exo.drm.f_2.a_2.d((com.yandex.mobile.ads.exo.drm.f_2.a_2) this.receiver,
                        (com.yandex.mobile.ads.exo.drm.f_2) this.argument);
                return;
            case 14:
                e40.r((Set) this.receiver, (VideoAd) this.argument);
                return;
            case 15:
                h01.e((h01) this.receiver, (h01.a_2) this.argument);
                return;
            case 16:
                sf1.a_2.j((sf1.a_2) this.receiver, (ym) this.argument);
                return;
            case 17:
                ui0.a((ui0) this.receiver, (View) this.argument);
                return;
            case 18:
                z30.b((z30) this.receiver, (InstreamAdRequestConfiguration) this.argument);
                return;
            // Reached for every kind not matched above, including negative or out-of-range values.
            default:
                RewardedAd.b((RewardedAd) this.receiver, (AdRequest) this.argument);
                return;
        }
    }
}
