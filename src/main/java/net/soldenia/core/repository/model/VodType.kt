package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

enum class VodType : Parcelable {

    @Json(name = "collection")
    COLLECTION,

    @Json(name = "series")
    SERIES,

    @Json(name = "playlist")
    PLAYLIST,

    @Json(name = "program")
    PROGRAM,

    @Json(name = "wording_to_be_validated")
    WORDING_TO_BE_VALIDATED;

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The constant name is written, not its JSON name, so renaming a constant breaks reading
        // back older parcels.
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VodType> {
            // A null string fails at !! and an unknown name makes valueOf throw
            // IllegalArgumentException.
            override fun createFromParcel(parcel: Parcel) = VodType.valueOf(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<VodType>(size)
        }
    }
}
