/*
 * Shows a list footer row with a progress bar and a text line for four paging states: loading,
 * error, end and refresh-more. The constructor reads optional custom texts, text color, text size
 * and two background resources from attributes. It then calls initView, which inflates the row and
 * enters the loading state. setPageType picks the background, progress visibility and text for
 * each state. Text is resolved by setTextOrDefault and setDisplayText, preferring a custom string
 * over a built-in resource string.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;

public class ListFooterView extends LinearLayout {
    public static final int STATE_LOADING = 1;
    public static final int STATE_ERROR = 2;
    public static final int STATE_END = 3;
    /**
     * STATE_NONE is the initial pageType, so the first setPageType call is never skipped by its
     * same-state guard.
     */
    public static final int STATE_NONE = -1;
    
    public ProgressBar progressBar;
    public TextView textView;
    /**
     * Current state; setPageType compares against it to avoid reapplying the same state.
     */
    public int pageType = STATE_NONE;
    /**
     * When false, an empty custom text shows a blank line instead of the built-in string.
     */
    public boolean showDefaultText = true;
    public int textColorResId;
    public float textSize;
    public int normalBackgroundResId;
    public int clickBackgroundResId;

    public String pageLoadingText ;
    public String pageErrorText;
    public String pageEndText;
    public String pageRefreshMoreText;

    public ListFooterView(Context context) {
        this(context, null);
    }

    public ListFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ListFooterView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ListFooterView);
        try {
            pageLoadingText = typedArray.getString(R.styleable.ListFooterView_footLoadingText);
            pageErrorText = typedArray.getString(R.styleable.ListFooterView_footErrorText);
            pageEndText = typedArray.getString(R.styleable.ListFooterView_footEndText);
            pageRefreshMoreText = typedArray.getString(R.styleable.ListFooterView_footRefreshMoreText);
            
            // Falls back to a built-in color resource when no text color attribute is set.
            textColorResId = typedArray.getResourceId(R.styleable.ListFooterView_footTextColor, R.color.search_hint_color);
            // 0 means no attribute was given, and initView then keeps the layout's own text size.
            textSize = typedArray.getDimensionPixelSize(R.styleable.ListFooterView_footTextSize,0);
            
            // Both backgrounds default to a transparent color resource, so they are normally
            // positive resource ids.
            normalBackgroundResId = typedArray.getResourceId(R.styleable.ListFooterView_footBackgroundNormalResource, R.color.uidic_global_color_transparent);
            clickBackgroundResId = typedArray.getResourceId(R.styleable.ListFooterView_footBackgroundClickResource, R.color.uidic_global_color_transparent);
        } finally {
            // Recycled in finally so the TypedArray is returned even if a read throws.
            typedArray.recycle();
        }

        // Must run after the attributes are read, because initView uses the background, color and
        // size fields.
        initView(context);
    }

    public final void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.alm_list_footer_view, this);

        // The inflated layout must contain views with the framework ids progress and text1; later
        // state changes dereference both.
        progressBar = (ProgressBar) findViewById(android.R.id.progress);
        textView = (TextView) findViewById(android.R.id.text1);

        setBackgroundDrawable(getResources().getDrawable(normalBackgroundResId));
        textView.setTextColor(getResources().getColor(textColorResId));

        // The size came from getDimensionPixelSize, so it is applied in pixel units to avoid a
        // second scaling.
        if(textSize > 0){
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        // pageType is still STATE_NONE here, so this always applies the loading look and text.
        setPageType(STATE_LOADING);
    }
    
    public boolean isShowDefaultText() {
        return showDefaultText;
    }

    /**
     * Resolves the string resource and passes it to setDisplayText as the fallback.
     */
    public void setTextOrDefault(String customText, int defaultTextResId){
        setDisplayText(customText,getContext().getString(defaultTextResId));
    }
    
    /**
     * Priority order: a non-empty custom text, then the default text if showDefaultText is true
     * and the default is non-empty, otherwise an empty string.
     */
    public void setDisplayText(String customText,String defaultText){
        if (!TextUtils.isEmpty(customText)) {
            textView.setText(customText);
        }else if(showDefaultText && !TextUtils.isEmpty(defaultText)){
            textView.setText(defaultText);
        }else{
            textView.setText("");
        }
    }

    public void setPageType(int type) {
        // Repeating the current state does nothing. Text changed through the setters below
        // therefore appears only after a different state is set.
        if (pageType == type) {
            return;
        }
        pageType = type;
        switch (type) {
            case STATE_LOADING:
                // Falls back to white only when the stored resource id is not positive.
                if(normalBackgroundResId > 0){
                    setBackgroundDrawable(getResources().getDrawable(normalBackgroundResId));
                }else{
                    setBackgroundDrawable(getResources().getDrawable(R.color.text_color_white));
                }
                progressBar.setVisibility(View.VISIBLE);
                setTextOrDefault(pageLoadingText,R.string.and_alm_cmail_loading_mails);
                break;

            case STATE_END:
                if(normalBackgroundResId > 0){
                    setBackgroundDrawable(getResources().getDrawable(normalBackgroundResId));
                }else{
                    setBackgroundDrawable(getResources().getDrawable(R.color.text_color_white));
                }
                progressBar.setVisibility(View.GONE);
                setTextOrDefault(pageEndText,R.string.and_alm_cmail_load_complete);
                break;

            // The error state uses the click background, or a selector when none is set, so the
            // row can look tappable.
            case STATE_ERROR:
                if(clickBackgroundResId > 0){
                    setBackgroundDrawable(getResources().getDrawable(clickBackgroundResId));
                }else{
                    setBackgroundDrawable(getResources().getDrawable(R.drawable.cell_click_selector));
                }
                progressBar.setVisibility(View.GONE);
                setTextOrDefault(pageErrorText,R.string.and_alm_cmail_loading_error);
                break;
            // Covers STATE_NONE and any unknown value, which show the refresh-more text without a
            // spinner.
            default:
                if(clickBackgroundResId > 0){
                    setBackgroundDrawable(getResources().getDrawable(clickBackgroundResId));
                }else{
                    setBackgroundDrawable(getResources().getDrawable(R.drawable.cell_click_selector));
                }
                progressBar.setVisibility(View.GONE);
                setTextOrDefault(pageRefreshMoreText,R.string.and_alm_cmail_loading_from_server);
        }
    }

    public int getCurrentPageType() {
        return pageType;
    }

    /**
     * These setters only store the value; the displayed text updates on the next state change that
     * reaches setPageType's switch.
     */
    public void setPageEndText(String pageEndText) {
        this.pageEndText = pageEndText;
    }

    public void setPageErrorText(String pageErrorText) {
        this.pageErrorText = pageErrorText;
    }

    public void setPageLoadingText(String pageLoadingText) {
        this.pageLoadingText = pageLoadingText;
    }
    public void setPageRefreshMoreText(String pageRefreshMoreText) {
        this.pageRefreshMoreText = pageRefreshMoreText;
    }
    /**
     * Takes effect on the next setDisplayText call, not on text already shown.
     */
    public void setShowDefaultText(boolean showDefaultText) {
        this.showDefaultText = showDefaultText;
    }
}
