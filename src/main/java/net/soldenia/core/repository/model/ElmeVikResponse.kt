package net.soldenia.core.repository.model

/**
 * A partner's VOD home: its provider and its lines of collections.
 */
data class ElmeVikResponse(
    val provider: Provider,
    val lines: List<VodCollection>,
)
