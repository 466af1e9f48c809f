/*
 * Manages a text-editing title bar and a style panel inflated from a stub, plus a color strip. A
 * style button cycles styleMode through 1, 2 and 3 and reports each change to TextEditListener,
 * and picks from the color box are forwarded as onColorSelected. Cancel and done hide both views,
 * report the current mode once more, then call TextEditActionListener. RangeListener callbacks let
 * another widget select a color by dotType and set styleMode directly. resetStyle sends default
 * style info to the EventListener8 and restores mode 1. Each of the three listeners is optional
 * and null-checked before use.
 */
package com.alibaba.mobileim.kit.photodeal;

import android.content.res.Resources;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.mobileim.kit.photodeal.widget.ColorPickBoxV2;
import com.alibaba.wukong.photokit.R;

import java.util.ArrayList;

import unnamed.ColorListUtils;
import unnamed.RangeListener;
import unnamed.EventListener8;
import unnamed.Message2;

/**
 * 文本编辑面板
 *
 */
public class TextEditPanel implements View.OnClickListener, ColorPickBoxV2.OnColorChangeListener, RangeListener {

    public View textEditPanel;
    public View titleBar;
    public TextView cancelButton;
    public DtButton doneButton;
    public TextView switchColorText;
    public HorizontalScrollView colorScroll;
    public ColorPickBoxV2 colorPickBox;
    // 1: text color, 2: background color, 3: stroke color
    public int styleMode = 1;
    public TextEditListener listener;
    public EventListener8 styleListener;


    public TextEditActionListener actionListener;

    /**
     * Both lookups must succeed; if the title bar is missing or the stub inflates to null, the
     * constructor returns early with the remaining views null, no palette and no listeners bound.
     */
    public TextEditPanel(View titleBarRootView, View panelRootView) {
        titleBar = titleBarRootView.findViewById(R.id.text_edit_title_bar);
        if (titleBar == null) {
            return;
        }
        textEditPanel = ((ViewStub) panelRootView.findViewById(R.id.text_edit_stub)).inflate();
        if (textEditPanel == null) {
            return;
        }
        // Only the title bar is hidden here; the inflated panel keeps its layout visibility until
        // setPanelVisible is called.
        titleBar.setVisibility(View.GONE);
        cancelButton = (TextView) titleBar.findViewById(R.id.text_cancel_button);
        doneButton = (DtButton) titleBar.findViewById(R.id.text_done_button);
        cancelButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);

        switchColorText = (TextView) textEditPanel.findViewById(R.id.switch_text_color_ground);
        colorScroll = (HorizontalScrollView) textEditPanel.findViewById(R.id.color_box_scroll);
        colorPickBox = (ColorPickBoxV2) textEditPanel.findViewById(R.id.text_color_pick_box);

        initColorPalette();

        bindListeners();
    }

    /**
     * Title bar and panel always share one visibility; both fields must be non-null, meaning the
     * constructor must not have returned early.
     */
    public void setPanelVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        titleBar.setVisibility(visibility);
        textEditPanel.setVisibility(visibility);
    }

    public void setStyleListener(EventListener8 listener) {
        styleListener = listener;
    }

    public void setActionListener(TextEditActionListener listener) {
        this.actionListener = listener;
    }

    public void setListener(TextEditListener listener) {
        this.listener = listener;
    }

    public final void bindListeners() {
        switchColorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cycle: 1 goes to 2, 2 goes to 3, and any other value, including 3, returns to 1;
                // each step swaps the icon string so the button shows the mode now active.
                switch (styleMode) {
                    case 1: {
                        styleMode = 2;
                        switchColorText.setText(R.string.ding_icons_TextBackground_L_outlined);
                        break;
                    }
                    case 2: {
                        styleMode = 3;
                        switchColorText.setText(R.string.ding_icons_TextStroke_L_outlined);
                        break;
                    }
                    default:
                        switchColorText.setText(R.string.ding_icons_ScreenshotText_L_outlined);
                        styleMode = 1;
                }
                // The listener hears every step, e.g. three clicks starting from mode 1 report 2,
                // then 3, then 1.
                if (listener != null) {
                    listener.onStyleChanged(styleMode);
                }
            }
        });
        colorPickBox.addListener(this);
    }

    public final void initColorPalette() {
        // Ten colors are added through the helper and the eleventh directly, giving the box an
        // eleven-entry list in resource order.
        ArrayList<Integer> colors = new ArrayList<Integer>();
        // each call adds the color of the given resource to the list and returns the resources
        Resources res = Doraemon.getContext().getResources();
        res = ColorListUtils.addColor(res, R.color.photo_edit_color1, colors);
        res = ColorListUtils.addColor(res, R.color.photo_edit_color2, colors);
        res = ColorListUtils.addColor(res, R.color.photo_edit_color3, colors);
        res = ColorListUtils.addColor(res, R.color.photo_edit_color4, colors);
        res = ColorListUtils.addColor(res, R.color.photo_edit_color5, colors);
        res = ColorListUtils.addColor(res, R.color.photo_edit_color6, colors);
        res = ColorListUtils.addColor(res, R.color.photo_edit_color7, colors);
        res = ColorListUtils.addColor(res, R.color.photo_edit_color8, colors);
        res = ColorListUtils.addColor(res, R.color.photo_edit_color9, colors);
        res = ColorListUtils.addColor(res, R.color.photo_edit_color10, colors);

        colors.add(res.getColor(R.color.photo_edit_color11));
        colorPickBox.setColors(colors);
    }

    /**
     * Builds a style-1 event with the box's default color and empty text and sends it to
     * styleListener if set. It then resets the style button to mode 1 without notifying
     * TextEditListener and refreshes the color box.
     */
    public void resetStyle() {
        Message2 info = new Message2();
        info.style = 1;
        info.color = colorPickBox.getDefaultColor();
        info.text = "";
        switchColorText.setText(R.string.ding_icons_ScreenshotText_L_outlined);
        styleMode = 1;
        if (styleListener != null) {
            styleListener.onEvent(info);
        }
        colorPickBox.refresh();
    }

    @Override
    public void onClick(View view) {
        // Both buttons hide the panel and report styleMode before the action callback; the boolean
        // results of onDone and onCancel are ignored.
        int id = view.getId();
        if (id == R.id.text_cancel_button) {
            setPanelVisible(false);
            if (listener != null) {
                listener.onStyleChanged(styleMode);
            }
            if (actionListener != null) {
                actionListener.onCancel();
            }
        } else if (id == R.id.text_done_button) {
            setPanelVisible(false);
            if (listener != null) {
                listener.onStyleChanged(styleMode);
            }
            if (actionListener != null) {
                actionListener.onDone();
            }
        }
    }

    @Override
    public void onColorChanged(int color) {
        if (listener != null) {
            listener.onColorSelected(color);
        }
    }

    @Override
    public void onStart(int dotType) {
        if (colorPickBox != null) {
            colorPickBox.selectColor(dotType);
        }
    }

    @Override
    public void onStop(int dotType) {
        // styleMode takes dotType even outside 1 to 3, in which case the icon is left as it was;
        // unlike the style button, this path does not notify TextEditListener.
        styleMode = dotType;
        switch (dotType) {
            case 1: {
                switchColorText.setText(R.string.ding_icons_ScreenshotText_L_outlined);
                break;
            }
            case 2: {
                switchColorText.setText(R.string.ding_icons_TextBackground_L_outlined);
                break;
            }
            case 3: {
                switchColorText.setText(R.string.ding_icons_TextStroke_L_outlined);
                break;
            }
        }
    }

    public interface TextEditListener {
        void onColorSelected(int color);

        void onCleared();

        void onStyleChanged(int mode);
    }

    public interface TextEditActionListener {
        boolean onDone();

        boolean onCancel();
    }
}
