/*
 * ItemTouchHelper callback that reorders a list by drag and tells each displaced item its new
 * index. onMove rearranges items, calls updateSelected on every element whose position changes,
 * then notifies the MoveListener and the adapter. The optional SelectionListener hears when the
 * drag overlay should appear, whether the drag is active on each frame, and when the drag ends;
 * clearView closes each drag with a full adapter refresh.
 */
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;

public class ItemMoveCallback<VH extends RecyclerView.ViewHolder, ImageItem extends ItemMoveCallback.Selectable> extends ItemTouchHelper.Callback {
   public RecyclerView.Adapter<VH> adapter;
   public List<ImageItem> items;
   public MoveListener moveListener;
   public ItemMoveCallback.SelectionListener selectionListener;

   public ItemMoveCallback(RecyclerView.Adapter<VH> adapter, List<ImageItem> items, MoveListener moveListener) {
      this.adapter = adapter;
      this.items = items;
      this.moveListener = moveListener;
   }

   /**
    * The full refresh rebinds every row after the incremental moves made during the drag.
    */
   public final void finishDrag(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      this.adapter.notifyDataSetChanged();
      this.resetSelection();
      ItemMoveCallback.SelectionListener listener = this.selectionListener;
      if(listener != null) {
         listener.onDragFinished();
      }

   }

   public final void resetSelection() {
      ItemMoveCallback.SelectionListener listener = this.selectionListener;
      if(listener != null) {
         listener.onSelectionActiveChanged(false);
         this.selectionListener.onOverlayChanged(false);
      }

   }

   /**
    * Tells the item at first that it will sit at second and vice versa; it must run before the
    * matching swap, while the indices still point at the old items.
    */
   public final void updateSelectedPair(int first, int second) {
      ItemMoveCallback.Selectable firstItem = this.items.get(first);
      ItemMoveCallback.Selectable secondItem = this.items.get(second);
      firstItem.updateSelected(second);
      secondItem.updateSelected(first);
   }

   @Override
   public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
      super.clearView(recyclerView, viewHolder);
      if(!recyclerView.isComputingLayout()) {
         // finishDrag runs only after super.clearView has reset the view.
         this.finishDrag(recyclerView, viewHolder);
      } else {
         // The adapter must not be notified while a layout is being computed
         recyclerView.post(new Runnable() {
            @Override
            public void run() {
               ItemMoveCallback.this.finishDrag(recyclerView, viewHolder);
            }
         });
      }

   }

   @Override
   public long getAnimationDuration(RecyclerView recyclerView, int animationType, float animateDx, float animateDy) {
      return super.getAnimationDuration(recyclerView, animationType, animateDx, animateDy);
   }

   @Override
   public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
      // 15 combines the UP, DOWN, LEFT and RIGHT drag flags; swipe flags are 0, so this callback
      // starts no swipes.
      return ItemTouchHelper.Callback.makeMovementFlags(15, 0);
   }

   @Override
   public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
      int fromPosition = source.getAdapterPosition();
      int toPosition = target.getAdapterPosition();
      this.updateSelectedPair(fromPosition, toPosition);
      // Example, [a,b,c,d] from 1 to 3: the swap gives [a,d,c,b], then position 2 swaps with 1
      // giving [a,c,d,b]; the pair updates tell b 3, d 1 then 2, and c 1, matching the final
      // order.
      Collections.swap(this.items, fromPosition, toPosition);
      // Swap the items in between back so the moved item shifts the others by one
      if(fromPosition < toPosition) {
         for(int position = fromPosition + 1; position < toPosition; ++position) {
            this.updateSelectedPair(position, position - 1);
            Collections.swap(this.items, position, position - 1);
         }
      } else {
         for(int position = fromPosition - 1; position > toPosition; --position) {
            this.updateSelectedPair(position, position + 1);
            Collections.swap(this.items, position, position + 1);
         }
      }

      MoveListener listener = this.moveListener;
      if(listener != null) {
         listener.onMoved();
      }

      // One move notification matches the list change, since the shifts amount to removing one
      // item and inserting it at toPosition.
      this.adapter.notifyItemMoved(fromPosition, toPosition);
      return true;
   }

   @Override
   public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
      super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
      if(this.selectionListener != null) {
         // 4 is View.INVISIBLE; an invisible dragged view turns the overlay off.
         if(4 == viewHolder.itemView.getVisibility()) {
            this.selectionListener.onOverlayChanged(false);
         }

         // Reported on every draw frame, not only on change.
         this.selectionListener.onSelectionActiveChanged(isCurrentlyActive);
      }

   }

   @Override
   public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
      // 2 is ItemTouchHelper.ACTION_STATE_DRAG; the overlay is turned on before super handles the
      // new selection.
      if(2 == actionState) {
         ItemMoveCallback.SelectionListener listener = this.selectionListener;
         if(listener != null) {
            listener.onOverlayChanged(true);
         }
      }

      super.onSelectedChanged(viewHolder, actionState);
   }

   @Override
   public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
   }

   public void setSelectionListener(ItemMoveCallback.SelectionListener listener) {
      this.selectionListener = listener;
   }

   public interface MoveListener {

      void onMoved();
   }

   public interface SelectionListener {

      void onDragFinished();

      void onOverlayChanged(boolean visible);

      void onSelectionActiveChanged(boolean active);
   }

   public interface Selectable {

      /**
       * Receives the index the item is about to occupy.
       */
      void updateSelected(int position);
   }
}
