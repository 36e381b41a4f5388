package search.result

/** How a search result is drawn: a landscape tile, a portrait poster (VOD) or an episode. */
enum class ContentType {
    LANDSCAPE,
    PORTRAIT,
    EPISODE,
}
