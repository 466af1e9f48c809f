/*
 * Builds a button that shows either its label or a loading indicator, configured from the DtButton
 * XML attributes. init reads the theme and size codes, turns them into a ButtonStyle through
 * ButtonThemes and ButtonSizes, and turns the same two codes into a loading theme via
 * createLoadingTheme and getLoadingSizeDimen. The size code is kept in a field so that showLoading
 * can later decide whether the label hides or stays beside the indicator. showContent undoes what
 * showLoading changes.
 */
package com.alibaba.android.dingtalkui.widget.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.dingtalkui.R;
import com.alibaba.android.dingtalkui.utils.AndUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.dingtalkui.widget.loading.DtLoadingViewIft;
import com.alibaba.android.dingtalkui.widget.loading.theme.BlackTheme;
import com.alibaba.android.dingtalkui.widget.loading.theme.BlueVariableTheme;
import com.alibaba.android.dingtalkui.widget.loading.theme.RedVariableTheme;
import com.alibaba.android.dingtalkui.widget.loading.theme.WhiteTheme;

import unnamed.ButtonSizeSpec;
import unnamed.ButtonSizes;
import unnamed.ButtonStyle;
import unnamed.ButtonTheme;
import unnamed.ButtonThemes;
import unnamed.IndexedCounter;
import android.annotation.Nullable;

/**
 * 带进度的按钮控件。
 */
public class DtProgressButton extends AbstractProgressButton {
    /**
     * showLoading compares the stored size against this value; code 2 gets the same treatment.
     */
    public static final int SIZE_MEDIUM = 1;

    /**
     * Size code read from XML in init (0 when absent); showLoading branches on it after
     * construction.
     */
    public int size = 0;

    /**
     * Each constructor lets the superclass build first and then runs init. The one-argument form
     * passes null, so every default below applies.
     */
    public DtProgressButton(Context context) {
        super(context);
        init(null);
    }

    public DtProgressButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DtProgressButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    public int getLayoutId() {
        return R.layout._ui_private_progess_button_text_layout;
    }

    private void init(AttributeSet attrs) {
        // Zero is the theme and size code whenever attrs is null or the attribute is not set in
        // XML.
        int size = 0;
        int theme = 0;
        String text = "";

        if (attrs != null) {
            TypedArray typedArray =
                getContext().obtainStyledAttributes(attrs, R.styleable.DtButton);
            theme = typedArray.getInt(R.styleable.DtButton_ui_buttonTheme, 0);
            size = typedArray.getInt(R.styleable.DtButton_ui_buttonSize, 0);
            // getString yields null when android:text is absent, and TextView shows a null text as
            // empty.
            text = typedArray.getString(R.styleable.DtButton_android_text);
            typedArray.recycle();
        }
        // The local shadows this field; the copy keeps the code for later showLoading calls.
        this.size = size;
        textView.setText(text);
        // Keeps the label to a single line, trimming long text with a trailing ellipsis instead of
        // wrapping.
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        // The same theme code also feeds createLoadingTheme below, so the button and its indicator
        // both follow one XML value.
        ButtonTheme t = ButtonThemes.create(theme, null);
        ButtonSizeSpec s = ButtonSizes.fromSize(size);
        setStyle(new ButtonStyle(t, s));
        setLoadingStyle(createLoadingTheme(theme, size));
    }

    @Override
    public TextView getTextViewInParent() {
        return findViewById(R.id.tv);
    }

    @Override
    public DtLoadingViewIft getLoadingViewInParent() {
        return findViewById(R.id.loading);
    }

    @Override
    public View getContentContainerInParent() {
        return findViewById(R.id.ll_container);
    }

    /**
     * Reads the indicator size from getCount and its color from getIndex, then pushes both to
     * loadingView.
     */
    private void setLoadingStyle(IndexedCounter loadingStyle) {
        int size = loadingStyle.getCount();
        int color = loadingStyle.getIndex();
        loadingView.setColor(color);
        loadingView.setSize(size);
    }

    @Override
    public void showContent() {
        // Does nothing when loadingView is null. Clearing the padding removes the 2dp inset that
        // showLoading may have added.
        if (loadingView != null) {
            loadingView.setVisibility(GONE);
            textView.setVisibility(VISIBLE);
            textView.setPadding(0, 0, 0, 0);
        }
    }

    @Override
    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(VISIBLE);
            // Example: size 2 or 1 hides the label so only the indicator shows. Size 0 keeps the
            // label visible, shifted 2dp right of the indicator.
            if (size == 2 || size == SIZE_MEDIUM) {
                textView.setVisibility(GONE);
            } else {
                textView.setVisibility(VISIBLE);
                textView.setPadding(AndUtils.dpToPx(getContext(), 2.0F), 0, 0, 0);
            }
        }
    }

    /**
     * Maps size codes 0 and 1 to the dp18 dimension and 2 to dp14, in pixels. Any other code
     * returns 0.
     */
    public final int getLoadingSizeDimen(int size) {
        switch (size) {
            case 0:
            case 1:
                return ContextUtils.getDimensionPixelSize(R.dimen.dp18);
            case 2:
                return ContextUtils.getDimensionPixelSize(R.dimen.dp14);
        }
        return 0;
    }

    /**
     * Example: theme 3 with size 2 gives a BlackTheme sized to dp14. Theme 12 gives
     * RedVariableTheme and theme 9 gives BlueVariableTheme, both typed as WhiteTheme.
     */
    public final IndexedCounter createLoadingTheme(int theme, int size) {
        int loadingSize = getLoadingSizeDimen(size);
        switch (theme) {
            case 0:
            case 4: {
                WhiteTheme loading = new WhiteTheme();
                loading.size = loadingSize;
                return loading;
            }
            case 2:
            case 3:
            case 7:
            case 8:
            case 11: {
                BlackTheme loading = new BlackTheme();
                loading.size = loadingSize;
                return loading;
            }
            case 12: {
                WhiteTheme loading = new RedVariableTheme();
                loading.size = loadingSize;
                return loading;
            }
            case 9: {
                WhiteTheme loading = new BlueVariableTheme();
                loading.size = loadingSize;
                return loading;
            }
        }

        // Any other theme code falls back to a new WhiteTheme whose size field is not set here.
        return new WhiteTheme();
    }

}
