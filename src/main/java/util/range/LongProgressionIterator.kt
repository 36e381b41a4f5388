/*
 * Walks a Long progression from first toward last by step, returning last exactly once before
 * stopping.
 */
package util.range

import iterators.LongIterator
import java.util.NoSuchElementException

class LongProgressionIterator(first: Long, last: Long, val step: Long) : LongIterator() {

    val end = last
    var hasRemaining = if (step > 0) first <= last else first >= last
    /**
     * When empty, next is set to end with hasRemaining false, so the first nextLong call throws
     * NoSuchElementException.
     */
    var next = if (hasRemaining) first else end

    override fun hasNext(): Boolean = hasRemaining

    override fun nextLong(): Long {
        val value = next
        if (value == end) {
            if (!hasRemaining) throw NoSuchElementException()
            hasRemaining = false
        } else {
            next += step
        }
        return value
    }
}
