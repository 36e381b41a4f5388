package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One entry of a home line; type tells which of vod, live, replay or record it carries.
 * position is the resume position in ten-thousandths of the duration.
 */
@Parcelize
data class HomeContent(
    val type: Format,
    val pictures: ContentPictures?,
    val vod: Vod?,
    val live: Program?,
    val replay: PortalProgram?,
    val record: Record.RecordInfo?,
    val position: Int?,
) : Parcelable
