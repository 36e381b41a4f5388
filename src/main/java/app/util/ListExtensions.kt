package app.util

/**
 * Wraps the index around the list, so positions past the end start over from the first item and
 * positions before the start count back from the last one
 */
fun <T> List<T>.getCircular(index: Int): T = this[index.mod(size)]
