/*
 * Keeps one SQLite table that records each downloadable item and whether its file has been
 * fetched. insert_stuff adds the rows the API reports, and the get_ queries feed the download
 * loops and the screens. The update_ calls flip the flag after a download finishes, so the pending
 * and downloaded queries split the same rows between them.
 */
package com.raldera.offshore.football.jersey.pkg_utility

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * Every item the API names (frame, stickercat, bg, sticker) is one row of the stuff table;
 * is_downloaded is "1" once its file is on disk. Stickers keep their category in cat_id and
 * cat_name, the other types an empty cat_id.
 */
class DatabaseHelperClass(context: Context) : SQLiteOpenHelper(context, "jersey.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        // The key (type, id) lets a frame and a sticker share an id; is_downloaded starts as the
        // text '0'.
        db.execSQL("CREATE TABLE stuff (type TEXT, id TEXT, cat_id TEXT, cat_name TEXT, photo TEXT, photo_url TEXT, is_downloaded TEXT DEFAULT '0', PRIMARY KEY (type, id))")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
    }

    // An item already stored keeps its row and its downloaded flag.
    fun insert_stuff(type: String, id: String?, cat_id: String, cat_name: String?, photo: String?, photo_url: String?) {
        val values = ContentValues()
        values.put("type", type)
        values.put("id", id)
        values.put("cat_id", cat_id)
        values.put("cat_name", cat_name)
        values.put("photo", photo)
        values.put("photo_url", photo_url)
        // With CONFLICT_IGNORE, a repeated type and id writes nothing, so a changed photo or
        // photo_url is not stored either.
        writableDatabase.insertWithOnConflict("stuff", null, values, SQLiteDatabase.CONFLICT_IGNORE)
    }

    /**
     * All three filters are text equality, so non-sticker rows must hold cat_id '' for the default
     * to match. Casting id to an integer sorts 2 before 10, unlike text order.
     */
    private fun get_stuff(type: String, is_downloaded: String, cat_id: String = ""): Cursor =
        readableDatabase.rawQuery(
            "SELECT * FROM stuff WHERE type = ? AND is_downloaded = ? AND cat_id = ? ORDER BY CAST(id AS INTEGER)",
            arrayOf(type, is_downloaded, cat_id))

    private fun update_is_downloaded(type: String, id: String, is_downloaded: String) {
        val values = ContentValues()
        values.put("is_downloaded", is_downloaded)
        // Matches on type and id; an unknown pair changes no row.
        writableDatabase.update("stuff", values, "type = ? AND id = ?", arrayOf(type, id))
    }

    fun get_pending_downloaded_frame() = get_stuff("frame", "0")
    fun get_pending_downloaded_stickercat() = get_stuff("stickercat", "0")
    fun get_pending_downloaded_bg() = get_stuff("bg", "0")
    fun get_pending_downloaded_sticker(cat_id: String) = get_stuff("sticker", "0", cat_id)
    fun get_downloaded_frame() = get_stuff("frame", "1")
    fun get_downloaded_stickercat() = get_stuff("stickercat", "1")
    fun get_downloaded_bg() = get_stuff("bg", "1")
    fun get_downloaded_stickersby_id(cat_id: String) = get_stuff("sticker", "1", cat_id)
    fun update_frame_is_downloaded(id: String, is_downloaded: String) = update_is_downloaded("frame", id, is_downloaded)
    fun update_stickercat_is_downloaded(id: String, is_downloaded: String) = update_is_downloaded("stickercat", id, is_downloaded)
    fun update_bg_is_downloaded(id: String, is_downloaded: String) = update_is_downloaded("bg", id, is_downloaded)
    fun update_sticker_is_downloaded(id: String, is_downloaded: String) = update_is_downloaded("sticker", id, is_downloaded)
}

/**
 * Reads a column by name; an unknown name throws IllegalArgumentException from
 * getColumnIndexOrThrow.
 */
fun Cursor.text(column: String): String = getString(getColumnIndexOrThrow(column))
