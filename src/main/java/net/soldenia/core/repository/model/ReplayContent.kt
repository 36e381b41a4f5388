/*
 * Holds one replay item that can be parsed from JSON, with two snake_case keys mapped onto fields,
 * and passed between Android components as a Parcelable. writeToParcel and
 * CREATOR.createFromParcel must use the same field order: id, portal, deeplink, duration, air
 * date, description.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

data class ReplayContent(
    val id: String,
    val portal: Portal?,
    val deeplink: String?,
    @Json(name = "duration_seconds")
    val durationSeconds: Int?,
    @Json(name = "first_air_date")
    val firstAirDate: Long?,
    val description: String?
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Portal is nested as its own Parcelable, and the reader loads it with this class's class
        // loader.
        parcel.writeParcelable(portal, flags)
        parcel.writeString(deeplink)
        // Nullable values are written as a 0/1 presence flag followed by the value
        val durationSeconds = this.durationSeconds
        if (durationSeconds == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(durationSeconds)
        }
        val firstAirDate = this.firstAirDate
        if (firstAirDate == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeLong(firstAirDate)
        }
        parcel.writeString(description)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ReplayContent> {
            // Reads fields in the exact write order. A null id makes the !! throw. For each
            // optional number, a flag of 1 followed by 90 gives durationSeconds 90, while a flag
            // of 0 gives null and no value is read.
            override fun createFromParcel(parcel: Parcel): ReplayContent {
                return ReplayContent(
                    parcel.readString()!!,
                    parcel.readParcelable(ReplayContent::class.java.classLoader),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else parcel.readInt(),
                    if (parcel.readInt() == 0) null else parcel.readLong(),
                    parcel.readString()
                )
            }

            // Returns an array of the requested size filled with nulls.
            override fun newArray(size: Int): Array<ReplayContent?> {
                return arrayOfNulls(size)
            }
        }
    }
}
