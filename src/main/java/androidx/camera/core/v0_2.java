/*
 * Runs one of two background tasks chosen by the constructor: the MediaCodec constructor sets 0
 * and forwards to VideoCapture.c, while the TimingCallbacks constructor sets 1 and updates an
 * installation entry. The update reads the stored entry under a shared lock plus a process lock,
 * then registers or refreshes it. It writes the result back under the same locks, tells id
 * listeners when the id changed, and reports success or failure.
 */
package androidx.camera.core;

import android.media.MediaCodec;
import android.text.TextUtils;

import app.core.ProcessLock;

import entries.InstallationEntry;

import installations.InstallationException;
import installations.TimingCallbacks;

import java.io.IOException;
import java.util.HashSet;

import listeners.IdChangeListener;

import platform.AppInstance;

public final class v0_2 implements Runnable {

    public final int d;
    public final Object f;
    /**
     * In the update task, true forces a refresh even when the validator reports that none is
     * needed.
     */
    public final boolean e;

    public v0_2(TimingCallbacks callbacks, boolean force) {
        this.d = 1;
        this.f = callbacks;
        this.e = force;
    }

    @Override
    public final void run() {
        switch (this.d) {
            case 0:
            VideoCapture.c(this.e, (MediaCodec) this.f);
                return;
            default:
            TimingCallbacks callbacks = (TimingCallbacks) this.f;
            boolean force = this.e;
            Object lock = TimingCallbacks.LOCK;
            InstallationEntry entry;
            // The in-process LOCK and the cross-process lock together guard the read. The process
            // lock may be null, and it is released in finally even if the read throws.
            synchronized (lock) {
                AppInstance app = callbacks.app;
                app.ensureActive();
                ProcessLock processLock = ProcessLock.acquire(app.context);
                try {
                    entry = callbacks.entryStore.read();
                } finally {
                    if (processLock != null) {
                        processLock.release();
                    }
                }
            }
            InstallationEntry updated;
            try {
                // Status 5 or 3 leads to registration; otherwise a refresh happens only when
                // forced or stale. If neither applies, the task returns without writing or
                // notifying anyone.
                if (entry.getStatus() == 5 || entry.getStatus() == 3) {
                    updated = callbacks.registerEntry(entry);
                } else if (force || callbacks.validator.needsRefresh(entry)) {
                    updated = callbacks.refreshEntry(entry);
                } else {
                    return;
                }
            } catch (InstallationException exception) {
                callbacks.notifyFailure(exception);
                return;
            }
            synchronized (lock) {
                AppInstance app = callbacks.app;
                app.ensureActive();
                ProcessLock processLock = ProcessLock.acquire(app.context);
                try {
                    callbacks.entryStore.write(updated);
                } finally {
                    if (processLock != null) {
                        processLock.release();
                    }
                }
            }
            synchronized (callbacks) {
                // Listeners are called only when one is registered and the id text differs;
                // TextUtils.equals treats two nulls as equal.
                if (callbacks.idListeners.size() != 0 && !TextUtils.equals(entry.id, updated.id)) {
                    for (IdChangeListener listener : (HashSet<IdChangeListener>) callbacks.idListeners) {
                        listener.onIdChanged();
                    }
                }
            }
            if (updated.getStatus() == 4) {
                String id = updated.id;
                synchronized (callbacks) {
                    callbacks.cachedId = id;
                }
            }
            // After the update, status 5 reports failure, and result codes 1 or 2 report an
            // IOException. For example, status 4 with code 0 caches the id and then notifies
            // success.
            if (updated.getStatus() == 5) {
                callbacks.notifyFailure(new InstallationException());
            } else {
                int code = updated.resultCode;
                if (!(code == 2 || code == 1)) {
                    callbacks.notifySuccess(updated);
                } else {
                    callbacks.notifyFailure(new IOException("Installation ID could not be validated with the Firebase servers (maybe it was deleted). Firebase Installations will need to create a new Installation ID and auth token. Please retry your last request."));
                }
            }
                return;
        }
    }

    public v0_2(boolean force, MediaCodec mediaCodec) {
        this.d = 0;
        this.e = force;
        this.f = mediaCodec;
    }
}
