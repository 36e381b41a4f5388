/*
 * Swaps the operands to reverse natural ordering. reversed returns the ascending singleton.
 */
package app.sort

object DescendingComparator: Comparator<Comparable<Any>> {
  override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
    return b.compareTo(a)
  }
  override fun reversed(): Comparator<Comparable<Any>> {
    return AscendingComparator
  }
}
