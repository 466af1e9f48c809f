/*
 * Shows a vertical grid of emotions, optionally stacked under a VIP title bar and a custom title
 * bar, depending on gray switches read once in init. A GridView draws the shared items list
 * through an inline BaseAdapter. Callers push data with updateEmotions, which replaces items,
 * toggles the title bars and refreshes the adapter; setColumnsAndItemSize changes the column count
 * and cell size. Each bound cell stores its position as a tag, so the two click listeners can map
 * a tap back to items and report it to emotionListener. A title bar exists only if its switch was
 * on during init, so every setter null-checks it.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.im.base.IMUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import androidx.annotation.AttrRes;
import unnamed.EmotionTouchHelper;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 表情网格面板，按灰度开关在表情网格上方展示VIP表情标题栏和自定义表情标题栏
 */
public class EmotionVerticalGridView extends FrameLayout {

    /**
     * Shared by the adapter and both click listeners and only changed in place by updateEmotions,
     * so the positions stored in cell tags always index this same list.
     */
    public List<EmotionGridView.EmotionGridItemModel> items = new ArrayList<>();

    /**
     * Read only in init, so a change affects views created afterwards; width and height both start
     * from it, e.g. 50dp at density 2 gives 100x100 px until setColumnsAndItemSize overrides them.
     */
    public static int itemSizeDp = 50;
    public int itemWidth, itemHeight;
    public static int verticalSpacingDp = 0;
    /**
     * Pixel value of verticalSpacingDp, computed in init and applied as the grid's row spacing.
     */
    public int verticalSpacing;
    /**
     * Converted to pixels in init and used as equal left and right grid padding.
     */
    public static int horizontalPaddingDp = 15;

    public GridView gridView;

    /** VIP表情标题栏 */
    public VipEmotionTitleView vipTitleView;
    /** 自定义表情标题栏 */
    public CustomEmotionTitleView customTitleView;
    public LinearLayout container; // 需要展示标题栏时，与表情网格一起纵向排列

    public EmotionGridView.EmotionClickListener emotionListener;

    /**
     * Fetched in init through the "IMAGE" artifact lookup; the adapter uses it both to load remote
     * images and to clear a view's earlier load.
     */
    public ImageMagician imageMagician;

    /**
     * The other constructors chain here, so init runs exactly once per instance.
     */
    public EmotionVerticalGridView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public EmotionVerticalGridView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionVerticalGridView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * Order matters: sizes first, then the switches, then the optional title bars, then the grid,
     * and the adapter last. The adapter and listener fields are field initializers, which Java
     * runs after super(...) and before init(), so they are already non-null here.
     */
    public final void init() {
        Context context = getContext();
        verticalSpacing = AndTools.dp2px(context, verticalSpacingDp);
        itemWidth = AndTools.dp2px(context, itemSizeDp);
        itemHeight = AndTools.dp2px(context, itemSizeDp);

        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");

        // Switch values are captured once; later methods query the switches again but can only
        // affect title bars created here.
        boolean isSuperEmotionEnabled = BaseGrayUtil.isDingVipGrayEnabled() || BaseGrayUtil.isSuperEmotionEnabled();
        boolean isCustomEmotionEnabled = BaseGrayUtil.isAiGraffitiEmotionEnabled();
        // The vertical container is created only when at least one title bar will be shown;
        // otherwise container stays null.
        if (isSuperEmotionEnabled || isCustomEmotionEnabled) {
            container = new LinearLayout(context);
            container.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            container.setOrientation(LinearLayout.VERTICAL);
        }

        if (isSuperEmotionEnabled) {
            vipTitleView = new VipEmotionTitleView(context);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            // These margins are raw pixels, not converted from dp; they are replaced below when
            // the custom bar also exists.
            params.setMargins(24, 0, 24, 0);
            vipTitleView.setLayoutParams(params);
        }

        if (isCustomEmotionEnabled) {
            customTitleView = new CustomEmotionTitleView(getContext());
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // 15dp on the left and 19dp on the right.
            params.setMargins(AndTools.dp2px(context, 15.0F), 0, AndTools.dp2px(context, 19.0F), 0);
            customTitleView.setLayoutParams(params);
        }

        gridView = new GridView(context);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        gridView.setLayoutParams(params);
        gridView.setVerticalSpacing(verticalSpacing);
        int horizontalSpacingPadding = AndTools.dp2px(context, horizontalPaddingDp);
        gridView.setPadding(horizontalSpacingPadding, 0, horizontalSpacingPadding, 0);
        gridView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // With both switches off the grid is the only child, added directly.
        if (!isSuperEmotionEnabled && !isCustomEmotionEnabled) {
            addView(gridView);
        } else {
            if (isSuperEmotionEnabled) {
                container.addView(vipTitleView);
            }
            if (isCustomEmotionEnabled) {
                // When both bars exist, the VIP bar's params are copied into LinearLayout params
                // (keeping MATCH_PARENT width and WRAP_CONTENT height) with the same 15dp/19dp
                // margins as the custom bar, so the two line up.
                if (vipTitleView != null) {
                    LinearLayout.LayoutParams vipTitleParams = new LinearLayout.LayoutParams(vipTitleView.getLayoutParams());
                    vipTitleParams.setMargins(AndTools.dp2px(context, 15.0F), 0, AndTools.dp2px(context, 19.0F), 0);
                    vipTitleView.setLayoutParams(vipTitleParams);
                }
                container.addView(customTitleView);
            }
            // Added last so the grid sits below any title bars in the vertical container.
            container.addView(gridView);
            addView(container);
        }
        gridView.setAdapter(adapter);
    }

    /**
     * Backed directly by items; an item's id is its position.
     */
    public BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public EmotionGridView.EmotionGridItemModel getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // Created lazily on the first getView call and reused after that.
        public LayoutInflater inflater;

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (inflater == null) {
                inflater = LayoutInflater.from(getContext());
            }

            // A new cell stores its ViewHolder as the default tag; a recycled cell reuses it.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.emotion_grid_item, parent, false);
                holder = new ViewHolder();
                convertView.setTag(holder);
                holder.imageView = (ImageView) convertView.findViewById(R.id.iv_image);
                holder.textView = (TextView) convertView.findViewById(R.id.tv_name);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Rewritten on every bind because recycled cells move between positions: the icon_tag
            // key serves itemClickListener and the image's default tag serves imageClickListener.
            convertView.setTag(R.string.icon_tag, position);
            convertView.setOnClickListener(itemClickListener);
            holder.imageView.setTag(position);
            // Clears any touch-helper binding left by the previous item; only the remote-image
            // branch below enables it again.
            EmotionTouchHelper.reset(holder.imageView);
            holder.imageView.setOnClickListener(imageClickListener);
            // The layout params are changed in place whenever they differ from
            // itemWidth/itemHeight, so sizes set by setColumnsAndItemSize reach recycled cells.
            ViewGroup.LayoutParams lp = holder.imageView.getLayoutParams();
            if (lp.width != itemWidth || lp.height != itemHeight) {
                lp.width = itemWidth;
                lp.height = itemHeight;
            }
            // Cleared first so a recycled cell does not keep the previous item's description; it
            // is set again only when the item has an extension.
            holder.imageView.setContentDescription(null);
            EmotionGridView.EmotionGridItemModel item = getItem(position);
            if (item == null) {
                // Clearing the image tag makes imageClickListener ignore taps on this cell.
                holder.imageView.setTag(null);
                holder.imageView.setImageDrawable(null);
                holder.textView.setText(null);
                holder.textView.setVisibility(GONE);
                imageMagician.setImageDrawable(holder.imageView, null, null);
            } else {
                // Only sourceType values 0 and 1 are drawn; any other value blanks the cell and
                // returns early, skipping the title and description.
                if (item.sourceType == 0 || item.sourceType == 1) {
                    // VIP灰度打开时，不可用的表情半透明(30%)显示
                    if (BaseGrayUtil.isDingVipGrayEnabled() && !item.visible) {
                        holder.imageView.setAlpha(0.3f);
                        holder.textView.setAlpha(0.3f);
                    } else {
                        holder.imageView.setAlpha(1.0f);
                        holder.textView.setAlpha(1.0f);
                    }
                    if (item.resId > 0) {
                        // Clears any remote load pending on this view first, so it cannot later
                        // overwrite the local resource.
                        imageMagician.setImageDrawable(holder.imageView, null, null);
                        holder.imageView.setImageResource(item.resId);
                    } else {
                        holder.imageView.setImageDrawable(null);
                        // Auth parameters for the remote image come from the item's
                        // customEmotionId, with bizType added when missing.
                        Map<String, String> authParams = (HashMap<String, String>) IMUtils.buildAuthParams("CUSTOM_EMOTION", null, item.customEmotionId, null);
                        if (!authParams.containsKey("bizType")) {
                            authParams.put("bizType", "CUSTOM_EMOTION");
                        }
                        imageMagician.setImageDrawable(holder.imageView, item.imageUrl, null, authParams, null);
                        // The touch helper gets the subtitle, auth parameters, remark and the
                        // image click listener, and is enabled only in this remote-image branch.
                        EmotionTouchHelper.bind(holder.imageView, item.subtitle, authParams, null, imageClickListener, item.remark);
                        EmotionTouchHelper.enable(holder.imageView);
                    }
                } else {
                    holder.imageView.setImageDrawable(null);
                    imageMagician.setImageDrawable(holder.imageView, null, null);
                    holder.textView.setText(null);
                    holder.textView.setVisibility(GONE);
                    return convertView;
                }
                // An empty or null title hides the name text entirely.
                if (TextUtils.isEmpty(item.title)) {
                    holder.textView.setText(null);
                    holder.textView.setVisibility(GONE);
                } else {
                    holder.textView.setText(item.title);
                    holder.textView.setVisibility(VISIBLE);
                }
                if (item.extension != null){
                    holder.imageView.setContentDescription(item.extension.getTalkBackDescription());
                }
            }

            return convertView;
        }
    };

    public static class ViewHolder {
        public ImageView imageView;
        public TextView textView;
    }

    public OnClickListener imageClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The bounds check guards against items having changed since the cell was bound.
            if (v.getTag() != null && v.getTag() instanceof Integer) {
                int index = (Integer) v.getTag();
                if (index >= 0 && index < items.size() && emotionListener != null) {
                    emotionListener.onEmotionClick(items.get(index));
                }
            }
        }
    };

    public OnClickListener itemClickListener = new OnClickListener() {

        @Override
        public void onClick(View view) {
            // Reads the position from the icon_tag key set in getView and applies the same bounds
            // and listener checks as imageClickListener.
            Object tag = view.getTag(R.string.icon_tag);
            if (tag != null && tag instanceof Integer) {
                int index = (Integer) tag;
                if (index >= 0 && index < items.size() && emotionListener != null) {
                    emotionListener.onEmotionClick(items.get(index));
                }
            }
        }
    };

    /** 更新表情列表数据及标题栏的显示状态 */
    public void updateEmotions(int pageType, boolean currentFirst, boolean hasImage, List<EmotionGridView.EmotionGridItemModel> list) {
        // Copies the list's contents, so later changes to the caller's list do not affect the
        // grid; a null or empty list leaves the grid empty.
        items.clear();
        if (list != null && !list.isEmpty()) {
            items.addAll(list);
        }
        if (BaseGrayUtil.isDingVipGrayEnabled() || BaseGrayUtil.isSuperEmotionEnabled()) {
            if (vipTitleView != null) {
                // The VIP bar shows only when currentFirst is true, and hasImage is passed on as
                // its VIP state.
                vipTitleView.setVisibility(currentFirst ? VISIBLE : GONE);
                vipTitleView.setVipState(hasImage);
            }
        }
        if (BaseGrayUtil.isAiGraffitiEmotionEnabled()) {
            if (customTitleView != null) {
                // The custom bar shows only for pageType 2 and is hidden for every other value.
                customTitleView.setVisibility(pageType == 2 ? VISIBLE : GONE);
            }
        }
        // Needed so the grid rebinds every cell from the new items.
        adapter.notifyDataSetChanged();
    }

    /**
     * 设置网格的列数和表情项的宽高
     * @param numColumns 列数
     * @param width 项的宽度
     * @param height 项的高度
     */
    public void setColumnsAndItemSize(int numColumns, int width, int height) {
        // A non-positive column count is ignored; the size changes only when both width and height
        // are positive, followed by a refresh so getView applies the new size to existing cells.
        if (numColumns > 0) {
            gridView.setNumColumns(numColumns);
        }
        if (height > 0 && width > 0) {
            itemHeight = height;
            itemWidth = width;
            adapter.notifyDataSetChanged();
        }
    }

    /** 设置AI涂鸦入口的点击回调 */
    public void setAiGraffitiClickListener(OnClickListener listener) {
        // Does nothing when the switch is off or the custom bar was not created in init.
        if (BaseGrayUtil.isAiGraffitiEmotionEnabled()) {
            if (customTitleView != null) {
                customTitleView.setAiGraffitiClickListener(listener);
            }
        }
    }

    /** 表情面板内点击表情的回调 */
    public void setEmotionClickListener(EmotionGridView.EmotionClickListener listener) {
        emotionListener = listener;
    }

    /** VIP表情标题栏引导的点击回调 */
    public void setVipGuideListener(OnClickListener listener) {
        // Checks only the VIP gray switch, so a VIP bar created under the super-emotion switch
        // alone gets no guide listener.
        if (BaseGrayUtil.isDingVipGrayEnabled()) {
            if (vipTitleView != null) {
                vipTitleView.setGuideViewClickListener(listener);
            }
        }
    }
}
