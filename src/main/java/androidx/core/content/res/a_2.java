/*
 * Runnable that performs one of two deferred actions chosen by kind. Kind 0 hands the target and
 * id to ResourcesCompat.FontCallback.a. Any other kind releases the target with that id from a
 * LocalStore: it removes a reference for each key the target cache matches to the id, then removes
 * the target from the reference delegate and from both lookup maps.
 */
package androidx.core.content.res;

import android.util.SparseArray;

import java.util.Iterator;

import local.LocalStore;
import local.TargetData;

import model.Requests;

import persistence.Emitter;

import app.json.AppUtils;

public final class a_2 implements Runnable {
    /**
     * Set at construction; only 0 is special, and every other value takes the release path.
     */
    public final int d;
    public final Object f;
    public final int e;

    public a_2(Object target, int targetId, int kind) {
        this.d = kind;
        this.f = target;
        this.e = targetId;
    }

    @Override
    public final void run() {
        int kind = this.d;
        int targetId = this.e;
        Object target = this.f;
        switch (kind) {
            case 0: {
                ResourcesCompat.FontCallback.a((ResourcesCompat.FontCallback) target, targetId);
                return;
            }
            default: {
                // Releases the target and drops the references to its matching keys
                LocalStore targetRegistry = (LocalStore) target;
                SparseArray<TargetData> targetsById = targetRegistry.targetDataById;
                TargetData releasedTarget = targetsById.get(targetId);
                // releasedTarget is used below without a null test, so this condition on it comes
                // first; the id fills the %s in the message.
                AppUtils.checkCondition(releasedTarget != null, "Tried to release nonexistent target: %s", targetId);
                Iterator<Requests> requestIterator = targetRegistry.targetCache.getMatchingKeys(targetId).iterator();

                Emitter targetConnector;
                while (true) {
                    if (!requestIterator.hasNext()) {
                        // persistence is assigned both inside the loop and on exit, so
                        // targetConnector is set even when no keys match.
                        targetConnector = targetRegistry.persistence;
                        break;
                    }
                    Requests request = requestIterator.next();
                    targetConnector = targetRegistry.persistence;
                    targetConnector.getReferenceDelegate().removeReference(request);
                }

                // The target itself is removed only after all its key references, and the two maps
                // are updated last.
                targetConnector.getReferenceDelegate().removeTarget(releasedTarget);
                targetsById.remove(targetId);
                targetRegistry.targetIdsByTarget.remove(releasedTarget.target);
                return;
            }
        }
    }
}
