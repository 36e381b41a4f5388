package util.range

import markers.ProgressionMarker

/**
 * A progression of values of type `Long`.
 *
 * @see LongRange
 */
public open class LongProgression(start: Long, endInclusive: Long, step: Long) : Iterable<Long>,ProgressionMarker {

    /**
     * The first element in the progression.
     */
    public val first: Long

    /**
     * The last element in the progression.
     */
    public val last: Long

    /**
     * The step of the progression.
     */
    public val step: Long

    init {
        // A zero step would never advance, so iteration could not end.
        if (step == 0L) throw IllegalArgumentException("Step must be non-zero.")
        // The negative-step branch below negates step, and -Long.MIN_VALUE overflows back to
        // itself.
        if (step == Long.MIN_VALUE) throw IllegalArgumentException("Step must be greater than Long.MIN_VALUE to avoid overflow on negation.")

        this.first = start
        // If start is at or past endInclusive for the step's direction, last stays endInclusive;
        // the progression is empty when start lies beyond it.
        this.last = when {
            step > 0 -> if (start >= endInclusive) endInclusive else endInclusive - (endInclusive.mod(step) - start.mod(step)).mod(step)
            step < 0 -> if (start <= endInclusive) endInclusive else endInclusive + (start.mod(-step) - endInclusive.mod(-step)).mod(-step)
            else -> throw IllegalArgumentException("Step is zero.")
        }
        this.step = step
    }

    override fun iterator(): Iterator<Long> = LongProgressionIterator(first, last, step)

}
