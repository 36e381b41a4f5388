package net.soldenia.core.repository.model

/** The replay program details answer. */
data class ReplayProgramDetails(
    val replay: PortalProgram?,
)
