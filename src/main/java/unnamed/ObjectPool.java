/*
 * Reuses objects through a bounded LinkedBlockingQueue. acquire takes a queued object or builds
 * one with create, and release queues an object only while fewer than maxSize are held, dropping
 * it otherwise. Passing null to release makes offer throw a NullPointerException.
 */
package unnamed;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public abstract class ObjectPool<T> {
  public BlockingQueue<T> queue;
  public int maxSize;

  public ObjectPool(int size) {
    this.maxSize = size;
    this.queue = new LinkedBlockingQueue<>(size);
  }

  public T acquire() {
    if (!queue.isEmpty()) {
      T obj = queue.poll();
      if (obj != null) {
        return obj;
      }
    }
    return create();
  }

  public void release(T obj) {
    if (queue.size() < maxSize) {
      queue.offer(obj);
    }
  }

  public abstract T create();
}
