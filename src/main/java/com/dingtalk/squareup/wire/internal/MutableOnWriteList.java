/*
 * A list that shares a given list until it is first written. Reads go to mutableList, which starts
 * as the same reference as immutableList, and the first add, set or removeAt copies it into an
 * ArrayList so the source list is never changed.
 */
package com.dingtalk.squareup.wire.internal;

import java.io.ObjectStreamException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.RandomAccess;

import unnamed.AbstractMutableList;
import android.annotation.NonNull;

public final class MutableOnWriteList<T> extends AbstractMutableList<T> implements RandomAccess, Serializable {
   @NonNull
   private final List<T> immutableList;
   @NonNull
   private List<? extends T> mutableList;

   public MutableOnWriteList(@NonNull List<? extends T> immutableList) {
      super(0);
      // A null argument fails here with a NullPointerException.
      immutableList.getClass();
      this.immutableList = (List<T>) immutableList;
      this.mutableList = immutableList;
   }

   /**
    * The list is serialized as a plain ArrayList of its current contents, so a deserialized copy
    * is no longer copy-on-write.
    */
   private final Object writeReplace() throws ObjectStreamException {
      return new ArrayList(this.mutableList);
   }

   @Override
   public void add(int index, T element) {
      List list = this.mutableList;
      // Reference identity, not equality, shows whether the copy exists yet. For example, on [a,
      // b], add(1, x) copies first, giving [a, x, b] while the source stays [a, b].
      if (list == this.immutableList) {
         List copy = new ArrayList(this.immutableList);
         this.mutableList = copy;
         list = copy;
      }

      ((ArrayList) list).add(index, element);
   }

   @Override
   public T get(int index) {
      return (T)this.mutableList.get(index);
   }

  @NonNull
  public final List<T> getMutableList$wire_runtime() {
      return (List<T>) this.mutableList;
   }

   @Override
   public int getSize() {
      return this.mutableList.size();
   }

   /**
    * Later writes cast to ArrayList, so any list passed here other than the original must be an
    * ArrayList.
    */
   public final void setMutableList$wire_runtime(@NonNull List<? extends T> mutableList) {
      mutableList.getClass();
      this.mutableList = mutableList;
   }

   @Override
   public T removeAt(int index) {
      List list = this.mutableList;
      if (list == this.immutableList) {
         list = new ArrayList(this.immutableList);
         this.mutableList = list;
      }

      return (T)((ArrayList)list).remove(index);
   }

   @Override
   public T set(int index, T element) {
      List list = this.mutableList;
      if (list == this.immutableList) {
         list = new ArrayList(this.immutableList);
         this.mutableList = list;
      }

      return (T)((ArrayList)list).set(index, element);
   }
}
