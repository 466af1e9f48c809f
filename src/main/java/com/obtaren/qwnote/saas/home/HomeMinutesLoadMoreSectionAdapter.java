/*
 * Supplies the footer shown while more home-list items load: a centered circular progress
 * indicator in a fixed-height frame. The adapter holds at most one item at position 0, toggled by
 * submitVisible, which reports only real changes to the RecyclerView.
 */
package com.obtaren.qwnote.saas.home;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.qwnote.saas.R;
import com.obtaren.qwnote.ui.widget.QNCircularProgressView;

import android.annotation.NonNull;

final class HomeMinutesLoadMoreSectionAdapter
  extends RecyclerView.Adapter<HomeMinutesLoadMoreSectionAdapter.Holder>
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
    // Both sizes come from dimension resources, so the footer height and spinner size follow the
    // resource values instead of the content.
    int progressSize = parent.getResources().getDimensionPixelSize(R.dimen.qwennote_circular_progress_default_size);
    int footerHeight = parent.getResources().getDimensionPixelSize(R.dimen.minutes_home_load_more_footer_height);
    FrameLayout container = new FrameLayout(parent.getContext());
    // The frame takes full width and the footer height; the progress view is placed in its center
    // at progressSize on each side.
    container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, footerHeight));
    container.addView(new QNCircularProgressView(container.getContext(), null, 0, 6, null), new FrameLayout.LayoutParams(progressSize, progressSize, Gravity.CENTER));
    return new Holder(container);
  }
  
  public final void submitVisible(boolean visible)
  {
    // Same value again means no change, so nothing is reported and the count stays consistent.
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
