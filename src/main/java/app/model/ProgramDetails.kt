package app.model

import net.soldenia.core.repository.model.Casting

/**
 * Title and favorite flag are required. All other details may be null. The members without a
 * body are the ones every program item (replay, recording) carries; the others derive from them.
 */
interface ProgramDetails {
    val title: String
    val synopsis: String? get() = null
    val description: String?
    val credits: String?
    val castings: List<Casting>?
    val itemImg: String?
    val posterUrl: String? get() = itemImg

    val isFavorite: Boolean get() = false
    val episodeNumber: Int? get() = null
    val year: Int?
    val durationSeconds: Int?
    val duration: Int? get() = durationSeconds
    val parentalRating: Int?
    val rating: String? get() = parentalRating?.toString()
    val genre: String?
    val channelIds: List<Int>? get() = null
    val callToAction: UiCallToAction?
    val trailerIds: List<Int>? get() = null
    val hasLongDescription: Boolean get() = false

    val flags: List<Any>? get() = null
    val items: List<Any>? get() = flags
}
