/*
 * Like the other delegates, adapts one owner object to many callback interfaces by casting owner
 * to each method's expected type and forwarding, but with no kind switch, so each interface has a
 * single target. Most overrides are one-line forwards. then wraps a config value in a snapshot and
 * runs follow-up work on the loader's executor, and execute schedules every active startup
 * context. get runs one pass of index backfilling: per collection it reads stored documents and
 * overlays, writes index entries, advances the collection's offset and reports how many documents
 * it handled within the per-run budget.
 */
package androidx.camera.camera2.interop

import androidx.arch.core.util.Function
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.CameraController
import androidx.compose.ui.graphics.colorspace.DoubleFunction
import androidx.compose.ui.graphics.colorspace.Rgb
import androidx.compose.ui.graphics.colorspace.TransferParameters
import androidx.concurrent.futures.CallbackToFutureAdapter
import backfill.BackfillBatch
import backfill.BackfillTask
import com.applovin.exoplayer2.h.s_2
import com.applovin.exoplayer2.h.u_2
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.inmobi.media.ei_2
import com.inmobi.media.er
import com.my.target.b6_2
import com.my.target.l_2
import com.my.target.nativeads.NativeBannerAd
import com.my.target.o_2
import com.yandex.mobile.ads.exo.offline.e_2
import com.yandex.mobile.ads.impl.sg_2
import config.ConfigLoader
import config.ConfigSnapshot
import dispatch.ListenerGroup
import guard.BillingListDispatcher
import java.util.Collections
import listen.ValueSource
import logging.Logger
import model.IndexSpec
import model.MutableDoc
import model.OffsetValue
import overlay.PartialChange
import payload.ResultHolder
import playback.SizeAlphaLambda
import playback.ThumbnailAlphaLambda
import startup.StartupScheduler

/**
 * One implementation behind many callback interfaces; [owner] is the object the callback forwards to.
 */
class CallbackWrapper(
    @JvmField val owner: Any,
) : CallbackToFutureAdapter.Resolver<Any?>,
    Function<Any?, Any?>,
    DoubleFunction,
    s_2.a_2,
    BillingListDispatcher.Section,
    ListenerGroup.Action,
    SuccessContinuation<Any?, Any?>,
    ValueSource,
    er.c,
    l_2.b_2,
    com.yandex.div.internal.widget.tabs.b_2.g_2,
    sg_2.a_2 {

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? = Camera2CameraControl.e(
        owner as Camera2CameraControl,
        completer,
    )

    override fun createProgressiveMediaExtractor(): s_2 = u_2.a_2.b(owner as com.applovin.exoplayer2.e.l_2)

    /**
     * The returned task completes when the callable finishes on loader.executor, so later steps in
     * the chain see its outcome rather than the raw holder.
     */
    override fun then(result: Any?): Task<Any?> {
        val loader = owner as ConfigLoader
        val holder = result as ResultHolder
        val snapshot = ConfigSnapshot(holder.value())
        val callable = com.airbnb.lottie.k_2(1, loader, snapshot)
        return Tasks.call(loader.executor, callable)
    }

    override fun apply(input: Any?): Any? = CameraController.b(owner as CameraController, input as ProcessCameraProvider)

    override fun onVisibilityChanged(visibleViews: List<*>, invisibleViews: List<*>) {
        ei_2.c(owner as ei_2, visibleViews, invisibleViews)
    }

    override fun e(): List<*> = owner as List<*>

    override fun invoke(d: Double): Double = Rgb.m(owner as TransferParameters, d)

    override fun a(result: o_2, message: String?) {
        NativeBannerAd.a(owner as NativeBannerAd, result as b6_2, message)
    }

    override fun invoke(listener: Any?) {
        val info = owner as ThumbnailAlphaLambda
        (listener as SizeAlphaLambda.Observer).onPlayerError(info.error)
    }

    override fun a(id: Long, type: Long, size: Long) {
        e_2.a(owner as e_2, id, type, size)
    }

    /**
     * Every context from activeContexts is scheduled with argument 1; the method returns null
     * because the interface demands a value.
     */
    override fun execute(): Any? {
        val startup = owner as StartupScheduler
        for (context in startup.store.activeContexts()) {
            startup.scheduler.schedule(context, 1)
        }
        return null
    }

    override fun get(): Any {
        // remaining starts at maxPerRun and shrinks by the number of documents written for each
        // collection; the result is how much of that budget was used.
        val backfill = owner as BackfillTask
        val storeProvider = backfill.indexStoreProvider
        val indexStore = storeProvider.get()
        val processed = HashSet<String>()
        val maxPerRun = backfill.maxPerRun
        var remaining = maxPerRun

        while (remaining > 0) {
            val collection = indexStore.nextCollection()
            // Without the processed check, a collection that writes no changes and is handed back
            // again would leave remaining unchanged and loop forever.
            if (collection == null || processed.contains(collection)) {
                break
            }

            Logger.d(1, "IndexBackfiller", "Processing collection: %s", collection)
            val store = storeProvider.get()
            val reader = backfill.readerProvider.get()
            val startOffset = store.minOffset(collection)
            // At most remaining documents are read, starting from the collection's stored offset.
            val documents = reader.cache.readAll(collection, startOffset, remaining)

            // Overlays only fill the room left after the stored documents.
            val overlays = if (remaining - documents.size > 0) {
                // Example: with remaining 50 and 20 documents read, up to 30 overlays after the
                // offset's batch id are read; with 50 read, none are.
                reader.overlays.readAfter(startOffset.batchId, remaining - documents.size, collection)
            } else {
                Collections.emptyMap()
            }

            // Stays -1 when there are no overlays; the max with startOffset.batchId below then
            // keeps the old batch id.
            var largestBatchId = -1
            for (overlay in overlays.values) {
                // An overlay for a document not read above still needs a base: a PartialChange is
                // applied on top of the cached document, and any other change gets an invalid
                // placeholder document.
                if (!documents.containsKey(overlay.key())) {
                    val key = overlay.key()
                    val lookupKey = overlay.key()
                    documents[key] = if (overlay.change() is PartialChange) reader.cache.read(lookupKey) else MutableDoc.invalid(lookupKey)
                }
                largestBatchId = Math.max(largestBatchId, overlay.batchId())
            }

            reader.attachOverlays(overlays, documents.keys)
            val batch = BackfillBatch.of(largestBatchId, reader.buildViews(documents, overlays, Collections.emptySet()))
            val changed = batch.documents
            store.updateEntries(changed)

            // The new offset is the greatest position among the written documents and does not
            // move back behind startOffset.
            var latest = startOffset
            for (entry in changed) {
                val candidate = IndexSpec.Position.fromDocument(entry.value)
                if (candidate.compareTo(latest) > 0) {
                    latest = candidate
                }
            }

            val newOffset = OffsetValue(latest.version, latest.key, Math.max(batch.batchId, startOffset.batchId))
            Logger.d(1, "IndexBackfiller", "Updating offset: %s", newOffset)
            store.updateOffset(collection, newOffset)
            remaining -= changed.size()
            processed.add(collection)
        }

        // Example: maxPerRun 50, with a first collection writing 20 and a second writing 30,
        // leaves remaining at 0 and returns 50.
        return maxPerRun - remaining
    }
}
