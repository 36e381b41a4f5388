/*
 * Carries up to three alternative stream URLs for a TV channel (dash, rash and tnt) and makes them
 * Parcelable. fromChannel builds one from channel data plus a channel number, and the creator
 * rebuilds one from a parcel.
 */
package app.player2

import android.os.Parcel
import android.os.Parcelable
import app.provider.tv.TntChannelEpgProvider
import net.soldenia.core.model.ChannelData
import net.soldenia.core.model.PlayerSourceUrl

data class TvPlayerSourceUrl(
    override val dashUrl: String? = null,
    val rashUrl: String? = null,
    val tntUrl: String? = null
) : PlayerSourceUrl(dashUrl) {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<TvPlayerSourceUrl> {
            override fun createFromParcel(parcel: Parcel): TvPlayerSourceUrl {
                // Read order must match writeToParcel (dash, rash, tnt); changing one without the
                // other would put the URLs into the wrong fields.
                return TvPlayerSourceUrl(parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<TvPlayerSourceUrl?> {
                return arrayOfNulls(size)
            }
        }
        /**
         * The tnt URL comes from the channel number rather than from data, but null data still
         * returns null before that lookup.
         */
        fun fromChannel(data: ChannelData?, channelNumber: Int?): TvPlayerSourceUrl? {
            if (data == null) {
                return null
            }
            val dash = data.getDashStreamUrl()
            val rash = data.rashStreamUrl
            val tnt = TntChannelEpgProvider.getChannelUri(channelNumber)

            // With no URL of any kind, the result is null rather than an empty source; for
            // example, a channel without dash or rash and an unknown tnt number gives null.
            if (dash == null && rash == null && tnt == null) {
                return null
            }

            return TvPlayerSourceUrl(dash, rash, tnt)
        }
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(dashUrl)
        out.writeString(rashUrl)
        out.writeString(tntUrl)
    }
}
