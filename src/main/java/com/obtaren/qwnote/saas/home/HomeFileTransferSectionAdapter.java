/*
 * Puts one externally supplied file-transfer view into a RecyclerView as a single row. Visibility
 * and completion state are read from that view, not kept here.
 */
package com.obtaren.qwnote.saas.home;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import android.annotation.NonNull;

final class HomeFileTransferSectionAdapter
  extends RecyclerView.Adapter<HomeFileTransferSectionAdapter.Holder>
{
  @NonNull
  private final MinutesHomeFileTransferView contentView;
  
  public HomeFileTransferSectionAdapter(@NonNull MinutesHomeFileTransferView contentView)
  {
    this.contentView = contentView;
  }
  
  public final boolean getHasSection()
  {
    return contentView.getHasVisibleContent();
  }
  
  @Override
  public int getItemCount()
  {
    // The row is always counted; whether it shows anything is up to the view itself, reported by
    // getHasSection.
    return 1;
  }
  
  public final boolean getShowsCompletion()
  {
    return contentView.isShowingCompletion();
  }
  
  @Override
  @NonNull
  public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    // The view comes from outside without RecyclerView layout params, so full width and
    // wrap-content height are set here before it is wrapped.
    contentView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return new Holder(contentView);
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
