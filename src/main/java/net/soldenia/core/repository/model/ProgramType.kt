/*
 * Programme kinds read by Moshi from lowercase JSON strings, with UNKNOWN having no JSON name; the
 * enum parcels itself by hand as its constant name.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

enum class ProgramType : Parcelable {
    @Json(name = "all") ALL,
    @Json(name = "emission") EMISSION,
    @Json(name = "movie") MOVIE,
    @Json(name = "series") SERIES,
    UNKNOWN;

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProgramType> = object : Parcelable.Creator<ProgramType> {
            override fun createFromParcel(parcel: Parcel): ProgramType {
                // The name written by writeToParcel is turned back with valueOf, so a null string
                // or a name with no constant throws.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ProgramType?> {
                return arrayOfNulls(size)
            }
        }
    }
}
