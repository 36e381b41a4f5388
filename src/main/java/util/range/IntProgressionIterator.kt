/*
 * Walks an Int progression from first toward last by step, returning last exactly once before
 * stopping.
 */
package util.range

import iterators.IntIterator
import java.util.NoSuchElementException

class IntProgressionIterator(first: Int, last: Int, val step: Int) : IntIterator() {

    val end = last
    var hasRemaining = if (step > 0) first <= last else first >= last
    var next = if (hasRemaining) first else end

    override fun hasNext(): Boolean = hasRemaining

    override fun nextInt(): Int {
        val value = next
        // Stopping relies on end being reachable from first in whole steps.
        if (value == end) {
            if (!hasRemaining) throw NoSuchElementException()
            hasRemaining = false
        } else {
            next += step
        }
        return value
    }
}
