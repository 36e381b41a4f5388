/*
 * Bounded queue whose offer and poll are serialized on the public lock, which callers can also
 * hold to group operations.
 */
package util;

public class SyncBuffer<T> extends BoundedQueue<T> {

  public final Object lock = new Object();

  public SyncBuffer(int size) {
    super(size, 0);
  }

  @Override
  public boolean offer(T t) {
    synchronized (lock) {
      return super.offer(t);
    }
  }

  @Override
  public T poll() {
    synchronized (lock) {
      return super.poll();
    }
  }

}
