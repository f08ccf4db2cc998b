package app.neural

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import java.io.File
import org.robolectric.Robolectric

/**
 * MediaStore for tests that also keeps the files written through it: an insert without values gets
 * a file and dates as the device's MediaStore gives them, and openFile writes that file.
 */
class SavingMediaStore : ContentProvider() {
    private lateinit var db: SQLiteDatabase
    private val dir: File get() = File(context!!.cacheDir, "media").apply { mkdirs() }

    override fun onCreate(): Boolean {
        db = SQLiteDatabase.create(null)
        db.execSQL(
            "CREATE TABLE images (_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, _display_name TEXT, " +
                "date_added INTEGER, date_modified INTEGER)"
        )
        return true
    }

    private fun byId(uri: Uri, selection: String?, args: Array<String>?): Pair<String?, Array<String>?> {
        val id = runCatching { ContentUris.parseId(uri) }.getOrDefault(-1L)
        return if (id < 0) selection to args else "_id = ?" to arrayOf(id.toString())
    }

    override fun query(uri: Uri, projection: Array<String>?, selection: String?, selectionArgs: Array<String>?, sortOrder: String?): Cursor {
        val (where, args) = byId(uri, selection, selectionArgs)
        return db.query("images", projection, where, args, null, null, sortOrder)
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri {
        val row = ContentValues(values ?: ContentValues())
        val id = db.insert("images", null, row)
        if (!row.containsKey(MediaStore.Images.Media.DATA)) {
            val now = System.currentTimeMillis() / 1000 + id
            db.update("images", ContentValues().apply {
                put(MediaStore.Images.Media.DATA, File(dir, "IMG_$id.jpg").path)
                put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_$id.jpg")
                put(MediaStore.Images.Media.SIZE, 0)
                put(MediaStore.Images.Media.DATE_ADDED, now)
                put(MediaStore.Images.Media.DATE_MODIFIED, now)
            }, "_id = ?", arrayOf(id.toString()))
        }
        return ContentUris.withAppendedId(uri, id)
    }

    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor {
        val file = File(path(ContentUris.parseId(uri)))
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode))
    }

    fun path(id: Long): String = db.query("images", arrayOf("_data"), "_id = ?", arrayOf(id.toString()), null, null, null)
        .use { it.moveToFirst(); it.getString(0) }

    fun ids(): List<Long> = db.query("images", arrayOf("_id"), null, null, null, null, "_id").use { c ->
        generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList()
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, args) = byId(uri, selection, selectionArgs)
        return db.delete("images", where, args)
    }

    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<String>?): Int {
        val (where, args) = byId(uri, selection, selectionArgs)
        return db.update("images", values, where, args)
    }

    override fun getType(uri: Uri): String = "image/jpeg"

    companion object {
        fun install(): SavingMediaStore = Robolectric.setupContentProvider(SavingMediaStore::class.java, MediaStore.AUTHORITY)
    }
}
