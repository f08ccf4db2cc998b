/*
 * Packs many deferred actions that each take one object into a single Runnable: the integer given
 * at construction picks a branch, and the stored object is cast to the type that branch needs.
 * Most branches forward to one method on that object. A few do their own work: rescheduling an
 * index backfill, creating target tables in SQLite, marking a stream open, or wrapping a failure.
 * Any throwable raised inside run passes through sneakyThrow unchanged, so checked exceptions
 * leave run without being wrapped.
 */
package androidx.camera.core.imagecapture;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.camera.core.impl.DeferrableSurfaces;
import androidx.camera.core.processing.SettableSurface;
import androidx.compose.ui.text.input.TextInputServiceAndroid;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.profileinstaller.ProfileInstallerInitializer;

import async.AsyncQueue;

import com.airbnb.lottie.q;
import com.applovin.exoplayer2.ui.d_2;
import com.google.android.exoplayer2.drm.a_2;
import com.google.firebase.messaging.FirebaseMessaging;
import com.inmobi.media.er;
import com.ironsource.mediationsdk.testSuite.TestSuiteActivity;
import com.my.target.u9_2;
import com.smartlook.ea_2;

import futures.GridHelpers;

import java.util.HashMap;
import java.util.zip.ZipInputStream;

import local.DateAlphaLambda;
import local.IndexBackfiller;

import logging.GridIdArgWithShift;

import media.LoadingPeriod;

import remote.StreamBase;
import remote.StreamState;

import util.DateFormatOption;

public final class l_2 implements Runnable {

    /**
     * Branch selector: values 0 to 18 match explicit cases, and any other value falls through to
     * the default branch.
     */
    public final int d;
    /**
     * Cast per branch in run, so a target whose type does not match the selector fails there with
     * a ClassCastException, which the catch rethrows as is.
     */
    public final Object e;

    public l_2(Object target, int i) {
        this.d = i;
        this.e = target;
    }

    @Override
    public final void run() {
        try {
            int i = this.d;
            Object target = this.e;
            switch (i) {
                case 0:
                ((TakePictureManager) target).issueNextRequest();
                return;
            case 1:
                DeferrableSurfaces.a((GridHelpers) target);
                return;
            case 2:
                ((SettableSurface) target).decrementUseCount();
                return;
            case 3:
                TextInputServiceAndroid.a((TextInputServiceAndroid) target);
                return;
            case 4:
                ContentLoadingProgressBar.b((ContentLoadingProgressBar) target);
                return;
            case 5:
                ProcessLifecycleOwner.a((ProcessLifecycleOwner) target);
                return;
            case 6:
                ProfileInstallerInitializer.c((Context) target);
                return;
            case 7:
                ZipInputStream zipStream = (ZipInputStream) target;
                HashMap cache = q.a;
                DateFormatOption.close(zipStream);
                return;
            case 8:
                d_2.a((d_2) target);
                return;
            case 9:
                ((a_2) target).a(null);
                return;
            case 10:
                LoadingPeriod period = (LoadingPeriod) target;
                // A load is requested only while the period has not been released, so a task that
                // runs after release does nothing.
                if (!period.released) {
                    period.callback.requestLoad(period);
                }
                return;
            case 11:
                IndexBackfiller.Scheduler scheduler = (IndexBackfiller.Scheduler) target;
                IndexBackfiller backfiller = scheduler.outer;
                // Calling getClass dereferences the outer instance, so a null backfiller fails
                // here before the transaction starts.
                backfiller.getClass();
                androidx.camera.camera2.interop.c task = new androidx.camera.camera2.interop.c(backfiller);
                // Runs the backfill inside a persistence transaction labeled "Backfill Indexes"
                // and logs the Integer it returns as the number of documents written.
                GridIdArgWithShift.log(1, "IndexBackfiller", "Documents written: %s",
                        ((Integer) backfiller.persistence.runTransaction("Backfill Indexes", task)).intValue());
                // Schedules a new task with the same selector 11 after REPEAT_DELAY, so each run
                // queues the next one.
                scheduler.queue.schedule(AsyncQueue.TaskKind.INDEX_BACKFILL, IndexBackfiller.REPEAT_DELAY, new l_2(scheduler, 11));
                return;
            case 12:
                DateAlphaLambda schema = (DateAlphaLambda) target;
                SQLiteDatabase db = schema.db;
                // Creates the targets table keyed by target_id, with each snapshot version split
                // into seconds and nanos columns. The index that follows depends on this table, so
                // the order of statements matters.
                db.execSQL("CREATE TABLE targets (target_id INTEGER PRIMARY KEY, canonical_id TEXT, snapshot_version_seconds INTEGER, snapshot_version_nanos INTEGER, resume_token BLOB, last_listen_sequence_number INTEGER,target_proto BLOB)");
                db.execSQL("CREATE INDEX query_targets ON targets (canonical_id, target_id)");
                // target_globals holds counters and the last remote snapshot version, with no key
                // column.
                db.execSQL("CREATE TABLE target_globals (highest_target_id INTEGER, highest_listen_sequence_number INTEGER, last_remote_snapshot_version_seconds INTEGER, last_remote_snapshot_version_nanos INTEGER)");
                // target_documents links targets to document paths. The composite primary key
                // rejects duplicate pairs, and the document_targets index serves lookups that
                // start from the path.
                db.execSQL("CREATE TABLE target_documents (target_id INTEGER, path TEXT, PRIMARY KEY (target_id, path))");
                db.execSQL("CREATE INDEX document_targets ON target_documents (path, target_id)");
                return;
            case 13:
                StreamBase stream = ((StreamBase.OpenHandler) target).outer;
                // Logs the stream's identity hash in hex so log lines from different stream
                // instances can be told apart.
                GridIdArgWithShift.log(1, stream.getClass().getSimpleName(), "(%x) Stream is open", Integer.valueOf(System.identityHashCode(stream)));
                stream.state = StreamState.Open;
                stream.backoff.reset();
                // A health check is scheduled only when none is held, so reaching Open again does
                // not stack a second timer; it runs k_2 with selector 8 after CHECK_DELAY.
                if (stream.healthCheck == null) {
                    stream.healthCheck = stream.queue.schedule(stream.timerKind, StreamBase.CHECK_DELAY, new k_2(stream, 8));
                }
                return;
            case 14:
                Throwable th = (Throwable) target;
                // This branch always throws. An OutOfMemoryError becomes a new OutOfMemoryError
                // with an explanatory message and the original as its cause, which keeps the error
                // type; any other throwable is wrapped in a RuntimeException.
                if (th instanceof OutOfMemoryError) {
                    OutOfMemoryError outOfMemoryError = new OutOfMemoryError("Firestore (24.4.1) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.");
                    outOfMemoryError.initCause(th);
                    throw outOfMemoryError;
                }
                throw new RuntimeException("Internal error in Cloud Firestore (24.4.1).", th);
            case 15:
                FirebaseMessaging firebaseMessaging = (FirebaseMessaging) target;
                com.google.firebase.messaging.a_2 shared = FirebaseMessaging.n;
                FirebaseMessaging.a_2 autoInit = firebaseMessaging.g;
                boolean enabled;
                // The flag is read under its own lock. A stored Boolean in c takes priority, and
                // only when it is null does the value come from the outer instance's a.j().
                synchronized (autoInit) {
                    autoInit.a();
                    Boolean bool = autoInit.c;
                    enabled = bool != null ? bool.booleanValue() : autoInit.this$0.a.j();
                }
                // d() is called only when auto-init resolves to true; otherwise the task does
                // nothing.
                if (enabled) {
                    firebaseMessaging.d();
                    return;
                }
                return;
            case 16:
                er.f((er) target);
                return;
            case 17:
                TestSuiteActivity.c((TestSuiteActivity) target);
                return;
            case 18:
                ((u9_2) target).c();
                return;
            default:
                ea_2.f((ea_2) target);
            }
        } catch (Throwable thrown) {
            // The catch covers every branch, including the deliberate throws in branch 14, which
            // leave unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so a checked throwable escapes without a throws
        // clause. The RuntimeException return type is never produced; it only lets callers write
        // throw.
        throw (T) thrown;
    }
}
