/*
 * Stores items append-only in a chain of fixed-size arrays and replays them in insertion order.
 * add fills the tail block and, once it is full, links a fresh block through the spare last slot.
 * Every traversal starts at head, walks slots 0 to blockSize-1 of each block, follows the link,
 * and stops at the first null slot or when its callback asks to stop.
 */
package unnamed;

import io.reactivex.Observer;
import io.reactivex.functions.Predicate;
import org.reactivestreams.Subscriber;
import io.reactivex.internal.util.NotificationLite;

public class BlockBuffer2<T> {
   public final int blockSize;
   /**
    * Fill level of the tail block only, from 0 to blockSize, not a total item count.
    */
   public int count;
   public final Object[] head;
   public Object[] tail;

   // Each block has one extra slot at the end that links to the next block
   public BlockBuffer2(int blockSize) {
      this.blockSize = blockSize;
      Object[] firstBlock = new Object[blockSize + 1];
      this.head = firstBlock;
      this.tail = firstBlock;
   }

   public void add(T item) {
      int size = this.blockSize;
      int index = this.count;
      // With blockSize 3, the fourth add finds index 3, links a new block into tail[3], writes the
      // item at its slot 0 and sets count to 1.
      if(index == size) {
         Object[] block = new Object[size + 1];
         this.tail[size] = block;
         this.tail = block;
         index = 0;
      }

      this.tail[index] = item;
      this.count = index + 1;
   }

   public void forEachUntil(BlockBuffer2.ItemPredicate<? super T> predicate) {
      Object[] block = this.head;
      int size = this.blockSize;

      while(block != null) {
         for(int i = 0; i < size; ++i) {
            Object item = block[i];
            // A null slot marks the end of written data, so a null item stored by add also ends
            // the walk.
            if(item == null || predicate.test((T)item)) {
               return;
            }
         }

         block = (Object[])block[size];
      }

   }

   public <S> void replayWithState(S state, ThrowingBiPredicate<? super S, ? super T> predicate) throws Exception {
      Object[] block = this.head;
      int size = this.blockSize;

      while(block != null) {
         for(int i = 0; i < size; ++i) {
            Object item = block[i];
            if(item == null || predicate.test(state, (T)item)) {
               return;
            }
         }

         block = (Object[])block[size];
      }
   }

   public <U> boolean replayTo(Subscriber<? super U> subscriber) {
      Object[] block = this.head;
      int size = this.blockSize;

      while(block != null) {
         for(int i = 0; i < size; ++i) {
            Object item = block[i];
            // acceptFull returns true for a terminal notification, so the result is true only when
            // a completion or error was replayed; running out of items gives false.
            if(item == null || NotificationLite.acceptFull(item, subscriber)) {
               return item != null;
            }
         }

         block = (Object[])block[size];
      }

      return false;
   }

   public <U> boolean replayToObserver(Observer<? super U> observer) {
      Object[] block = this.head;
      int size = this.blockSize;

      while(block != null) {
         for(int i = 0; i < size; ++i) {
            Object item = block[i];
            if(item == null || NotificationLite.acceptFull(item, observer)) {
               return item != null;
            }
         }

         block = (Object[])block[size];
      }

      return false;
   }

   /**
    * Replaces slot 0 of the first block without changing count.
    */
   public void setFirst(T item) {
      this.head[0] = item;
   }

   /**
    * Redeclares test without the checked exception of the RxJava Predicate, so lambdas need no try
    * block.
    */
   public interface ItemPredicate<T> extends Predicate<T> {

      @Override
      boolean test(T item);
   }
}
