/*
 * Holds five optional picture strings and flattens them into an Android Parcel so the object can
 * cross component boundaries. writeToParcel and CREATOR must handle the same fields in the same
 * order, because a Parcel stores values by position and carries no field names.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable

data class ContentPictures(
    val main: String? = null,
    val preview: String? = null,
    val logo: String? = null,
    val huge: String? = null,
    val header: String? = null,
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(main)
        out.writeString(preview)
        out.writeString(logo)
        out.writeString(huge)
        out.writeString(header)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentPictures> = object : Parcelable.Creator<ContentPictures> {
            override fun createFromParcel(parcel: Parcel): ContentPictures {
                // Reads back by position in write order (main, preview, logo, huge, header), so
                // reordering either side silently swaps the values.
                return ContentPictures(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<ContentPictures?> {
                return arrayOfNulls(size)
            }
        }
    }
}
