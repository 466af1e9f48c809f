/*
 * Lays out a fixed grid of rows by columns ImageViews, placing each cell in an evenly spaced slot
 * in onLayout rather than stacking them as a FrameLayout would. setGridSize rebuilds the children
 * only when a dimension changes, and setData rebinds images onto the existing children by index.
 * Each child's tag holds its bound model, which the shared click listener reads to report taps
 * through EmotionClickListener. Images come from a local resource id or from a URL loaded with
 * auth parameters through the Doraemon image artifact.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.widgets.ViewExtension;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.im.base.IMUtils;

import java.util.List;
import java.util.Map;

/**
 * 表情面板上表情排列控件
 */
public class EmotionGridView extends FrameLayout {

    /**
     * 列
     */
    public int columns;
    /**
     * 行
     */
    public int rows;
    /**
     * 宽度
     */
    public int cellWidth;
    /**
     * 高度
     */
    public int cellHeight;
    /**
     * 数据
     */
    public List<EmotionGridItemModel> items;
    /**
     * 图片加载器
     */
    public ImageMagician imageLoader;
    /**
     * 点击监听
     */
    public EmotionClickListener clickListener;

    /**
     * The constructors only fetch the image loader; the grid stays empty until setGridSize sets
     * positive columns and rows.
     */
    public EmotionGridView(Context context) {
        super(context);
        initImageLoader();
    }

    public EmotionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initImageLoader();
    }

    public EmotionGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initImageLoader();
    }

    /**
     * 初始化图片加载器
     */
    public final void initImageLoader() {
        // The guard keeps an existing loader if this is called again.
        if (imageLoader == null) {
            imageLoader = (ImageMagician) Doraemon.getArtifact("IMAGE");
        }
    }

    /**
     * 构建表情列表
     */
    public final void rebuildGrid() {
        // All children are discarded first, so a non-positive column or row count leaves the grid
        // empty and nothing is bound.
        removeAllViews();
        if (columns > 0 && rows > 0) {
            int count = columns * rows;
            for (int i = 0; i < count; i++) {
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // If either cell dimension is not positive, the cell falls back to wrap-content
                // params.
                if (cellWidth > 0 && cellHeight > 0) {
                    iv.setLayoutParams(new FrameLayout.LayoutParams(cellWidth, cellHeight));
                } else {
                    iv.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                // Every cell shares one listener, which identifies the item by the view's tag
                // rather than by position.
                iv.setOnClickListener(itemClickListener);
                addView(iv);
            }
            bindItems();
            invalidate();
        }
    }

    /**
     * 绑定表情数据
     */
    public final void bindItems() {
        // Without a loader, nothing is rebound and the children keep their previous images and
        // tags.
        if (imageLoader == null) {
            return;
        }
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            ImageView iv = (ImageView) getChildAt(i);
            // A cell past the end of items, or holding a null item, is cleared and its tag set to
            // null, so taps on it are ignored.
            if (items == null || items.size() <= i) {
                iv.setTag(null);
                iv.setImageDrawable(null);
                imageLoader.setImageDrawable(iv, null, null);
                continue;
            }
            EmotionGridItemModel item = items.get(i);
            if (item == null) {
                iv.setTag(null);
                iv.setImageDrawable(null);
                imageLoader.setImageDrawable(iv, null, null);
                continue;
            }
            iv.setTag(item);
            // The tag is set before the type check, so an item of any other type still reports
            // clicks while showing a blank cell.
            if (item.sourceType == EmotionGridItemModel.TYPE_IMAGE || item.sourceType == EmotionGridItemModel.TYPE_CUSTOM) {
                // For a local resource, the loader is reset for the view before the resource is
                // set directly.
                if (item.resId > 0) {
                    imageLoader.setImageDrawable(iv, null, null);
                    iv.setImageResource(item.resId);
                } else {
                    iv.setImageDrawable(null);
                    // For a remote image, auth params are built from the CUSTOM_EMOTION type and
                    // the item's customEmotionId and passed along with imageUrl.
                    Map<String, String> authParams = IMUtils.buildAuthParams("CUSTOM_EMOTION", null, item.customEmotionId, null);
                    imageLoader.setImageDrawable(iv, item.imageUrl, null, authParams, null);
                }
                // The description is cleared when there is no extension, so a reused cell does not
                // keep an earlier accessibility description.
                if (item.extension != null) {
                    iv.setContentDescription(item.extension.getTalkBackDescription());
                } else {
                    iv.setContentDescription(null);
                }
            } else {
                iv.setImageDrawable(null);
                imageLoader.setImageDrawable(iv, null, null);
            }
        }
    }

    /**
     * 设置表情尺寸
     */
    public void setGridSize(int columns, int rows, int width, int height) {
        // When all four values match, nothing happens, so children are not thrown away; any change
        // rebuilds the grid and rebinds the current items.
        if (columns != this.columns || rows != this.rows || width != this.cellWidth || height != this.cellHeight) {
            this.columns = columns;
            this.rows = rows;
            this.cellWidth = width;
            this.cellHeight = height;
            rebuildGrid();
        }
    }

    /**
     * 设置数据
     */
    public void setData(List<EmotionGridItemModel> items) {
        // The caller's list reference is stored; later changes to that list show only after
        // another setData or a rebuild.
        this.items = items;
        bindItems();
    }

    /**
     * 设置表情点击监听
     */
    public void setEmotionClickListener(EmotionClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // When columns is not positive, FrameLayout's own layout is used, which also avoids the
        // modulo by columns below.
        if (columns <= 0 || columns <= 0) {
            super.onLayout(changed, left, top, right, bottom);
            return;
        }
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        // These are extents measured from the view's own origin, so subtracting paddingLeft and
        // paddingTop below gives the space left for content.
        int width = right - left - getPaddingRight();
        int height = bottom - top - getPaddingBottom();
        int childCount = getChildCount();

        // The leftover space is split into columns + 1 equal gaps. Example: width 400, no left
        // padding, cellWidth 80, 4 columns gives (400 - 320) / 5 = 16, placing cells at 16, 112,
        // 208 and 304. Integer division pushes any remainder to the right or bottom edge.
        int intervalWidth = (width - paddingLeft - cellWidth * columns) / (columns + 1);
        int intervalHeight = (height - paddingTop - cellHeight * rows) / (rows + 1);

        for (int i = 0; i < childCount; i++) {
            // Children are placed row by row: with 4 columns, child 5 lands in column 1 of row 1.
            int dx = i % columns;
            int dy = i / columns;
            int cellLeft = paddingLeft + (cellWidth + intervalWidth) * dx + intervalWidth;
            int cellTop = paddingTop + (cellHeight + intervalHeight) * dy + intervalHeight;
            int cellRight = cellLeft + cellWidth;
            int cellBottom = cellTop + cellHeight;
            View child = getChildAt(i);
            child.layout(cellLeft, cellTop, cellRight, cellBottom);
        }
    }

    /**
     * 点击监听
     */
    public OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // A tap is ignored when the view's tag is null or not a model, as it is for cleared
            // cells.
            if (clickListener != null && v.getTag() != null && v.getTag() instanceof EmotionGridItemModel) {
                clickListener.onEmotionClick((EmotionGridItemModel) v.getTag());
            }
        }
    };

    public interface EmotionClickListener {
        void onEmotionClick(EmotionGridItemModel item);
    }

    /**
     * 表情数据
     */
    public static class EmotionGridItemModel {

        /**
         * TYPE_IMAGE and TYPE_CUSTOM are the sourceType values bindItems draws; any other type
         * shows a blank cell.
         */
        public static final int TYPE_IMAGE = 0;
        public static final int TYPE_CUSTOM = 1;

        public static final int STATE_NORMAL = 0;
        public static final int STATE_SELECTED = 1;
        public static final int STATE_DISABLED = 2;

        public int resId;
        public int sourceType;
        public String imageUrl;
        public ViewExtension extension;
        public String key;
        public String customEmotionId;
        public List<EmotionGridItemModel> children;
        public String title;
        public String subtitle;
        public int displayType;
        public boolean visible = true;
        public int sortOrder;
        public String remark;
        public String selectedKey;

        /**
         * With no selectedKey or no children, selectedKey is set to the item's own key and the
         * item itself is returned. Otherwise the first non-null child whose key matches is
         * returned, searching one level only. Example: key "a", children "b" and "c", selectedKey
         * "c" returns child c; an unmatched key returns this.
         */
        public EmotionGridItemModel resolveSelection() {
            if (TextUtils.isEmpty(selectedKey) || CollectionUtils.isEmpty(children)) {
                selectedKey = key;
                return this;
            }
            if (TextUtils.equals(selectedKey, key)) {
                return this;
            }
            for (EmotionGridItemModel child : children) {
                if (child == null) {
                    continue;
                }
                if (TextUtils.equals(child.key, selectedKey)) {
                    return child;
                }
            }
            return this;
        }

        @Override
        public String toString() {
            // Only resId and extension are printed.
            return "EmotionGridItemModel{" +
                "resId=" + resId +
                ", extension=" + extension +
                '}';
        }
    }
}
