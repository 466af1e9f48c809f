/*
 * A single emotion cell that inflates its own layout, draws one EmotionGridItemModel and reports
 * taps, and long presses under the multi-skin switch, to its listeners. bindItem renders the item
 * and rewires listeners each time; clickListener reads the item last stored by bindItem. With the
 * multi-skin switch on, the drawn and reported item is item.resolveSelection(), and a tap rebinds
 * first so the drawn skin is refreshed before it is reported. The long-press listener should be
 * set before bindItem, because long-press wiring is decided during binding.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.utils.AccessibilityUtil;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.alibaba.wukong.im.base.IMUtils;

import java.util.Map;

import unnamed.EmotionTouchHelper;
import unnamed.FileHelper;
import android.annotation.Nullable;

public class EmotionView extends FrameLayout {

    public ImageMagician imageMagician;

    /**
     * The layout's iv_image must be a RapidRefreshDetectImageView, or the cast in init fails.
     */
    public RapidRefreshDetectImageView imageView;
    public TextView nameView;

    /**
     * The item as passed to bindItem, not resolved to a skin; read again by clickListener and the
     * long-press callback.
     */
    public EmotionGridView.EmotionGridItemModel item;
    public EmotionGridView.EmotionClickListener listener;
    /**
     * Consulted only while bindItem runs, so setting it afterwards has no effect until the next
     * bind.
     */
    public EmotionLongPressListener longPressListener;

    public EmotionView(Context context) {
        this(context, null);
    }

    public EmotionView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        imageMagician = (ImageMagician) Doraemon.getArtifact("IMAGE");

        LayoutInflater.from(getContext()).inflate(R.layout.emotion_single_grid_item, this, true);
        // Replaces top and bottom padding with their average, keeping total height but centering
        // content, e.g. 10 and 4 become 7 and 7; an odd sum loses one pixel, e.g. 5 and 4 become 4
        // and 4.
        if (BaseGrayUtil.isDingmojiHeaderAlignFixEnabled()) {
            View view = findViewById(R.id.rl_item_container);
            int paddingTop = view.getPaddingTop();
            int paddingBottom = view.getPaddingBottom();
            int paddingLeft = view.getPaddingLeft();
            int paddingRight = view.getPaddingRight();
            view.setPadding(paddingLeft, (paddingTop + paddingBottom) / 2, paddingRight, (paddingTop + paddingBottom) / 2);
        }
        imageView = (RapidRefreshDetectImageView) findViewById(R.id.iv_image);
        nameView = (TextView) findViewById(R.id.tv_name);
        // The whole cell forwards taps to the same handler as the image.
        setOnClickListener(clickListener);
    }

    /**
     * 调整表情图片的尺寸，负值按0处理
     * @param width 宽度
     * @param height 高度
     */
    public void setImageSize(int width, int height) {
        // Negative sizes are clamped to 0, and layout is requested only when the size actually
        // changes.
        if (width < 0) {
            width = 0;
        }
        if (height < 0) {
            height = 0;
        }
        ViewGroup.LayoutParams lp = imageView.getLayoutParams();
        if (lp.width != width || lp.height != height) {
            lp.width = width;
            lp.height = height;
            imageView.setLayoutParams(lp);
        }
    }

    public void bindItem(EmotionGridView.EmotionGridItemModel item) {
        // Every bind starts by restoring the default click handlers and clearing long-press and
        // touch-helper state, so nothing from a previous item survives.
        setOnClickListener(clickListener);
        EmotionTouchHelper.reset(imageView);
        imageView.setOnClickListener(clickListener);
        setOnLongClickListener(null);
        imageView.setOnLongClickListener(null);
        this.item = item;
        if (item == null) {
            imageView.setTag(null);
            imageView.setImageDrawable(null);
            nameView.setText(null);
            nameView.setVisibility(GONE);
            imageMagician.setImageDrawable(imageView,null, null);
        } else {
            // this.item keeps the unresolved item, while displayItem is what gets drawn.
            EmotionGridView.EmotionGridItemModel displayItem = item;
            // 多皮肤开关打开时展示选中皮肤对应的表情
            if (BaseGrayUtil.isEmotionMultiSkinEnabled()) {
                displayItem = displayItem.resolveSelection();
            }
            // Only sourceType values 0 and 1 are drawn; any other value blanks the image and name.
            if (displayItem.sourceType == 0 || displayItem.sourceType == 1) {
                if (displayItem.resId > 0) {
                    // Clears any pending remote load so it cannot overwrite the local resource.
                    imageMagician.setImageDrawable(imageView, null, null);
                    imageView.setImageResource(displayItem.resId);
                } else {
                    imageView.setImageDrawable(null);
                    Map<String, String> authParams = IMUtils.buildAuthParams("CUSTOM_EMOTION", null, displayItem.customEmotionId, null);
                    // GIF图片使用单独的加载参数
                    if (FileHelper.isGifFileName(displayItem.imageUrl)) {
                        // GIF file names use the longer loader overload with extra arguments;
                        // other URLs use the short one.
                        imageMagician.setImageDrawable(imageView, displayItem.imageUrl, null, 2, true, false, authParams, null);
                    } else {
                        imageMagician.setImageDrawable(imageView, displayItem.imageUrl, null, authParams, null);
                    }
                    // The touch helper starts disabled; one of the two branches below then
                    // installs either the long-press handling or the touch helper, never both.
                    EmotionTouchHelper.disable(imageView);
                    setOnLongClickListener(null);
                    if (BaseGrayUtil.isEmotionMultiSkinEnabled() && longPressListener != null) {
                        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (longPressListener != null) {
                                    // Reports the unresolved item as it is at press time, not the
                                    // skin that is shown.
                                    longPressListener.onItemLongPress(EmotionView.this, EmotionView.this.item);
                                }
                                // Returning true consumes the long press, so a click does not also
                                // fire.
                                return true;
                            }
                        };
                        setOnLongClickListener(longClickListener);
                        imageView.setOnLongClickListener(longClickListener);
                    }else{
                        // 无障碍服务开启时不绑定触摸处理
                        if (!AccessibilityUtil.isAccessibilityEnabled(getContext())) {
                            // Binds with the unresolved item's subtitle and remark, not
                            // displayItem's.
                            EmotionTouchHelper.bind(imageView,item.subtitle,authParams,null,clickListener,item.remark);
                            EmotionTouchHelper.enable(imageView);
                        }
                    }
                }
                if (TextUtils.isEmpty(displayItem.title)) {
                    nameView.setText(null);
                    nameView.setVisibility(GONE);
                } else {
                    nameView.setText(displayItem.title);
                    nameView.setVisibility(VISIBLE);
                }
                // Set or cleared on every bind, so recycled views do not keep stale text.
                if (displayItem.extension != null){
                    imageView.setContentDescription(displayItem.extension.getTalkBackDescription());
                } else {
                    imageView.setContentDescription(null);
                }
            } else {
                imageView.setImageDrawable(null);
                imageMagician.setImageDrawable(imageView, null, null);
                nameView.setText(null);
                nameView.setVisibility(GONE);
            }
        }
    }

    /**
     * 重置表情图片的显示
     */
    public void resetImage() {
        imageView.reset();
    }

    /**
     * 返回表情对应的图标View
     *
     * @return ImageView
     */
    public View getEmotionImageView() {
        return imageView;
    }

    public OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Copied into locals so the checks and the callback use the same values.
            EmotionGridView.EmotionGridItemModel i = item;
            if (i != null) {
                EmotionGridView.EmotionClickListener l = listener;
                if (l != null) {
                    // 多皮肤开关打开时回调选中皮肤对应的表情
                    if (BaseGrayUtil.isEmotionMultiSkinEnabled()) {
                        // Rebinding refreshes the drawn skin and listeners before the resolved
                        // selection is computed again and reported.
                        bindItem(item);
                        i = item.resolveSelection();
                        l.onEmotionClick(i);
                    } else {
                        l.onEmotionClick(i);
                    }
                }
            }
        }
    };

    public void setListener(EmotionGridView.EmotionClickListener listener) {
        this.listener = listener;
    }

    public void setLongPressListener(EmotionLongPressListener longPressListener) {
        this.longPressListener = longPressListener;
    }
}
