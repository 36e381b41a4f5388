package app.player

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import liveprogress.LiveProgressRingData

/**
 * What the SubMenuToolbar shows: the program title and its progress ring.
 */
@Parcelize
data class SubMenuToolbarData(
    val title: String?,
    val liveProgressRingData: LiveProgressRingData?
) : Parcelable
