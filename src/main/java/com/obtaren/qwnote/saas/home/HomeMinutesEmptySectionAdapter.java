/*
 * Supplies the empty-state row of the home list, an inflated layout that is either present at
 * position 0 or absent. submitVisible is the only way to change that, and it reports the insert or
 * removal so the RecyclerView updates just that row.
 */
package com.obtaren.qwnote.saas.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.qwnote.saas.R;

import android.annotation.NonNull;

final class HomeMinutesEmptySectionAdapter
  extends RecyclerView.Adapter<HomeMinutesEmptySectionAdapter.Holder>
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
    View itemView = inflater.inflate(R.layout.item_minutes_home_empty, parent, false);
    return new Holder(itemView);
  }
  
  public final void submitVisible(boolean visible)
  {
    // Repeating the current value does nothing, so no insert is reported for a row already there
    // and no removal for one already gone.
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
