/*
 * Shows a single-choice list in a bottom popup with an optional title, message and two buttons,
 * built from the popup_list_slide_from_bottom layout. q0 binds the child views from the content
 * view and installs a checkable SelectableListAdapter, so the setters that touch those views or
 * the adapter depend on q0 having run. A row click calls h() when the item's dismissOnClick is
 * set, then updates the selected position and notifies itemSelectListener with the item and this
 * window.
 */
package com.alibaba.android.dingtalkbase.popup;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.popup.base.basepopup.BasePopupWindow;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.button.DtButton;

import java.util.Arrays;
import java.util.List;

import android.annotation.NonNull;
import unnamed.OnItemSelectListener;
import unnamed.SelectableItem;
import unnamed.SelectableListAdapter;

/**
 * 列表底部弹出框，主要支持单选，可带标题和底部button
 */
public class SingleChoiceBottomPopupWindow extends BasePopupWindow {

    public TextView titleText;
    public TextView messageText;
    public ViewGroup buttonPanel;
    public ListView listView;
    public View titleLayout;
    public OnItemSelectListener<SingleChoiceBottomPopupWindow> itemSelectListener;
    public SelectableListAdapter adapter;

    public SingleChoiceBottomPopupWindow(Context context) {
        // A style of -1 is passed to the base window when none is given.
        this(context, -1);
    }

    public SingleChoiceBottomPopupWindow(Context context, int style) {
        super(context, style, ViewGroup.LayoutParams.WRAP_CONTENT, 0);

        J0(R.layout.popup_list_slide_from_bottom);
    }

    @Override
    public void q0(@NonNull View contentView) {
        listView = (ListView) contentView.findViewById(R.id.listview);
        titleLayout = contentView.findViewById(R.id.titleLayout);
        titleText = (TextView) contentView.findViewById(R.id.title);
        messageText = (TextView) contentView.findViewById(R.id.message);
        buttonPanel = (ViewGroup) contentView.findViewById(R.id.popup_button_panel);

        SingleChoiceBottomPopupWindow window = this;
        adapter = new SelectableListAdapter(m(), R.layout.popup_single_choice_list_item);
        listView.setAdapter(adapter);
        // The selected position is updated before itemSelectListener runs, so the listener sees
        // the new choice through getSelectedIndex.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (adapter.get(position).dismissOnClick) {
                window.h();
            }
            if (adapter != null) {
                adapter.setSelectedPosition(position);
            }
            if (itemSelectListener != null) {
                itemSelectListener.onItemSelected(adapter.get(position), window);
            }
        });

        adapter.setCheckable(true);
    }

    @Override
    public void J1() {
        // The chained calls pass bottom gravity, the ui_common_content_fg_color_alpha_40 colour
        // and anchor-relative gravity modes to the base window before its own J1 runs.
        N1(true)
                .F0(false)
                .o1(true)
                .x1(Gravity.BOTTOM)
                .D0(m().getResources().getColor(R.color.ui_common_content_fg_color_alpha_40))
                .A1(BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR, BasePopupWindow.GravityMode.RELATIVE_TO_ANCHOR);
        super.J1();
    }

    /**
     * Returns -1 while there is no adapter, that is, before q0 has built it.
     */
    public int getSelectedIndex() {
        if (adapter != null) {
            return adapter.getSelectedPosition();
        }
        return -1;
    }

    /**
     * 设置列表条目
     *
     * @param list 列表
     */
    public void setItems(List<SelectableItem> list) {
        // Replaces the adapter's items; the adapter is null until q0 runs.
        adapter.setAll(list);
    }

    public void setItemArray(SelectableItem... items) {
        // A null or empty array is ignored and leaves the current items in place rather than
        // clearing them.
        if (items != null && items.length > 0) {
            setItems(Arrays.asList(items));
        }
    }

    public void setMessageRes(int msgRes) {
        String msg = ContextUtils.getStringLegacy(msgRes);
        setMessage(msg);
    }

    public void setMessage(String msg) {
        // A null or empty message hides the message view instead of showing blank text.
        if (TextUtils.isEmpty(msg)) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setVisibility(View.VISIBLE);
            messageText.setText(msg);
        }
    }

    public void setButton2(String btn2, View.OnClickListener onClickListener) {
        // The button is looked up inside buttonPanel; if the layout has no such ID, setupButton
        // receives null and does nothing.
        DtButton button = buttonPanel.findViewById(R.id.button2);
        setupButton(button, btn2, onClickListener);
    }

    public void setButton1(String btn1, View.OnClickListener onClickListener) {
        DtButton button = buttonPanel.findViewById(R.id.button1);
        setupButton(button, btn1, onClickListener);
    }

    public void setTitleRes(int titleRes) {
        String title = ContextUtils.getStringLegacy(titleRes);
        setTitle(title);
    }

    public void setTitle(String title) {
        if (TextUtils.isEmpty(title)) {
            titleLayout.setVisibility(View.GONE);
        } else {
            titleLayout.setVisibility(View.VISIBLE);
            titleText.setText(title);
        }
    }

    /**
     * Non-empty text shows the button and wraps its click so the caller's listener, which may be
     * null, runs before h() on this window. Empty or null text hides the button and clears its
     * listener.
     */
    public final void setupButton(DtButton button, String text, final View.OnClickListener onClickListener) {
        if (button == null) {
            return;
        }
        if (!TextUtils.isEmpty(text)) {
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onClickListener != null) {
                        onClickListener.onClick(v);
                    }
                    SingleChoiceBottomPopupWindow.this.h();
                }
            });
        } else {
            button.setVisibility(View.GONE);
            button.setOnClickListener(null);
        }
    }

    /**
     * Has no effect until q0 has created the adapter.
     */
    public void setSelectedIndex(int position) {
        if (adapter != null) {
            adapter.setSelectedPosition(position);
        }
    }

    public void setItemSelectListener(OnItemSelectListener<SingleChoiceBottomPopupWindow> listener) {
        itemSelectListener = listener;
    }

    @Override
    public Animation Z() {
        // Moves from the view's own position down by its full height over the
        // dt_config_popup_animation_time duration, slowing as it goes.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        Resources r = m().getResources();
        int animationDuration = r.getInteger(R.integer.dt_config_popup_animation_time);
        translateAnimation.setDuration(animationDuration);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        return translateAnimation;
    }

    @Override
    public Animation d0() {
        // The reverse of Z: starts one full height below the view's position and slides up into
        // place, with the same duration and deceleration.
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        Resources r = m().getResources();
        int animationDuration = r.getInteger(R.integer.dt_config_popup_animation_time);
        translateAnimation.setDuration(animationDuration);
        translateAnimation.setInterpolator(new DecelerateInterpolator());
        return translateAnimation;
    }
}
