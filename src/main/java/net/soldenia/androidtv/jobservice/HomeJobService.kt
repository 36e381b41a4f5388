/*
 * Refreshes this app's preview channel and its programs on the Android TV home screen, using the
 * first home category returned by the user repository. scheduleJob queues a job that may run at
 * once. onStartJob then works on an IO coroutine: loadHomeCategory maps the response entries to
 * ContentData, and refreshRecommendations keeps one channel found by its display name, updates or
 * creates it, and deletes the other channels the query returned. It then deletes the program ids
 * saved by the last run and calls addNewPrograms to insert new ones. Shared preferences carry the
 * program ids between runs, so the delete must come before addNewPrograms, which overwrites the
 * saved list.
 */
package net.soldenia.androidtv.jobservice

import android.annotation.SuppressLint
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobService
import android.content.ComponentName
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.tv.TvContract
import android.net.Uri
import android.provider.BaseColumns
import android.util.Log
import channels.ChannelRecord
import channels.ChannelsContract
import channels.PreviewPrograms
import channels.ProgramRecord
import app.content.CategoryData
import app.content.ContentData
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import util.bitstream.Logger
import net.soldenia.androidtv.storf.R
import net.soldenia.androidtv.ui.main.MainActivity
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Format
import net.soldenia.core.services.ChannelEpgService
import net.soldenia.core.services.SharedPrefService
import playback.VideoHeight
import utils.safeContentResolver
import java.io.IOException

class HomeJobService : JobService() {

    companion object {
        const val INITIAL_STATE = 0

        /**
         * A fixed job id is used, so scheduling again replaces a pending job with the same id
         * instead of queueing a second one.
         */
        fun scheduleJob(context: Context) {
            Log.d("HomeJobService", "StartService")
            val jobScheduler = context.getSystemService(JobScheduler::class.java)
            val serviceComponent = ComponentName(context, HomeJobService::class.java)
            val builder = JobInfo.Builder(1234, serviceComponent)
            // force update now!
            builder.setOverrideDeadline(0)
            // With no latency either, the job has no delay before it may run.
            builder.setMinimumLatency(0)
            // If the JobScheduler service is null, nothing is scheduled and no error is raised.
            jobScheduler?.schedule(builder.build())
        }
    }

    /**
     * Returning true tells the scheduler the work goes on after this method returns; the job only
     * ends when the coroutine calls jobFinished.
     */
    override fun onStartJob(params: JobParameters): Boolean {
        GlobalScope.launch(Dispatchers.IO) {
            Log.d("HomeJobService", "StartJob")
            // A null category, from a null or empty response, skips the whole refresh, so the
            // channel and the old programs stay unchanged.
            val programsCategoryData = loadHomeCategory()
            programsCategoryData?.let {
                refreshRecommendations(applicationContext, it)
            }
            // Passing false asks for no reschedule; this call is also reached when the refresh was
            // skipped.
            jobFinished(params, false)
            Log.d("HomeJobService", "Job finished")
        }
        return true
    }

    /**
     * Returning false means a job stopped by the system is not retried; the coroutine launched in
     * onStartJob is not cancelled here.
     */
    override fun onStopJob(params: JobParameters?): Boolean {
        Log.d("HomeJobService", "StopJob")
        return false
    }

    /**
     * Returns null only when the repository gives null or an empty list; otherwise it returns a
     * CategoryData, possibly with no contents.
     */
    private suspend fun loadHomeCategory(): CategoryData? {
        val responseContent = UserRepository.getHomeContent() ?: return null

        // Only the first category is used; an empty response list yields no category.
        val category = responseContent.firstOrNull() ?: return null
        val title = category.title.orEmpty()
        val categoryContents = mutableListOf<ContentData>()

        // A VOD or LIVE entry whose matching payload is null is dropped, as is any entry of
        // another type, so contents can be shorter than entries or empty.
        category.entries.forEach { item ->
            val dataItem = when (item.type) {
                Format.VOD -> item.vod?.let { vod ->
                    ContentData(
                        Format.VOD,
                        contentId = vod.contentId,
                        title = vod.title,
                        urlItemImg = item.pictures?.preview,
                        urlBigPreviewImg = item.pictures?.main,
                        subTitle = vod.subtitle,
                        description = vod.description,
                        durationSeconds = vod.durationSeconds,
                        genre = vod.genre,
                        year = vod.year,
                        casting = vod.casting,
                        parentalRating = vod.parentalRating,
                        flags = vod.flags,
                        homeContent = item
                    )
                }
                // For live entries, a missing id or title becomes an empty string, and channelId
                // is kept so that addNewPrograms can look up a channel number.
                Format.LIVE -> item.live?.let { live ->
                    ContentData(
                        Format.LIVE,
                        contentId = live.contentId.orEmpty(),
                        title = live.title.orEmpty(),
                        urlItemImg = item.pictures?.preview,
                        urlBigPreviewImg = item.pictures?.main,
                        subTitle = live.subTitle,
                        description = live.shortDescription,
                        durationSeconds = live.durationSeconds,
                        genre = live.genre,
                        year = live.year,
                        casting = live.casting,
                        parentalRating = live.parentalRating,
                        channelId = live.channelId,
                        homeContent = item
                    )
                }
                else -> {
                    Log.w("HomeJobService", "Unknown type data to show, ${item.type}")
                    null
                }
            }
            if (dataItem != null) {
                categoryContents.add(dataItem)
            }
        }
        return CategoryData(title, categoryContents)
    }

    private suspend fun refreshRecommendations(context: Context, programsCategoryData: CategoryData) {
        // Stays -1 if the channel step throws IllegalArgumentException; createOrUpdateChannel also
        // returns -1 when it gets no id. In both cases the programs are still inserted, with
        // channel id -1.
        var defaultChannelId: Long = -1

        try {
            var browsableChannelId: Long? = null
            val channelsList: MutableList<Long> = ArrayList()
            // If the query fails, browsableChannelId stays null and channelsList stays empty, so a
            // new channel is created and nothing is deleted.
            try {
                context.contentResolver.query(
                    ChannelsContract.CONTENT_URI,
                    arrayOf(BaseColumns._ID, TvContract.Channels.COLUMN_DISPLAY_NAME),
                    null,
                    null,
                    null
                ).use { cursor ->
                    while (cursor != null && cursor.moveToNext()) {
                        val index = cursor.getLong(0)
                        // The app's own channel is recognised only by its display name. Every
                        // other row from this query is queued for deletion. If several rows share
                        // the name, the first one is kept and the others are deleted.
                        if (browsableChannelId == null && cursor.getString(1) == context.getString(R.string.app_suggested_home)) {
                            browsableChannelId = index
                        } else {
                            // Example: for rows 5 (app name), 7 (other name) and 9 (app name), 5
                            // is kept, and 7 and 9 end up in channelsList.
                            channelsList.add(index)
                        }
                    }
                }
            } catch (e: Exception) {
                Logger.error(
                    "HomeJobService",
                    "[findCurrentBrowsableChannelIdAndOthers] exception when querying <${ChannelsContract.CONTENT_URI}>: ${e.message}",
                    e
                )
            }
            // The kept id, or a newly inserted one, becomes the channel the new programs are
            // attached to.
            defaultChannelId = createOrUpdateChannel(context, browsableChannelId)
            removeUnwantedChannels(context, channelsList)
        } catch (e: IllegalArgumentException) {
            Logger.error("HomeJobService", "No Android home to show recommendations", null)
        }

        // flush previous recommendations
        val suggestedPrograms = SharedPrefService.readSuggestedPrograms()
        Log.d("HomeJobService", "Android Home - Remove program $suggestedPrograms")
        // Each saved id is deleted on its own, and a failure is only logged, so one bad id does
        // not stop the rest.
        suggestedPrograms.forEach {
            val programUri = ContentUris.withAppendedId(PreviewPrograms.CONTENT_URI, it.toLong())
            safeContentResolver(
                context,
                { delete(programUri, null, null) },
                { e ->
                    Logger.error(
                        "HomeJobService",
                        "exception when deleting <$programUri>: ${e.message}",
                        e
                    )
                }
            )
        }

        // add new recommendations
        addNewPrograms(context, programsCategoryData, defaultChannelId)

        // Written even if the channel or program steps failed, because those errors are caught and
        // logged above.
        SharedPrefService.writeLastRefreshHomeJob(System.currentTimeMillis())
    }

    @SuppressLint("RestrictedApi")
    suspend fun addNewPrograms(context: Context, programsCategoryData: CategoryData, channelId: Long) {
        val suggestedProgramIdList = mutableListOf<Long>()

        // An item is skipped when it has no big preview image, when it is a replay, or when its
        // intent, type or aspect ratio comes out null.
        programsCategoryData.contents.forEach { contentData ->
            val imageUrl = contentData.urlBigPreviewImg ?: return@forEach
            if (contentData.type == Format.REPLAY) {
                // don't display Replay
                return@forEach
            }
            val builder = ProgramRecord.Builder()

            // For LIVE the result is null when the item has no channelId or the number lookup
            // returns null. For EXTERNAL it is whatever deepLink holds, which may be null. A null
            // result skips the item.
            val appLinkIntentUri: String = when (contentData.type) {
                Format.VOD -> "oqee://vod?VOD_ID_KEY=${contentData.contentId}"
                // The channel number lookup runs on the IO dispatcher.
                Format.LIVE -> withContext(Dispatchers.IO) {
                    val channelNumber = contentData.channelId?.let { ChannelEpgService.getNumber(it) }
                    channelNumber?.let { "oqee://live?CHANNEL_NUMBER_KEY=$it" }
                }
                Format.REPLAY -> "oqee://playback?id=${contentData.contentId}"
                Format.EXTERNAL -> contentData.deepLink
                Format.PROMO_BANNER, Format.RECORDING -> null
            } ?: return@forEach

            // preview program type column value
            val type = when (contentData.type) {
                // These numbers are written unchanged into the program's type column.
                Format.VOD -> 0
                Format.LIVE -> 6
                Format.REPLAY -> 3
                Format.EXTERNAL -> 3
                Format.PROMO_BANNER, Format.RECORDING -> null
            } ?: return@forEach

            // poster aspect ratio column value
            val aspectRatio =  when (contentData.type) {
                // The same value goes into both the poster art and the thumbnail aspect ratio
                // columns.
                Format.VOD -> 5
                Format.LIVE -> 0
                Format.REPLAY -> 0
                Format.EXTERNAL -> 0
                Format.PROMO_BANNER, Format.RECORDING -> null
            } ?: return@forEach

            // The image URL is first formatted for height H200 and then parsed into the poster
            // URI.
            val posterArtUri = Uri.parse(FormattedImgUrl(imageUrl, VideoHeight.H200).value)

            // This can be -1 when no channel id was obtained.
            builder.values.put("channel_id", channelId)
            builder.values.put("type", type)
            builder.values.put("poster_art_aspect_ratio", aspectRatio)
            builder.values.put("poster_thumbnail_aspect_ratio", aspectRatio)
            builder.values.put("title", contentData.title)
            builder.values.put("short_description", contentData.subTitle)
            builder.values.put("poster_art_uri", posterArtUri?.toString())
            builder.values.put("intent_uri", Uri.parse(appLinkIntentUri)?.toString())

            try {
                val programUri = PreviewPrograms.CONTENT_URI
                // The insert uses a copy of the built record's values with the browsable key
                // removed, so that column is not sent.
                val values = ContentValues(ProgramRecord(builder).values)
                values.remove("browsable")
                safeContentResolver(
                    context,
                    {
                        // When insert returns null, no id is recorded, so the next run will not
                        // delete that program.
                        insert(programUri, values)?.let { uri ->
                            suggestedProgramIdList.add(ContentUris.parseId(uri))
                        }
                    },
                    {
                        Logger.error(
                            "HomeJobService",
                            "[addNewPrograms] failed to add program \n<$values> \non <$programUri>: ${it.message}",
                            it
                        )
                    }
                )
            } catch (e: IllegalArgumentException) {
                Logger.error("HomeJobService", "No Android home to show recommendations", null)
            }
        }
        Log.d("HomeJobService", "Android Home - Add programIds $suggestedProgramIdList")
        // Replaces the stored list outright; it is empty when nothing was inserted, so the next
        // run deletes nothing.
        SharedPrefService.writeSuggestedPrograms(suggestedProgramIdList)
    }

    /**
     * Returns the id of the channel that was updated or created, or -1 when an insert gave no id.
     * Example: a null input with a failed insert returns -1 and writes no logo.
     */
    fun createOrUpdateChannel(context: Context, channelId: Long?): Long {
        var actualChannelId: Long? = null

        val builder = ChannelRecord.Builder()
        // The same values serve both paths, so an existing channel is rewritten with the current
        // name, type and app link each run.
        builder.values.put("type", "TYPE_PREVIEW")
        builder.values.put("display_name", context.getString(R.string.app_suggested_home))
        builder.values.put(
            "app_link_intent_uri",
            Uri.parse(Intent(context, MainActivity::class.java).toUri(Intent.URI_INTENT_SCHEME))?.toString()
        )

        // A null id means no channel with the app's display name was found, so a new row is
        // inserted; otherwise the existing row is updated by id.
        if (channelId == null) {
            Log.i("HomeJobService", "Android Home - Create default channel ID")
            val channelsUri = ChannelsContract.CONTENT_URI
            val values = ContentValues(ChannelRecord(builder).values)
            // The browsable, locked and system_approved keys are removed before the write, so
            // those columns are not sent.
            values.remove("browsable")
            values.remove("locked")
            values.remove("system_approved")

            safeContentResolver(
                context,
                {
                    insert(channelsUri, values)?.let { uri ->
                        actualChannelId = ContentUris.parseId(uri)
                    }
                },
                {
                    Logger.error(
                        "HomeJobService",
                        "[createOrUpdateChannel] failed to insert new channel \n<$values> \non <$channelsUri>: ${it.message}",
                        it
                    )
                }
            )
        } else {
            Log.d("HomeJobService", "Android Home - Update default channel")
            val channelUri = TvContract.buildChannelUri(channelId)
            val values = ContentValues(ChannelRecord(builder).values)
            values.remove("browsable")
            values.remove("locked")
            values.remove("system_approved")

            safeContentResolver(
                context,
                {
                    update(
                        channelUri,
                        values,
                        null,
                        null
                    )
                },
                {
                    Logger.error(
                        "HomeJobService",
                        "[createOrUpdateChannel] failed to update channel \n<$values> \non <$channelUri>: ${it.message}",
                        it
                    )
                }
            )
            // The update's result is not checked; the given id is used even if no row changed.
            actualChannelId = channelId
        }

        // The logo is written and browsability requested only when an id is known, which covers
        // both the updated and the newly inserted channel.
        actualChannelId?.let { cId ->
            val bitmap = BitmapFactory.decodeResource(context.resources, R.drawable.oqeebyfree_logo_android_home)
            val channelLogoUri = TvContract.buildChannelLogoUri(cId)
            try {
                context.contentResolver.openOutputStream(channelLogoUri).use {
                    // The quality argument has no effect for PNG, which is lossless.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, it)
                    it!!.flush()
                }
            } catch (exception: SQLiteException) {
                Log.i("ChannelLogoUtils", "Failed to store the logo to the system content provider.\n", exception)
            } catch (exception: IOException) {
                Log.i("ChannelLogoUtils", "Failed to store the logo to the system content provider.\n", exception)
            }
            // Asks the system to show the channel on the home screen; this is requested again on
            // every run.
            TvContract.requestChannelBrowsable(context, cId)
        }
        if (actualChannelId == null) {
            Logger.error("HomeJobService", "Android Home - createOrUpdateChannel, not able to get channelId", null)
        }
        return actualChannelId ?: -1
    }

    /**
     * Deletes every listed channel of this app, one delete per id; failures
     * are only logged.
     */
    fun removeUnwantedChannels(context: Context, channelsList: List<Long>) {
        // An empty list does nothing; the ids come from the channel query and never include the
        // kept channel.
        channelsList.forEach {
            Log.w("HomeJobService", "Android Home - remove unused channel $it")

            val channelUri = TvContract.buildChannelUri(it)
            safeContentResolver(
                context,
                {
                    delete(channelUri, null, null)
                },
                {
                    Logger.error(
                        "HomeJobService",
                        "[removeUnwantedChannel] exception when deleting <$channelUri>: ${it.message}",
                        it
                    )
                }
            )
        }
    }
}
