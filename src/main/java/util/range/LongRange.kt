/*
 * Inclusive Long range with step 1; all empty ranges are equal to one another and hash to -1.
 */
package util.range

public class LongRange(start: Long, endInclusive: Long) : LongProgression(start, endInclusive, 1L) {

    override fun equals(other: Any?): Boolean {
        return other is LongRange && (isEmpty() && other.isEmpty() || first == other.first && last == other.last)
    }

    override fun hashCode(): Int {
        // Each 64-bit bound is folded to 32 bits by xoring in its upper half, then combined with
        // the factor 31.
        return if (isEmpty()) -1 else (31 * (first xor (first ushr 32)) + (last xor (last ushr 32))).toInt()
    }

    public fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"

    companion object {

        init {
            // The empty range is built when the class loads but not kept
            LongRange(1, 0)
        }
    }
}
