/*
 * Read-only content provider that answers a single URI, resumeWithProfile under the storf
 * authority, with a cursor built by ResumeProfileCursorLoader. Other URIs get a null cursor, and
 * every write, delete or type request returns null or zero. A query holds the calling thread on
 * the Default dispatcher until the loader returns.
 */
package net.soldenia.androidtv.services.providers

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import app.provider.tv.ResumeProfileCursorLoader

class OqeeContentProvider : ContentProvider() {
    companion object {
        private val uriMatcher = UriMatcher(UriMatcher.NO_MATCH).apply {
            // Code 0 is the only registered match; query sends it to the loader and anything else,
            // including NO_MATCH (-1), to null.
            addURI("net.soldenia.androidtv.storf.provider", "resumeWithProfile", 0)
        }

        /**
         * Column names for the resume cursor; query does not pass the caller's projection on to
         * the loader.
         */
        val projectionColumns = arrayOf(
            "section_title",
            "program_id",
            "program_type",
            "program_title",
            "program_subtitle",
            "program_image_url",
            "program_progress_percent",
            "program_channel_logo_url",
            "program_channel_logo_color",
            "intent"
        )
    }

    private val defaultDispatcher: CoroutineDispatcher = Dispatchers.Default
    /**
     * Public, unlike defaultDispatcher, so it can be read from outside this class.
     */
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    override fun onCreate() = true

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?,
    ): Cursor? {
        return when (uriMatcher.match(uri)) {
            // A null context, as before the provider is attached, yields a null cursor rather than
            // running the loader.
            0 -> context?.let { ctx ->
                runBlocking(defaultDispatcher) {
                    ResumeProfileCursorLoader(this@OqeeContentProvider, ctx).load()
                }
            }
            else -> null
        }
    }

    override fun getType(uri: Uri): String? = null

    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?,
    ): Int = 0
}
