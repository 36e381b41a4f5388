/*
 * Wraps another iterator and yields only the elements the predicate accepts, pulling from the
 * source lazily each time the next element is computed.
 */
package util.collect;

import util.base.Predicate;

import java.util.Iterator;

public final class FilteredIterator extends AbstractIterator<Object> {

    public final Iterator iterator;
    public final Predicate predicate;

    public FilteredIterator(Iterator unfiltered, Predicate predicate) {
        this.iterator = unfiltered;
        this.predicate = predicate;
    }

    @Override
    public Object computeNext() {
        // Rejected elements are consumed from the wrapped iterator and are never returned.
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (predicate.apply(element)) {
                return element;
            }
        }
        // no more elements: mark the iteration as done
        state = 3;
        return null;
    }
}
