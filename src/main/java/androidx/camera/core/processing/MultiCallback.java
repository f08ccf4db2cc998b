/*
 * Adapts one pair of objects to several callback interfaces. Each method casts first and second to
 * the types it needs, and only invoke reads kind. get finishes a write batch that the backend
 * acknowledged: it records the acknowledgment and applies the results to stored documents older
 * than their acknowledged versions. It then drops the batch, refreshes views for documents with
 * transform results, and returns the views of the batch's keys. then removes a finished task's key
 * from the active set.
 */
package androidx.camera.core.processing;

import mutation.BatchResult;
import mutation.Mutation;
import mutation.MutationBatch;
import mutation.MutationResult;

import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.applovin.exoplayer2.am;
import com.applovin.exoplayer2.l.p;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.yandex.mobile.ads.impl.bg1;
import com.yandex.mobile.ads.impl.h4_2;
import com.yandex.mobile.ads.impl.j4_2;
import com.yandex.mobile.ads.impl.nl_2;
import com.yandex.mobile.ads.impl.tl;
import com.yandex.mobile.ads.video.playback.model.VideoAd;

import analytics.PlaybackListener;

import async.ValueConsumer;

import checks.Assert;

import flags.Ordinals;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import local.DocumentViews;
import local.RemoteStore;
import local.TargetStore;

import model.DocumentKey;
import model.MutableDocument;
import model.SnapshotVersion;

import pending.PendingTasks;

import playerutil.Callbacks;

public final class MultiCallback implements CallbackToFutureAdapter.Resolver, p.a_2, Callbacks.Listener, ValueConsumer, Continuation, h4_2.a_2, bg1 {
    public final int kind;
    public final Object first;
    public final Object second;

    public MultiCallback(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Map a_7() {
        return tl.b((tl) this.first, (nl_2) this.second);
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return DefaultSurfaceProcessor.b((DefaultSurfaceProcessor) this.first, (ShaderProvider) this.second, completer);
    }

    @Override
    public final Object get() {
        TargetStore store = (TargetStore) this.first;
        BatchResult batchResult = (BatchResult) this.second;
        int version = TargetStore.version;
        store.getClass();
        MutationBatch batch = batchResult.batch;
        // The acknowledgment is written with the stream token before any document is touched.
        store.writer.acknowledge(batch, batchResult.streamToken);
        MutationBatch acknowledged = batchResult.batch;
        Iterator iterator = acknowledged.getKeys().iterator();
        List<Mutation> mutations;
        int index;
        List<MutationResult> mutationResults;
        // index and the result lists are reset on every pass, including the final pass that
        // breaks, so index is 0 when the transform scan below begins.
        while (true) {
            boolean hasNext = iterator.hasNext();
            mutations = acknowledged.mutations;
            index = 0;
            mutationResults = batchResult.results;
            if (!hasNext) {
                break;
            }
            DocumentKey key = (DocumentKey) iterator.next();
            RemoteStore remoteDocuments = store.remoteDocuments;
            MutableDocument document = remoteDocuments.get(key);
            SnapshotVersion ackVersion = batchResult.docVersions.get(key);
            // Every key in the batch must have an acknowledged version; a missing one fails the
            // hard assertion.
            Assert.hardAssert(ackVersion != null, "docVersions should contain every doc in the write.");
            // Results are applied only to a stored document older than its acknowledged version.
            // For example, a document at version 5 with an acknowledgment at 7 is updated, while
            // one already at 7 is left as is.
            if (document.version.compareTo(ackVersion) < 0) {
                int size = mutations.size();
                // Mutations and results are paired by position, so both lists must have the same
                // length.
                Assert.hardAssert(mutationResults.size() == size, "Mismatch between mutations length (%d) and results length (%d)", size,
                        mutationResults.size());
                for (; index < size; index++) {
                    Mutation item = mutations.get(index);
                    // Every mutation in the batch for this document's key is applied in batch
                    // order, so a key written several times receives each of its results.
                    if (item.key.equals(document.key)) {
                        item.applyToRemoteDocument(document, mutationResults.get(index));
                    }
                }
                if (!Ordinals.equal(document.documentType, 1)) {
                    remoteDocuments.add(document, batchResult.commitVersion);
                }
            }
        }
        // After all documents are updated, the batch is removed from the write queue, the queue is
        // flushed, and the batch id is released, in that order.
        store.writer.remove(acknowledged);
        store.writer.flush();
        store.batchTracker.release(acknowledged.batchId);
        DocumentViews views = store.views;
        HashSet changedKeys = new HashSet<>();
        // Collects the keys whose mutation result carries transform results; only those documents
        // have their views recomputed before the lookup.
        for (; index < mutationResults.size(); index++) {
            if (!mutationResults.get(index).transformResults.isEmpty()) {
                changedKeys.add(mutations.get(index).key);
            }
        }
        views.refresh(views.source.collect(changedKeys));
        // batch and acknowledged both come from batchResult.batch, so the returned views cover the
        // keys of the acknowledged batch.
        return store.views.lookup(batch.getKeys());
    }

    @Override
    public final void invoke(Object obj) {
        int kind = this.kind;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 1:
                com.applovin.exoplayer2.a.a_2.k((com.applovin.exoplayer2.a.b_2.a_2) first, (am) second,
                        (com.applovin.exoplayer2.a.b_2) obj);
                return;
            case 2:
                com.applovin.exoplayer2.a.a_2.h0((com.applovin.exoplayer2.a.b_2.a_2) first,
                        (com.applovin.exoplayer2.h.m_2) second, (com.applovin.exoplayer2.a.b_2) obj);
                return;
            // Kind 3, and any unmatched kind including 0, only checks that the listener is not
            // null.
            case 3:
                {
                    ((PlaybackListener) obj).getClass();
                    return;
                }
            default:
                {
                    ((PlaybackListener) obj).getClass();
                    return;
                }
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        PendingTasks tasks = (PendingTasks) this.first;
        String key = (String) this.second;
        // Removes the key under the lock on tasks and returns the incoming task unchanged, so its
        // outcome passes through to the next step.
        synchronized (tasks) {
            tasks.activeTasks.remove(key);
            return task;
        }
    }

    @Override
    public final void a() {
        j4_2.b((j4_2) this.first, (VideoAd) this.second);
    }
}
