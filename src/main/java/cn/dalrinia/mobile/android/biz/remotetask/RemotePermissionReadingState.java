/*
 * Keeps the per-item selection for a list of item ids within one scope, plus a cursor item.
 * selections stores explicit true or false only for items that were toggled or written by the
 * select-all logic, and an item missing from the map reads as selected. Only updateItems replaces
 * the list: it resets everything when the scope key changes and trims the map and the cursor to
 * the new items.
 */
package cn.dalrinia.mobile.android.biz.remotetask;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;
import kotlin.collections.CollectionsKt;

import android.annotation.NonNull;
import kotlin.jvm.internal.Intrinsics;
import android.annotation.Nullable;

public final class RemotePermissionReadingState {
   @Nullable
   public String scopeKey;
   @NonNull
   public List<String> items = EmptyList.INSTANCE;
   public boolean selectAll;
   @Nullable
   public String selectedItem;
   @NonNull
   public final Map<String, Boolean> selections = new LinkedHashMap<>();

   @Nullable
   public final String getSelectedItem() {
      return this.selectedItem;
   }

   public final void updateItems(@NonNull String newScopeKey, @NonNull List<String> newItems) {
      // A different scope, including the first call while scopeKey is still null, clears the map,
      // the cursor and selectAll.
      if (!Intrinsics.areEqual(this.scopeKey, newScopeKey)) {
         this.scopeKey = newScopeKey;
         this.selections.clear();
         this.selectedItem = (String)null;
         this.selectAll = false;
      }

      this.items = newItems;
      this.selections.keySet().retainAll((Collection)CollectionsKt.toSet((Iterable)newItems));
      String current = this.selectedItem;
      // A cursor that is no longer in the list moves to the first item; for example, items [a, b]
      // with cursor c gives a. An empty list sets the cursor to null.
      if (!CollectionsKt.contains((Iterable)newItems, current)) {
         this.selectedItem = CollectionsKt.firstOrNull(newItems);
      }

      if (this.selectAll) {
         Iterator<String> iterator = newItems.iterator();

         while (iterator.hasNext()) {
            // putIfAbsent writes false only for items new to the map, so earlier entries are kept.
            this.selections.putIfAbsent(iterator.next(), false);
         }
      }

   }

   public final boolean isSelected(@NonNull String itemId) {
      Boolean value = this.selections.get(itemId);
      boolean selected;
      if (value != null) {
         selected = value;
      } else {
         selected = true;
      }

      return selected;
   }

   public final void toggleCurrent() {
      String current = this.selectedItem;
      if (current != null) {
         // An item with no entry reads as true, so its first toggle stores false.
         this.selections.put(current, !this.isSelected(current));
      }

   }

   public final void deselectCurrent() {
      String current = this.selectedItem;
      if (current != null) {
         this.selections.put(current, false);
      }

   }

   public final void selectItem(@NonNull String itemId) {
      if (this.items.contains(itemId)) {
         this.selectedItem = itemId;
      }

   }

   public final void setSelectAll(boolean checked) {
      // Only a switch from off to on rewrites every current item to false; turning it off leaves
      // the map unchanged.
      if (checked && !this.selectAll) {
         Iterator<String> iterator = this.items.iterator();

         while (iterator.hasNext()) {
            this.selections.put(iterator.next(), false);
         }
      }

      this.selectAll = checked;
   }
}
