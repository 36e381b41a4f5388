/*
 * Static helpers that read the first or last element of an Iterable and remove elements from part
 * of a List.
 */
package util.collect;

import util.base.Predicate;

import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

public final class Iterables {

    @NullableDecl
    public static <T> T getFirst(Iterable<? extends T> iterable, @NullableDecl T defaultValue) {
        Iterator<? extends T> iterator = iterable.iterator();
        // An empty iterable yields defaultValue, which may be null.
        return iterator.hasNext() ? iterator.next() : defaultValue;
    }

    public static <T> T getLast(Iterable<T> iterable) {
        // Lists are read by index instead of being walked, and an empty list throws
        // NoSuchElementException.
        if (iterable instanceof List) {
            List<T> list = (List<T>) iterable;
            if (list.isEmpty()) {
                throw new NoSuchElementException();
            }
            return list.get(list.size() - 1);
        }
        Iterator<T> iterator = iterable.iterator();
        T next;
        do {
            // Other iterables are walked to the end. If the iterable is empty, the first next call
            // fails.
            next = iterator.next();
        } while (iterator.hasNext());
        return next;
    }

    public static <T> void removeIfFromRange(
            List<T> list, Predicate<? super T> predicate, int from, int to) {
        // Removes matching elements after "to", then every element in [from, to).
        for (int i = list.size() - 1; i > to; i--) {
            // Example: for [a, b, c, d, e] with from 1, to 3 and a predicate matching only e, this
            // loop removes e. The second loop then removes c and b, leaving [a, d].
            if (predicate.apply(list.get(i))) {
                list.remove(i);
            }
        }
        // Both loops run backwards, so each removal shifts only elements that have already been
        // handled.
        for (int i = to - 1; i >= from; i--) {
            list.remove(i);
        }
    }
}
