/*
 * Shows one row of an emotion board: an optional header above a horizontal strip of EmotionView
 * cells, which are added or removed to match a requested count and bound to item models by
 * position. Callers pass models through setItems and sizing through updateItems. Both bind model i
 * to cell i and give null to cells past the end of the model list, so either may be called first.
 * Clicks and long presses from every cell go through two inner listeners, which forward to
 * whatever outer listener is set at that moment. Three flags read from BaseGrayUtil when the view
 * is built choose the inflated layout, the divider and header alignment tweaks, and a relayout
 * when header visibility changes; with the second layout the header shows a subtitle built from a
 * BaseGrayUtil model and the input context.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.utils.UrlUtil;
import com.alibaba.android.dingtalkbase.widgets.views.richinput.InputContext;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.InputPayload;
import android.annotation.NonNull;
import android.annotation.Nullable;

public class EmotionListItemView extends FrameLayout {

    public static final String TAG = "EmotionListItemView";
    public TextView headerTipsView;
    public IconFontTextView rightArrowView;
    public ViewGroup headerContainer;
    public TextView headerSubTitleView;
    public View bottomLineView;
    public LinearLayout contentContainer;
    public List<EmotionGridView.EmotionGridItemModel> itemModels;
    public List<EmotionView> emotionViews;
    public EmotionGridView.EmotionClickListener emotionClickListener;
    public EmotionLongPressListener emotionLongPressListener;
    public InputContext inputContext;
    /**
     * These flags are final field initializers, so the BaseGrayUtil value read while the view is
     * constructed applies for the view's whole life. They run before the constructor body, so
     * initViews already sees useV2Layout.
     */
    public final boolean enableDividerMargin = BaseGrayUtil.isDingmojiHeaderAlignFixEnabled();
    public final boolean enableRelayout = BaseGrayUtil.isDingmojiBoardBlankFixEnabled();
    public final boolean useV2Layout = BaseGrayUtil.isEmoGenerationEntranceEnabled();
    /**
     * Header visibility passed to the previous updateItems call. updateItems compares it with the
     * new value to decide on requestLayout, and onLayout reads it to decide whether to pad the
     * header.
     */
    public boolean headerShown;


    /**
     * Every cell gets this same instance, so a listener set later through setListener reaches
     * existing cells without rebinding them.
     */
    public EmotionGridView.EmotionClickListener innerClickListener =
            new EmotionGridView.EmotionClickListener() {
                @Override
                public void onEmotionClick(
                        EmotionGridView.EmotionGridItemModel itemModel) {
                    if (emotionClickListener != null) {
                        emotionClickListener.onEmotionClick(itemModel);
                    }
                }
            };
    /**
     * Shared by all cells in the same way as innerClickListener; a null outer listener makes long
     * presses do nothing.
     */
    public EmotionLongPressListener innerLongPressListener =
            new EmotionLongPressListener() {
                @Override
                public void onItemLongPress(
                        View anchor, EmotionGridView.EmotionGridItemModel itemModel) {
                    if (emotionLongPressListener != null) {
                        emotionLongPressListener.onItemLongPress(anchor, itemModel);
                    }
                }
            };

    public EmotionListItemView(@NonNull Context context) {
        this(context, null);
    }

    public EmotionListItemView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EmotionListItemView(
            @NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Inflates with attachToRoot true, so the layout's views become children of this FrameLayout
     * and the findViewById lookups below can find them. Both lists start empty; cells are only
     * created later by updateItems.
     */
    public final void initViews() {
        int layoutId =
                useV2Layout
                        ? R.layout.dingtalkbase_emotion_list_item_v2
                        : R.layout.dingtalkbase_emotion_list_item;
        LayoutInflater.from(getContext()).inflate(layoutId, this, true);
        headerContainer = findViewById(R.id.cs_header_container);
        headerTipsView = findViewById(R.id.tv_header_tips);
        headerSubTitleView = findViewById(R.id.tv_header_sub_title);
        rightArrowView = findViewById(R.id.tv_right_arrow);
        bottomLineView = findViewById(R.id.v_bottom_line);
        contentContainer = findViewById(R.id.ll_content_container);
        itemModels = new ArrayList<>();
        emotionViews = new ArrayList<>();
    }

    /**
     * Copies the models into the view's own list, so a null or empty argument clears the list. It
     * never changes how many cells exist. For example, with 3 cells and 2 models, cells 0 and 1
     * are bound and cell 2 gets null.
     */
    public void setItems(List<EmotionGridView.EmotionGridItemModel> items) {
        itemModels.clear();
        if (items != null && !items.isEmpty()) {
            itemModels.addAll(items);
        }
        for (int i = 0; i < emotionViews.size(); i++) {
            EmotionView emotionView = emotionViews.get(i);
            if (i < itemModels.size()) {
                emotionView.bindItem(itemModels.get(i));
            } else {
                emotionView.bindItem(null);
            }
        }
    }

    /**
     * Reached only from updateItems when useV2Layout is set. A hidden title collapses the whole
     * header. Otherwise the header is shown, and the subtitle and arrow are either hidden or
     * filled in from the BaseGrayUtil model.
     */
    public final void updateSubTitle(boolean isTitleVisible) {
        if (headerContainer == null) {
            return;
        }
        if (!isTitleVisible) {
            headerContainer.setVisibility(View.GONE);
            return;
        }
        headerContainer.setVisibility(View.VISIBLE);
        if (!canShowSubTitle()) {
            headerSubTitleView.setVisibility(View.GONE);
            rightArrowView.setVisibility(GONE);
            return;
        }
        // The target URL is passed through UrlUtil.rewriteToPreHost before it is checked or used.
        DingmojiSubTitleModel model = BaseGrayUtil.getDingmojiSubTitleModel();
        String rewriteUrl = UrlUtil.rewriteToPreHost(model.getTargetUrl());
        // Any locale that is neither simplified nor traditional Chinese gets the English text.
        // canShowSubTitle applies the same rule and has already checked that the chosen text is
        // non-empty.
        String subtitle = !AndTools.isSimplifiedChinese() && !AndTools.isTraditionalChinese()
                ? model.getSubTitleEnUs() : model.getSubTitleZhCn();
        headerSubTitleView.setVisibility(VISIBLE);
        headerSubTitleView.setText(subtitle);
        // Without a usable target, the arrow is hidden and the click listener is cleared, so a
        // listener from an earlier call cannot stay attached.
        if (canNavigate(rewriteUrl)) {
            rightArrowView.setVisibility(VISIBLE);
            headerSubTitleView.setOnClickListener(new OnClickListener() {
                // The anonymous listener keeps the rewritten URL in its own field. Its onClick
                // reads inputContext only when clicked, so it uses the context current at that
                // time.
                public String url = rewriteUrl;

                @Override
                public void onClick(View v) {
                    // The click is traced before the URL is built, so it is recorded even if
                    // encoding fails afterwards.
                    reportSubTitleTrace(model);
                    try {
                        // fill the ${cid} placeholder with the encoded input context value
                        String url = this.url.replace("${cid}", TextUtils.isEmpty(inputContext.text) ? "" : URLEncoder.encode(inputContext.text, "UTF-8"));
                        Bundle extra = new Bundle();
                        // A query parameter target equal to "panel" adds
                        // intent_key_open_with_panel=true to the extras handed to navigation.
                        if (TextUtils.equals(Uri.parse(url).getQueryParameter("target"), "panel")) {
                            extra.putBoolean("intent_key_open_with_panel", true);
                        }
                        // Navigation goes through MainModuleInterface, using the activity resolved
                        // from this view's context.
                        MainModuleInterface.getInterfaceImpl().navigateFromUrlInternally(
                                AndTools.getActivity(getContext()), Uri.parse(url), extra);
                    } catch (UnsupportedEncodingException e) {
                        // An encoding failure is only traced; no navigation happens.
                        TraceUtils.trace("dingtalkbase", TAG, "encode cid exception when click subtitle, e=" + e.getMessage());
                    }
                }
            });
        } else {
            rightArrowView.setVisibility(GONE);
            headerSubTitleView.setOnClickListener(null);
        }
    }

    /**
     * True only when all of these hold: the v2 layout is in use, an input context is set, its
     * payload is CONVERSATION, and the subtitle for the current locale is non-empty.
     */
    public final boolean canShowSubTitle() {
        if (!useV2Layout) {
            return false;
        }
        if (inputContext != null && inputContext.payload == InputPayload.Kind.CONVERSATION) {
            DingmojiSubTitleModel model = BaseGrayUtil.getDingmojiSubTitleModel();
            if (!AndTools.isSimplifiedChinese() && !AndTools.isTraditionalChinese()) {
                if (TextUtils.isEmpty(model.subTitleEnUs)) {
                    return false;
                }
            } else if (TextUtils.isEmpty(model.subTitleZhCn)) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Needs a set input context and a non-empty target. A target without ${cid} is always
     * navigable. A target with ${cid} is navigable only when inputContext.text is non-empty,
     * because the click fills the placeholder from that text.
     */
    public final boolean canNavigate(String target) {
        if (inputContext == null) {
            return false;
        }
        if (TextUtils.isEmpty(target)) {
            return false;
        }
        if (!target.contains("${cid}")) {
            return true;
        }
        if (!TextUtils.isEmpty(inputContext.text)) {
            return true;
        }
        return false;
    }

    /**
     * When subTitleName is empty, args stays null and the click event is sent without parameters.
     */
    public final void reportSubTitleTrace(@NonNull DingmojiSubTitleModel model) {
        HashMap<String, String> args = null;
        if (!TextUtils.isEmpty(model.subTitleName)) {
            args = new HashMap<>(1);
            args.put("subtitle_name", model.subTitleName);
        }
        DoraemonTools.getStatistics().ctrlClicked("chat_emoji_kitchen_entrance_click", args);
    }

    /**
     * Clears each cell's image but keeps the cells, their listeners and their bindings.
     */
    public void releaseEmotionViews() {
        if (emotionViews != null) {
            for (EmotionView emotionView : emotionViews) {
                if (emotionView != null) {
                    emotionView.resetImage();
                }
            }
        }
    }

    /**
     * @param headerTipsVisible 是否显示提示头部
     * @param itemCount         item数量
     * @param imgWidth          图像的宽度
     * @param imgHeight         图像的高度
     * @param showBottomDivider 是否显示底部分割线
     */
    public void updateItems(
            boolean headerTipsVisible,
            int itemCount,
            int imgWidth,
            int imgHeight,
            boolean showBottomDivider) {
        // With the v2 layout, header visibility goes through the subtitle logic; otherwise only
        // the tips text is shown or hidden.
        if (useV2Layout) {
            updateSubTitle(headerTipsVisible);
        } else {
            headerTipsView.setVisibility(headerTipsVisible ? VISIBLE : View.GONE);
        }
        bottomLineView.setVisibility(showBottomDivider ? VISIBLE : GONE);
        // When the margin flag is on, a shown divider has its top margin set to 0; the other
        // margins are kept.
        if (enableDividerMargin && showBottomDivider && bottomLineView.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) bottomLineView.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, 0, layoutParams.rightMargin, layoutParams.bottomMargin);
            bottomLineView.setLayoutParams(layoutParams);
        }
        // Negative arguments are clamped to 0. For example, itemCount -1 removes every cell.
        if (itemCount < 0) {
            itemCount = 0;
        }
        if (imgWidth < 0) {
            imgWidth = 0;
        }
        if (imgHeight < 0) {
            imgHeight = 0;
        }
        // The strip is shrunk from the end or grown at the end. For example, 4 cells with
        // itemCount 2 removes index 3 and then index 2, detaching each and clearing its click
        // listener. Growing adds cells with width 0 and weight 1, so all cells split the row width
        // equally.
        if (emotionViews.size() != itemCount) {
            if (emotionViews.size() > itemCount) {
                for (int i = emotionViews.size() - 1; i >= itemCount; i--) {
                    EmotionView emotionView = emotionViews.get(i);
                    if (emotionView != null) {
                        emotionView.setListener(null);
                        contentContainer.removeView(emotionView);
                    }
                    emotionViews.remove(emotionView);
                }
            } else {
                for (int i = emotionViews.size(); i < itemCount; i++) {
                    EmotionView emotionView = new EmotionView(getContext());
                    emotionView.setListener(innerClickListener);
                    emotionView.setLongPressListener(innerLongPressListener);
                    LinearLayout.LayoutParams params =
                            new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
                    contentContainer.addView(emotionView, params);
                    emotionViews.add(emotionView);
                }
            }
        } else {
            // With an unchanged count, the equal-weight params are re-applied to existing cells in
            // case they were changed elsewhere.
            for (EmotionView emotionView : emotionViews) {
                ViewGroup.LayoutParams params = emotionView.getLayoutParams();
                if (params instanceof LinearLayout.LayoutParams) {
                    LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) params;
                    p.weight = 1f;
                    p.width = 0;
                    p.height = LayoutParams.WRAP_CONTENT;
                }
            }
        }
        // Every cell gets the new image size and is rebound to the current models, with null past
        // the end of the list.
        for (int i = 0; i < emotionViews.size(); i++) {
            EmotionView emotionView = emotionViews.get(i);
            emotionView.setImageSize(imgWidth, imgHeight);
            if (i < itemModels.size()) {
                emotionView.bindItem(itemModels.get(i));
            } else {
                emotionView.bindItem(null);
            }
        }
        // Under the relayout flag, a layout pass is requested only when header visibility actually
        // flipped.
        if (enableRelayout) {
            if (this.headerShown != headerTipsVisible) {
                requestLayout();
            }
        }
        this.headerShown = headerTipsVisible;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // align the header text with the first emotion image
        if (!useV2Layout && enableDividerMargin && headerShown) {
            View child = contentContainer.getChildAt(0);
            if (child instanceof EmotionView) {
                View imageView = ((EmotionView) child).getEmotionImageView();
                int padding = (int) (getX() - imageView.getX());
                padding = Math.abs(padding);
                headerTipsView.setPadding(
                        padding,
                        headerTipsView.getPaddingTop(),
                        headerTipsView.getPaddingRight(),
                        headerTipsView.getPaddingBottom());
                headerTipsView.setTextColor(getContext().getResources().getColor(R.color.ui_common_level4_base_color));
            }
        }
    }

    /**
     * canShowSubTitle, canNavigate and the subtitle click all read this context. Set it before
     * updateItems for the subtitle to appear.
     */
    public void setInputContext(InputContext inputContext) {
        this.inputContext = inputContext;
    }

    public void setListener(EmotionGridView.EmotionClickListener listener) {
        this.emotionClickListener = listener;
    }

    public void setLongPressListener(EmotionLongPressListener listener) {
        this.emotionLongPressListener = listener;
    }
}
