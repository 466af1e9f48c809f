/*
 * Builds a vertical, centered empty-state panel by inflating into itself either the layout named
 * by the RimetListEmptyView layout attribute or a default, then caching its child views. The
 * setters fill those children and toggle their visibility. Several setters treat a positive
 * resource id as content to show, and zero or a negative value as a request to hide the view.
 * setEmptyIconFontResource and setEmptyImageResource each hide the other view, so size and color
 * setters should run after one of them has been chosen. Within this class, the action button is
 * shown only when setEmptyActionListener gets a non-null listener.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;

public class RimetListEmptyView extends LinearLayout {

    /**
     * initView replaces this default with the attribute value, and inflation reads it through
     * getLayoutId, so a subclass that overrides getLayoutId chooses the layout instead.
     */
    public int mLayoutId = R.layout.view_rimet_list_empty;
    public TextView mEmptyTextView;
    public Button mEmptyActionButton;
    public TextView mEmptyDescriptionView;
    public TextView mExtendedDescriptionView;
    public ImageView mEmptyImageView;
    public IconFontTextView mIconFontTextView;
    public TextView mBtnDescriptionView;

    public RimetListEmptyView(Context context) {
        super(context);
        initView(context, null);
    }

    public RimetListEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public RimetListEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, AttributeSet attrs) {
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);

        // With null attrs, as from the one-argument constructor, no attribute is found, so
        // getResourceId returns the default layout id.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.RimetListEmptyView);
        mLayoutId = ta.getResourceId(R.styleable.RimetListEmptyView_layout, R.layout.view_rimet_list_empty);
        ta.recycle();

        // Inflates with this view as the parent and attaches the children directly, so the lookups
        // below search the chosen layout. That layout must define btn_empty_action, or the
        // setVisibility call below throws NullPointerException.
        View.inflate(context, getLayoutId(), this);

        mEmptyImageView = (ImageView) findViewById(R.id.image1);
        mIconFontTextView = (IconFontTextView) findViewById(R.id.iv_icon);
        mEmptyTextView = (TextView) findViewById(R.id.tv_empty);
        mEmptyDescriptionView = (TextView) findViewById(R.id.tv_empty_description);
        mExtendedDescriptionView = findViewById(R.id.tv_extended_description);
        mBtnDescriptionView = findViewById(R.id.tv_btn_description);
        mEmptyActionButton = (Button) findViewById(R.id.btn_empty_action);
        mEmptyActionButton.setVisibility(GONE);
    }

    public int getLayoutId() {
        return mLayoutId;
    }

    /**
     * A positive id shows the label under the button with that text; zero or a negative id hides
     * it and leaves the old text in place.
     */
    public void setBtnDescription(int btnDescriptionResId){
        if (btnDescriptionResId>0){
            mBtnDescriptionView.setVisibility(VISIBLE);
            mBtnDescriptionView.setText(btnDescriptionResId);
        }else{
            mBtnDescriptionView.setVisibility(GONE);
        }
    }
    /**
     * Takes a color value, not a resource id, unlike setEmptyActionTextColor.
     */
    public void setBtnDescriptionColor(int textColor){
        mBtnDescriptionView.setTextColor(textColor);
    }

    /**
     * Casts the button's layout params to MarginLayoutParams, so the button's parent must supply
     * margin-aware params or this throws ClassCastException.
     */
    public void setBtnMarginTop(int marginTop){
        MarginLayoutParams layoutParams = (MarginLayoutParams) mEmptyActionButton.getLayoutParams();
        layoutParams.topMargin = marginTop;
        mEmptyActionButton.setLayoutParams(layoutParams);
    }

    public void setEmptyActionBackgroundResource(int backgroundResId){
        mEmptyActionButton.setBackgroundResource(backgroundResId);
    }

    /**
     * A null listener only hides the button; any earlier listener stays attached.
     */
    public void setEmptyActionListener(OnClickListener listener) {
        if (listener != null){
            mEmptyActionButton.setOnClickListener(listener);
            mEmptyActionButton.setVisibility(VISIBLE);
            mEmptyActionButton.setClickable(true);
            mEmptyActionButton.setEnabled(true);
        }else{
            mEmptyActionButton.setVisibility(GONE);
        }
    }

    public void setEmptyActionText(String str) {
        mEmptyActionButton.setText(str);
    }

    public void setEmptyActionText(int reourceId){
        mEmptyActionButton.setText(reourceId);
    }

    /**
     * Takes a color resource id and resolves it through Resources.getColor before applying it.
     */
    public void setEmptyActionTextColor(int textColorResId){
        mEmptyActionButton.setTextColor(getResources().getColor(textColorResId));
    }

    public void setEmptyDescription(int resId) {
        if (resId > 0) {
            mEmptyDescriptionView.setText(resId);
            mEmptyDescriptionView.setVisibility(VISIBLE);
        } else {
            mEmptyDescriptionView.setText("");
            mEmptyDescriptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the view even for a null or empty string, unlike the SpannableStringBuilder variant,
     * which hides it in that case.
     */
    public void setEmptyDescription(String str) {
        mEmptyDescriptionView.setText(str);
        mEmptyDescriptionView.setVisibility(View.VISIBLE);
    }

    /**
     * Null or empty input hides the view but keeps its previous text.
     */
    public void setEmptyDescriptionSpanStringBuilder(SpannableStringBuilder ssb) {
        if (TextUtils.isEmpty(ssb)) {
            mEmptyDescriptionView.setVisibility(GONE);
            return;
        }

        mEmptyDescriptionView.setVisibility(VISIBLE);
        mEmptyDescriptionView.setText(ssb);
    }

    /**
     * Takes a color resource id. A positive id also hides the image view; zero or a negative id
     * changes nothing.
     */
    public void setEmptyIconFontColor(int colorResId){
        if (colorResId>0){
            mIconFontTextView.setTextColor(getContext().getColor(colorResId));
            mEmptyImageView.setVisibility(GONE);
        }
    }

    public void setEmptyIconFontResource(int strResId){
        if (strResId>0){
            mIconFontTextView.setText(strResId);
            mIconFontTextView.setVisibility(VISIBLE);
            mEmptyImageView.setVisibility(GONE);
        }else{
            mIconFontTextView.setVisibility(GONE);
        }
    }

    /**
     * Resizes only whichever of the icon font and the image is visible at call time. For example,
     * 96 sets a 96px text size on the glyph, or makes the image a 96x96 square.
     */
    public void setEmptyIconViewSize(int width){
        if (width>0){
            if (mIconFontTextView.getVisibility()==VISIBLE){
                mIconFontTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width);
            }
            if (mEmptyImageView.getVisibility()==VISIBLE){
                ViewGroup.LayoutParams layoutParams = mEmptyImageView.getLayoutParams();
                layoutParams.width = width;
                layoutParams.height = width;
                mEmptyImageView.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * Unlike setEmptyImageResource, this leaves the icon font view's visibility untouched.
     */
    public void setEmptyImage(Drawable resId) {
        if (resId != null) {
            mEmptyImageView.setVisibility(VISIBLE);
            mEmptyImageView.setImageDrawable(resId);
        } else {
            mEmptyImageView.setVisibility(GONE);
        }
    }

    /**
     * Zero or a negative id makes the image INVISIBLE rather than GONE, so it still takes its
     * space, and leaves the icon font as it was.
     */
    public void setEmptyImageResource(int resId) {
        if (resId > 0) {
            mEmptyImageView.setImageResource(resId);
            mEmptyImageView.setVisibility(VISIBLE);
            mIconFontTextView.setVisibility(GONE);
        } else {
            mEmptyImageView.setVisibility(View.INVISIBLE);
        }
    }

    public void setEmptyTextContent(int resId) {

        if (resId > 0) {
            mEmptyTextView.setVisibility(VISIBLE);
            mEmptyTextView.setText(resId);
        } else {
            mEmptyTextView.setVisibility(GONE);
            mEmptyTextView.setText("");
        }
    }

    public void setEmptyTextContentColor(int textColor){
        mEmptyTextView.setTextColor(textColor);
    }

    public void setEmptyTextContentSpanStringBuilder(SpannableStringBuilder ssb) {
        if (TextUtils.isEmpty(ssb)) {
            mEmptyTextView.setVisibility(GONE);
            return;
        }

        mEmptyTextView.setVisibility(VISIBLE);
        mEmptyTextView.setText(ssb);
    }

    /**
     * Null or empty text hides the view and keeps the previous text, as the span variant does.
     */
    public void setEmptyTextContentString(String text) {
        if (TextUtils.isEmpty(text)) {
            mEmptyTextView.setVisibility(GONE);
            return;
        }

        mEmptyTextView.setVisibility(VISIBLE);
        mEmptyTextView.setText(text);
    }

    public void setExtendedDescription(int extendedDescriptionResId){
        if (extendedDescriptionResId>0){
            mExtendedDescriptionView.setVisibility(VISIBLE);
            mExtendedDescriptionView.setText(extendedDescriptionResId);
        }else{
            mExtendedDescriptionView.setVisibility(GONE);
        }
    }

    public void setExtendedDescriptionSpanStringBuilder(SpannableStringBuilder ssb){
        if (TextUtils.isEmpty(ssb)) {
            mExtendedDescriptionView.setVisibility(GONE);
            return;
        }

        mExtendedDescriptionView.setVisibility(VISIBLE);
        mExtendedDescriptionView.setText(ssb);
    }

    /**
     * Looks up ll_icon on each call and does nothing when the layout lacks it; its params must
     * support margins.
     */
    public void setIconMarginBottom(int margin){
        View viewById = findViewById(R.id.ll_icon);
        if (viewById!=null){
            MarginLayoutParams layoutParams = (MarginLayoutParams) viewById.getLayoutParams();
            layoutParams.bottomMargin=margin;
            viewById.setLayoutParams(layoutParams);
        }
    }
}
