package library

import records.RecordItem

/**
 * Receives loaded library items and the id of each removed item.
 */
interface LibraryListener {

  /**
   * Fires when library items are loaded.
   */
  fun onLibraryItemsLoaded(items: List<RecordItem>)

  /**
   * Fires with the total duration, in seconds, of the checked items.
   */
  fun onTotalDurationUpdated(totalDuration: Long)
}
