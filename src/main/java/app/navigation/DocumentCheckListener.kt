package app.navigation

import android.util.Log
import app.json.JsonErrors
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.Collections

/**
 * An existing user document triggers a purchase sync. A missing one grants a sign-up reward
 * locally and writes the prepared user map as a new document.
 */
class DocumentCheckListener(private val purchaseDataBase: PurchaseDatabase,
                            private val onSignUpEnded: () -> Unit,
                            private val invitedBy: String,
                            private val docRef : com.google.firebase.firestore.a_2,
                            private val user: HashMap<String, Any?>) : OnCompleteListener<storeapi.DocumentResult?> {
    override fun onComplete(task: Task<storeapi.DocumentResult?>) {
        // A failed task or null result ends here with only silence, and onSignUpEnded is not
        // called.
        if (task.isSuccessful) {
            val document = task.result
            if (document != null) {
                if (document.storedDocument != null) {
                    Log.d("Firestore", "Document already exists.")
                    purchaseDataBase.syncPurchasesFromFirestore(onSignUpEnded)
                } else {
                    Log.d("Firestore", "Document doesn't exist.")
                                    // "-1" means there is no inviter. Any other value earns the
                                    // referral reward instead.
                                    if (invitedBy == "-1") {
                                        // The reward is added before the write starts, and it
                                        // stays even if the write later fails.
                                        purchaseDataBase.addReward("sign_up_reward")
                                    } else purchaseDataBase.addReward("sign_up_referral_reward")

                    val user2 = storeapi.WriteOptions.OVERWRITE
                    JsonErrors.checkNotNull(user2, "Provided options must not be null.")
                    val batch: storecore.ParsedWrite
                    // Merge options produce a write restricted to a field mask. Without merge, the
                    // whole document is replaced.
                    if (user2.merge) {
                        val preconditionBuilder = docRef.b.g
                        val mask = user2.fieldMask
                        val data = storecore.ParseAccumulator(2)
                        val packedUpdateData: storemodel.ParsedObject = preconditionBuilder.parse(
                            user,
                            storecore.ParseContext(data, storemodel.DocumentFieldPath.EMPTY, false)
                        )
                        val fieldMask = data.fieldMask
                        val fieldTransforms = data.fieldTransforms
                        // An explicit mask must be covered by the parsed data. Without one, every
                        // parsed field becomes the mask.
                        if (mask != null) {
                            // Every masked field must appear in the data or in a transform
                            for (fieldPath in mask.fields) {
                                var found = false
                                for (key in fieldMask) {
                                    // Prefix match: a mask entry "a" covers the data key "a.b".
                                    found = found or fieldPath.isPrefixOf(key)
                                }
                                for (fieldTransform in fieldTransforms) {
                                    found = found or fieldPath.isPrefixOf(fieldTransform.fieldPath)
                                }
                                if (!found) {
                                    throw IllegalArgumentException(
                                        "Field '" + fieldPath.canonicalString() +
                                                "' is specified in your field mask but not in your input data."
                                    )
                                }
                            }
                            // Only transforms under some masked path are kept. The break stops one
                            // transform from being added twice.
                            val fieldTransformList = ArrayList<storemutation.TransformEntry>()
                            for (transform in fieldTransforms) {
                                for (fieldPath in mask.fields) {
                                    if (fieldPath.isPrefixOf(transform.fieldPath)) {
                                        fieldTransformList.add(transform)
                                        break
                                    }
                                }
                            }
                            batch = storecore.ParsedWrite(
                                packedUpdateData, mask,
                                Collections.unmodifiableList(fieldTransformList)
                            )
                        } else {
                            batch = storecore.ParsedWrite(
                                packedUpdateData, storemutation.FieldMaskSet(fieldMask),
                                Collections.unmodifiableList(fieldTransforms)
                            )
                        }
                    } else {
                        val preconditionBuilder = docRef.b.g
                        val data = storecore.ParseAccumulator(1)
                        val packedSetData = preconditionBuilder.parse(
                            user,
                            storecore.ParseContext(data, storemodel.DocumentFieldPath.EMPTY, false)
                        )
                        // A null mask here makes the mutation below a full set rather than a
                        // patch.
                        batch = storecore.ParsedWrite(packedSetData, null, Collections.unmodifiableList(data.fieldTransforms))
                    }
                    val asyncQueue = docRef.b.i
                    val key = docRef.a
                    // With no precondition, the write goes ahead whether or not the document was
                    // created in the meantime.
                    val precondition = storemutation.WriteCondition.NONE
                    // This is a single mutation: a patch when a mask exists, otherwise a full set.
                    val mutations = Collections.singletonList(
                        if (batch.fieldMask != null) storemutation.PatchWriteOp(
                            key,
                            batch.data,
                            batch.fieldMask,
                            precondition,
                            batch.fieldTransforms
                        ) else storemutation.SetWriteOp(key, batch.data, precondition, batch.fieldTransforms))
                    synchronized(asyncQueue.workQueue.lock) {}
                    val deferred: TaskCompletionSource<Void> = TaskCompletionSource<Void>()
                    val callback = storetasks.WriteRunnable(asyncQueue, mutations, deferred, 1)
                    asyncQueue.workQueue.enqueue(callback)
                    val taskResult: Task<Void> = deferred.task
                    val ioExecutor = storeutil.ExecutorHolder.direct
                    val continuation = storeutil.ContinuationHolder.voidResult
                    val onWritten = SignUpWrittenAction(onSignUpEnded)
                    // On failure only a warning is logged and onWritten never runs.
                    taskResult.continueWith(ioExecutor, continuation)
                        .addOnSuccessListener { onWritten(it) }
                        .addOnFailureListener { e ->
                            Log.w(
                                "Firestore",
                                "Error writing document",
                                e
                            )
                        }
                }
            }
        }
    }
}
