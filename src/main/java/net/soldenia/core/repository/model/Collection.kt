package net.soldenia.core.repository.model

/**
 * A collection of contents, as the search opens it.
 */
data class Collection(
    val name: String?,
    val genre: String?,
    val pictures: ContentPictures,
    val contents: List<MultiProgramContent>,
)
