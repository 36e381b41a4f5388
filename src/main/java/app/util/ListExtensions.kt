package app.util

/** Wraps the index around the list, so positions past the end start over from the first item */
fun <T> List<T>.getCircular(index: Int): T = this[index % size]
