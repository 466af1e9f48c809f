/*
 * Shows a horizontal list of face-shape beauty adjustments, where slot 0 may hold an inserted
 * template filter tile that can only be deleted. The constructor fills the item list either with
 * fourteen fixed sliders or from the template manager, and every bind, click and insert works on
 * that one list by index. A tapped detail row reports its position through the item-click
 * listener, and a tapped filter tile reports the stored insertion index through the delete
 * listener. Selection lives both in selectedPosition and in each item's selected flag, which
 * markSelected keeps so that exactly one item is flagged.
 */
package com.taobao.taopai.business.beautyfilter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.image.adaptive.image.ImageOptions;
import com.taobao.taopai.embed.ImageSupport;

import java.util.ArrayList;

import androidx.annotation.DrawableRes;

/**
 * 脸型面板适配器：
 * 位置0使用滤镜项布局（ItemViewType = 1），其余使用美颜美型项布局
 * setItemClickListener 回调点击的美颜美型项
 * setDeleteListener 回调删除位置0的滤镜项
 **/
public class FaceDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * 当前选中的item位置
     */
    public int selectedPosition;
    public Context context;
    public OnItemClickListener itemClickListener;
    public OnItemDeleteListener deleteListener;
    // 删除滤镜时回调给删除监听的索引
    public int insertedIndex = -1;
    // 滤镜的viewType
    public final int filterViewType = 1;
    public ArrayList<FaceItem> faceItems;
    public boolean fromTemplate;
    public FaceTemplateManager templateManager;
    public static final String TAG = "FaceDetailEditAdapter";

    /**
     * Position comes from the tag set in bindDetailHolder, so it is the row's index at its last
     * bind. The old row is refreshed first so its highlight clears. The new row is only flagged
     * when an item-click listener is set and the row is not slot 0.
     */
    public View.OnClickListener detailClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 当前列表的选中的position更新，并刷新界面
            notifyItemChanged(selectedPosition);
            selectedPosition = (int) v.getTag();
            if (itemClickListener != null && getItemViewType(selectedPosition) != filterViewType) {
                markSelected(selectedPosition);
                notifyItemChanged(selectedPosition);
            }
            // 回调点击到的item
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, selectedPosition);
            }
        }
    };

    /**
     * 构造方法
     */
    public FaceDetailAdapter(
            Context context,
            FaceTemplateManager templateManager,
            boolean fromTemplate) {
        this.context = context;
        this.templateManager = templateManager;
        this.fromTemplate = fromTemplate;
        if (!fromTemplate) {
            loadDefaultItems();
        } else {
            loadTemplates();
        }
    }

    /**
     * Clears every flag and then sets one, so at most one item shows as selected. An out-of-range
     * position throws IndexOutOfBoundsException, and a null list is ignored.
     */
    public final void markSelected(int position) {
        if (faceItems != null) {
            for (int i = 0; i < faceItems.size(); i++) {
                faceItems.get(i).selected = false;
            }
            faceItems.get(position).selected = true;
        }
    }

    public FaceItem getItem(int position) {
        return faceItems.get(position);
    }

    /**
     * Starts from an empty list that the template manager fills, so the item count depends
     * entirely on what it adds.
     */
    public void loadTemplates() {
        faceItems = new ArrayList<>();
        templateManager.loadFilterItems(faceItems);
    }

    /**
     * Each entry has a max of 100 and a starting value of 0 or 50, and types run 1 to 14 in list
     * order. For example, forehead starts with value and defaultValue both 50.
     */
    public void loadDefaultItems() {
        faceItems = new ArrayList<>();
        faceItems.add(
                new FaceItem("瘦脸", R.drawable.taopai_face_facestrength1, 100, 0,
                        1));
        faceItems.add(
                new FaceItem("小脸", R.drawable.taopai_face_facestrength3, 100, 0,
                        2));
        faceItems.add(
                new FaceItem("削脸", R.drawable.taopai_face_facestrength2, 100, 0,
                        3));
        faceItems.add(
                new FaceItem("额头", R.drawable.taopai_face_headstrength, 100, 50,
                        4));
        faceItems.add(
                new FaceItem("颧骨", R.drawable.taopai_face_cheekbone, 100, 0,
                        5));
        faceItems.add(
                new FaceItem("大眼", R.drawable.taopai_face_eyestrength, 100, 0,
                        6));
        faceItems.add(
                new FaceItem("眼角", R.drawable.taopai_face_eyeangle, 100, 50,
                        7));
        faceItems.add(
                new FaceItem("眼距", R.drawable.taopai_face_eyedist, 100, 50,
                        8));
        faceItems.add(
                new FaceItem("瘦鼻", R.drawable.taopai_face_nosestrength, 100, 0,
                        9));
        faceItems.add(
                new FaceItem("鼻翼", R.drawable.taopai_face_nosewing, 100, 50,
                        10));
        faceItems.add(
                new FaceItem("鼻高度", R.drawable.taopai_face_noselength, 100, 50,
                        11));
        faceItems.add(
                new FaceItem("下巴", R.drawable.taopai_face_chin, 100, 50, 12));
        faceItems.add(
                new FaceItem("嘴型", R.drawable.taopai_face_mouthstrength, 100, 50,
                        13));
        faceItems.add(
                new FaceItem("嘴高度", R.drawable.taopai_face_mouthhigh, 100, 50,
                        14));
    }

    /**
     * 更新美颜列表的Holder
     */
    public final void bindDetailHolder(int position, FaceDetailViewHolder holder) {
        // The tag is read back as an int by detailClickListener, which is how a click finds its
        // item without a position lookup.
        FaceItem item = faceItems.get(position);
        holder.itemView.setTag(position);
        holder.icon.setBackgroundResource(item.getIconRes());
        holder.title.setText(item.getName());
        // The selected flag drives both views: the icon is activated and the title enabled only
        // for the flagged item.
        if (item.selected) {
            holder.icon.setActivated(true);
            holder.title.setEnabled(true);
        } else {
            holder.title.setEnabled(false);
            holder.icon.setActivated(false);
        }
    }

    /**
     * 在列表头部插入模板滤镜项，并选中指定位置
     */
    public void addFaceTemplate(FaceTemplateManager.TPFaceInfo tpFaceInfo, int index, int selectedPosition) {
        // The index is kept only so the delete tap can hand it back to the delete listener.
        this.insertedIndex = index;
        // The three-argument constructor leaves max, value, defaultValue and extra at 0, with type
        // -1.
        FaceItem imageItem = new FaceItem(tpFaceInfo.title, tpFaceInfo.resId, -1);
        // Inserting at 0 shifts every existing item up by one. selectedPosition is applied after
        // the insert, so callers must pass it in the new numbering, e.g. 1 for what was item 0.
        faceItems.add(0, imageItem);
        this.selectedPosition = selectedPosition;
        markSelected(selectedPosition);
        // A full refresh is needed because every index and every tag changed.
        notifyDataSetChanged();
    }

    public void setDeleteListener(OnItemDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public int getItemCount() {
        return faceItems.size();
    }

    /**
     * 不同viewType加载不同layout
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Matches getItemViewType, so only slot 0 ever gets the filter layout.
        if (viewType == filterViewType) {
            View view = inflater
                    .inflate(R.layout.taopai_item_recorder_face_filter, parent, false);
            return new FaceFilterViewHolder(view);
        }
        return new FaceDetailViewHolder(inflater.inflate(R.layout.taopai_item_recorder_face_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof FaceFilterViewHolder) {
            FaceFilterViewHolder fVH = (FaceFilterViewHolder) (holder);
            // Guards against a cleared list before reading item 0 below.
            if (faceItems == null) {
                return;
            }
            ImageOptions imageOptions = new ImageOptions.Builder()
                    .setImageSizeRes(context, R.dimen.taopai_face_detail_corner_radius).build();
            ImageSupport
                    .configureImage(fVH.thumbnail, imageOptions);
            ImageSupport.setImageResource(fVH.thumbnail, faceItems.get(position).iconRes);
            fVH.title.setText(faceItems.get(position).name);
            fVH.chooseBackView.setVisibility(View.VISIBLE);
            fVH.chooseCover.setVisibility(View.VISIBLE);
            fVH.title.setEnabled(false);
            // 滤镜项只能删除
            fVH.thumbnail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Nothing happens without a delete listener. With one, it gets insertedIndex
                    // first, and then slot 0 is dropped so the remaining items shift back down by
                    // one.
                    if (deleteListener != null) {
                        deleteListener.onDelete(insertedIndex);
                        // 删除后移除列表中的第一个滤镜项
                        if (faceItems != null && faceItems.size() > 0) {
                            FaceDetailAdapter.this.faceItems.remove(0);
                            // A full refresh rebinds every row, so the position tags match the
                            // shifted indexes again.
                            notifyDataSetChanged();
                        }
                    }
                }
            });
        } else if (holder instanceof FaceDetailViewHolder) {
            FaceDetailViewHolder dVH = (FaceDetailViewHolder) holder;
            bindDetailHolder(position, dVH);
            dVH.itemView.setOnClickListener(detailClickListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Slot 0 always uses the filter layout, whatever item sits there. Every other position
        // gets the base adapter's default type of 0.
        if (position == 0) {
            return filterViewType;
        }
        return super.getItemViewType(position);
    }

    public void setItemClickListener(OnItemClickListener l) {
        this.itemClickListener = l;
    }

    /**
     * 删除该滤镜的接口
     */
    public interface OnItemDeleteListener {
        void onDelete(int index);
    }

    /**
     * 点击回调的接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 美颜Itemdata
     */
    public static class FaceItem {

        /**
         * iconRes is a drawable resource id, shown as the detail icon's background or as the
         * filter thumbnail.
         */
        public int iconRes;
        public String name;
        public int type;
        public int max;
        public int value;
        public int extra;
        public boolean selected;
        public int defaultValue;

        public FaceItem(String name, @DrawableRes int iconRes, int max, int value,
                int type) {
            this.name = name;
            this.iconRes = iconRes;
            this.max = max;
            this.value = value;
            // defaultValue starts equal to value, so the starting value stays available after
            // value is changed.
            this.defaultValue = value;
            this.extra = 0;
            this.type = type;
        }

        public FaceItem(String name,
                @DrawableRes int iconRes,
                int type) {
            this.name = name;
            this.iconRes = iconRes;
            this.type = type;
        }

        public int getIconRes() {
            return iconRes;
        }

        public int getMax() {
            return max;
        }

        public int getExtra() {
            return extra;
        }

        public int getDefaultValue() {
            return defaultValue;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public int getValue() {
            return value;
        }

        /**
         * Takes a boxed Integer, so passing null throws a NullPointerException on unboxing.
         */
        public void setIconRes(Integer iconRes) {
            this.iconRes = iconRes;
        }

        public void setMax(int max) {
            this.max = max;
        }

        public void setExtra(int extra) {
            this.extra = extra;
        }

        public void setDefaultValue(int defaultValue) {
            this.defaultValue = defaultValue;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setValue(int value) {
            this.value = value;
        }
    }

    /**
     * 美颜美型列表的ViewHolder
     */
    public static class FaceDetailViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title;

        public FaceDetailViewHolder(View v) {
            super(v);
            this.icon = v.findViewById(R.id.iv_icon);
            this.title = v.findViewById(R.id.tv_title);
        }
    }

    /**
     * 滤镜项的ViewHolder
     */
    public class FaceFilterViewHolder extends RecyclerView.ViewHolder {

        public ImageView thumbnail;
        public TextView title;
        public TextView chooseBackView;
        public View chooseCover;

        public FaceFilterViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.filter_imageview);
            chooseBackView = itemView.findViewById(R.id.filter_choose_backview);
            title = itemView.findViewById(R.id.filter_textview);
            chooseCover = itemView.findViewById(R.id.filter_choose_coverview);
        }

    }
}
