/*
 * Builds a centered ad-style dialog with a title, an optional title icon, an image, tips text, an
 * optional left button, a right button and a close icon. Every setter only stores a value.
 * onCreate inflates the layout and sizes the window; bindViews then finds the views, and bindData
 * copies the stored values into them. Because nothing binds again after that, settings have to be
 * made before the dialog is first created. If the close or right listener is left null, the click
 * dismisses the dialog instead.
 */
package com.alibaba.android.dingtalkbase.widgets.views.ads;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import unnamed.ServiceLocator;

/**
 * 对话框样式
 */
public class AdsDialog extends DDDialog {

    /**
     * Added to 200 and 21 in onCreate, giving a window width of 271 dp.
     */
    public static final int DEFAULT_WIDTH = 50;

    public String rightText;
    public String titleText;
    public String imageUrl;
    public int imageResId;
    public int titleIconResId;
    public String tipsText;
    public String leftText;
    public boolean closeVisible = true;
    public boolean imageVisible = true;
    public boolean wrapImageHeight;
    public View.OnClickListener closeClickListener;
    public View.OnClickListener rightClickListener;
    public View.OnClickListener leftClickListener;
    /**
     * Extra spacing added between tips lines; it is applied only when above 0.
     */
    public float lineSpacing;

    public void setRightText(String text) {
        rightText = text;
    }

    public void setTitleText(String text) {
        titleText = text;
    }

    public void setImageUrl(String url) {
        imageUrl = url;
    }

    public void setImageResId(int resId) {
        imageResId = resId;
    }

    public void setTitleIconResId(int resId) {
        titleIconResId = resId;
    }

    public void setTipsText(String text) {
        tipsText = text;
    }

    public void setLeftText(String text) {
        leftText = text;
    }

    public void setCloseVisible(boolean visible) {
        closeVisible = visible;
    }

    public void setImageVisible(boolean visible) {
        imageVisible = visible;
    }

    public void setWrapImageHeight(boolean wrapHeight) {
        wrapImageHeight = wrapHeight;
    }

    public void setCloseClickListener(View.OnClickListener closeClickListener) {
        this.closeClickListener = closeClickListener;
    }

    public void setRightClickListener(View.OnClickListener rightClickListener) {
        this.rightClickListener = rightClickListener;
    }

    public void setLeftClickListener(View.OnClickListener leftClickListener) {
        this.leftClickListener = leftClickListener;
    }

    public void setLineSpacing(float lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public AdsDialog (Context context) {
        this(context, R.style.CustomDialog);
    }

    public AdsDialog (Context context, int theme) {
        super (context, theme) ;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before any content is set, since Android
        // rejects the request afterwards.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        Context mContext = getContext5();
        // An Activity context inflates the layout with that Activity's own LayoutInflater;
        // otherwise the layout is set by resource id.
        if (mContext instanceof Activity) {
            Activity activity = (Activity) mContext;
            setContentView(activity.getLayoutInflater().inflate(R.layout.ads_dialog, null)) ;
        } else {
            setContentView( R.layout.ads_dialog);
        }
        Window window = getWindow();
        if (null != window) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // 50 + 200 + 21 = 271 dp, converted to pixels for the window width; the height is left
            // as the window already had it.
            float pixel = AndTools.dp2px(getContext(), DEFAULT_WIDTH + 200f + 21f);
            lp.width = (int) pixel;
            window.setAttributes(lp);
            window.setGravity(Gravity.CENTER);
        }

        setCanceledOnTouchOutside(false);
        // bindViews has to run before bindData, which uses the views it finds.
        bindViews();
        bindData();
    }

    public View cancelLayout; // 底部按钮
    public View startChatLayout; // 底部按钮
    public TextView rightTextView;
    public TextView titleView;
    public TextView tipsView;
    public ImageView imageView;
    public TextView leftTextView;

    private void bindViews() {
        startChatLayout = findViewById(R.id.ll_start_chat) ;
        rightTextView = (TextView) findViewById(R.id.btn_right_text);
        titleView = (TextView) findViewById(R.id.tv_tip_title);
        tipsView = (TextView) findViewById(R.id.tv_tips);
        // lineSpacing is passed as the added spacing with a multiplier of 1, so each line grows by
        // exactly that amount.
        if (null != tipsView && lineSpacing > 0f) {
            tipsView.setLineSpacing(lineSpacing, 1);
        }

        imageView = (ImageView) findViewById(R.id.img);

        // For wrapImageHeight, both the image and its rl_image container switch to a WRAP_CONTENT
        // height, and their params are edited in place.
        if (null != imageView && wrapImageHeight) {
            ViewGroup.LayoutParams imageParams = imageView.getLayoutParams();
            if (null != imageParams) {
                imageParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }

            View imageParent = findViewById(R.id.rl_image);
            if (null != imageParent) {
                ViewGroup.LayoutParams parentParams = imageParent.getLayoutParams();
                if (null != parentParams) {
                    parentParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
            }
        }

        leftTextView = (TextView) findViewById(R.id.btn_left_text);
        cancelLayout = findViewById(R.id.ll_cancel);

        final View closeView = findViewById(R.id.iv_dialog_close);
        // A closeClickListener replaces the default dismiss; the dialog dismisses itself only when
        // no listener is set.
        if (closeVisible) {
            closeView.setVisibility(View.VISIBLE);
            closeView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (null != closeClickListener) {
                        closeClickListener.onClick(v);
                    } else {
                        dismiss();
                    }
                }
            });
        } else {
            closeView.setVisibility(View.GONE);
        }
    }


    private void bindData() {
        // Empty texts leave whatever the layout already shows.
        if (!TextUtils.isEmpty(rightText)) {
            rightTextView.setText(rightText);
        }

        if (!TextUtils.isEmpty(titleText)) {
            titleView.setText(titleText);
        }

        if (imageVisible) {
            imageView.setVisibility(View.VISIBLE);
            // A resource id above 0 is set first, and a URL, when present, is then loaded into the
            // same view.
            if (imageResId > 0) {
                imageView.setImageResource(imageResId);
            }

            if (!TextUtils.isEmpty(imageUrl)) {
                // An encoded media id is decoded to a plain URL first; if decoding throws, the
                // stack trace is printed and the encoded string itself is loaded.
                if (MediaIdManager.isEncodedId(imageUrl)) {
                    try {
                        imageUrl = MediaIdManager.decodeWithOptions(imageUrl, null, false);
                    } catch (MediaIdEncodingException e) {
                        e.printStackTrace();
                    }
                }
                loadImage(imageView, imageUrl);
            }

        } else {
            imageView.setVisibility(View.GONE);
        }

        if (titleIconResId > 0) {
            // setCompoundDrawables draws nothing without bounds, so the icon gets its intrinsic
            // size before it is placed right of the title with 3 dp padding.
            ServiceLocator cxt = ServiceLocator.getInstance();
            Drawable drawable= cxt.getApplication().getResources().getDrawable(titleIconResId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            titleView.setCompoundDrawables(null, null, drawable, null);
            titleView.setCompoundDrawablePadding(AndTools.dp2px(cxt.getApplication(), 3));
        }

        if (!TextUtils.isEmpty(tipsText)) {
            tipsView.setText(tipsText);
        }

        // An empty leftText hides the left button together with its cancel layout.
        if (TextUtils.isEmpty(leftText)) {
            leftTextView.setVisibility(View.GONE);
            cancelLayout.setVisibility(View.GONE);
        } else {
            cancelLayout.setVisibility(View.VISIBLE);
            leftTextView.setVisibility(View.VISIBLE);
            leftTextView.setText(leftText);
        }

        // This is set even when null, which leaves the left button without a listener.
        leftTextView.setOnClickListener(leftClickListener);

        // Without a rightClickListener, taps on the whole start-chat container dismiss the dialog
        // instead of reaching the right text.
        if (null != rightClickListener) {
            rightTextView.setOnClickListener(rightClickListener);
        } else {
            startChatLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    private void loadImage(ImageView imageView, String url) {
        // Nothing is loaded for a null view; otherwise the URL goes to the Doraemon IMAGE
        // artifact, an ImageMagician, which sets the drawable on the view.
        if (imageView == null) {
            return;
        }

        ((ImageMagician) Doraemon.getArtifact("IMAGE")).setImageDrawable(imageView, url, null);
    }

    public interface DialogClickListener {
        public void onClick(View v);
    }
}
