/*
 * Inclusive Int range with step 1; every empty range equals every other and hashes to -1, so 5..3
 * equals 1..0.
 */
package util.range

public class IntRange(start: Int, endInclusive: Int) : IntProgression(start, endInclusive, 1) {

    override fun equals(other: Any?): Boolean {
        return other is IntRange && (isEmpty() && other.isEmpty() || first == other.first && last == other.last)
    }

    override fun hashCode(): Int {
        return if (isEmpty()) -1 else 31 * first + last
    }

    override fun isEmpty(): Boolean = first > last

    override fun toString(): String = "$first..$last"

    companion object {

        @JvmField
        public val EMPTY: IntRange = IntRange(1, 0)
    }
}
