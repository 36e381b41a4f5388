/*
 * Holds the four strings of a match notification and converts them from a Bundle and to and from a
 * Parcel. The order of fields in writeToParcel must stay identical to the read order in
 * createFromParcel.
 */
package app.ui.click

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import java.util.MissingFormatArgumentException

data class NotificationFootData (val idMatch: String,
                            val title: String,
                            val imgUrl: String,
                            val deeplink: String) : Parcelable {
    /**
     * Every key must be present with a non-null value; otherwise construction stops with
     * MissingFormatArgumentException naming the missing field.
     */
    constructor(mBundle: Bundle) : this(
        mBundle.getString("ID_MATCH") ?: throw MissingFormatArgumentException("Missing id match"),
        mBundle.getString("TITLE_KEY") ?: throw MissingFormatArgumentException("Missing title"),
        mBundle.getString("IMG_URL_KEY") ?: throw MissingFormatArgumentException("Missing img url"),
        mBundle.getString("DEEPLINK_KEY") ?: throw MissingFormatArgumentException("Missing deeplink"))

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(idMatch)
        dest.writeString(title)
        dest.writeString(imgUrl)
        dest.writeString(deeplink)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<NotificationFootData> {
        /**
         * Reads the strings in the same order writeToParcel wrote them; !! throws if a slot holds
         * null.
         */
        override fun createFromParcel(parcel: Parcel) =
            NotificationFootData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<NotificationFootData?> = arrayOfNulls(size)
    }
}
