/*
 * Supplies the skeleton placeholder shown while the home list first loads, as a single row at
 * position 0. submitVisible adds or removes that row and reports the change; the count is 1 only
 * while visible.
 */
package com.obtaren.qwnote.saas.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.qwnote.ui.widget.QNSkeletonLoadingView;

import android.annotation.NonNull;

final class HomeMinutesLoadingSectionAdapter
  extends RecyclerView.Adapter<HomeMinutesLoadingSectionAdapter.Holder>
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
    QNSkeletonLoadingView itemView = new QNSkeletonLoadingView(parent.getContext());
    // MATCH_PARENT height makes the skeleton fill the list area instead of wrapping its own
    // content.
    itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    return new Holder(itemView);
  }
  
  public final void submitVisible(boolean visible)
  {
    // Skipping an unchanged value avoids reporting an insert or removal that did not happen.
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
