/*
 * RecyclerView adapter for a list of photos in which each row is an inflated frame holding a
 * delete button and a photo view supplied by a subclass. onCreateViewHolder inflates the frame,
 * inserts the view from createPhotoView and wires two clicks. Tapping the photo reports its
 * adapter position to the optional OnItemClickListener. Tapping delete removes that item from the
 * list and notifies the RecyclerView. The list given to the constructor is kept by reference and
 * changed in place by addItem and deletion, so it must be mutable.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.widget.image.DtDeleteImageButton;

import java.util.List;

public abstract class PhotoGroupAdapter<T>
  extends RecyclerView.Adapter
{
  public static final String TAG = "AbstractPhotoGroupAdapt";
  public OnItemClickListener listener;
  public List<T> items;
  
  public PhotoGroupAdapter(List<T> paramList)
  {
    items = paramList;
  }
  
  /**
   * Static accessor for an adapter's listener; returns null when none has been set.
   */
  public static OnItemClickListener getListener(PhotoGroupAdapter paramAdapter)
  {
    return paramAdapter.listener;
  }
  
  public List<T> getItems()
  {
    return items;
  }
  
  public DtDeleteImageButton getDeleteButton(PhotoViewHolder paramHolder)
  {
    return paramHolder.deleteButton;
  }
  
  public abstract View createPhotoView(ViewGroup paramViewGroup);
  
  public void addItem(T paramT)
  {
    // Null items are ignored, with no notification.
    if (paramT == null) {
      return;
    }
    // The size is read before adding, so it equals the new item's index; with 3 items the new one
    // is at 3.
    int i = items.size();
    items.add(paramT);
    notifyItemInserted(i);
  }
  
  public View getContentView(RecyclerView.ViewHolder paramViewHolder)
  {
    // The photo view from createPhotoView must be the container's first child, as
    // onCreateViewHolder adds it.
    return ((PhotoViewHolder)paramViewHolder).container.getChildAt(0);
  }
  
  @Override
  public int getItemCount()
  {
    Object localObject = items;
    // A null list counts as empty rather than failing.
    if (localObject == null) {
      return 0;
    }
    return ((List)localObject).size();
  }
  
  @Override
  public PhotoViewHolder onCreateViewHolder(ViewGroup paramViewGroup, int paramInt)
  {
    FrameLayout localLayout = (FrameLayout)LayoutInflater.from(paramViewGroup.getContext()).inflate(R.layout._ui_private_util_image_photo_item_layout, paramViewGroup, false);
    final PhotoViewHolder localPhotoViewHolder = new PhotoViewHolder(localLayout);
    // The parameter is reused to hold the holder's container, which becomes the parent of the
    // photo view.
    paramViewGroup = localPhotoViewHolder.container;
    View localView = createPhotoView(paramViewGroup);
    // The photo view fills the container.
    paramViewGroup.addView(localView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    localView.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        // The position is read at click time, so it reflects inserts and removals since binding; a
        // negative value means no current position and is ignored.
        int i = localPhotoViewHolder.getAdapterPosition();
        if (i >= 0)
        {
          OnItemClickListener localListener = listener;
          if (localListener != null) {
            localListener.onItemClick(paramAnonymousView, i);
          }
        }
      }
    });
    localPhotoViewHolder.deleteButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        int i = localPhotoViewHolder.getAdapterPosition();
        if (i < 0) {
          return;
        }
        // Removing by index and then calling notifyItemRemoved keeps later rows in step; no
        // listener is told about the deletion.
        items.remove(i);
        notifyItemRemoved(i);
      }
    });
    return localPhotoViewHolder;
  }
  
  public void setListener(OnItemClickListener paramOnItemClickListener)
  {
    listener = paramOnItemClickListener;
  }
  
  public static abstract interface OnItemClickListener
  {
    public abstract void onItemClick(View paramView, int paramInt);
  }
  
  public class PhotoViewHolder
    extends RecyclerView.ViewHolder
  {
    public FrameLayout container;
    public DtDeleteImageButton deleteButton;
    
    public PhotoViewHolder(View paramView)
    {
      super(paramView);
      // Both views are looked up by id once per holder, from the inflated item layout.
      container = ((FrameLayout)itemView.findViewById(R.id.fl_container));
      deleteButton = ((DtDeleteImageButton)itemView.findViewById(R.id.dib_delete));
    }
  }
}
