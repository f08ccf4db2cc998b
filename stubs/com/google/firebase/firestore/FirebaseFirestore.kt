// Stand-in for Cloud Firestore (no server here): an in-memory document store that keeps what the app
// writes (collections of documents of fields) for the whole run. Tasks are real
// com.google.android.gms.tasks tasks, completed at once. Only the members the app calls.
package com.google.firebase.firestore

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseFirestoreException(message: String, val code: Code) : Exception(message) {
    enum class Code { NOT_FOUND, INVALID_ARGUMENT }
}

class SetOptions private constructor(val merge: Boolean) {
    companion object {
        @JvmStatic
        fun merge(): SetOptions = SetOptions(true)
    }
}

class FirebaseFirestore private constructor() {
    /** Document path ("users/abc") to its fields. */
    internal val documents = LinkedHashMap<String, MutableMap<String, Any?>>()

    /**
     * The path is only trimmed of slashes. The Firestore SDK rejects a collection path with an
     * even number of segments, but this stub builds any reference it is given.
     */
    fun collection(collectionPath: String): CollectionReference = CollectionReference(this, collectionPath.trim('/'))

    fun document(documentPath: String): DocumentReference {
        val path = documentPath.trim('/')
        require(path.count { it == '/' } % 2 == 1) { "Invalid document reference: $documentPath" }
        return DocumentReference(this, path)
    }

    companion object {
        private val shared by lazy { FirebaseFirestore() }

        @JvmStatic
        fun getInstance(): FirebaseFirestore = shared

        /** Firestore keeps whole numbers as Long and fractions as Double; maps and lists are copied. */
        internal fun stored(value: Any?): Any? = when (value) {
            is Int, is Short, is Byte -> (value as Number).toLong()
            is Float -> value.toDouble()
            is Map<*, *> -> LinkedHashMap<String, Any?>().apply { value.forEach { (k, v) -> put(k.toString(), stored(v)) } }
            is Collection<*> -> value.map { stored(it) }
            is Array<*> -> value.map { stored(it) }
            else -> value
        }
    }
}

class CollectionReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    /**
     * No segment check is made here. A path with slashes such as "a/b" gives a reference to a
     * collection, whereas the Firestore SDK throws for a document path with an odd number of
     * segments.
     */
    fun document(documentPath: String): DocumentReference = DocumentReference(firestore, "$path/${documentPath.trim('/')}")

    fun document(): DocumentReference = document(UUID.randomUUID().toString().replace("-", "").take(20))
}

class DocumentReference internal constructor(private val firestore: FirebaseFirestore, val path: String) {
    val id: String get() = path.substringAfterLast('/')

    fun collection(collectionPath: String): CollectionReference = CollectionReference(firestore, "$path/${collectionPath.trim('/')}")

    fun get(): Task<DocumentSnapshot> {
        val fields = synchronized(firestore) { firestore.documents[path]?.let { FirebaseFirestore.stored(it) } }
        @Suppress("UNCHECKED_CAST")
        return Tasks.forResult(DocumentSnapshot(this, fields as Map<String, Any?>?))
    }

    fun set(data: Any): Task<Void> = set(data, null)

    /**
     * Only maps are stored here, and any other object fails with INVALID_ARGUMENT. The Firestore
     * SDK also accepts plain objects and turns their properties into fields.
     */
    fun set(data: Any, options: SetOptions?): Task<Void> {
        val map = data as? Map<*, *>
            ?: return Tasks.forException(FirebaseFirestoreException("Only maps can be stored", FirebaseFirestoreException.Code.INVALID_ARGUMENT))
        @Suppress("UNCHECKED_CAST")
        val fields = FirebaseFirestore.stored(map) as MutableMap<String, Any?>
        synchronized(firestore) {
            val existing = firestore.documents[path]
            // Merging is shallow here: a nested map replaces the stored map whole. The Firestore
            // SDK's merge combines nested maps field by field.
            if (options?.merge == true && existing != null) existing.putAll(fields) else firestore.documents[path] = fields
        }
        return Tasks.forResult(null)
    }

    fun update(data: Map<String, Any?>): Task<Void> = synchronized(firestore) {
        val existing = firestore.documents[path]
            ?: return Tasks.forException(FirebaseFirestoreException("No document to update: $path", FirebaseFirestoreException.Code.NOT_FOUND))
        // Each key is taken as a top-level field name, so "a.b" becomes one field. The Firestore
        // SDK reads dotted keys in update as paths into nested maps.
        data.forEach { (field, value) -> existing[field] = FirebaseFirestore.stored(value) }
        Tasks.forResult(null)
    }

    fun update(field: String, value: Any?, vararg moreFieldsAndValues: Any?): Task<Void> {
        require(moreFieldsAndValues.size % 2 == 0) { "Fields and values must come in pairs" }
        val data = LinkedHashMap<String, Any?>()
        data[field] = value
        for (i in moreFieldsAndValues.indices step 2) data[moreFieldsAndValues[i] as String] = moreFieldsAndValues[i + 1]
        return update(data)
    }

    fun delete(): Task<Void> {
        synchronized(firestore) { firestore.documents.remove(path) }
        return Tasks.forResult(null)
    }
}

class DocumentSnapshot internal constructor(val reference: DocumentReference, private val fields: Map<String, Any?>?) {
    val id: String get() = reference.id

    fun exists(): Boolean = fields != null

    val data: Map<String, Any?>? get() = fields

    operator fun get(field: String): Any? = fields?.get(field)

    fun getString(field: String): String? = get(field) as String?

    fun getLong(field: String): Long? = (get(field) as Number?)?.toLong()

    fun getDouble(field: String): Double? = (get(field) as Number?)?.toDouble()

    fun getBoolean(field: String): Boolean? = get(field) as Boolean?

    fun contains(field: String): Boolean = fields?.containsKey(field) == true
}
