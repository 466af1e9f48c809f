/*
 * Shows a title row above the home list for the current selection: hidden for all recordings, and
 * naming favorites or a tag otherwise. submitSelection compares whether the row existed before and
 * after the change and reports an insert, removal or change, so the RecyclerView stays in step
 * with getItemCount. Holder.bind picks the title text for the selection.
 */
package com.obtaren.qwnote.saas.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtaren.qwnote.saas.R;

import android.annotation.NonNull;

final class HomeSelectionTitleSectionAdapter
  extends RecyclerView.Adapter<HomeSelectionTitleSectionAdapter.Holder>
{
  @NonNull
  private MinutesHomeListSelection selection = MinutesHomeListSelection.AllRecordings.INSTANCE;
  
  public final boolean getHasSection()
  {
    // Compared by identity with the single AllRecordings instance; any other selection, favorites
    // or a tag, has a title row.
    return selection != MinutesHomeListSelection.AllRecordings.INSTANCE;
  }
  
  @Override
  public int getItemCount()
  {
    int i;
    if (getHasSection()) {
      i = 1;
    } else {
      i = 0;
    }
    return i;
  }
  
  @Override
  public void onBindViewHolder(@NonNull Holder holder, int position)
  {
    holder.bind(selection);
  }
  
  @Override
  @NonNull
  public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
  {
    LayoutInflater inflater = LayoutInflater.from(parent.getContext());
    View itemView = inflater.inflate(R.layout.item_minutes_home_selection_title, parent, false);
    return new Holder(itemView);
  }
  
  public final void submitSelection(@NonNull MinutesHomeListSelection selection)
  {
    // Captured before the field changes, because the four cases below depend on the old and new
    // state: both shown means changed, only old means removed, only new means inserted, neither
    // means nothing.
    boolean hadSection = getHasSection();
    this.selection = selection;
    if ((hadSection) && (getHasSection()))
    {
      // The row stays but its title may differ, for example switching from one tag to another, so
      // it is rebound.
      notifyItemChanged(0);
    }
    else
    {
      if (hadSection)
      {
        notifyItemRemoved(0);
        return;
      }
      if (getHasSection()) {
        notifyItemInserted(0);
      }
    }
  }
  
  public static final class Holder
    extends RecyclerView.ViewHolder
  {
    private final TextView title;
    
    public Holder(@NonNull View itemView)
    {
      super(itemView);
      title = ((TextView)itemView.findViewById(R.id.minutes_home_selection_title));
    }
    
    public final void bind(@NonNull MinutesHomeListSelection selection)
    {
      // Favorites uses a fixed string; a tag formats its name into the tag title resource.
      if (selection.equals(MinutesHomeListSelection.Favorites.INSTANCE))
      {
        title.setText(R.string.qwennote_slide_favorites);
      }
      else if ((selection instanceof MinutesHomeListSelection.Tag))
      {
        title.setText(itemView.getContext().getString(R.string.qwennote_home_tag_title, ((MinutesHomeListSelection.Tag)selection).getTagName()));
      }
      else
      {
        selection.equals(MinutesHomeListSelection.AllRecordings.INSTANCE);
      }
    }
  }
}
