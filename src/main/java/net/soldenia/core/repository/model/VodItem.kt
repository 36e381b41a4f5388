package net.soldenia.core.repository.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class VodItem(
    val pictures: ContentPictures?,
    val vod: Vod?,
    /** The VOD service the content comes from. */
    val portal: ContentVod?,
) : Parcelable
