/*
 * Registers under MediaStore.AUTHORITY through install(), backed by one in-memory SQLite table,
 * "images", which every URI maps to whatever its path. Query, delete and update share byId: a URI
 * ending in a numeric id narrows the call to that row and drops the caller's selection, while any
 * other URI passes the selection through. Tests seed rows with values(), whose keys are MediaStore
 * column constants equal to the table's column names. The class is open and db is protected, so
 * subclasses can reach the table.
 */
package app.grid

import android.app.PendingIntent
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import org.robolectric.Robolectric

/**
 * MediaStore for tests: the "media" authority over an in-memory table with the image columns the
 * app reads, so the app's own query, delete and update calls run unchanged.
 */
open class FakeMediaStore : ContentProvider() {
    protected lateinit var db: SQLiteDatabase

    override fun onCreate(): Boolean {
        // A null path gives an in-memory database, so each installed provider starts empty and
        // nothing outlives it.
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, _display_name TEXT, " +
                "date_added INTEGER, date_modified INTEGER)"
        )
        return true
    }

    /**
     * parseId reads the last path segment as a number. For example, …/images/media/42 becomes "_id
     * = ?" with "42", while …/images/media throws NumberFormatException, which runCatching maps to
     * -1, so the caller's selection is used.
     */
    private fun byId(uri: Uri, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> {
        val id = runCatching { ContentUris.parseId(uri) }.getOrDefault(-1L)
        return if (id < 0) selection to args else "_id = ?" to arrayOf(id.toString())
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val (where, args) = byId(uri, selection, selectionArgs)
        return db.query("images", projection, where, args, null, null, sortOrder)
    }

    /**
     * _id is the INTEGER PRIMARY KEY, so a seeded _id is kept as the row id and appended to the
     * URI given.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        ContentUris.withAppendedId(uri, db.insert("images", null, values))

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, args) = byId(uri, selection, selectionArgs)
        return db.delete("images", where, args)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, args) = byId(uri, selection, selectionArgs)
        return db.update("images", values, where, args)
    }

    /**
     * Every URI reports the same type.
     */
    override fun getType(uri: Uri): String = "image/jpeg"

    /** The write and delete requests answer with the consent prompt the system would show. */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? = Bundle().apply {
        // The method name becomes the Intent action, and FLAG_IMMUTABLE is required when creating
        // PendingIntents on recent Android releases.
        putParcelable("result", PendingIntent.getActivity(context, 0, Intent(method), PendingIntent.FLAG_IMMUTABLE))
    }

    companion object {
        /**
         * Robolectric creates the provider, runs onCreate and registers it for the media
         * authority, so content resolver calls in the test reach it.
         */
        fun install(): FakeMediaStore = Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)

        /**
         * The display name is the path after the last "/", for example "/sdcard/DCIM/a.jpg" gives
         * "a.jpg"; a path with no "/" is used whole.
         */
        fun values(id: Long, path: String, size: Long, added: Long, modified: Long) = ContentValues().apply {
            put(MediaStore.Images.Media._ID, id)
            put(MediaStore.Images.Media.DATA, path)
            put(MediaStore.Images.Media.SIZE, size)
            put(MediaStore.Images.Media.DISPLAY_NAME, path.substringAfterLast("/"))
            put(MediaStore.Images.Media.DATE_ADDED, added)
            put(MediaStore.Images.Media.DATE_MODIFIED, modified)
        }
    }
}
