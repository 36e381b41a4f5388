/*
 * Holds a required background picture string and an optional logo, written to a Parcel by hand and
 * also Serializable.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable

data class HomePicture(val background: String, val logo: String?) : Parcelable, Serializable {
    override fun describeContents() = 0
    /**
     * Write order must match the read order in createFromParcel: background first, then logo,
     * which may be null.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(background)
        parcel.writeString(logo)
    }

    companion object CREATOR : Parcelable.Creator<HomePicture> {
        /**
         * The !! throws if the first string read is null.
         */
        override fun createFromParcel(parcel: Parcel) =
            HomePicture(parcel.readString()!!, parcel.readString())

        override fun newArray(size: Int): Array<HomePicture?> = arrayOfNulls(size)
    }
}
