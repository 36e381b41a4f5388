/*
 * Offer kinds read by Moshi from "svod", "tvod" and "est", and parcelled by hand as the constant
 * name.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

enum class VodOfferType : Parcelable {
    @Json(name = "svod") SVOD,
    @Json(name = "tvod") TVOD,
    @Json(name = "est") EST;

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VodOfferType> = object : Parcelable.Creator<VodOfferType> {
            override fun createFromParcel(parcel: Parcel): VodOfferType {
                // valueOf turns the written name back; a null string or an unknown name throws, so
                // constants must keep their names for parcels to read back.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<VodOfferType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
