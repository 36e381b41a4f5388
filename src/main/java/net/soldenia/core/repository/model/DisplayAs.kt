/*
 * Lists display kinds that Moshi maps from lowercase JSON strings, and parcels each constant by
 * its Kotlin name.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

enum class DisplayAs : Parcelable { @Json(name = "vod") VOD,
    @Json(name = "external") EXTERNAL,
    @Json(name = "diffusion") DIFFUSION,
    @Json(name = "live") LIVE,
    @Json(name = "replay") REPLAY,
    UNKNOWN;

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DisplayAs> = object : Parcelable.Creator<DisplayAs> {
            override fun createFromParcel(parcel: Parcel): DisplayAs {
                // A null string fails at !!, and an unrecognised name makes valueOf throw. A name
                // written by writeToParcel always matches a constant.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<DisplayAs?> {
                return arrayOfNulls(size)
            }
        }
    }
}
