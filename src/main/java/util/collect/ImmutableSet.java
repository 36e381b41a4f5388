package util.collect;

import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.j2objc.annotations.RetainedWith;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;
import java.util.SortedSet;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

import util.base.Preconditions;

public abstract class ImmutableSet<E> extends ImmutableCollection<E>
        implements Set<E> {

    public static final int MARKER = 0;

    /**
     * Returns a power-of-two table size that keeps the load at or below 0.7, with a minimum of 4.
     * For 5 elements the first guess is 8, and 5.6 >= 5 keeps it. For 6 elements 8 * 0.7 = 5.6 <
     * 6, so the size doubles to 16.
     */
    public static int chooseTableSize(int expectedSize) {
        expectedSize = Math.max(expectedSize, 2);

        // 751619276 is 0.7 * 2^30 rounded down. Above it, the load rule would need more than 2^30
        // slots.
        if (expectedSize < 751619276) {
            // Compute the minimum table size and make it a power of 2
            int tableSize = Integer.highestOneBit(expectedSize - 1) << 1;

            // Check to make sure that we will not exceed the maximum load factor
            while (tableSize * 0.7 < expectedSize) {
                tableSize <<= 1;
            }

            return tableSize;
        }

        // Larger sets use the largest possible table
        Preconditions.checkArgument(expectedSize < 1073741824, "collection too large");
        // 2^30 is the largest power of two an int can hold.
        return 1073741824;
    }

    /**
     * Returns a set containing the first {@code n} elements of the given array,
     * with duplicates removed.
     */
    public static <E> ImmutableSet<E> construct(int n, Object... elements) {
        // Works in place: the caller's array is overwritten with the unique elements and null
        // padding. Each element is checked for null, with its index.
        switch (n) {
            case 0:
                return (ImmutableSet<E>) RegularImmutableSet.EMPTY;
            case 1:
                @SuppressWarnings("unchecked") // safe; elements contains only E's
                        ImmutableSet<E> instance = new SingletonImmutableSet<E>((E) elements[0]);
                return instance;
            default:
                // continue below to handle the general case
        }
        final Object[] elements_;
        // Unique elements are moved to the front of the array in their original order.
        int tableSize = chooseTableSize(n);
        Object[] table = new Object[tableSize];
        int mask = tableSize - 1;
        int hashCode = 0;
        int uniques = 0;
        for (int i = 0; i < n; i++) {
            Object element = elements[i];
            CollectPreconditions.checkEntryNotNull(element, i);
            int hash = element.hashCode();
            // Linear probing from the smeared hash. A load of at most 0.7 guarantees an empty
            // slot, so the loop always ends.
            for (int j = Hashing.smear(hash); ; j++) {
                int index = j & mask;
                Object value = table[index];
                if (value == null) {
                    // Came to an empty slot. Put the element here.
                    elements[uniques++] = element;
                    table[index] = element;
                    // Summing the hashes of unique elements gives the Set.hashCode value without a
                    // second pass.
                    hashCode += hash;
                    break;
                } else if (value.equals(element)) {
                    break;
                }
            }
        }
        // elements[0..uniques-1] are unique
        Arrays.fill(elements, uniques, n, null);
        // If duplicates shrink the set enough, rebuild with a smaller table. With 100 inputs and 3
        // uniques the table is 256, but chooseTableSize(3) is 8, which is below 128, so the set is
        // rebuilt.
        if (uniques == 1) {
            @SuppressWarnings("unchecked") // safe; elements[] contains only E's
                    E element = (E) elements[0];
            return new SingletonImmutableSet<E>(element, hashCode);
        } else if (chooseTableSize(uniques) < tableSize / 2) {
            // Rehash elements[0..uniques-1]
            return construct(uniques, elements);
        } else {
            // Trim the array when it is much larger than the number of unique elements.
            int size_ = elements.length;
            // Copy when fewer than 3/4 of the array slots are used. For length 8 the threshold is
            // 6, so 5 uniques get a copy.
            boolean thresholdTest = uniques < (size_ >> 1) + (size_ >> 2);
            elements_ = thresholdTest ? Arrays.copyOf(elements, uniques) : elements;
        }
        return new RegularImmutableSet<E>(elements_, hashCode, table, mask, uniques);
    }

    /**
     * Returns an immutable set containing all of the given elements, with
     * duplicates removed.
     */
    public static <E> ImmutableSet<E> copyOf(Collection<? extends E> elements) {
        // An immutable set that is not a partial view can be returned as is.
        if ((elements instanceof ImmutableSet) && !(elements instanceof SortedSet)) {
            // Sorted immutable sets are always copied, even when they are not partial views.
            ImmutableSet<E> result = (ImmutableSet<E>) elements;
            if (!result.isPartialView()) {
                return result;
            }
        }
        // construct rewrites the array it receives. The array from toArray belongs to this call
        // only.
        Object[] array = elements.toArray();
        return construct(array.length, array);
    }

    public static <E> ImmutableSet<E> of(E element1, E element2, E element3) {
        return construct(3, element1, element2, element3);
    }

    @LazyInit
    @NullableDecl
    @RetainedWith
    public transient ImmutableList<E> asListCache;

    @Override
    public ImmutableList<E> asList() {
        ImmutableList<E> list = asListCache;
        // Built on the first call and then cached. Without locking, concurrent first calls may
        // each build a list.
        return (list == null) ? (asListCache = createAsList()) : list;
    }

    /**
     * Returns {@code true} if hash codes may be compared before a full equality
     * check.
     */
    public boolean isHashCodeFast() {
        return this instanceof RegularImmutableSet;
    }

    @Override
    public boolean equals(@NullableDecl Object object) {
        if (object == this) {
            return true;
        }
        // Unequal hash codes prove the sets differ, but they are compared only when both sides
        // report a fast hash code.
        if (object instanceof ImmutableSet
                && isHashCodeFast()
                && ((ImmutableSet<?>) object).isHashCodeFast()
                && hashCode() != object.hashCode()) {
            return false;
        }
        return Sets.equalsImpl(this, object);
    }

    @Override
    public int hashCode() {
        return Sets.hashCodeImpl(this);
    }

    @Override
    public Iterator iterator() {
        return unmodifiableIterator();
    }

    /**
     * Creates the list returned by {@link #asList()} from the elements of this
     * set.
     */
    public ImmutableList<E> createAsList() {
        return ImmutableList.asImmutableList(toArray());
    }
}
