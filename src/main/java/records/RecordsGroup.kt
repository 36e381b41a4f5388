/*
 * Groups record items under a key and a title.
 */
package records

data class RecordsGroup(val key: String, val title: String, val entries: List<RecordItem>)
