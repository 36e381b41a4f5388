/*
 * Holds optional deep-link strings for two Android targets and parcels them as two strings.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable

data class DeepLink(
    val androidtv: String? = null,
    val android: String? = null,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(androidtv)
        out.writeString(android)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR : Parcelable.Creator<DeepLink>  = object : Parcelable.Creator<DeepLink> {
            override fun createFromParcel(parcel: Parcel): DeepLink {
                // Kotlin evaluates arguments left to right, so the first read fills androidtv and
                // the second fills android, matching writeToParcel's order.
                return DeepLink(parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<DeepLink?> {
                return arrayOfNulls(size)
            }
        }
    }
}
