/*
 * Iterates over exactly one element. The first next call returns it; after that hasNext is false
 * and next throws NoSuchElementException.
 */
package util.collect;

import java.util.NoSuchElementException;

public final class SingletonIterator extends UnmodifiableIterator<Object> {

    public final Object element;
    public boolean done;

    public SingletonIterator(Object element) {
        this.element = element;
    }

    @Override
    public boolean hasNext() {
        return !done;
    }

    @Override
    public Object next() {
        if (done) {
            throw new NoSuchElementException();
        }
        done = true;
        return element;
    }
}
