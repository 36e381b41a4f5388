/*
 * Function object that writes a position's checked flag into the adapter.
 */
package library

class CheckedSetter(
  private val adapter: DeleteItemAdapter
) : (Int, Boolean) -> Unit {
  override fun invoke(position: Int, newState: Boolean) {
    adapter.checkedStates[position] = newState
  }
}
