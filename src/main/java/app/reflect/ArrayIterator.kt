/*
 * Iterates an array front to back, and reading past the end throws NoSuchElementException instead
 * of an index error.
 */
package app.reflect

/**
 * An iterator over an array.
 */
private class ArrayIterator<T>(private val array: Array<T>) : Iterator<T> {
  private var index = 0
  
  override operator fun hasNext(): Boolean = index < array.size
  
  override operator fun next(): T {
    try {
      return array[index++]
    } catch (e: ArrayIndexOutOfBoundsException) {
      // Undoes the failed post-increment, so the index stays at the array size.
      index--
      throw NoSuchElementException(e.message)
    }
  }
}
