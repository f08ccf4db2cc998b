/*
 * One Runnable type runs one of many unrelated tasks. The constructor's integer picks the branch,
 * and the other argument is cast to the type that branch expects, so the pair must match or run()
 * throws ClassCastException. Most branches forward to a static or instance method on the target. A
 * few hold inline logic: rebuilding document overlays per user, creating bundle tables, marking a
 * connection healthy, and firing a visibility action.
 */
package androidx.camera.core.imagecapture

import android.content.Context
import android.database.Cursor

import androidx.camera.camera2.internal.compat.workaround.a_2
import androidx.camera.camera2.interop.d_2
import androidx.camera.core.processing.SurfaceProcessorNode
import androidx.core.widget.ContentLoadingProgressBar

import com.inmobi.media.jj_2
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity
import com.my.target.c4_2
import com.my.target.h8_2
import com.my.target.u9_2
import com.yandex.mobile.ads.rewarded.RewardedAd

import messaging.TokenRequest

import visibility.VisibilityTracker

import java.util.HashSet

import source.ProgressiveMediaPeriod

import auth.User

import local.LocalDocumentsView
import local.OverlayMigrationManager
import local.SqliteMutationQueue
import local.SqliteSchema

import remote.ConnectionMonitor
import remote.ConnectionState

/**
 * e is the target object and d the branch selector. Any d value without a case of its own,
 * including 4, negative values and values above 15, falls to the last branch, which needs e to be
 * a RewardedAd.
 */
class k_2(@JvmField val e: Any?, @JvmField val d: Int) : Runnable {
    override fun run() {
        when(d) {
            0 -> TakePictureManager.b(e as TakePictureManager)

            1 -> SurfaceProcessorNode.b(e as SurfaceProcessorNode)

            2 -> ContentLoadingProgressBar.d(e as ContentLoadingProgressBar)

            3 -> (e as ProgressiveMediaPeriod).maybeFinishPrepare()

            5 -> {
                (e as TokenRequest).let {
                    // A token is fetched first, and then the follow-up runs on the client's
                    // executor. A failure anywhere in that chain reaches the failure listener on
                    // the request's own executor.
                    it.client.tokenProvider.token.onSuccessTask(it.client.executor , a_2(it.client, 12)).addOnFailureListener(it.executor , d_2(it, 9))
                }
            }

            6 -> {
               (e as OverlayMigrationManager).let {
                   // A one-element array lets the lambda below set a flag that is read after the
                   // query. The flag becomes true if data_migrations holds any row at all,
                   // whatever its migration_name.
                   val didPerform = booleanArrayOf(false)
                   val store = it.persistence
                   store.query("SELECT migration_name FROM data_migrations")
                       .forEach {
                           didPerform[0] = true
                       }
                   if (didPerform[0]) {
                       // Each distinct uid from mutation_queues is migrated once, because both
                       // DISTINCT and the HashSet drop duplicates.
                       val uidSet = HashSet<String>()
                       store
                           .query("SELECT DISTINCT uid FROM mutation_queues")
                           .forEach { r: Cursor -> uidSet.add(r.getString(0)) }

                       for (user in uidSet) {
                           val currentUser = User(user)
                           val mutationBatches = store.getMutationQueue(
                               currentUser, store.getIndexManager(currentUser))
                           // This set collects the keys of every document touched by any of this
                           // user's batches, and only those documents get their overlays
                           // recalculated below.
                           val savedBatchIds: MutableSet<Any?> = HashSet()
                           for (mutationBatch in (mutationBatches as SqliteMutationQueue).allMutationBatches) {
                               savedBatchIds.addAll(mutationBatch.keys)
                           }
                           val queue = store.getDocumentOverlayCache(currentUser)
                           val layerCache = store.getIndexManager(currentUser)
                           val documentOverlayCache: LocalDocumentsView = LocalDocumentsView(
                               store.remoteDocumentCache,
                               mutationBatches,
                               queue,
                               layerCache)
                           // Example: two batches touching keys A,B and B,C give the set {A,B,C},
                           // so three remote documents are read and their overlays rebuilt and
                           // saved.
                           documentOverlayCache.recalculateAndSaveOverlays(store.remoteDocumentCache.getAll(savedBatchIds))
                       }
                       // The marker row is deleted only after every user has been processed, so it
                       // stays in place if any step above throws.
                       store.execute(
                           "DELETE FROM data_migrations WHERE migration_name = ?",
                           "BUILD_OVERLAYS")
                   }
               }
            }

            7 -> {
                (e as SqliteSchema).let {
                    val db = it.db
                    // Both tables are created without IF NOT EXISTS, so this branch must run at
                    // most once per database, because SQLite rejects creating a table that already
                    // exists.
                    db.execSQL("CREATE TABLE bundles (bundle_id TEXT PRIMARY KEY, "
                        + "create_time_seconds INTEGER, "
                        + "create_time_nanos INTEGER, " + "schema_version INTEGER, "
                        + "total_documents INTEGER, " + "total_bytes INTEGER)")

                    db.execSQL("CREATE TABLE named_queries (name TEXT PRIMARY KEY, " + "read_time_seconds INTEGER, " + "read_time_nanos INTEGER, " + "bundled_query_proto BLOB)")
                }
            }

            8 -> {
               (e as ConnectionMonitor).let {
                   // The state moves to Healthy only while the monitor is active; otherwise it is
                   // left as it was.
                   if(it.isActive()) {
                       it.state = ConnectionState.Healthy
                   }
               }
            }

            9 -> jj_2.a(e as jj_2)

            10 -> TestSuiteActivity.d(e as TestSuiteActivity)

            11 -> (e as c4_2).s()

            12 -> com.my.target.d1_2.a(e as com.my.target.d1_2)

            13 -> h8_2.a(e as Context)

            14 -> (e as u9_2).b()

            15 -> {
                (e as VisibilityTracker).let {
                    // The action runs before scheduled is cleared, so the flag stays set for the
                    // whole of perform() and remains set if perform() throws.
                    it.dispatcher.action.perform()
                    it.scheduled = false
                }
            }

            else -> RewardedAd.a(e as RewardedAd)
        }
    }
}
