package live

import app.player2.TvPlayerSourceUrl
import liveprogress.LiveProgressRingData
import net.soldenia.core.model.PlayerStreamType
import net.soldenia.core.model.StatDataModel
import net.soldenia.stats.enums.Source

/**
 * Data for one live item. channelId is the key that ProgramUpdateHandler compares when deciding
 * whether an update applies to a view. The last five fields implement StatDataModel and may each
 * be null.
 */
data class LiveData(
    /**
     * Channel id which uniquely identify a channel.
     */
    val channelId: String,


    /**
     * Number of the channel in the channel list.
     * */
    val channelNumber: Int,

    /**
     * Name of the channel, displayed to the user
     * */
    val channelName: String,


    /**
     * Image channel
     * */
    val backgroundUrl: String,

    /**
     * Title of the program
     * */
    val title: String,

    /**
     * Subtitle of the program
     * */
    val subtitle: String?,

    /**
     * Ring data for the live progress ring, if any.
     *
     * */
    val liveProgressRingData: LiveProgressRingData?,

    /**
     * PlayerSourceUrl for the content
     * */
    val playerSourceUrl: TvPlayerSourceUrl,

    /**
     * Stream type of the content
     **/
    val streamType: PlayerStreamType,

    /**
     * Whether the program is part of the canal plus group.
     */
    val isCanalPlusGroup: Boolean,

    /**
     * The stats variant
     */
    override val variant: String?,

    /**
     * The stats source
     */
    override val source: Source?,

    /**
     * The stats column
     */
    override val column: Int?,

    /**
     * The stats rank
     */
    override val rank: Int?,

    /**
     * The stats line
     */
    override val line: Int?,

    ) : StatDataModel
