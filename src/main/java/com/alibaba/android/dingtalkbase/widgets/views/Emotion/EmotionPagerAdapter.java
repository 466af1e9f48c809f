/*
 * Builds one pager page per footer tab, choosing by type. Type 1 gets a list view with delete,
 * send and enter buttons wired in the new style. The topic page uses the footer's shared
 * container. Preset pages use wrapped preset views, and type 10 uses a custom view. Other types
 * get a vertical grid. Listener fields are read when a page is built, while the click classes read
 * the footer again on each click. POSITION_NONE makes every notify rebuild all pages.
 */
package com.alibaba.android.dingtalkbase.widgets.views.Emotion;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.models.EmotionTabModel;
import com.alibaba.android.dingtalkbase.tools.AndTools;

import unnamed.EmotionCustomView;
import unnamed.InputStateListener;

public class EmotionPagerAdapter extends PagerAdapter {

    public final EmotionFooterView footerView;

    /**
     * Pixel sizes for 32dp and 60dp, computed once per adapter.
     */
    public final int smallItemSize = AndTools.dp2px(null, 32.0F);
    public final int largeItemSize = AndTools.dp2px(null, 60.0F);
    

    public EmotionPagerAdapter(EmotionFooterView view) {
        super();
        footerView = view;
    }


    @SuppressLint("ClickableViewAccessibility")
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // A null tab, meaning an out-of-range position, falls through to the blank view at the
        // end.
        final EmotionTabModel tab = footerView.getTabAt(position);
        if (tab != null) {
            if (tab.type == 1) {
                EmotionListView listView = new EmotionListView(container.getContext());
                footerView.sendButtonView = listView.getSendButton();
                container.addView(listView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                listView.setEmotionClickListener(footerView.emotionClickListener);

                if (footerView.emoGenerationEntrance && footerView.inputPanel != null) {
                    listView.setInputContext(footerView.inputPanel.getInputContext());
                }

                if (footerView.dingmojiBoardNewStyle) {
                    boolean initEnter = footerView.isEnterToSend();

                    // These handlers look up the footer's listeners on each click, so listeners
                    // set later still apply.
                    listView.setDeleteButtonClickListener(new DeleteClickListener(this));

                    IconFontTextView deleteButton = listView.getDeleteButton();
                    if (deleteButton != null) {
                        // The touch handler returns false, so the click still reaches
                        // DeleteClickListener.
                        deleteButton.setOnTouchListener((v, event) -> onDeleteButtonTouch(this, deleteButton, v, event));
                    }

                    listView.setSendButtonClickListener(new SendClickListener(this));

                    listView.setEnterButtonClickListener(new EnterClickListener(this));

                    InputStateListener stateListener = null;
                    boolean isDefaultSend = false;

                    EmotionListView.SendButtonState sendButtonState = new EmotionListView.SendButtonState(
                            footerView.sendEnabled, initEnter,
                            footerView.getContext().getText(R.string.dt_send_button_text),
                            footerView.getContext().getResources().getColorStateList(R.color.color_blue_button_text_selector),
                            footerView.getContext().getDrawable(R.drawable.bg_corner_8_blue_selector),
                            footerView.getContext().getText(R.string.dt_enter_button_text),
                            footerView.getContext().getResources().getColorStateList(R.color.color_gray_button_text_selector),
                            footerView.getContext().getDrawable(R.drawable.bg_corner_8_gray_button_selector));

                    if (footerView.inputPanel != null) {
                        isDefaultSend = footerView.inputPanel.isInputEnabled();
                        // The previous state listener, which is null for the first page, becomes
                        // the cancel listener before the new one replaces it as the footer's
                        // listener and the selected listener.
                        footerView.inputPanel.setEmotionCancelListener(footerView.inputStateListener);
                        stateListener = new SendStateListener(this, initEnter, listView);
                        footerView.inputStateListener = stateListener;
                        footerView.inputPanel.setEmotionSelectedListener(stateListener);
                    }
                    // The send button starts enabled only when an input panel exists and reports
                    // input enabled.
                    listView.setSendState(sendButtonState, isDefaultSend);
                }

                listView.setGridMargins(tab.columnCount, smallItemSize, smallItemSize);
                listView.setData(tab.emotions);
                listView.setEmotionLongPressListener(footerView);
                return listView;
            } else if (tab.type == EmotionFooterView.TAB_TYPE_TOPIC) {
                // 话题表情：Topic emotion
                if (footerView.topicEmotionContainer.getParent() == null) {
                    container.addView(footerView.topicEmotionContainer);
                }
                return footerView.topicEmotionContainer;
            } else if (tab.type == EmotionFooterView.TAB_TYPE_PRESET_EMOTION) {
                // With no preset map set, this falls through to the blank view.
                if (footerView.presetEmotionViews != null) {
                    View presetEmotionContainer = footerView.presetEmotionViews.get((Long) tab.extra);
                    if (presetEmotionContainer.getParent() == null) {
                        container.addView(presetEmotionContainer);
                    }
                    return presetEmotionContainer;
                }
            } else if (footerView.aiSmartEmoji && tab.type == 10) {
                // The custom view is initialized only until it reports ready; a missing content
                // view gets an empty placeholder, and an extra of another type gets the blank
                // view.
                if (tab.extra instanceof EmotionCustomView) {
                    EmotionCustomView customView = (EmotionCustomView) tab.extra;
                    if (!customView.isReady()) {
                        customView.initialize(footerView, container, footerView.baseEmotionClickListener);
                    }
                    View view;
                    if (customView.getContentView() != null) {
                        view = customView.getContentView();
                    } else {
                        view = new View(footerView.getContext());
                    }
                    container.addView(view, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    return view;
                }
            } else {
                boolean isSinglePackage = true;
                // Copies the tab's dynamic flag into the footer before building the grid; only
                // type 9 counts as a single package.
                if (tab.type == 9) { // VIP表情：VIP emotion
                    footerView.dynamicEmotionEnabled = tab.dynamicEnabled;
                } else {
                    isSinglePackage = false;
                }
                EmotionVerticalGridView gridView = new EmotionVerticalGridView(container.getContext());
                container.addView(gridView, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                gridView.setEmotionClickListener(footerView.emotionClickListener);
                gridView.setVipGuideListener(new VipGuideClickListener(this));
                gridView.setAiGraffitiClickListener(new AiGraffitiClickListener(this));
                gridView.updateEmotions(tab.type, isSinglePackage,
                        footerView.dynamicEmotionEnabled, tab.emotions);
                int columnCount = tab.columnCount;
                // The first page uses 32dp cells and every other grid page uses 60dp cells.
                if (position == 0) {
                    gridView.setColumnsAndItemSize(columnCount, smallItemSize, smallItemSize);
                } else {
                    gridView.setColumnsAndItemSize(columnCount, largeItemSize, largeItemSize);
                }
                return gridView;
            }
        }
        return new View(footerView.getContext());
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) { // 移除表情视图
            // The shared topic and preset containers are detached here too, which lets them be
            // re-added on rebuild.
            container.removeView((View) object);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as removed, so each notifyDataSetChanged destroys and re-creates
        // all pages.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return footerView.tabs.size();
    }

    public static boolean onDeleteButtonTouch(EmotionPagerAdapter pagerAdapter, IconFontTextView iconFontTextView, View view, MotionEvent motionEvent) {
        // Shows the pressed glyph and background on DOWN and restores them on UP or CANCEL.
        // Returning false leaves the event to the normal click handling.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                iconFontTextView.setText(R.string.icon_delete_press);
                iconFontTextView.setBackground(pagerAdapter.footerView.getContext().getDrawable(R.drawable.bg_corner_8_gray_button_pressed));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                iconFontTextView.setText(R.string.icon_deletet);
                iconFontTextView.setBackground(pagerAdapter.footerView.getContext().getDrawable(R.drawable.bg_corner_8_gray_button_normal));
                break;
        }
        return false;
    }
}
