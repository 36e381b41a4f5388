package library

import records.RecordsGroup2

/**
 * View contract for the library screen: empty-favorites state and grouped recordings.
 */
interface LibraryView{
    fun setupEmptyFavoriteView()

    fun showRecordsGroups(recordsGroups: List<RecordsGroup2>)
}
