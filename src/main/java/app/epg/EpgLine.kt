/*
 * Holds one row of the programme grid: a channel, its number, the end time loaded so far and a
 * mutable programme list, compared field by field.
 */
package app.epg

import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.ProgramData

class EpgLine(val channel: ChannelData, val channelNumber: Int, var end: Long?, var programs: MutableList<ProgramData>) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EpgLine) return false

        if (channel != other.channel) return false
        if (channelNumber != other.channelNumber) return false
        if (end != other.end) return false
        if (programs != other.programs) return false

        return true
    }

    /**
     * Because end and programs are var, editing them changes this hash, which matters while a line
     * sits in a hash-based set or map.
     */
    override fun hashCode(): Int {
        var result = channel.hashCode()
        result = 31 * result + channelNumber
        result = 31 * result + (end?.hashCode() ?: 0)
        result = 31 * result + programs.hashCode()
        return result
    }

    override fun toString(): String {
        return "EPGLineData(channel=$channel, channelNumber=$channelNumber, end=$end, programs=$programs)"
    }
}
