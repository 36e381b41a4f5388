/*
 * int helpers: checked and saturating long-to-int casts, conversion of a Number collection to
 * int[], and IntArrayView, a List<Integer> over the range [start, end) of a shared int array.
 * toIntArray copies a view's range directly instead of unboxing each element, and the view reads
 * and writes the backing array without boxed storage.
 */
package app.util;

import base.Preconditions;
import base.Strings;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class IntArrays {    
    /**
     * The int cast keeps the low 32 bits, so any change shows when the result is compared back:
     * 2147483648 becomes -2147483648 and throws IllegalArgumentException.
     */
    public static int checkedCast(long value) {
        int result = (int) value;
        if (result != value) {
            throw new IllegalArgumentException(Strings.format("Out of range: %s", value));
        }
        return result;
    }

    /**
     * Clamps instead of throwing: 3000000000 gives Integer.MAX_VALUE and -3000000000 gives
     * Integer.MIN_VALUE.
     */
    public static int saturatedCast(long value) {
        if (value > Integer.MAX_VALUE) {
            return Integer.MAX_VALUE;
        }
        if (value < Integer.MIN_VALUE) {
            return Integer.MIN_VALUE;
        }
        return (int) value;
    }

    public static int[] toIntArray(Collection<? extends Number> collection) {
        if (collection instanceof IntArrayView) {
            IntArrayView arrayView = (IntArrayView) collection;
            return Arrays.copyOfRange(arrayView.values, arrayView.start, arrayView.end);
        }
        // Other collections are snapshotted with toArray. A null element throws
        // NullPointerException, and intValue truncates, so 2.9 gives 2.
        Object[] array = collection.toArray();
        int length = array.length;
        int[] values = new int[length];
        for (int i = 0; i < length; i++) {
            values[i] = ((Number) Objects.requireNonNull(array[i])).intValue();
        }
        return values;
    }

    /**
     * Writes through set reach the array and every view sharing it; the size is fixed, since
     * AbstractList rejects add and remove.
     */
    public static class IntArrayView extends AbstractList<Integer> implements RandomAccess, Serializable {

        public final int[] values;

        public IntArrayView(int[] values) {
            this(values, 0, values.length);
        }

        /**
         * Bounds are not checked here; callers must keep 0 <= start <= end <= values.length.
         */
        public IntArrayView(int[] values, int start, int end) {
            this.values = values;
            this.start = start;
            this.end = end;
        }

        public final int start;
        public final int end;

        @Override
        public int size() {
            return end - start;
        }

        @Override
        public boolean isEmpty() {
            return start == end;
        }

        @Override
        public Integer get(int index) {
            // Indexes are relative to start: with start 2, get(0) reads values[2].
            Preconditions.checkElementIndex(index, this.size());
            return values[start + index];
        }

        @Override
        public List<Integer> subList(int fromIndex, int toIndex) {
            // Sublists share the same array with offsets shifted by start; equal bounds give an
            // empty list.
            Preconditions.checkPositionIndexes(fromIndex, toIndex, this.size());
            return (fromIndex == toIndex)
                    ? Collections.emptyList()
                    : new IntArrayView(values, start + fromIndex, start + toIndex);
        }

        @Override
        public boolean contains(Object target) {
            // Only Integer targets can match, so contains(5L) is false; indexOf and lastIndexOf
            // follow the same rule.
            if (target instanceof Integer) {
                int value = (Integer) target;
                for (int i = start; i < end; i++) {
                    if (values[i] == value) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public boolean equals(@NullableDecl Object object) {
            if (object == this) {
                return true;
            }
            // Two views are compared element by element without boxing; any other list falls back
            // to AbstractList.equals.
            if (object instanceof IntArrayView) {
                IntArrayView that = (IntArrayView) object;
                int size = this.size();
                if (that.size() != size) {
                    return false;
                }
                for (int i = 0; i < size; i++) {
                    if (values[start + i] != that.values[that.start + i]) {
                        return false;
                    }
                }
                return true;
            }
            return super.equals(object);
        }

        @Override
        public int indexOf(Object target) {
            if (target instanceof Integer) {
                int value = (Integer) target;
                for (int i = start; i < end; i++) {
                    if (values[i] == value) {
                        // Positions are returned relative to the view, not the array.
                        return i - start;
                    }
                }
            }
            return -1;
        }

        @Override
        public int lastIndexOf(Object target) {
            if (target instanceof Integer) {
                int value = (Integer) target;
                for (int i = end - 1; i >= start; i--) {
                    if (values[i] == value) {
                        return i - start;
                    }
                }
            }
            return -1;
        }

        @Override
        public int hashCode() {
            // Follows the List.hashCode formula, so views hash like equal lists: [1, 2] gives 31 *
            // (31 * 1 + 1) + 2 = 994.
            int result = 1;
            for (int i = start; i < end; i++) {
                result = 31 * result + values[i];
            }
            return result;
        }

        @Override
        public String toString() {
            if (isEmpty()) {
                return "[]";
            }
            // The initial capacity assumes about five characters per element.
            StringBuilder builder = new StringBuilder(size() * 5);
            builder.append('[').append(values[start]);
            for (int i = start + 1; i < end; i++) {
                builder.append(", ").append(values[i]);
            }
            return builder.append(']').toString();
        }

        @Override
        public Integer set(int index, Integer element) {
            Integer previous = this.get(index);
            // A null element is rejected before the write.
            values[start + index] = Objects.requireNonNull(element);
            return previous;
        }

    }
}
