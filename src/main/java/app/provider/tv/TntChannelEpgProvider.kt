/*
 * Exposes over-the-air DVB channels from the system TV provider through the ChannelEpgProvider
 * interface. findDvbInputId locates the DTVKit input and caches the TvInputManager, which
 * getSetupIntent then uses to build that input's setup intent. getSetupIntent also sets the
 * allow-TNT preference, and fetch does nothing until that preference is set. fetch reads the
 * matching channel rows, remaps their numbers and ids, keeps the full number map for
 * getChannelUri, and publishes only the remapped channels numbered above 27. No programs are
 * loaded, and the EPG refresh and rights methods do nothing.
 */
package app.provider.tv

import android.content.Context
import android.content.Intent
import android.media.tv.TvContract
import android.media.tv.TvInputManager
import android.util.Log
import net.soldenia.androidtv.storf.R
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ProgramData
import net.soldenia.core.repository.model.ChannelType
import net.soldenia.core.repository.model.ContentPictures
import net.soldenia.core.services.SharedPrefService
import net.soldenia.core.services.providers.ChannelEpgProvider
import playback.PromosState

object TntChannelEpgProvider: ChannelEpgProvider {

    private const val TAG = "TntChannelEpgProvider"

    /**
     * The EPG range is unbounded.
     */
    override var endEpgRange: Long = Long.MAX_VALUE
    override var channels: List<ChannelData> = listOf()
    override var programsByChannelId: Map<String, List<ProgramData>> = mapOf()
    override var channelNumberToId: Map<Int, String> = mapOf()
    /**
     * This map holds every kept DVB channel, including those numbered up to 27. It is what
     * hasChannelNumber and getChannelUri consult.
     */
    private var tntChannelNumberToId: Map<Int, String> = mapOf()
    private var tvInputManager: TvInputManager? = null
    /**
     * Holds the input id of the last successful lookup. fetch compares each channel row against
     * it.
     */
    private var inputId: String = ""

    override val localChannelNumberToId: Map<Int, String>
        get() = channelNumberToId
    override val localChannels: List<ChannelData>
        get() = channels
    override val localPrograms: Map<String, List<ProgramData>>
        get() = programsByChannelId

    /**
     * Finds the id of the DTVKit tv input, or null if there is none
     */
    fun findDvbInputId(context: Context): String? {
        // Get system tv input manager
        tvInputManager = context.getSystemService(Context.TV_INPUT_SERVICE) as? TvInputManager
        if (tvInputManager == null) {
            Log.e(TAG, "Failed to get tv input manager instance")
            return null
        }

        var dvbInputId = ""
        var foundDvb = false
        // If several inputs share the DTVKit prefix, the last one listed wins.
        tvInputManager!!.tvInputList.forEach { tvInputInfo ->
            if (tvInputInfo.id.startsWith("org.dtvkit.inputsource/")) {
                foundDvb = true
                dvbInputId = tvInputInfo.id
            }
        }
        if (!foundDvb) {
            Log.w(TAG, "Failed to find dvb input with package name org.dtvkit.inputsource")
            return null
        }
        return dvbInputId
    }

    fun getSetupIntent(context: Context): Intent? {
        // The preference is written before the input lookup, so fetch is enabled even when this
        // method returns null.
        SharedPrefService.writeAllowTnt(true)
        val inputId = findDvbInputId(context)
        return if (inputId == null) {
            null
        } else {
            TntChannelEpgProvider.inputId = inputId
            val setupActivity = tvInputManager?.getTvInputInfo(inputId)?.let { tvInputInfo ->
                tvInputInfo.createSetupIntent().also { intent ->
                    Log.i(TAG, "will start setup intent $intent ")
                }
            }
            setupActivity
        }
    }

    fun getChannelUri(number: Int?): String? {
        if (number == null) return null
        // Numbers not in the full TNT map, including every number when fetch has not run, give
        // null.
        if (!hasChannelNumber(number)) return null
        val channelId = tntChannelNumberToId[number]
        if (channelId == null) {
            Log.v(TAG, "Unknown channel id for $number in TNT mapping")
            return null
        } else {
            // This reverses the +10000 offset applied in fetch. For example, a stored id of
            // "10005" becomes channel/5.
            return "content://android.media.tv/channel/${channelId.toInt() - 10000}"
        }
    }

    /**
     * tntChannelNumberToId is not reset here, so getChannelUri keeps resolving numbers after
     * clear.
     */
    override fun clear() {
        channels = emptyList()
        channelNumberToId = emptyMap()
        programsByChannelId = emptyMap()
    }
    override suspend fun fetch(context: Context?) {
        if(context == null) {
            Log.w(TAG, "Cannot init, context is null")
            return
        }
        if (!SharedPrefService.readAllowTnt()) {
            Log.w(TAG, "Cannot init, tnt is not allowed")
            return
        }

        val sCustomProgramImageUrl = "android.resource://"+context.packageName + "/"
        Log.d(TAG, "Resource path = $sCustomProgramImageUrl")

        val inputId = findDvbInputId(context)
        if (inputId == null) {
            return
        } else {
            this.inputId = inputId
        }

        val projection = arrayOf(
            TvContract.Channels._ID, //Long
            TvContract.Channels.COLUMN_INPUT_ID, //String
            TvContract.Channels.COLUMN_SERVICE_ID, //String
            TvContract.Channels.COLUMN_SERVICE_TYPE,//String
            TvContract.Channels.COLUMN_DISPLAY_NAME, //String
            TvContract.Channels.COLUMN_DISPLAY_NUMBER, //String
        )
        // The result is sorted by display number as text. A null cursor produces an empty list.
        val cur = context.contentResolver.query(
            TvContract.Channels.CONTENT_URI,
            projection,
            null,
            null,
            "${TvContract.Channels.COLUMN_DISPLAY_NUMBER} ASC",
        )
        val channels = cur?.use {
            buildList {
                while (it.moveToNext()) {
                    val channelId = it.getLong(0)
                    val serviceId = it.getString(2)
                    val inputId = it.getString(1)
                    val type = it.getString(3)
                    val name = it.getString(4)
                    val number = it.getString(5)
                    // A row is kept only if it belongs to this DVB input, is an audio-video
                    // service, and has both a name and a display number.
                    if (this@TntChannelEpgProvider.inputId == inputId
                        && TvContract.Channels.SERVICE_TYPE_AUDIO_VIDEO == type
                        && name != null
                        && number != null
                    ) {
                        // Rows whose display number is not a plain integer, e.g. "1-1", are
                        // skipped.
                        val intNumber = number.toIntOrNull() ?: continue
                        if (intNumber == 4) {
                            // Channel number 4 is skipped
                        } else {
                            // Example: display number 30 becomes 1030, while 12 stays 12.
                            val mappedNumber = if (intNumber > 27) {
                                // Numbers above 27 are offset by 1000
                                intNumber + 1000
                            } else {
                                // Numbers up to 27 are kept as is
                                intNumber
                            }
                            // Example: row _ID 5 is stored with the id "10005".
                            add(Triple(
                                mappedNumber,
                                // Channel ids are offset by 10000
                                (channelId.toInt() + 10000).toString(),
                                name,
                            ))
                        }
                        // This log line also runs for channel 4, which is not added.
                        Log.i(TAG, "channel id $channelId service: ${serviceId} type: ${type} name: ${name} number: ${number}" )
                    }
                }
            }
        } ?: emptyList()
        Log.i(TAG, "channels: $channels")

        // When no rows match, the method returns before any assignment, so the previous maps and
        // channels are kept.
        if (channels.isNullOrEmpty()) {
            Log.i(TAG, "Unable to find any dvb channels")
            return
        }

        // If two rows share a mapped number, the later row's id wins.
        this.tntChannelNumberToId = channels.associate { (number, id) -> number to id }
        // Only offset numbers pass this filter, since every number above 27 was raised to 1028 or
        // more.
        this.channelNumberToId = tntChannelNumberToId
            .filterKeys { it > 27 } // keep only numbers above 27
        this.channels = channels
            .filter { it.first > 27 } // keep only channels numbered above 27
            .map { (number, id, name) ->
                Log.i(TAG, "Add to custom channels ${number} - $name with id $id")
                // Every published channel shares the same color and the same bundled icon and
                // cover drawables.
                ChannelData(
                    id = id,
                    type = ChannelType.CHANNEL,
                    name = name,
                    color = "#ED0404",
                    iconLight = sCustomProgramImageUrl + R.drawable.tnt,
                    iconDark = sCustomProgramImageUrl + R.drawable.tnt,
                    pictures = ContentPictures(
                        main = sCustomProgramImageUrl + R.drawable.tnt_cover,
                        header = sCustomProgramImageUrl + R.drawable.tnt_cover,
                        huge = sCustomProgramImageUrl + R.drawable.tnt_epg_bg,
                    ),
                    access = PromosState.NoPromos,
                )
            }
    }
    override suspend fun getChannels(): List<ChannelData> { return channels;}
    override suspend fun getPrograms(): Map<String, List<ProgramData>> { return programsByChannelId; }
    override suspend fun getChannelNumberToId(): Map<Int, String> { return channelNumberToId }
    /**
     * Rights have no effect on these channels.
     */
    override fun refreshRights(rights: Set<String>) { }
    override fun logRefreshCurrentState(): String {
        return "No refresh state"
    }
    fun hasChannelNumber(key: Int): Boolean {
        return tntChannelNumberToId.containsKey(key)
    }

    override suspend fun forceRefreshEpg() {
        Log.i(TAG, "No epg to refresh")
    }

    override suspend fun forceRefreshNextEpg() {
    }

}
