/*
 * Base class for iterators whose remove always throws UnsupportedOperationException.
 */
package util.collect;

import java.util.Iterator;

public abstract class UnmodifiableIterator<E> implements Iterator<E> {

    /**
     * {@inheritDoc}
     *
     * @throws UnsupportedOperationException Always
     */
    @Deprecated
    @Override
    public final void remove() {
        throw new UnsupportedOperationException();
    }
}
