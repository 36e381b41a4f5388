package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import p8.p_2

enum class VodType : Parcelable {

    @p_2(name = "collection")
    COLLECTION,

    @p_2(name = "series")
    SERIES,

    @p_2(name = "playlist")
    PLAYLIST,

    @p_2(name = "program")
    PROGRAM,

    @p_2(name = "wording_to_be_validated")
    WORDING_TO_BE_VALIDATED;

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The constant name is written, not its p_2 name, so renaming a constant breaks reading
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
