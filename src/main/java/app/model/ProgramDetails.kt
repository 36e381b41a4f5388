package app.model

import net.soldenia.core.repository.model.Casting

/**
 * Title, poster URL, favorite flag and call to action are required. All other details may be null.
 */
interface ProgramDetails {
    fun getTitle(): String
    fun getSynopsis(): String?
    fun getDescription(): String?
    fun getCredits(): String?
    fun getCastings(): List<Casting>?
    fun getPosterUrl(): String

    fun isFavorite(): Boolean
    fun getEpisodeNumber(): Int?
    fun getYear(): Int?
    fun getDuration(): Int?
    fun getRating(): String?
    fun getChannelIds(): List<Int>?
    fun getCallToAction(): UiCallToAction

    fun getItems(): List<Any>?
}
