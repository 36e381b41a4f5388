/*
 * Builds a cursor for the TV content provider from the user's home "resume" category. The category
 * is loaded on the provider's IO dispatcher, and the method returns null when there is no category
 * or it has no title. Otherwise the first row is a fixed link to profile selection, followed by
 * one row per replay, recording or VOD entry, each with its own deep link. Entries of any other
 * type, or whose matching sub-object is missing, add no row.
 */
package app.provider.tv

import android.content.Context
import android.database.MatrixCursor
import kotlinx.coroutines.withContext
import net.soldenia.androidtv.services.providers.OqeeContentProvider
import net.soldenia.core.model.FormattedImgUrl
import net.soldenia.core.repository.UserRepository
import net.soldenia.core.repository.model.Format
import net.soldenia.core.services.ChannelEpgService
import playback.VideoHeight
import util.bitstream.recordSubtitle
import util.bitstream.recordTitle

class ResumeProfileCursorLoader(
    private val provider: OqeeContentProvider,
    private val appContext: Context,
) {
    suspend fun load(): MatrixCursor? {
        val resumeContentCategory = withContext(provider.ioDispatcher) {
            UserRepository.getHomeResumeContent()
        } ?: return null

        val categoryName = resumeContentCategory.title ?: return null
        // Every row array below has ten values in the order of projectionColumns, and
        // MatrixCursor.addRow rejects an array whose length differs from the column count.
        val cursor = MatrixCursor(OqeeContentProvider.projectionColumns)
        cursor.addRow(
            arrayOf(
                categoryName,
                "change_profile",
                "profile",
                null, null, null, -1, null, null,
                "oqee://profiles/select",
            ),
        )

        resumeContentCategory.entries.forEach {
            // Only replay and recording entries carry a channel key. It supplies the logo and
            // color columns.
            val channelKey = when (it.type) {
                Format.REPLAY -> it.replay?.portal?.channelId
                Format.RECORDING -> it.record?.channelId
                else -> null
            }
            val channel = ChannelEpgService.getChannel(channelKey)
            // Example: a position of 2500 gives 2500 / 10000 * 100 = 25.0.
            val position = it.position
            // Position is stored in ten-thousandths; -1 when unknown
            val progress: Number = position?.let { p -> p / 10000f * 100 } ?: -1
            val lightLogo = channel?.iconLight
            val color = channel?.color
            // The poster and logo are image URLs formatted at two fixed heights, and stay null
            // when the source picture is absent.
            val poster = it.pictures?.main?.let { img -> FormattedImgUrl(img, VideoHeight.H200) }?.value
            val logo = lightLogo?.let { img -> FormattedImgUrl(img, VideoHeight.H88) }?.value
            val row = when (it.type) {
                Format.REPLAY -> {
                    it.replay?.let { replay ->
                        val id = replay.id.toString()
                        arrayOf(
                            categoryName,
                            id, "replay", replay.title, replay.subTitle, poster, progress, logo, color,
                            "oqee://playback/replay/$id",
                        )
                    }
                }

                Format.RECORDING -> {
                    it.record?.let { record ->
                        val id = record.id.toString()
                        // A recording row also needs the entry's live id for the diffusion_id
                        // parameter. Without it the entry is skipped.
                        it.live?.id?.let { liveId ->
                            arrayOf(
                                categoryName,
                                id, "recording",
                                recordTitle(record, appContext, channel, it.live),
                                recordSubtitle(record, appContext),
                                poster, progress, logo, color,
                                "oqee://playback/npvr/$id?diffusion_id=$liveId",
                            )
                        }
                    }
                }

                Format.VOD -> {
                    it.vod?.let { vod ->
                        val id = vod.id.toString()
                        arrayOf(
                            categoryName,
                            id, "vod", vod.title, vod.subtitle, poster, progress, logo, color,
                            "oqee://playback/vod/${vod.contentId}?vod_id=$id",
                        )
                    }
                }

                else -> {
                    null
                }
            }

            // A null row, from an unhandled type or a missing sub-object, is dropped without
            // affecting the other entries.
            row?.let { row -> cursor.addRow(row) }
        }

        return cursor
    }
}
