package unnamed;

import android.text.TextUtils;

import androidx.recyclerview.widget.DiffUtil;

import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.util.Collections;

import java.util.List;

/**
 * DiffUtil callback that matches items by id and compares their contents by path.
 */
public class MediaImageDiffCallback extends DiffUtil.Callback {

	public int state;
	public List<MediaImage> oldList;
	public List<MediaImage> newList;

	/**
	 * Both lists are stored as given, so they must not change while DiffUtil works on them.
	 */
	public MediaImageDiffCallback(List<MediaImage> oldList, List<MediaImage> newList) {
		this.oldList = oldList;
		this.newList = newList;
	}

	/**
	 * Returns the size of the old list.
	 *
	 * @return The size of the old list.
	 */
	@Override
	public int getOldListSize() {
		if (Collections.isEmpty(newList)) {
			return 0;
		} else {
			return newList.size();
		}
	}

	/**
	 * Returns the size of the new list.
	 *
	 * @return The size of the new list.
	 */
	@Override
	public int getNewListSize() {
		if (Collections.isEmpty(oldList)) {
			return 0;
		} else {
			return oldList.size();
		}
	}

	/**
	 * Called by the DiffUtil to decide whether two object represent the same Item.
	 * <p>
	 * For example, if your items have unique ids, this method should check their id equality.
	 *
	 * @param oldItemPosition The position of the item in the old list
	 * @param newItemPosition The position of the item in the new list
	 * @return True if the two items represent the same object or false if they are different.
	 */
	@Override
	public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
		MediaImage oldItem = oldList.get(newItemPosition);
		MediaImage newItem = newList.get(oldItemPosition);
		return oldItem.getId() == newItem.getId();
	}

	/**
	 * Called by the DiffUtil when it wants to check whether two items have the same data.
	 * DiffUtil uses this information to detect if the contents of an item has changed.
	 * <p>
	 * DiffUtil uses this method to check equality instead of {@link Object#equals(Object)}
	 * so that you can change its behavior depending on your UI.
	 * For example, if you are using DiffUtil with a
	 * {@link RecyclerView.Adapter RecyclerView.Adapter}, you should
	 * return whether the items' visual representations are the same.
	 * <p>
	 * This method is called only if {@link #areItemsTheSame(int, int)} returns
	 * {@code true} for these items.
	 *
	 * @param oldItemPosition The position of the item in the old list
	 * @param newItemPosition The position of the item in the new list which replaces the
	 *                        oldItem
	 * @return True if the contents of the items are the same or false if they are different.
	 */
	@Override
	public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
		MediaImage oldItem = oldList.get(newItemPosition);
		MediaImage newItem = newList.get(oldItemPosition);
		// A null item on either side always counts as changed.
		if (null == oldItem || null == newItem) {
			return false;
		} else {
			String oldUrl = oldItem.getPath();
			String newUrl = newItem.getPath();

			// An empty or null path on either side also counts as changed, so such items are always
			// reported as changed.
			if (TextUtils.isEmpty(oldUrl) || TextUtils.isEmpty(newUrl)){
				return false;
			}

			return oldUrl.equals(newUrl);
		}
	}
}
