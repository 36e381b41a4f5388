package net.soldenia.core.repository.model

/** One group of the recordings list, under its key and title. */
data class RecordGroup(
    val key: String,
    val title: String?,
    val entries: List<Record> = emptyList(),
)
