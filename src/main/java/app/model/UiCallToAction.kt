/*
 * Holds a call-to-action's prefix, button text and optional suffix, and lets it pass through an
 * Android Parcel.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class UiCallToAction(val prefix: String, val button: String, val suffix: String?) : Parcelable
{
    companion object CREATOR : Parcelable.Creator<UiCallToAction> {
        override fun createFromParcel(parcel: Parcel): UiCallToAction {
            // Reads the strings in the order writeToParcel writes them; a null prefix or button
            // makes !! throw, while a null suffix survives.
            return UiCallToAction(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<UiCallToAction?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(prefix)
        dest.writeString(button)
        dest.writeString(suffix)
    }
}
