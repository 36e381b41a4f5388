/*
 * Function object that reads a position's checked flag from the adapter.
 */
package library

class CheckedLookup(
  private val adapter: DeleteItemAdapter
) : (Int) -> Boolean {
  override fun invoke(position: Int): Boolean {
    return adapter.checkedStates[position]
  }
}
