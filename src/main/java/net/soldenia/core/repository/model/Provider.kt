/*
 * A VOD provider read by Moshi and parcelled by hand: writeToParcel writes the nine fields as
 * strings in constructor order, and CREATOR reads them back in that same order to rebuild the
 * object.
 */
package net.soldenia.core.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * A VOD provider; ContentVod parcels it through CREATOR, so it is written by hand.
 */
data class Provider(
    val id: String?,
    val name: String?,
    val type: ProviderType?,
    @Json(name = "service_name") val serviceName: String?,
    @Json(name = "logo_dark") val logoDark: String?,
    @Json(name = "subscription_details") val subscriptionDetails: String?,
    @Json(name = "cgu_url") val cguUrl: String?,
    @Json(name = "logo_light") val logoLight: String? = null,
    @Json(name = "subscription_description") val subscriptionDescription: String? = null,
) : Parcelable {
    /**
     * A new field needs a write here and a read at the same position in createFromParcel, or every
     * later field comes back shifted into the wrong property.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(name)
        // The type goes in as its constant name, or null; createFromParcel turns it back with
        // ProviderType.valueOf, which throws on a name with no matching constant.
        out.writeString(type?.name)
        out.writeString(serviceName)
        out.writeString(logoDark)
        out.writeString(subscriptionDetails)
        out.writeString(cguUrl)
        out.writeString(logoLight)
        out.writeString(subscriptionDescription)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Provider> = object : Parcelable.Creator<Provider> {
            // Arguments are evaluated left to right, in the order writeToParcel writes them.
            override fun createFromParcel(parcel: Parcel): Provider {
                // The two trailing fields with defaults are passed explicitly, so logoLight and
                // subscriptionDescription survive the round trip instead of falling back to null.
                return Provider(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()?.let { ProviderType.valueOf(it) },
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Provider?> {
                return arrayOfNulls(size)
            }
        }
    }
}
