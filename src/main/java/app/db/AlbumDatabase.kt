/*
 * Stores the gallery grids' data in a local SQLite database: albums with an optional parent album,
 * image-to-album links, lists of hidden, blocked and removed ids, pinned elements and sort
 * settings per grid, and a placeholder id. An album's name is its key everywhere, so updateAlbum
 * and deleteAlbum visit each table that holds the name or its grid key. Both of them reach child
 * albums through fatherAlbumName. The companion object holds the schema strings; onCreate builds
 * every table and onUpgrade drops them and builds them again. Reads go through queryImageIds, with
 * SQL the caller supplies, and through getPlaceholderId.
 */
package app.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import android.util.Log
import app.gallery.grids.Album
import app.gallery.grids.AlbumKeys
import java.util.ArrayList

/**
 * The helper compares the stored schema version with 9 and calls onUpgrade when the stored version
 * is lower.
 */
class AlbumDatabase(
    context: Context
) : SQLiteOpenHelper(context, "SusGrids.db", null, 9) {

    override fun onCreate(db: SQLiteDatabase?) {
        db?.execSQL(CREATE_ALBUMS_TABLE)
        db?.execSQL(CREATE_IMAGE_IN_ALBUMS_TABLE)
        db?.execSQL(CREATE_HIDDEN_IMAGES_TABLE)
        db?.execSQL(CREATE_BLOCKED_IMAGES_TABLE)
        db?.execSQL(CREATE_REMOVED_IMAGES_TABLE)
        db?.execSQL(CREATE_PINNED_ELEMENTS_TABLE)
        db?.execSQL(CREATE_PLACEHOLDER_TABLE)
        db?.execSQL(CREATE_SORTING_PARAMS_TABLE)
    }

    /**
     * Migration keeps no data: every table is dropped and onCreate builds the schema again, empty,
     * so any version bump discards all albums, links, pins and settings. IF EXISTS lets this run
     * even when a table was never created.
     */
    override fun onUpgrade(db: SQLiteDatabase?, oldVersion: Int, newVersion: Int) {
        db?.execSQL(DROP_ALBUMS_TABLE)
        db?.execSQL(DROP_IMAGE_IN_ALBUMS_TABLE)
        db?.execSQL(DROP_HIDDEN_IMAGES_TABLE)
        db?.execSQL(DROP_BLOCKED_IMAGES_TABLE)
        db?.execSQL(DROP_REMOVED_IMAGES_TABLE)
        db?.execSQL(DROP_PINNED_ELEMENTS_TABLE)
        db?.execSQL(DROP_PLACEHOLDER_TABLE)
        db?.execSQL(DROP_SORTING_PARAMS_TABLE)
        onCreate(db)
    }

    /**
     * The composite key (imageId, albumName) lets one image sit in many albums. SQLite rejects a
     * repeated pair, and insert then returns -1 instead of throwing, so the call quietly does
     * nothing.
     */
    fun addImageToAlbum(
        imageId: String,
        albumName: String
    ) {
        val db = writableDatabase
        val values = ContentValues().apply {
            put(IMAGE_ID, imageId)
            put("albumName", albumName)
        }
        db.insert("imageInAlbums", null, values)
    }

    /**
     * When previousAlbumName is null, the row is matched by album.name and updated in place.
     * Example: renaming Trips to Travel matches name = Trips and sets it to Travel; the branch
     * below then moves the children and links.
     */
    fun updateAlbum(
        album: Album,
        previousAlbumName: String?
    ) {
        val db = writableDatabase
        val values = ContentValues().apply {
            put("name", album.name)
            put("coverPath", album.coverPath)
            put("fatherAlbumName", album.fatherAlbumName)
        }
        db.update(ALBUMS_TABLE, values, "name = ?", arrayOf(previousAlbumName ?: album.name))

        // On a rename, sub-albums and image links follow the album to its new name.
        if (previousAlbumName != null && previousAlbumName != album.name) {
            // Each child gets fatherAlbumName set to the new name through a recursive call with
            // previousAlbumName null. That call skips the rename branch, so grandchildren keep
            // pointing at their own parent's unchanged name.
            val cursor = db.rawQuery(
                "SELECT * FROM $ALBUMS_TABLE WHERE fatherAlbumName = ?",
                arrayOf(previousAlbumName)
            )
            if (cursor.moveToFirst()) {
                do {
                    val albumName =
                        cursor.getString(cursor.getColumnIndex("name"))
                    val coverPath =
                        cursor.getString(cursor.getColumnIndex("coverPath"))
                    updateAlbum(
                        album = Album(
                            name = albumName,
                            coverPath = coverPath,
                            fatherAlbumName = album.name
                        ),
                        previousAlbumName = null
                    )
                } while (cursor.moveToNext())
            }
            cursor.close()

            // Each link moves by deleting the old pair and inserting (imageId, new name). If the
            // image was already linked to the new name, the insert is refused and only the old
            // pair disappears.
            val cursor2 = db.rawQuery(
                "SELECT * FROM imageInAlbums WHERE albumName = ?",
                arrayOf(previousAlbumName)
            )
            if (cursor2.moveToFirst()) {
                do {
                    val imagePath =
                        cursor2.getString(cursor2.getColumnIndex(IMAGE_ID))
                    db.delete(
                        "imageInAlbums",
                        "$IMAGE_ID = ? AND albumName = ?",
                        arrayOf(imagePath, previousAlbumName)
                    )
                    addImageToAlbum(
                        imageId = imagePath,
                        albumName = album.name
                    )
                } while (cursor2.moveToNext())
            }
            cursor2.close()

            // The album grid's pins and sorting settings, and the rows that use the name as an
            // element id, follow it too, as deleteAlbum clears them.
            val gridId = ContentValues().apply { put("gridId", AlbumKeys.albumKeyMapper(album.name)) }
            // Grid keys come from the name, so both the old and the new key go through
            // AlbumKeys.albumKeyMapper.
            db.update(PINNED_ELEMENTS_TABLE, gridId, "gridId = ?", arrayOf(AlbumKeys.albumKeyMapper(previousAlbumName)))
            db.update(SORTING_PARAMS_TABLE, gridId, "gridId = ?", arrayOf(AlbumKeys.albumKeyMapper(previousAlbumName)))
            // Pins where this album is an element of another grid keep pointing at it under its
            // new name.
            db.update(PINNED_ELEMENTS_TABLE, ContentValues().apply { put("elementId", album.name) }, "elementId = ?", arrayOf(previousAlbumName))
            // These three lists hold album names in the imageId column alongside image ids, so the
            // name is renamed in each of them.
            for (table in listOf(HIDDEN_IMAGES_TABLE, BLOCKED_IMAGES_TABLE, REMOVED_IMAGES_TABLE))
                db.update(table, ContentValues().apply { put(IMAGE_ID, album.name) }, "$IMAGE_ID = ?", arrayOf(previousAlbumName))
        }
    }

    /**
     * Album names also serve as element ids, so the name is cleared from the hidden, blocked and
     * removed lists, and the pins of the album's grid go too.
     */
    fun deleteAlbum(albumName: String) {
        // The parent row goes first. The children are still found afterwards, because their rows
        // keep albumName in fatherAlbumName.
        val db = writableDatabase
        db.delete(ALBUMS_TABLE, "name = ?", arrayOf(albumName))
        db.delete(IMAGE_IN_ALBUMS_TABLE, "albumName = ?", arrayOf(albumName))
        db.delete("pinnedElements", "gridId = ?", arrayOf(AlbumKeys.albumKeyMapper(albumName)))
        db.delete("hiddenImages", "imageId = ?", arrayOf(albumName))
        db.delete("blockedImages", "imageId = ?", arrayOf(albumName))
        db.delete("removedImages", "imageId = ?", arrayOf(albumName))
        // Each recursive call removes a child's whole subtree, with its links, pins and list
        // entries.
        val cursor = db.rawQuery(
            "SELECT * FROM $ALBUMS_TABLE WHERE fatherAlbumName = ?",
            arrayOf(albumName)
        )
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {
                // A failure on one child is logged and the loop moves on, so the remaining
                // siblings are still deleted.
                try {
                    val name =
                        cursor.getString(cursor.getColumnIndex("name"))
                    deleteAlbum(name)
                } catch (e: Exception) {
                    Log.d("DB", "Error while deleting album from DB. exception: $e")
                }
                cursor.moveToNext()
            }
        }
        cursor.close()
    }

    /**
     * Runs any SELECT with bound args and collects the string in columnName from each row, in
     * cursor order. A row whose value is null, or a column name the cursor lacks, throws inside
     * the try; the row is logged and skipped. A wrong column therefore yields an empty list, not
     * an error.
     */
    fun queryImageIds(
        query: String,
        columnName: String?,
        args: Array<String>?
    ): ArrayList<String> {
        val cursor = this.readableDatabase.rawQuery(query, args)
        val results = ArrayList<String>()
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {
                try {
                    val result: String =
                        cursor.getString(cursor.getColumnIndex(columnName))
                    results.add(result)
                } catch (e: Exception) {
                    Log.d("DB", "Error while getting images in album from DB. exception: $e")
                }
                cursor.moveToNext()
            }
        }
        cursor.close()
        return results
    }

    /**
     * Returns the id of the last row the cursor visits, each row overwriting the one before, or an
     * empty string when the table has no rows.
     */
    fun getPlaceholderId(): String {
        val cursor = this.readableDatabase.rawQuery("SELECT * FROM placeholder", null)
        var id = ""
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast) {
                try {
                    id = cursor.getString(cursor.getColumnIndex("id"))
                } catch (e: Exception) {
                    Log.d("DB", "Error while getting placeholder from DB. exception: $e")
                }
                cursor.moveToNext()
            }
        }
        cursor.close()
        return id
    }

    private companion object {

        /**
         * This column is shared by the link table and the three id-list tables.
         */
        const val IMAGE_ID = "imageId"

        const val ALBUMS_TABLE = "albums"
        const val CREATE_ALBUMS_TABLE = "CREATE TABLE $ALBUMS_TABLE (" +
                "name TEXT PRIMARY KEY," +
                "coverPath TEXT," +
                "fatherAlbumName TEXT" +
                ")"
        const val DROP_ALBUMS_TABLE = "DROP TABLE IF EXISTS $ALBUMS_TABLE"

        const val IMAGE_IN_ALBUMS_TABLE = "imageInAlbums"
        const val CREATE_IMAGE_IN_ALBUMS_TABLE = "CREATE TABLE $IMAGE_IN_ALBUMS_TABLE (" +
                "$IMAGE_ID TEXT," +
                "albumName TEXT," +
                "PRIMARY KEY ($IMAGE_ID, albumName)" +
                ")"
        const val DROP_IMAGE_IN_ALBUMS_TABLE = "DROP TABLE IF EXISTS $IMAGE_IN_ALBUMS_TABLE"

        const val HIDDEN_IMAGES_TABLE = "hiddenImages"
        const val CREATE_HIDDEN_IMAGES_TABLE = "CREATE TABLE $HIDDEN_IMAGES_TABLE (" +
                "$IMAGE_ID TEXT PRIMARY KEY" +
                ")"
        const val DROP_HIDDEN_IMAGES_TABLE = "DROP TABLE IF EXISTS $HIDDEN_IMAGES_TABLE"

        const val BLOCKED_IMAGES_TABLE = "blockedImages"
        const val CREATE_BLOCKED_IMAGES_TABLE = "CREATE TABLE $BLOCKED_IMAGES_TABLE (" +
                "$IMAGE_ID TEXT PRIMARY KEY" +
                ")"
        const val DROP_BLOCKED_IMAGES_TABLE = "DROP TABLE IF EXISTS $BLOCKED_IMAGES_TABLE"

        const val REMOVED_IMAGES_TABLE = "removedImages"
        const val CREATE_REMOVED_IMAGES_TABLE = "CREATE TABLE $REMOVED_IMAGES_TABLE (" +
                "$IMAGE_ID TEXT PRIMARY KEY" +
                ")"
        const val DROP_REMOVED_IMAGES_TABLE = "DROP TABLE IF EXISTS $REMOVED_IMAGES_TABLE"

        /**
         * The key (gridId, elementId) allows one pin per element in each grid.
         */
        const val PINNED_ELEMENTS_TABLE = "pinnedElements"
        const val CREATE_PINNED_ELEMENTS_TABLE = "CREATE TABLE $PINNED_ELEMENTS_TABLE (" +
                "gridId TEXT," +
                "elementId TEXT," +
                "position INTEGER," +
                "PRIMARY KEY (gridId, elementId)" +
                ")"
        const val DROP_PINNED_ELEMENTS_TABLE = "DROP TABLE IF EXISTS $PINNED_ELEMENTS_TABLE"

        /**
         * The primary key keeps ids unique, but it does not limit the table to one row.
         */
        const val PLACEHOLDER_TABLE = "placeholder"
        const val CREATE_PLACEHOLDER_TABLE = "CREATE TABLE $PLACEHOLDER_TABLE (" +
                "id TEXT PRIMARY KEY" +
                ")"
        const val DROP_PLACEHOLDER_TABLE = "DROP TABLE IF EXISTS $PLACEHOLDER_TABLE"

        const val SORTING_PARAMS_TABLE = "sortingParams"
        /**
         * Sort settings take one row per grid, keyed by gridId.
         */
        const val CREATE_SORTING_PARAMS_TABLE = "CREATE TABLE $SORTING_PARAMS_TABLE (" +
                "gridId TEXT PRIMARY KEY," +
                "valueToSortBy INTEGER," +
                "ascending INTEGER," +
                "groupBy INTEGER," +
                "rowsAmount INTEGER" +
                ")"
        const val DROP_SORTING_PARAMS_TABLE = "DROP TABLE IF EXISTS $SORTING_PARAMS_TABLE"
    }
}
