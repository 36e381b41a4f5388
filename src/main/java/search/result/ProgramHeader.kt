package search.result

/**
 * Head of the multi-programme page: a collection's or a content's title, synopsis, genre and
 * pictures.
 */
data class ProgramHeader(
    val header: String?,
    val synopsis: String?,
    val genre: String?,
    val picture: String?,
    val logo: String?,
) {
    /** The blurred page background behind the header. */
    val backgroundUrl: String? get() = logo
}
