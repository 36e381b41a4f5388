package net.soldenia.core.repository.model

/** One line of the home screen (home, resume and top contents answers). */
data class HomeCategory(
    val title: String?,
    val entries: List<HomeContent> = emptyList(),
)
