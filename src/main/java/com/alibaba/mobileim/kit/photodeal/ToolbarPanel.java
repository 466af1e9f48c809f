/*
 * Runs the bottom editing toolbar: four tool entries (pen, pix, text and crop) and a send button.
 * Every click goes through onClick, which acts only when a listener is set and reports isEditable
 * true. Each toggle records whether its tool was already selected, clears all tools via
 * resetToolSelection, reselects the tool only if it was not selected, then tells the listener. At
 * most one tool is selected at a time, and a second toggle deselects. Selection lives in each
 * view's selected flag, highlighted with selectedColor or normalColor; pen shows the color strip
 * and pix the size picker.
 */
package com.alibaba.mobileim.kit.photodeal;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.button.DtButton;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.mobileim.kit.photodeal.widget.ColorPickBoxV2;
import com.alibaba.mobileim.kit.photodeal.widget.MasicSizePickBox;
import com.alibaba.wukong.photokit.R;

import java.util.ArrayList;

import unnamed.ColorListUtils;

/**
 * 底部工具面板
 *
 */
public class ToolbarPanel implements View.OnClickListener {

    public ColorPickBoxV2 colorPickBox;
    public MasicSizePickBox sizePickBox;
    public DtButton sendButton;
    public HorizontalScrollView primaryToolsScroll;
    public HorizontalScrollView penColorScroll;
    public LinearLayout penTool;
    public LinearLayout pixTool;
    public LinearLayout textTool;
    public LinearLayout cropTool;
    public IconFontTextView penIcon;
    public IconFontTextView pixIcon;
    public IconFontTextView textIcon;
    public IconFontTextView cropIcon;
    public TextView penText;
    public TextView pixText;
    public TextView textText;
    public TextView cropText;
    public Activity activity;
    public ToolbarListener listener;
    public int selectedColor;
    public int normalColor;
    public View rootView;

    /**
     * Every looked-up view must exist under rootView, since the init and bind calls below and
     * every toggle dereference these fields.
     */
    public ToolbarPanel(Activity activity, View rootView) {
        this.activity = activity;
        this.rootView = rootView;
        penColorScroll = (HorizontalScrollView) rootView.findViewById(R.id.color_box_scroll);
        colorPickBox = (ColorPickBoxV2) rootView.findViewById(R.id.color_pick_box);
        sizePickBox = (MasicSizePickBox) rootView.findViewById(R.id.masic_size_pick_box);

        primaryToolsScroll = (HorizontalScrollView) rootView.findViewById(R.id.primary_tools_entrances);
        sendButton = (DtButton) rootView.findViewById(R.id.send_button);
        penTool = (LinearLayout) rootView.findViewById(R.id.deal_pen);
        pixTool = (LinearLayout) rootView.findViewById(R.id.deal_pix);
        textTool = (LinearLayout) rootView.findViewById(R.id.deal_text);
        cropTool = (LinearLayout) rootView.findViewById(R.id.deal_crop);

        penIcon = (IconFontTextView) rootView.findViewById(R.id.icon_pen);
        pixIcon = (IconFontTextView) rootView.findViewById(R.id.icon_pix);
        textIcon = (IconFontTextView) rootView.findViewById(R.id.icon_text);
        cropIcon = (IconFontTextView) rootView.findViewById(R.id.icon_crop);
        penText = (TextView) rootView.findViewById(R.id.pen_text);
        pixText = (TextView) rootView.findViewById(R.id.pix_text);
        cropText = (TextView) rootView.findViewById(R.id.crop_text);
        textText = (TextView) rootView.findViewById(R.id.text_text);

        initColorPalette();
        initSizePicker();

        selectedColor = ContextUtils.getColor(activity, R.color.ui_common_blue1_color);
        normalColor = ContextUtils.getColor(activity, R.color.ui_common_white1_color);


        bindListeners();
    }

    public ColorPickBoxV2 getColorPickBox() {
        return colorPickBox;
    }

    public MasicSizePickBox getSizePickBox() {
        return sizePickBox;
    }

    /**
     * Example: with crop unselected, wasSelected is false, all tools are cleared, crop is
     * highlighted, the whole toolbar root is hidden, then onCropToggled(false) fires; calling it
     * again while selected clears it and sends onCropToggled(true).
     */
    public final void toggleCrop() {
        boolean wasSelected = cropTool.isSelected();
        resetToolSelection();
        if (!wasSelected) {
            cropTool.setSelected(true);
            cropIcon.setTextColor(selectedColor);
            cropText.setTextColor(selectedColor);
            rootView.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onCropToggled(wasSelected);
        }
    }

    /**
     * Unlike crop and text, the pen tool leaves the toolbar visible and shows the color strip,
     * which the next resetToolSelection hides again.
     */
    public void togglePen() {
        boolean wasSelected = penTool.isSelected();
        resetToolSelection();
        if (!wasSelected) {
            penColorScroll.setVisibility(View.VISIBLE);
            penTool.setSelected(true);
            penIcon.setTextColor(selectedColor);
            penText.setTextColor(selectedColor);
        }

        if (listener != null) {
            listener.onPenToggled(wasSelected);
        }
    }

    /**
     * Same pattern as togglePen, showing the size picker instead of the color strip.
     */
    public final void togglePix() {
        boolean wasSelected = pixTool.isSelected();
        resetToolSelection();
        if (!wasSelected) {
            sizePickBox.setVisibility(View.VISIBLE);
            pixTool.setSelected(true);
            pixIcon.setTextColor(selectedColor);
            pixText.setTextColor(selectedColor);
        }

        if (listener != null) {
            listener.onPixToggled(wasSelected);
        }
    }

    public final void onSend() {
        if (listener != null) {
            listener.onSend();
        }
    }

    /**
     * Mirrors toggleCrop: selecting text highlights it and hides rootView before the listener is
     * told.
     */
    public final void toggleText() {
        boolean wasSelected = textTool.isSelected();
        resetToolSelection();
        if (!wasSelected) {
            textTool.setSelected(true);
            textIcon.setTextColor(selectedColor);
            textText.setTextColor(selectedColor);
            rootView.setVisibility(View.GONE);
        }
        if (listener != null) {
            listener.onTextToggled(wasSelected);
        }
    }

    /**
     * Clears selection and highlight on all four tools and hides both pickers, then fires
     * onToolsReset. Because every toggle calls this first, the listener gets onToolsReset before
     * the tool-specific callback; switching from pen to pix fires onToolsReset, then
     * onPixToggled(false).
     */
    public void resetToolSelection() {
        penTool.setSelected(false);
        pixTool.setSelected(false);
        textTool.setSelected(false);
        cropTool.setSelected(false);
        textIcon.setTextColor(normalColor);
        textText.setTextColor(normalColor);
        pixIcon.setTextColor(normalColor);
        pixText.setTextColor(normalColor);
        cropIcon.setTextColor(normalColor);
        cropText.setTextColor(normalColor);
        penIcon.setTextColor(normalColor);
        penText.setTextColor(normalColor);
        penColorScroll.setVisibility(View.GONE);
        sizePickBox.setVisibility(View.GONE);
        if (listener != null) {
            listener.onToolsReset();
        }
    }

    public void setListener(ToolbarListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the same eleven-color list as the text edit panel, in resource order, for this
     * toolbar's color box.
     */
    public final void initColorPalette() {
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

    public final void initSizePicker() {
        // Five values in ascending steps of 15, from 15 to 75, are appended to the picker.
        sizePickBox.appendValues(15, 30, 45, 60, 75);
    }

    public final void bindListeners() {
        penTool.setOnClickListener(this);
        pixTool.setOnClickListener(this);
        textTool.setOnClickListener(this);
        cropTool.setOnClickListener(this);
        sendButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {

        // Clicks are dropped when no listener is set or it reports not editable, so neither tool
        // state nor send changes in that case.
        if (listener != null && listener.isEditable()) {
            int id = view.getId();
            if (id == R.id.deal_pen) {
                togglePen();

            } else if (id == R.id.deal_pix) {
                togglePix();

            } else if (id == R.id.deal_crop) {
                toggleCrop();

            } else if (id == R.id.deal_text) {
                toggleText();

            } else if (id == R.id.send_button) {
                onSend();

            }

        }
    }

    /**
     * Each toggle callback's boolean is true when the call deselected an already selected tool,
     * and false when it selected it.
     */
    public interface ToolbarListener {
        void onPenToggled(boolean cancelled);

        void onPixToggled(boolean cancelled);

        void onCropToggled(boolean cancelled);

        void onTextToggled(boolean cancelled);

        void onSend();

        void onToolsReset();

        boolean isEditable();
    }


}
