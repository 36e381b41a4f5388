/*
 * Parcelable holder for a nullable DASH URL. Equality and hash use only that URL. writeToParcel
 * writes the one string, and CREATOR reads it back to rebuild the object.
 */
package net.soldenia.core.model

import android.os.Parcel
import android.os.Parcelable

open class PlayerSourceUrl(
    open val dashUrl: String?
) : Parcelable {

    override fun equals(other: Any?): Boolean =
        other is PlayerSourceUrl && dashUrl == other.dashUrl

    override fun hashCode(): Int {
        // A null dashUrl hashes to 0 through Kotlin's nullable hashCode.
        return dashUrl.hashCode()
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(dashUrl)
    }

    companion object CREATOR : Parcelable.Creator<PlayerSourceUrl> {
        override fun createFromParcel(parcel: Parcel): PlayerSourceUrl {
            return PlayerSourceUrl(parcel.readString())
        }

        override fun newArray(size: Int): Array<PlayerSourceUrl?> {
            return arrayOfNulls(size)
        }
    }
}
