package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Start and end of the replay availability, in epoch seconds.
 */
@Parcelize
data class PortalProgramAvailability(
    val start: Long?,
    val end: Long?,
) : Parcelable
