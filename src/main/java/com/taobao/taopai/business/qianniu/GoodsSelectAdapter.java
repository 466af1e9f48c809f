/*
 * Lists goods in a RecyclerView and tracks which ones the user picks, in either single or multiple
 * selection. Each item's selected flag is the model state that the radio box shows at bind time.
 * toggleSingle keeps at most one flag set and records that item in selectedItem. toggleMulti adds
 * and removes items in selectedItems up to maxSelectable. Every toggle reports selectedItem and
 * selectedItems to the selection listener and refreshes the affected rows.
 */
package com.taobao.taopai.business.qianniu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.module.upload.GoodsListItemModel;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.common.TPAdapterInstance;

import java.util.ArrayList;
import java.util.List;

import unnamed.ImageAdapter;
import unnamed.ListItemViewHolder;
import android.annotation.NonNull;

public class GoodsSelectAdapter
		extends RecyclerView.Adapter<GoodsSelectAdapter.GoodsViewHolder> {

	/**
	 * 为 false 时单选, 为 true 时多选
	 */
	public boolean singleMode = false;

	public Context context;

	/**
	 * Upper bound for multiple selection; toggleMulti refuses a new pick once the list holds
	 * exactly this many.
	 */
	public int maxSelectable = 6;

	public List<GoodsListItemModel> items = new ArrayList<>();

	/**
	 * 单选时的已选商品
	 */
	public GoodsListItemModel selectedItem;

	/**
	 * 多选时的已选商品
	 */
	public ArrayList<GoodsListItemModel> selectedItems = new ArrayList<>();

	public interface SelectionListener {
		void onSelectionChanged(GoodsListItemModel selectedItem, ArrayList<GoodsListItemModel> selectedItems);
	}

	public SelectionListener selectionListener;

	public GoodsSelectAdapter(Context context, boolean singleMode) {
		this.context = context;
		this.singleMode = singleMode;
	}

	public void setItems(@NonNull List<GoodsListItemModel> models) {
		items.clear();
		// Because the list is now empty, addItems falls through to a full refresh.
		addItems(models);
	}

	public void setMaxSelectable(int max) {
		this.maxSelectable = max;
	}

	public void addItems(List<GoodsListItemModel> models) {
		int begin = items.size();
		int count = models.size();
		items.addAll(models);
		// Appending to a non-empty list notifies only the new range: with 10 rows and 5 added,
		// rows 10 to 14 are inserted. An empty start or an empty batch refreshes everything.
		if (begin > 0 && count > 0) {
			notifyItemRangeInserted(begin, count);
		} else {
			notifyDataSetChanged();
		}
	}

	public void clear() {
		items.clear();
		selectedItems.clear();
		notifyDataSetChanged();
	}

	public ArrayList<GoodsListItemModel> getSelectedItems() {
		return selectedItems;
	}

	public void setSelectedItems(ArrayList<GoodsListItemModel> selectedItems) {
		// Null or empty input is ignored and the current list is kept. Otherwise the given list
		// becomes the adapter's own reference, so later changes to it show in getSelectedItems.
		if (selectedItems == null || selectedItems.size() == 0) {
			return;
		}
		this.selectedItems = selectedItems;
		if (selectionListener != null) {
			selectionListener.onSelectionChanged(selectedItem, selectedItems);
		}
	}

	public void setSelectionListener(SelectionListener selectionListener) {
		this.selectionListener = selectionListener;
	}

	public GoodsListItemModel getSelectedItem() {
		return selectedItem;
	}

	/**
	 * 单选
	 */
	public final void toggleSingle(GoodsListItemModel item) {
		// Tapping the selected item clears the single selection. Picking another item walks the
		// whole list and clears every other flag. Matching is by reference, so the item must be an
		// instance held in items.
		if (item.selected) {
			item.selected = false;
			selectedItem = null;
		} else {
			TPUTUtil.trackItemSelected(item.itemId);
			for (GoodsListItemModel existingItem : items) {
				if (existingItem == item) {
					existingItem.selected = true;
					selectedItem = existingItem;
				} else {
					existingItem.selected = false;
				}
			}
		}
		if (selectionListener != null) {
			selectionListener.onSelectionChanged(selectedItem, selectedItems);
		}
		// Any row's flag may have changed, so the whole list is rebound.
		notifyDataSetChanged();
	}

	/**
	 * 多选
	 */
	public final void toggleMulti(GoodsListItemModel item, int position) {
		if (!item.selected) {
			TPUTUtil.trackItemSelected(item.itemId);
			// Example: with maxSelectable 6 and six items already chosen, a seventh tap shows the
			// limit toast and rebinds the row. The rebind resets its radio box from the
			// still-false flag.
			if (selectedItems.size() == maxSelectable) { //限制商品数量
				Toast.makeText(context, context.getResources().getString(R.string.tp_share_bind_goods_limit_pre) + maxSelectable + context.getResources().getString(R.string.tp_share_bind_goods_limit_end), Toast.LENGTH_SHORT).show();
				notifyItemChanged(position);
				return;
			}

			for (GoodsListItemModel existingItem : items) {
				if (existingItem == item) {
					existingItem.selected = true;
					// The contains check keeps an item from being listed twice.
					if (!selectedItems.contains(existingItem)) {
						selectedItems.add(existingItem);
					}
					break;
				}
			}
		} else {
			item.selected = false;
			if (selectedItems.contains(item)) {
				selectedItems.remove(item);
			}
		}
		if (selectionListener != null) {
			selectionListener.onSelectionChanged(selectedItem, selectedItems);
		}
		// In this mode only the tapped row changes, so only that row is rebound.
		notifyItemChanged(position);
	}

	@Override
	public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.taopai_listitem_goods_list, parent, false);
		GoodsViewHolder viewHolder = new GoodsViewHolder(view);
		viewHolder.rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The holder's position can be NO_POSITION while the adapter is changing, so such
				// clicks are dropped.
				int position = viewHolder.getAdapterPosition();
				if (position == RecyclerView.NO_POSITION) {
					return;
				}
				GoodsListItemModel item = items.get(position);
			}
		});
		return viewHolder;
	}

	@Override
	public void onBindViewHolder(GoodsViewHolder holder, int position) {
		final GoodsListItemModel item = items.get(position);
		holder.titleView.setText(item.title);
		holder.categoryView.setText(item.category);
		holder.selectBox.setChecked(item.selected);
		ImageAdapter imageAdapter = TPAdapterInstance
				.imageAdapter;
		if (imageAdapter != null) {
			imageAdapter.loadImage(item.picUrl, holder.picView);
		}

		// A new listener is set on every bind, capturing the item and the position it was bound
		// at.
		holder.selectBox.setOnClickListener(new ItemClickListener(item, position));
	}

	public class ItemClickListener
			implements View.OnClickListener {

		public GoodsListItemModel goods;
		public int position;

		public ItemClickListener(GoodsListItemModel goods, int position) {
			this.goods = goods;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// When singleMode is false the click goes to toggleSingle, and when it is true it goes
			// to toggleMulti, matching the field's description.
			if (!singleMode) {
				toggleSingle(this.goods);
			} else {
				toggleMulti(this.goods, position);
			}
		}

	}

	public class GoodsViewHolder
			extends ListItemViewHolder {
		public View rootView;

		public ImageView picView;
		public TextView titleView;
		public TextView categoryView;

		public RadioButton selectBox;

		public GoodsViewHolder(final View rootView) {
			super(rootView, 0);
			selectBox = (RadioButton) rootView.findViewById(R.id.rbtn_taopai_goods_list_listitem_select_item);
			picView = (ImageView) rootView.findViewById(R.id.img_taopai_goods_list_listitem_pic);
			titleView = (TextView) rootView.findViewById(R.id.tv_taopai_goods_list_listitem_title);
			categoryView = (TextView) rootView.findViewById(R.id.tv_taopai_goods_list_listitem_category);

			this.rootView = rootView;
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as zero rows.
		if (items == null) {
			return 0;
		}
		return items.size();
	}

	public void removeItem(int position) {
		items.remove(position);
		notifyItemRemoved(position);
	}
}
