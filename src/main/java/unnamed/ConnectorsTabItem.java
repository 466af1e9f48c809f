/*
 * Holds one tab entry: a ConnectorsTab, an optional UInt count and a selection flag, each
 * changeable through a setter. The copy, copy$default and componentN methods follow the Kotlin
 * data-class pattern. equals, hashCode and toString all read the same three fields, so a setter
 * call also changes the item's equality and hash.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import com.alibaba.dalrinia.core.ConnectorsTab;

import kotlin.UInt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConnectorsTabItem {
   @NonNull
   public static final Companion Companion = new Companion(0);
   @Nullable
   public UInt count;
   public boolean selected;
   @NonNull
   public ConnectorsTab tab;

   public ConnectorsTabItem(ConnectorsTab tab, UInt count, boolean selected) {
      this.tab = tab;
      this.count = count;
      this.selected = selected;
   }

   public ConnectorsTabItem(ConnectorsTab tab, UInt count, boolean selected, DefaultConstructorMarker marker) {
      this(tab, count, selected);
   }

   @NonNull
   public final ConnectorsTab getTab() {
      return this.tab;
   }

   @Nullable
   public final UInt getCount() {
      return this.count;
   }

   public final boolean getSelected() {
      return this.selected;
   }

   public final void setCount(@Nullable UInt count) {
      this.count = count;
   }

   public final void setTab(@NonNull ConnectorsTab tab) {
      this.tab = tab;
   }

   public final void setSelected(boolean selected) {
      this.selected = selected;
   }

   /**
    * Each set bit in mask swaps that argument for the item's current value: 1 for tab, 2 for
    * count, 4 for selected. With mask 5, tab and selected come from item and only count comes from
    * the argument. With mask 0, all three arguments are used as given.
    */
   public static ConnectorsTabItem copy$default(ConnectorsTabItem item, ConnectorsTab tab, UInt count, boolean selected, int mask, Object unused) {
      if ((mask & 1) != 0) {
         tab = item.tab;
      }

      if ((mask & 2) != 0) {
         count = item.count;
      }

      if ((mask & 4) != 0) {
         selected = item.selected;
      }

      return item.copy(tab, count, selected);
   }

   @NonNull
   public final ConnectorsTab component1() {
      return this.tab;
   }

   @Nullable
   public final UInt component2() {
      return this.count;
   }

   public final boolean component3() {
      return this.selected;
   }

   @NonNull
   public final ConnectorsTabItem copy(@NonNull ConnectorsTab tab, @Nullable UInt count, boolean selected) {
      return new ConnectorsTabItem(tab, count, selected);
   }

   @NonNull
   public String toString() {
      String prefix = "ConnectorsTabItem(tab=" + this.tab + ", count=" + this.count + ", selected=";
      boolean selected = this.selected;
      return prefix + selected + ')';
   }

   /**
    * Combines as (tab hash * 31 + count hash) * 31 + selected hash, and a null count adds 0.
    * Boolean.hashCode gives 1231 for true and 1237 for false, so two items that differ only in
    * selected have hashes 6 apart. Because the fields are mutable, an item used as a hash key must
    * not be changed while it is stored.
    */
   public int hashCode() {
      int result = this.tab.hashCode() * 31;
      UInt count = this.count;
      int combined = (result + (count == null ? 0 : count.hashCode())) * 31;
      return Boolean.hashCode(this.selected) + combined;
   }

   public boolean equals(@Nullable Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ConnectorsTabItem)) {
         return false;
      } else {
         ConnectorsTabItem item = (ConnectorsTabItem) other;
         // The tab is compared by reference with !=, not through equals.
         if (this.tab != item.tab) {
            return false;
         } else if (!Equality.areEqual(this.count, item.count)) {
            return false;
         } else {
            return this.selected == item.selected;
         }
      }
   }

   public static final class Companion {
      public Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
      }

      public Companion(int marker) {
      }
   }
}
