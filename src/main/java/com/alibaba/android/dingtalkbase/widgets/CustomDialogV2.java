/*
 * Builds a centered dialog whose content is set through public setters before it is created. The
 * setters only store values in fields. onCreate inflates the layout, findViews binds the views and
 * applies title and subtitle visibility, and refreshViews copies the stored text, image, drawable
 * and listeners into them. setItems works at either time: before creation it keeps the array id in
 * pendingItemsRes, which onCreate replays once the views exist. After creation it replaces the
 * button row with a stack of tappable items that report their index to itemClickListener.
 */
package com.alibaba.android.dingtalkbase.widgets;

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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;

import unnamed.ServiceLocator;

public class CustomDialogV2 extends DDDialog {
    public static final int DEFAULT_SIZE = 50;
    public View startChatView;
    public TextView rightButton;
    public TextView titleView;
    public TextView tipsView;
    public TextView subtitleView;
    public ImageView image;
    public TextView leftButton;
    public View cancelView;
    public IconFontTextView closeView;
    public LinearLayout bottomItemsLayout;
    public String rightText;
    public String titleText;
    public String subtitle;
    public boolean subtitleVisible = true;
    public boolean imageVisible = true;
    public View.OnClickListener rightClickListener;
    public String tips;
    public String leftText;
    /**
     * Window width in pixels; 0 keeps the width given by the dialog theme.
     */
    public int width;
    /**
     * Drawable resource for the image; only values above 0 are applied.
     */
    public int imageResId;
    public int compoundDrawableRes;
    public View.OnClickListener leftClickListener;
    public View.OnClickListener closeClickListener;
    public DialogInterface.OnClickListener itemClickListener;
    /**
     * String-array resource kept when setItems runs before the views are bound; 0 means nothing is
     * pending.
     */
    public int pendingItemsRes;
    public boolean closeVisible = true;
    public LinearLayout.LayoutParams imageLayoutParams;
    /**
     * Close icon color; 0 means the layout's own color is left unchanged.
     */
    public int textColor;
    public String imageUrl;

    public CustomDialogV2(Context context) {
        this(context, R.style.CustomDialog);
    }

    /**
     * Read by findViews, so it must be set before onCreate to take effect.
     */
    public boolean titleVisible = true;

    public CustomDialogV2(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Pushes the stored configuration into the bound views and uses every view field, so it must
     * run after findViews. Empty strings are skipped, which leaves whatever text the layout
     * supplies.
     */
    private void refreshViews() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            if (this.width != 0) {
                lp.width = this.width;
            }
            window.setAttributes(lp);
        }
        if (!TextUtils.isEmpty(rightText)) {
            rightButton.setText(rightText);
        }
        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        // Resource, URL and layout params are applied in that order, so imageLayoutParams, if set,
        // replace the fixed 200x200 params that loadImage installs.
        if (imageVisible) {
            image.setVisibility(View.VISIBLE);
            if (imageResId > 0) {
                image.setImageResource(imageResId);
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                loadImage(image, imageUrl);
            }
            if (imageLayoutParams != null) {
                image.setLayoutParams(imageLayoutParams);
                // A full-width image is stretched to fill its bounds.
                if (imageLayoutParams.width == LinearLayout.LayoutParams.MATCH_PARENT) {
                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                }
            }
        } else {
            image.setVisibility(View.GONE);
        }

        if (compoundDrawableRes > 0) {
            Drawable drawable = ServiceLocator.getInstance().getApplication().getResources().getDrawable(compoundDrawableRes);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // intrinsic size; the drawable then sits right of the title with 3dp padding.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            titleView.setCompoundDrawables(null, null, drawable, null);
            titleView.setCompoundDrawablePadding(AndTools.dp2px(ServiceLocator.getInstance().getApplication(), 3.0F));
        }

        if (!TextUtils.isEmpty(subtitle)) {
            subtitleView.setText(subtitle);
        }
        if (!TextUtils.isEmpty(tips)) {
            tipsView.setText(tips);
        }
        // An empty leftText hides the left button together with its container, leaving only the
        // right action.
        if (TextUtils.isEmpty(leftText)){
            leftButton.setVisibility(View.GONE);
            cancelView.setVisibility(View.GONE);
        } else {
            cancelView.setVisibility(View.VISIBLE);
            leftButton.setVisibility(View.VISIBLE);
            leftButton.setText(leftText);
        }
        leftButton.setOnClickListener(leftClickListener);
        // Without a right listener the right button gets no handler; instead a tap anywhere on the
        // startChatView container just dismisses the dialog.
        if (rightClickListener != null) {
            rightButton.setOnClickListener(rightClickListener);
        } else {
            startChatView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        closeView.setOnClickListener(closeClickListener);
        closeView.setVisibility(closeVisible ? View.VISIBLE : View.GONE);
        if (textColor != 0) {
            closeView.setTextColor(textColor);
        }
    }

    /**
     * Binds layout views by id and applies the title and subtitle visibility flags, which is why
     * those flags must be set before onCreate.
     */
    private void findViews() {
        startChatView = findViewById(R.id.ll_start_chat);
        rightButton = (TextView) findViewById(R.id.btn_right_text);
        titleView = (TextView) findViewById(R.id.tv_tip_title);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        subtitleView = (TextView) findViewById(R.id.tv_tip_title_1);
        image = (ImageView) findViewById(R.id.img);
        leftButton = (TextView) findViewById(R.id.btn_left_text);
        cancelView = findViewById(R.id.ll_cancel);
        closeView = (IconFontTextView) findViewById(R.id.img_close);
        bottomItemsLayout = (LinearLayout) findViewById(R.id.ll_bottom_items);
        // This is the same view as subtitleView. The italic span covers only the text the layout
        // already holds, and a non-empty subtitle set later in refreshViews replaces it with plain
        // text.
        TextView textView = (TextView) findViewById(R.id.tv_tip_title_1);
        SpannableString spannableString = new SpannableString(textView.getText());
        // SPAN_EXCLUSIVE_INCLUSIVE extends the italic style to text appended at the end.
        spannableString.setSpan(new StyleSpan(Typeface.ITALIC), 0, textView.getText().length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        textView.setText(spannableString);

        if (titleVisible) {
            titleView.setVisibility(View.VISIBLE);
        } else {
            titleView.setVisibility(View.GONE);
        }
        if (subtitleVisible) {
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * Builds one 48dp row per string in the array, with 1px dividers between rows, and hides the
     * default button row. Before onCreate, bottomItemsLayout is still null, so the id is stored
     * and replayed later; the listener is stored first in both cases. An empty array returns
     * without changing any view. Example: three strings add five children (item 0, divider, item
     * 1, divider, item 2), and only item 2 gets the bottom-rounded background.
     */
    public void setItems(int itemsId, DialogInterface.OnClickListener onClickListener) {
        this.itemClickListener = onClickListener;
        if (bottomItemsLayout == null) {
            pendingItemsRes = itemsId;
            return;
        }
        String[] items = getContext().getResources().getStringArray(itemsId);
        if (items.length == 0) {
            return;
        }
        if (startChatView != null) {
            startChatView.setVisibility(View.GONE);
        }
        // Once the buttons are replaced by items, the tips text shrinks to 14dip.
        tipsView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        bottomItemsLayout.setVisibility(View.VISIBLE);
        for (int i = 0; i < items.length; i++) {
            TextView btn = new TextView(getContext());
            btn.setText(items[i]);
            btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            btn.setTextColor(getContext().getResources().getColor(R.color.dialog_btn_text_color));
            btn.setGravity(Gravity.CENTER);
            if (i == items.length - 1) {
                btn.setBackgroundResource(R.drawable.label_selector_radius_bottom);
            } else {
                btn.setBackgroundResource(R.drawable.label_selector_radius_none);
            }
            // Each row carries its own index, which ItemClickListener forwards to
            // itemClickListener.
            btn.setOnClickListener(new ItemClickListener(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, AndTools.dp2px(getContext(), 48.0f));
            bottomItemsLayout.addView(btn, params);
            if (i != items.length - 1) {
                View line = new View(getContext());
                line.setBackgroundResource(R.color.divider_line_color);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1);
                bottomItemsLayout.addView(line, params2);
            }
        }
    }

    /**
     * Forces a centered 200x200 pixel frame with a stretched scale type on the view. It then loads
     * the URL into it through the image loader registered as the IMAGE artifact; a null view is
     * ignored.
     */
    public final void loadImage(ImageView imgView, String url) {
        if (imgView == null) {
            return;
        }
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(200, 200);
        lp.gravity = Gravity.CENTER;
        imgView.setLayoutParams(lp);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(imgView, url, null, 8,
                true, false, null);
    }

    /**
     * Like the other setters below, this only stores the value. The views pick it up when onCreate
     * runs refreshViews, and later calls don't update a dialog that has already been created.
     */
    public void setRightText(String rightText) {
        this.rightText = rightText;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setLeftText(String leftText) {
        this.leftText = leftText;
    }

    public void setCloseClickListener(View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    public void setCloseTextColor(int closeTextColor) {
        this.textColor = closeTextColor;
    }

    public void setImageVisible(boolean visible) {
        this.imageVisible = visible;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 去掉dialog上的标题
        requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        // The no-title feature is requested before this call because Android requires window
        // features to be set before content is added.
        setContentView(R.layout.custom_dialog_v2);
        // 锁定只显示在窗体的中心位置
        Window dialogWindow = getWindow();
        if (dialogWindow != null) {
            dialogWindow.setGravity(Gravity.CENTER);
        }
        // findViews must come before refreshViews, which uses the bound views. Pending items come
        // last because setItems needs bottomItemsLayout.
        findViews();
        refreshViews();
        if (pendingItemsRes > 0) {
            setItems(pendingItemsRes, itemClickListener);
        }
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageLayoutParams(LinearLayout.LayoutParams imageLayoutParams) {
        this.imageLayoutParams = imageLayoutParams;
    }

    public void setCloseVisible(boolean visible) {
        this.closeVisible = visible;
    }

    public void setSubtitleVisible(boolean visible) {
        this.subtitleVisible = visible;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setCompoundDrawableRes(int compoundDrawableRes) {
        this.compoundDrawableRes = compoundDrawableRes;
    }

    public void setTitleVisible(boolean visible) {
        this.titleVisible = visible;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public interface ViewClickListener {
        void onClick(View view);
    }

    /**
     * Click handler for an item row. It passes a null dialog and the row index, and it reads
     * itemClickListener at click time, so the latest listener given to setItems is used.
     */
    public class ItemClickListener implements View.OnClickListener {
        public int index;

        public ItemClickListener(int index) {
            this.index = index;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onClick(null, this.index);
            }
        }
    }
}
