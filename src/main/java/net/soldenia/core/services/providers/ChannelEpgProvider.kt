/*
 * Contract for a source of channels and their EPG programs: fetch and the force-refresh calls fill
 * the mutable channel list and maps. Callers can then read that data through the suspend getters,
 * or through the local* properties without suspending. refreshRights takes a new set of rights
 * strings.
 */
package net.soldenia.core.services.providers

import android.content.Context
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ProgramData

interface ChannelEpgProvider {

    var channels: List<ChannelData>

    var channelNumberToId: Map<Int, String>

    /**
     * Keys are channel ids, the values of channelNumberToId, so a channel number reaches its
     * programs through both maps.
     */
    var programsByChannelId: Map<String, List<ProgramData>>

    var endEpgRange: Long

    /**
     * Fetch EPG.
     */
    suspend fun fetch(context: Context?)

    /**
     * Force re-fetch EPG.
     */
    suspend fun forceRefreshEpg()

    /**
     * Force re-fetch next EPG.
     */
    suspend fun forceRefreshNextEpg()

    fun clear()

    /**
     * The local values do not suspend, unlike the suspend getters below.
     */
    val localChannels: List<ChannelData>

    val localChannelNumberToId: Map<Int, String>

    val localPrograms: Map<String, List<ProgramData>>

    suspend fun getChannels(): List<ChannelData>

    suspend fun getChannelNumberToId(): Map<Int, String>

    suspend fun getPrograms(): Map<String, List<ProgramData>>

    fun refreshRights(newRights: Set<String>)

    fun logRefreshCurrentState(): String
}
