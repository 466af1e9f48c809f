/*
 * Builds a centred, title-less dialog whose content is gathered in public fields and setters, then
 * pushed into views only when the dialog is created. onCreate inflates the layout, binds views and
 * sets the title, subtitle and close-button visibility in initViews, then copies texts, icon,
 * title drawable and button listeners in applyState. The setters only store values, so anything
 * set after onCreate does not reach the views. setItems can replace the bottom button row with a
 * vertical list built from a string array. If it runs before the views exist, the array id is kept
 * and onCreate replays it. Item taps report their index through a DialogInterface.OnClickListener.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import unnamed.ServiceLocator3;

public class CustomDialog extends DDDialog {
    public interface ButtonClickListener {
        public void onClick(View view);
    }

    public final static int DEFAULT_LIMIT = 50;
    public TextView titleText;
    public TextView leftButtonText;
    public TextView rightButtonText;
    public ImageView iconImage;
    public ImageView closeImage;
    public TextView messageText;
    public TextView subtitleText;
    /**
     * Container of the left button; it is hidden together with leftButtonText when no left label
     * is set.
     */
    public View cancelLayout;
    /**
     * Bottom button row. It becomes the tap-to-dismiss target when no right listener is given, and
     * it is hidden once setItems shows list items.
     */
    public View startChatLayout;
    public String leftButtonLabel;
    public String rightButtonLabel;
    public String title;


    /**
     * Drawable resource placed to the right of the title; 0 or less means none.
     */
    public int titleDrawableRes;

    /**
     * Read only in initViews, so this and showSubtitle must be set before the dialog is created to
     * have an effect.
     */
    public boolean showTitle = true;
    public boolean showSubtitle = true;

    /**
     * Set together with closeClickListener through setCloseButton; both are read only in
     * initViews.
     */
    public boolean showCloseButton = false;
    public View.OnClickListener closeClickListener = null;
    public String message;
    public String subtitle;
    public boolean showIcon = true;
    /**
     * Applied only when greater than 0.
     */
    public int iconResId;
    public String iconUrl;
    /**
     * Used only when it is a LinearLayout.LayoutParams; other subclasses are ignored.
     */
    public ViewGroup.LayoutParams iconLayoutParams;

    /**
     * Called with a null dialog and the tapped item's index by ItemClickListener.
     */
    public DialogInterface.OnClickListener itemClickListener;

    public View.OnClickListener leftClickListener;
    public View.OnClickListener rightClickListener;
    public LinearLayout bottomItemsLayout;
    /**
     * Array resource id remembered when setItems runs before the views exist; onCreate replays it
     * when it is greater than 0.
     */
    public int pendingItemsArrayId;

    public CustomDialog(Context context) {
        this(context, R.style.CustomDialog);
    }

    public CustomDialog(Context context, int resourceStyle) {
        super(context, resourceStyle);
    }

    public void setTitleDrawableRes(int res) {
        titleDrawableRes = res;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public void setDialogTitle(String title) {
        this.title = title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
    }

    public void setIconResId(int resId) {
        iconResId = resId;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIconLayoutParams(ViewGroup.LayoutParams params) {
        iconLayoutParams = params;
    }

    public void setLeftButtonLabel(String leftButtonLabel) {
        this.leftButtonLabel = leftButtonLabel;
    }

    public void setRightButtonLabel(String rightButtonLabel) {
        this.rightButtonLabel = rightButtonLabel;
    }

    public void setLeftClickListener(View.OnClickListener listener) {
        leftClickListener = listener;
    }

    public void setRightClickListener(View.OnClickListener listener) {
        rightClickListener = listener;
    }

    public void setShowSubtitle(boolean showSubtitle) {
        this.showSubtitle = showSubtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dt_custom_dialog);
        Window window = getWindow();
        if (window != null) window.setGravity(Gravity.CENTER);
        initViews();
        // initViews must run first because applyState dereferences every view field it binds.
        applyState();
        // By now bottomItemsLayout is bound, so setItems builds the rows instead of storing the id
        // again.
        if (pendingItemsArrayId > 0) {
            setItems(pendingItemsArrayId, itemClickListener);
        }
    }

    private void initViews() {
        startChatLayout = findViewById(R.id.ll_start_chat);
        rightButtonText = findViewById(R.id.btn_right_text);
        titleText = findViewById(R.id.tv_tip_title);
        messageText = findViewById(R.id.tv_tips);
        subtitleText = findViewById(R.id.tv_tip_title_1);
        iconImage = findViewById(R.id.img);
        closeImage = findViewById(R.id.img_close);
        leftButtonText = findViewById(R.id.btn_left_text);
        cancelLayout = findViewById(R.id.ll_cancel);
        bottomItemsLayout = findViewById(R.id.ll_bottom_items);
        TextView titleView = findViewById(R.id.tv_tip_title_1);
        // Both titleView and subtitleText look up tv_tip_title_1, so the italic span covers
        // exactly the text present in the layout at inflation.
        SpannableString textSpannableString = new SpannableString(subtitleText.getText());
        textSpannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0,
                titleView.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        titleView.setText(textSpannableString);

        if (showTitle) {
            titleText.setVisibility(View.VISIBLE);
        } else {
            titleText.setVisibility(View.GONE);
        }
        if (showSubtitle) {
            subtitleText.setVisibility(View.VISIBLE);
        } else {
            subtitleText.setVisibility(View.GONE);
        }
        // The close listener is attached only while the button is shown and is cleared otherwise.
        if (showCloseButton) {
            closeImage.setVisibility(View.VISIBLE);
            closeImage.setOnClickListener(closeClickListener);
        } else {
            closeImage.setVisibility(View.GONE);
            closeImage.setOnClickListener(null);
        }
    }

    private void applyState() {
        // An empty label keeps the layout's own text rather than blanking the button.
        if (!TextUtils.isEmpty(rightButtonLabel)) {
            rightButtonText.setText(rightButtonLabel);
        }
        if (!TextUtils.isEmpty(title)) {
            titleText.setText(title);
        }
        if (showIcon) {
            iconImage.setVisibility(View.VISIBLE);
            // When both an id and a URL are set, the resource is applied first and loadIcon then
            // hands the same view to the image loader.
            if (iconResId > 0) {
                iconImage.setImageResource(iconResId);
            }
            if (!TextUtils.isEmpty(iconUrl)) {
                loadIcon(iconImage, iconUrl);
            }
            if (iconLayoutParams != null && iconLayoutParams instanceof LinearLayout.LayoutParams) {
                iconImage.setLayoutParams(iconLayoutParams);
                // A full-width icon is stretched with FIT_XY so it fills the row without
                // letterboxing.
                if (iconLayoutParams.width == ViewGroup.LayoutParams.MATCH_PARENT) {
                    iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
        } else {
            iconImage.setVisibility(View.GONE);
        }
        if (titleDrawableRes > 0) {
            // setCompoundDrawables draws with the drawable's existing bounds, so setBounds sizes
            // it to its intrinsic size first; without that it would have empty bounds. The third
            // argument places it to the right of the text, with 3dp padding.
            Drawable top = ServiceLocator3.getInstance().getApplication().getResources().getDrawable(titleDrawableRes);
            top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
            titleText.setCompoundDrawables(null, null, top, null);
            titleText.setCompoundDrawablePadding(AndTools.dp2px(ServiceLocator3.getInstance().getApplication(), 3));
        }
        if (!TextUtils.isEmpty(subtitle)) {
            subtitleText.setText(subtitle);
        }
        if (!TextUtils.isEmpty(message)) {
            messageText.setText(message);
        }
        // With no left label, both the button and its container are hidden, leaving only the right
        // button.
        if (TextUtils.isEmpty(leftButtonLabel)) {
            leftButtonText.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.GONE);
        } else {
            cancelLayout.setVisibility(View.VISIBLE);
            leftButtonText.setVisibility(View.VISIBLE);
            leftButtonText.setText(leftButtonLabel);
        }
        // Assigned even when null, which clears any listener on the view.
        leftButtonText.setOnClickListener(leftClickListener);
        // If a right listener is given, only the right text receives it and no automatic dismiss
        // is added. Otherwise the whole bottom row dismisses on tap.
        if (rightClickListener != null) {
            rightButtonText.setOnClickListener(rightClickListener);
        } else {
            startChatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

    }

    /**
     * Stored only; initViews reads these, so call this before the dialog is created.
     */
    public void setCloseButton(boolean showCloseButton, View.OnClickListener listener) {
        this.showCloseButton = showCloseButton;
        this.closeClickListener = listener;
    }

    /**
     * URL icons are always forced to FIT_XY. The loader is fetched from the Doraemon artifact
     * registry under the "IMAGE" key and cast to ImageMagician.
     */
    private void loadIcon(ImageView iconImage, String iconUrl) {
        if (iconImage == null) {
            return;
        }
        iconImage.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageMagician im = (ImageMagician) Doraemon.getArtifact("IMAGE");
        im.setImageDrawable(iconImage, iconUrl, null, 8, true, false, null);
    }

    /**
     * Works in two phases. Before onCreate it only stores the id and listener. Afterwards it hides
     * the bottom row, shrinks the message to 14dp and appends one 48dp row per item, with 1px
     * dividers between rows. For example, 3 items add item, divider, item, divider, item (5
     * children); the last row alone gets the bottom-rounded background. An empty array returns
     * after storing the listener and leaves the buttons in place.
     */
    public void setItems(int arrayRes, DialogInterface.OnClickListener listener) {
        this.itemClickListener = listener;
        // Views are bound only in onCreate, so a null layout means the dialog has not been created
        // yet.
        if (bottomItemsLayout == null) {
            pendingItemsArrayId = arrayRes;
            return;
        }
        String[] items = getContext().getResources().getStringArray(arrayRes);
        if (items.length == 0) {
            return;
        }
        if (startChatLayout != null) {
            startChatLayout.setVisibility(View.GONE);
        }
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        bottomItemsLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < items.length; i++) {
            TextView itemText = new TextView(getContext());
            itemText.setText(items[i]);
            itemText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            itemText.setTextColor(getContext().getResources().getColor(R.color.dialog_btn_text_color));
            itemText.setGravity(Gravity.CENTER);
            if (i == items.length - 1) {
                itemText.setBackgroundResource(R.drawable.label_selector_radius_bottom);
            } else {
                itemText.setBackgroundResource(R.drawable.label_selector_radius_none);
            }

            itemText.setOnClickListener(new ItemClickListener(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, AndTools.dp2px(getContext(), 48));
            bottomItemsLayout.addView(itemText, params);
            if (i != items.length - 1) {
                View divider = new View(getContext());
                divider.setBackgroundResource(R.color.divider_line_color);
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, 1);
                bottomItemsLayout.addView(divider, dividerParams);
            }
        }
    }

    /**
     * Captures the row index but reads the outer itemClickListener at tap time, so a later
     * setItems listener also serves existing rows. Tapping does not dismiss the dialog.
     */
    public class ItemClickListener implements View.OnClickListener {
        public int itemIndex;

        public ItemClickListener(int index) {
            this.itemIndex = index;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onClick(null, itemIndex);
            }
        }
    }

}
