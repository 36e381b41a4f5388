package app.parcel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * What the VOD subscription screen shows of a provider's offer: texts and the dark logo (null hides
 * the badge).
 */
@Parcelize
data class SubscriptionInfo(
    val title: String,
    val description: String,
    val pricing: String,
    val logoDark: String?,
) : Parcelable
