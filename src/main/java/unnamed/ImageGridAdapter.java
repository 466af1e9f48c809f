package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.image.adaptive.image.ImageOptions;
import com.taobao.taopai.business.image.album.view.CheckableView;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.external.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片适配器
 *
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageViewHolder> {

    public List<MediaImage> images;
    public LayoutInflater inflater;
    public Context context;
    public RecyclerView recyclerView;

    public ImageOptions imageOptions;
    /**
     * Order matters: an image's index here plus one is the number drawn on its check view. Lookup
     * goes through contains, indexOf and remove, so MediaImage equality decides membership.
     */
    public List<MediaImage> selectedImages;
    public AdapterView.OnItemClickListener itemClickListener;
    public SelectionListener selectionListener;

    public Config config;

    public ImageGridAdapter(Context context, RecyclerView recyclerView) {
        images = new ArrayList<>();

        // Every cell shares one set of options: 300 by 300 with memory caching on.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.memoryCache = true;
        builder.width = 300;
        builder.height = 300;

        imageOptions = new ImageOptions(builder);
        selectedImages = new ArrayList<>();

        // Taken from the shared config manager when the adapter is built; toggleSelection reads
        // the maximum from it and onCreateViewHolder reads the multiple flag.
        config = ImageConfigManager.getInstance().getConfig();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
    }

    /**
     * 设置图片数据
     * @param images 图片列表
     */
    public void setImages(List<MediaImage> images) {
        setImagesWithDiff(images, false);
    }

    public void setImagesWithDiff(final List<MediaImage> newImages, final boolean scrollToTop) {
        // The field's current reference is captured, not a copy; the callback receives the new
        // list first and the old list second.
        final List<MediaImage> oldImages = images;
        new AsyncTask<Void, Void, DiffUtil.DiffResult>() {
            @Override
            public DiffUtil.DiffResult doInBackground(Void... voids) {
                // Passing false turns off move detection, so a reordered item is reported as a
                // removal plus an insertion.
                return DiffUtil.calculateDiff(new MediaImageDiffCallback(newImages, oldImages), false);
            }

            @Override
            public void onPostExecute(DiffUtil.DiffResult diffResult) {
                super.onPostExecute(diffResult);
                // The list is swapped only on the main thread; if it changed since the task
                // started, the diff no longer applies and everything is rebound instead.
                if (images != oldImages) {
                    images = newImages;
                    notifyDataSetChanged();
                } else {
                    diffResult.dispatchUpdatesTo(ImageGridAdapter.this);
                    images = newImages;
                }
                if (scrollToTop) {
                    // Runs after either update path, so the jump lands on the first item of the
                    // new list.
                    recyclerView.scrollToPosition(0);
                }
            }
        }.execute();
    }

    /**
     * 获得图片列表
     */
    public List<MediaImage> getImages() {
        return images;
    }

    /**
     * 获得选中的列表
     */
    public List<MediaImage> getSelectedImages() {
        return selectedImages;
    }

    /**
     * 设置选中的图片
     * @param selectedImages 图片列表
     */
    public void setSelectedImages(List<MediaImage> selectedImages) {
        // Kept by reference, so later toggles add to and remove from the caller's own list.
        this.selectedImages = selectedImages;
        //更新界面
        refreshVisibleItems();
    }

    /**
     * 设置选中监听
     * @param selectionListener
     */
    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * 获得图片对象
     * @param position 索引位置
     */
    public MediaImage getImage(int position) {
        // Throws IndexOutOfBoundsException for a position outside the current images list.
        return images.get(position);
    }

    /**
     * 图片ViewHolder
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public CheckableView checkableView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.media_image);
            checkableView = (CheckableView) itemView.findViewById(R.id.media_check);

            //check
            checkableView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    toggleSelection(checkableView, ImageViewHolder.this);
                }
            });

            imageView.setTag(this);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is negative while the item is being removed or the data change
                    // is still pending, so such clicks are dropped. It is passed as both position
                    // and id, matching getItemId.
                    int adapterPosition = getAdapterPosition();
                    if (itemClickListener != null && adapterPosition >= 0) {
                        itemClickListener.onItemClick(null, view, adapterPosition, adapterPosition);
                    }
                }
            });
        }
    }

    /**
     * 切换选中
     * @param checkableView
     * @param viewHolder
     */
    public final void toggleSelection(CheckableView checkableView, ImageViewHolder viewHolder) {
        int maxImgCount = config.getMaxSelectCount();

        //判断是否选中
        if (!checkableView.isChecked() && selectedImages.size() >= maxImgCount) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            // The localized format string receives the maximum as its only argument.
            builder.setMessage(String.format(context.getString(R.string.taopai_pissarro_maximum_pic), maxImgCount));
            builder.setPositiveButton(context.getString(R.string.taopai_pissarro_permission_dialog_ok), null);
            builder.show();
        } else {
            //切换
            int adapterPosition = viewHolder.getAdapterPosition();
            if (adapterPosition >= 0) {
                MediaImage image = images.get(adapterPosition);
                // The check view's current state decides whether this tap adds or removes; it has
                // not been changed yet at this point.
                if (!checkableView.isChecked()) {
                    selectedImages.add(image);
                    // A new image is appended, so with 2 already selected it shows 3; numbers on
                    // other cells stay valid and need no redraw.
                    checkableView.setNumberWithAnimation(selectedImages.indexOf(image) + 1);
                } else {
                    selectedImages.remove(image);
                    // Removal shifts every later image down one place, so visible numbers are
                    // redrawn: with A, B, C selected and B removed, C changes from 3 to 2.
                    refreshVisibleItems();
                }
                if (selectionListener != null) {
                    // The listener receives the live selection list, the same object this adapter
                    // keeps changing.
                    selectionListener.onSelectionChanged(selectedImages);
                }
            }
        }
    }

    @Override
    public ImageGridAdapter.ImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        ImageGridAdapter.ImageViewHolder viewHolder = new ImageViewHolder(inflater.inflate(R.layout.taopai_image_gallery_item, viewGroup, false));
        // The check box is hidden when config.isMultiple() returns false.
        if (!config.isMultiple()) {
            viewHolder.checkableView.setVisibility(View.GONE);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ImageGridAdapter.ImageViewHolder imageViewHolder, int position) {
        MediaImage image = images.get(position);
        ImageConfigManager.getDefaultStatistic().display(image.getPath(), imageOptions, imageViewHolder.imageView);

        // Redrawn on every bind because holders are recycled and may still show the state of a
        // previous item.
        boolean isSelected = selectedImages.contains(image);
        CheckableView checkableView = imageViewHolder.checkableView;
        if (isSelected) {
            checkableView.setNumber(selectedImages.indexOf(image) + 1);
        } else {
            checkableView.setChecked(false);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    /**
     * 设置点击
     * @param listener 点击监听
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 刷新可见条目的选中状态
     */
    public final void refreshVisibleItems() {
        // The cast is unchecked, so the RecyclerView must use a GridLayoutManager or this throws
        // ClassCastException.
        GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
        int firstIndex = layoutManager.findFirstVisibleItemPosition();
        int lastIndex = layoutManager.findLastVisibleItemPosition();

        // A value of -1 means nothing is laid out, for example when the list is empty.
        if (firstIndex == -1 || lastIndex == -1 ) {
            return;
        }

        for (int i = firstIndex; i <= lastIndex; i++) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) recyclerView.findViewHolderForLayoutPosition(i);
            // A missing holder stops the whole loop, so visible items after it keep whatever state
            // they showed before.
            if (imageViewHolder == null) {
                return;
            }
            // The layout position is used directly as the index into images, so it assumes the
            // list matches what is laid out.
            MediaImage image = images.get(i);
            boolean isSelected = selectedImages.contains(image);
            CheckableView checkableView = imageViewHolder.checkableView;
            if (isSelected) {
                checkableView.setNumber(selectedImages.indexOf(image) + 1);
            } else {
                checkableView.setChecked(false);
            }
        }
    }

    public void replaceImages(List<MediaImage> images) {
        // A setImagesWithDiff still running will, when it finishes, see that the field changed and
        // replace this list with its own.
        this.images = images;
        this.notifyDataSetChanged();
    }

    /**
     * 选中监听
     */
    public interface SelectionListener {
        /**
         * 返回已选图片列表
         * @param images 图片列表
         */
        void onSelectionChanged(List<MediaImage> images);
    }

}
