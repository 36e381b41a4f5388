package net.soldenia.core.repository.model

/** The application tiles answer. */
data class AppTiles(
    val apps: List<AppTile>?,
)
