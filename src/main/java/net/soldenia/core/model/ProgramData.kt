package net.soldenia.core.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import net.soldenia.core.repository.model.Casting
import net.soldenia.core.repository.model.LiveItem
import net.soldenia.core.repository.model.Program
import net.soldenia.core.repository.model.Record
import net.soldenia.core.repository.model.SearchCollection

/**
 * A programme of a channel's EPG: its broadcast (live) and the images shown for it, the one shown
 * in the channel's line (startWithChannel), the larger preview (startWithVod) and the background
 * (hugeImg). Times are epoch seconds.
 */
@Parcelize
data class ProgramData(
    val diffusionId: String?,
    val contentId: String?,
    var title: String?,
    val channelId: String,
    val live: Program?,
    val rec: Record.RecordInfo?,
    val collection: SearchCollection?,
    val startWithChannel: String?,
    val startWithVod: String?,
    val hugeImg: String? = null,
) : Parcelable {
    /** The programme of an EPG entry of the channel. */
    constructor(channelId: String, item: LiveItem, live: Program) : this(
        diffusionId = live.id,
        contentId = live.contentId,
        title = live.title,
        channelId = channelId,
        live = live,
        rec = null,
        collection = null,
        startWithChannel = item.pictures?.main,
        startWithVod = item.pictures?.preview,
        hugeImg = item.pictures?.huge,
    )

    val start: Long?
        get() = live?.start

    val end: Long?
        get() = live?.end

    val subtitle: String?
        get() = live?.subTitle

    val description: String?
        get() = live?.description

    val shortDescription: String?
        get() = live?.shortDescription

    val durationSeconds: Int?
        get() = live?.durationSeconds

    val genre: String?
        get() = live?.genre

    val year: Int?
        get() = live?.year

    val parentalRating: Int?
        get() = live?.parentalRating

    val casting: List<Casting>?
        get() = live?.casting

    val itemImg: String?
        get() = startWithChannel

    val previewImg: String?
        get() = startWithVod

    /** The programme had begun by now. */
    val alreadyStarted: Boolean
        get() = start?.let { it < System.currentTimeMillis() / 1000 } == true
}
