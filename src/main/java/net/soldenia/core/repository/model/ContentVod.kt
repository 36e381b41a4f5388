/*
 * Pairs an optional id with an optional Provider and parcels them, placing the provider's own
 * parcel data after a presence flag.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable

data class ContentVod(
    val id: String?,
    val provider: Provider?
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        // A 0/1 flag precedes the provider so the reader knows whether nested Provider data
        // follows. For a null provider, only the id and a 0 are written.
        if (provider == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            provider.writeToParcel(out, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ContentVod> = object : Parcelable.Creator<ContentVod> {
            override fun createFromParcel(parcel: Parcel): ContentVod {
                val id: String? = parcel.readString()
                val provider = if (parcel.readInt() == 0) null else Provider.CREATOR.createFromParcel(parcel)
                return ContentVod(id, provider)
            }

            override fun newArray(size: Int): Array<ContentVod?> {
                return arrayOfNulls(size)
            }
        }
    }
}
