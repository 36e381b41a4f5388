package net.soldenia.core.repository.model

/**
 * An application tile of the home screen.
 */
data class AppTile(
    val id: String?,
)
