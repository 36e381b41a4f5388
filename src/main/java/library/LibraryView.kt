/*
 * Library screen callbacks: hide the deletion suggestion, show old recording groups.
 */
package library

import records.RecordsGroup

interface LibraryView{
    fun hideDeletionSuggestion()

    fun showOldRecordings(old: List<RecordsGroup>)
}
