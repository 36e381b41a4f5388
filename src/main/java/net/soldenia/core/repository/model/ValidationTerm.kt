package net.soldenia.core.repository.model

/** A term as it is sent back when validated: its key, whether it is accepted, and its checks. */
data class ValidationTerm(
    val key: String,
    val accepted: Boolean,
    val checks: Map<String, Boolean> = emptyMap(),
)
