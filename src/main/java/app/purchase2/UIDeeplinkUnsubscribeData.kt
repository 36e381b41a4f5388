/*
 * Parcelable holder of a service id and optional title for unsubscribing.
 */
package app.purchase2

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class UIDeeplinkUnsubscribeData(
    val title: String?,
    val serviceId: String,
) : Parcelable
