/*
 * Supplies the marker row shown at the end of the home list, inflated from a fixed layout. It
 * holds zero or one item at position 0; submitVisible flips between the two and reports the
 * matching insert or removal.
 */
package com.obtaren.qwnote.saas.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.qwnote.saas.R;

import android.annotation.NonNull;

final class HomeMinutesListEndSectionAdapter
  extends RecyclerView.Adapter<HomeMinutesListEndSectionAdapter.Holder>
{
  private boolean visible;
  
  @Override
  public int getItemCount()
  {
    int i;
    if (this.visible) {
      i = 1;
    } else {
      i = 0;
    }
    return i;
  }
  
  @Override
  @NonNull
  public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View itemView = inflater.inflate(R.layout.item_minutes_home_list_end, parent, false);
    return new Holder(itemView);
  }
  
  public final void submitVisible(boolean visible)
  {
    // A duplicate call returns early, so the item count and the reported changes never disagree.
    if (this.visible == visible) {
      return;
    }
    this.visible = visible;
    if (visible) {
      notifyItemInserted(0);
    } else {
      notifyItemRemoved(0);
    }
  }
  
  @Override
  public void onBindViewHolder(@NonNull Holder holder, int position)
  {
  }
  
  public static final class Holder
    extends RecyclerView.ViewHolder
  {
    public Holder(@NonNull View itemView)
    {
      super(itemView);
    }
  }
}
