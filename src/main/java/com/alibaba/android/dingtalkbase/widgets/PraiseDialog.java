/*
 * Star-rating dialog that shows an icon, a title and a subtitle from Params, with an action button
 * that becomes visible after the first rating. A rating of 4 or more points the button at the
 * store, with share or rate text depending on shareEnabled. A lower rating points it at feedback.
 * Tapping the button calls the matching RatingCallback method and then dismisses. onCreate
 * inflates the layout, sizes the window, looks up and wires the views, then binds Params, and that
 * order matters because each step uses what the previous one set up.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.IntDef;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDDialog;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.image.ImageMagician;
import com.selrovel.protocol.media.MediaIdEncodingException;
import com.selrovel.protocol.media.MediaIdManager;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 评分窗口
 */
public class PraiseDialog extends DDDialog implements View.OnClickListener {
    public static final String TAG = "PraiseDialog";

    public static final String TRACE_CATEGORY = "JSAPI";

    /**
     * 提交反馈
     */
    public static final int BUTTON_TYPE_FEEDBACK = 0x2;
    /**
     * 去评价
     */
    public static final int BUTTON_TYPE_RATE = 0x1;

    /**
     * Source-retention IntDef, so only lint checks that buttonType holds one of the two constants;
     * nothing enforces it at runtime.
     */
    @IntDef({BUTTON_TYPE_FEEDBACK, BUTTON_TYPE_RATE})
    @Retention(RetentionPolicy.SOURCE)
    private @interface ButtonType {}

    public RoundedImageView iconView;
    public TextView titleView;
    public TextView subTitleView;
    public TextView actionButton;
    public SpaceRatingBar ratingBar;

    /**
     * When null, both button actions only dismiss the dialog.
     */
    public RatingCallback listener;

    /**
     * The last value reported by the rating bar, passed to both callbacks; it stays 0 until the
     * user rates.
     */
    public int rating;
    /**
     * Starts at 0, which matches neither constant, so onClick calls no callback until a rating has
     * been chosen.
     */
    @ButtonType
    public int buttonType;
    public Params params;
    /**
     * Ensures the action button is made visible only on the first rating change.
     */
    public boolean buttonShown;
    /**
     * Copied from params.url in the constructor, so params must be non-null, and a later setUrl on
     * the same Params does not reach the dialog.
     */
    public String jumpUrl;

    public PraiseDialog(Context context, Params params) {
        this(context, R.style.CustomDialog, params);
    }

    public PraiseDialog(Context context, int themeResId, Params params) {
        super(context, themeResId);
        jumpUrl = params.url;
        this.params = params;
    }

    private void initViews() {
        View decorView;

        iconView = (RoundedImageView) findViewById(R.id.praise_icon);
        int r =  AndTools.dp2px(getContext(), 5f);
        iconView.setCornerRadii(r, r, 0F, 0F);
        titleView = (TextView) findViewById(R.id.praise_title);
        subTitleView = (TextView) findViewById(R.id.praise_sub_title);

        decorView = findViewById(R.id.praise_close);
        if (decorView != null) {
            decorView.setOnClickListener(this);
        }

        actionButton = (TextView) findViewById(R.id.praise_btn);
        // With an empty url the button gets no click listener, so neither callback can fire,
        // including the store path that does not use the url.
        if(actionButton != null && !TextUtils.isEmpty(jumpUrl)) {
            actionButton.setOnClickListener(this);
        }

        ratingBar = (SpaceRatingBar) findViewById(R.id.rating_bar);
        if (ratingBar != null) {
            ratingBar.setOnRatingChangedListener(new SpaceRatingBar.OnRatingChangedListener() {
                @Override
                public void onRatingChanged(int currentRating) {
                    rating = currentRating;
                    // Example: 4 or 5 stars set the rate action, while 1 to 3 set feedback; each
                    // change rewrites the button text.
                    if (rating >= 4) {
                        buttonType = BUTTON_TYPE_RATE;
                        if (params.shareEnabled) {
                            actionButton.setText(R.string.dt_ratings_window_share_button_title);
                        } else {
                            actionButton.setText(R.string.dt_ratings_window_rating_button_title);
                        }
                    } else {
                        buttonType = BUTTON_TYPE_FEEDBACK;
                        actionButton.setText(R.string.dt_ratings_window_feedback_button_title);
                    }

                    // The button appears on the first rating and is never hidden again by this
                    // listener.
                    if (!buttonShown) {
                        actionButton.setVisibility(View.VISIBLE);
                        buttonShown = true;
                    }
                }
            });
        }

        // bindParams, which onCreate runs next, calls loadIcon again when iconView is present.
        loadIcon();
    }

    private void setupWindow() {
        Window window;

        window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams;

            layoutParams = window.getAttributes();
            Context context = getContext();
            int screenWidth = AndTools.getScreenWidth(context); //屏幕宽
            // Example: a 1440 px screen at density 2 makes 645dp 1290 px, so the width becomes
            // 1440 - 100 = 1340 px. A screen of 1290 px or less also loses 50dp, so 1080 px gets 980 px.
            int scaleWidth = AndTools.dp2px(context, 645f);

            if (screenWidth > scaleWidth) {    //屏幕足够宽
                layoutParams.width = screenWidth - AndTools.dp2px(context, 50f);
            } else {    //屏幕不够宽
                layoutParams.width = screenWidth - AndTools.dp2px(context, 50f);
            }
            window.setAttributes(layoutParams);
            // Centers the dialog after the width set above.
            window.setGravity(Gravity.CENTER);
        }
    }

    public final void bindParams() {
        Params params = this.params;
        if (params != null) {
            if (titleView != null && !TextUtils.isEmpty(params.title)) {
                titleView.setText(params.title);
            }

            if (subTitleView != null && !TextUtils.isEmpty(params.subTitle)) {
                subTitleView.setText(params.subTitle);
            }

            if (iconView != null) {
                loadIcon();
            }

            // Overrides the layout text until the first rating change, which replaces it with one
            // of the rating strings.
            if (!TextUtils.isEmpty(params.buttonText)) {
                actionButton.setText(params.buttonText);
            }
        }
    }

    /**
     * Does nothing before onCreate, because ratingBar is looked up only in initViews.
     */
    public void setMergeTime(int mergeTime) {
        if (ratingBar != null) {
            ratingBar.setMergeTime(mergeTime);
        }
    }

    public void setListener(RatingCallback listener) {
        this.listener = listener;
    }

    /**
     * Reports the feedback url, the target id and the current rating.
     */
    public final void submitFeedback() {
        if (listener != null) {
            listener.onFeedbackSubmitted(jumpUrl, params.targetId, rating);
        }
    }

    /**
     * Reports only the target id and rating; the url is not passed to the store path.
     */
    public final void jumpToStore() {
        if (listener != null) {
            listener.onStoreRequested(params.targetId, rating);
        }
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        // The close control logs a click statistic and dismisses without calling any callback.
        if (viewId == R.id.praise_close) {
            DoraemonTools.getStatistics().ctrlClicked("starwindow-close-click");
            dismiss();
        } else if (viewId == R.id.praise_btn) {
            // Either action is followed by dismiss; an unset buttonType only dismisses.
            if (buttonType == BUTTON_TYPE_RATE) {
                jumpToStore();
            } else if (buttonType == BUTTON_TYPE_FEEDBACK) {
                submitFeedback();
            }
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, whose findViewById calls search it, and
        // bindParams must follow initViews because it writes into the views that initViews finds.
        setContentView(R.layout.praise_dialog);

        setupWindow();
        initViews();
        bindParams();
    }

    /**
     * 解析MediaString，并展示
     */
    public final void loadIcon() {
        // An encoded media id is decoded to a url before loading; any other non-empty string goes
        // to ImageMagician as given.
        String image = params.icon;

        if (TextUtils.isEmpty(image)) {
            return;
        }

        if (MediaIdManager.isEncodedId(image)) {
            try {
                // The load stops when decoding yields an empty url or when parseMediaId returns
                // null, even if a url was decoded.
                String url = MediaIdManager.decodeWithOptions(image, null, false);

                if (TextUtils.isEmpty(url)) {
                    return;
                }

                if (MediaIdManager.parseMediaId(image) == null) {
                    return;
                }

                ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
                magician.setImageDrawable(iconView, url, null);
            } catch (MediaIdEncodingException e) {
                // A decode failure is only traced, and the icon keeps whatever the layout shows.
                TraceUtils.trace(TAG, TRACE_CATEGORY, "is Not a MediaString = " + image);
            }
        } else {
            ImageMagician magician = (ImageMagician) Doraemon.getArtifact("IMAGE");
            magician.setImageDrawable(iconView, image, null);
        }
    }

    /**
     * Implemented by the caller; which method runs depends on the rating threshold in initViews.
     */
    public interface RatingCallback {

        /**
         * 跳转应用商店
         *
         * @param targetId 目标id
         * @param rating 评分
         */
        void onStoreRequested(String targetId, int rating);

        /**
         * 提交反馈和建议
         *
         * @param jumpUrl 跳转链接
         * @param targetId 目标id
         * @param rating 评分
         */
        void onFeedbackSubmitted(String jumpUrl,String targetId, int rating);

    }

    /**
     * 评分窗口选项
     */
    public static final class Params {

        public String title;
        public String subTitle;
        public String icon;
        public String buttonText;
        public String targetId;
        /**
         * 跳转到二级页面的需要
         */
        public String url;

        // 是否能够唤起 APP 分享
        public boolean shareEnabled;

        /**
         * Each setter returns this, so options can be chained before the Params is passed to the
         * constructor.
         */
        public Params setIcon(String icon) {
            this.icon = icon;
            return this;
        }

        public Params setSubTitle(String subTitle) {
            this.subTitle = subTitle;
            return this;
        }

        public Params setButtonText(String buttonText) {
            this.buttonText = buttonText;
            return this;
        }

        public Params setTargetId(String targetId) {
            this.targetId = targetId;
            return this;
        }

        public Params setTitle(String title) {
            this.title = title;
            return this;
        }

        public Params setUrl(String url){
            this.url = url;
            return this;
        }

        public Params setShareEnabled(boolean shareEnabled) {
            this.shareEnabled = shareEnabled;
            return this;
        }
    }

}
