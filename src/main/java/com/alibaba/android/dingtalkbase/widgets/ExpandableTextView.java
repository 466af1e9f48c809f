/*
 * Collapsible text container that wraps a child TextView and an optional button TextView, both
 * found by attribute ids after inflation. After each setText the next measure pass lays out the
 * full text once; when it has more lines than the limit, the button is shown and, while expanded
 * is true, the text is cut to the limit. A click flips expanded, and toggleExpand animates the
 * container's layout height with a ValueAnimator while capping the text's max height, blocking
 * child touches until the animation ends. bindState keeps each row's state in a caller-supplied
 * map under a position key, so recycled list rows restore it.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;

import java.util.Map;

import androidx.annotation.DrawableRes;
import unnamed.ErrorThrower;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * 支持收起/展开状态保持的长文本控件
 * 当TextView行数不足时隐藏按钮
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /**
     * Defaults used by initAttributes when the matching XML attribute is absent.
     */
    public static final int DEFAULT_MAX_LINES = 6;
    public static final int DEFAULT_ANIM_DURATION = 300;
    public static final float DEFAULT_ANIM_ALPHA_START = 0.7f;

    /**
     * Both capability checks return a constant true and read no state.
     */
    public static boolean isCollapseSupported() {
        return true;
    }

    public static boolean isAnimationEnabled() {
        return true;
    }

    /**
     * The interface of expand state listener
     */
    public interface ExpandStateListener {
        /**
         * Called when expand state changing, by click on button
         *
         * @param textView the expandableTextView with changing expand state
         * @param newState current state is changing to
         */
        void onBeforeToggle(TextView textView, boolean newState);

        /**
         * Called from the animator's end callback with the same expanded value that onBeforeToggle
         * received.
         */
        void onAfterToggle(TextView textView, boolean newState);

        /**
         * Call after visibility of expandbutton changed
         */
        void onButtonVisibilityChanged(boolean expandState, int visibility);
    }

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
    }

    @TargetApi(11)
    public ExpandableTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
    }

    /**
     * Runs from both two- and three-argument constructors, before inflation finishes, so child
     * views are not looked up here.
     */
    public final void initAttributes(AttributeSet attrs) {
        final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        maxCollapsedLines = typedArray.getInt(R.styleable.ExpandableTextView_maxCollapsedLines, DEFAULT_MAX_LINES);
        animDuration = typedArray.getInt(R.styleable.ExpandableTextView_animDuration, DEFAULT_ANIM_DURATION);
        animAlphaStart = typedArray.getFloat(R.styleable.ExpandableTextView_animAlphaStart, DEFAULT_ANIM_ALPHA_START);
        // Both ids fall back to -1 when the attribute is missing; findViews then finds no text
        // view and reports an error through ErrorThrower.
        expandButtonId = typedArray.getResourceId(R.styleable.ExpandableTextView_expandButton, -1);
        textViewId = typedArray.getResourceId(R.styleable.ExpandableTextView_expandableTextView, -1);
        clickable = typedArray.getBoolean(R.styleable.ExpandableTextView_expandableTextViewClickable, true);
        typedArray.recycle();
        // The view starts hidden and only becomes visible once setText receives non-empty text.
        setVisibility(GONE);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Child lookup must wait until inflation has added the children, so it happens here rather
        // than in the constructors.
        findViews();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true during an animation routes every touch to this container, so the text
        // view and button cannot start a second toggle mid-animation.
        return interceptTouch;
    }


    /**
     * Bind the state which also includes the layout position information to this textview
     * @param text        - origin text to display
     * @param stateMap    - hashmap which can store all textviews' expand state
     * @param positionTag - object that can indicate the layout position information
     *                    such as ViewHolder / ListView position
     */
    public void bindState(@Nullable CharSequence text, @NonNull Map<Object, Boolean> stateMap, Object positionTag) {
        this.stateMap = stateMap;
        this.stateKey = positionTag;
        if (stateMap != null) {
            Boolean state = stateMap.get(stateKey);
            // A key with no stored value counts as true, so new rows start with the text cut to
            // maxCollapsedLines.
            this.expanded = null == state || state;
        }
        // Resetting the touch flag covers a recycled row whose earlier animation was cut off
        // before onAnimationEnd cleared it.
        clearAnimation();
        interceptTouch = false;
        updateButtonText();
        setText(text);
        // Dropping any fixed height left by an earlier animation lets the new text size the row,
        // and setText has already queued a fresh collapse check for the next onMeasure.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    /**
     * Reset current state and then expand/collapse the textView
     */
    public void toggleExpand() {
        // By the time this runs, onClick has already flipped expanded, so the label and the map
        // entry record the target state.
        updateButtonText();
        if (null != stateMap) {
            stateMap.put(stateKey, expanded);
        }
        // Refreshes expandedHeight from the text view's current layout before it is used as the
        // target height.
        measureCollapsedHeight();
        ValueAnimator valueAnimator;
        if (expanded) {
            // Going to the cut state animates back to the height saved by the last onMeasure that
            // found the text too long.
            valueAnimator = ValueAnimator.ofInt(getHeight(), collapsedHeight);
        } else {
            // Growing adds the missing text height to the container, e.g. container 200, text view
            // 150 and full text 400 give a target of 200 + 400 - 150 = 450.
            valueAnimator = ValueAnimator.ofInt(getHeight(), getHeight() + expandedHeight - textView.getHeight());
        }
        valueAnimator.setDuration(animDuration);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                final int val = (Integer) animation.getAnimatedValue();
                // extraHeight is the part of the container outside the text view, so the text view
                // gets whatever height is left at each frame.
                textView.setMaxHeight(val - extraHeight);
                getLayoutParams().height = val;
                requestLayout();
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                interceptTouch = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                interceptTouch = false;
                if (null != expandStateListener) {
                    expandStateListener.onAfterToggle(textView, expanded);
                }
            }
        });
        if (null != expandStateListener) {
            // Copies the container's ll_tag value onto the text view so the listener can read it
            // from the TextView it receives.
            textView.setTag(R.id.ll_tag, getTag(R.id.ll_tag));
            expandStateListener.onBeforeToggle(textView, expanded);
        }
        // Stops any view Animation still running on the container before the animator starts.
        clearAnimation();
        valueAnimator.start();
    }
    /**
     * Set maxLines when measure&display textView
     */
    public void setMaxCollapsedLines(int maxCollapsedLines) {
        // Takes effect only at the next collapse check, which setText or bindState triggers.
        this.maxCollapsedLines = maxCollapsedLines;
    }

    /**
     * 文字超出行数时是否收起
     */
    public void setNeedCollapse(boolean needCollapse){
        // When false, onMeasure never shows the button or cuts the text, however many lines it
        // has.
        this.needCollapse = needCollapse;
    }

    public void setOnExpandStateChangeListener(@Nullable ExpandStateListener expandStateListener) {
        this.expandStateListener = expandStateListener;
    }

    @Override
    public void setOnLongClickListener(@Nullable OnLongClickListener listener) {
        super.setOnLongClickListener(listener);
        // Requires findViews to have found the text view; otherwise this dereferences null.
        textView.setOnLongClickListener(listener);
    }

    @Override
    public void onClick(View v) {
        // A present but hidden button means the text fit, so clicks on the text do nothing; with
        // no button every click toggles.
        if (expandButton != null && expandButton.getVisibility() != VISIBLE) {
            return;
        }
        expanded = !expanded;
        toggleExpand();
    }

    public void setText(@Nullable CharSequence text) {
        // Forces the next onMeasure to recount lines against the new text.
        needsCollapseCheck = true;
        textView.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    @Nullable
    public CharSequence getText() {
        // Before findViews has run this returns an empty string instead of null.
        return textView == null ? "" : textView.getText();
    }

    public float getTextSize() {
        return textView.getTextSize();
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setTextSize(int unit, float textSize) {
        textView.setTextSize(unit, textSize);
    }

    @Override
    public void setOrientation(int orientation) {
        super.setOrientation(orientation);
    }

    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // 不需要计算是否需要显示按钮，则正常处理
        if (!needsCollapseCheck || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }

        // Cleared first so the extra measure passes below do not repeat the check.
        needsCollapseCheck = false;
        setExpandButtonVisibility(GONE);
        // The limit is lifted so the first measure reports the full line count.
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // 需要显示按钮，则将textView修改为正常状态并标记所有按钮显示状态
        if (textView.getLineCount() > maxCollapsedLines && needCollapse) {
            // 重新计算文字完全展开时的高度
            measureCollapsedHeight();
            // Despite its name, true here means the text is shown cut to maxCollapsedLines.
            if (expanded) {
                textView.setMaxLines(maxCollapsedLines);
            }
            setExpandButtonVisibility(VISIBLE);
        } else {
            // Short text keeps unlimited lines and a hidden button, and the first measure result
            // stands.
            return;
        }

        // Measures again because the line limit and the button's visibility may both have changed.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (expanded) {
            textView.post(new Runnable() {
                @Override
                public void run() {
                    // Posted because real heights exist only after layout; e.g. container 220 and
                    // text view 180 give 40.
                    extraHeight = getHeight() - textView.getHeight();
                }
            });
            // 保存收起状态下的总高度
            collapsedHeight = getMeasuredHeight();
        }
    }

    /**
     * 测量展开时的textView总高度
     */
    public void measureCollapsedHeight() {
        // Bottom of the last laid-out line plus compound padding, as computed by getTextHeight.
        expandedHeight = getTextHeight(textView);
    }

    /**
     * 设置“展开”和“收起”按钮的显示/隐藏状态
     *
     * @param visibility 可见性
     */
    private void setExpandButtonVisibility(int visibility) {
        if (expandButton != null) {
            expandButton.setVisibility(visibility);
        }
        if (null != expandStateListener) {
            // The listener is told on every change, including the hide that begins each collapse
            // check.
            expandStateListener.onButtonVisibilityChanged(expanded, visibility);
        }
    }

    /**
     * 找到需要用到的View
     */
    public final void findViews() {
        this.textView = findViewById(textViewId);
        if (this.textView == null) {
            // The method returns here, so the button is never looked up or wired when the text
            // view is missing.
            ErrorThrower.throwError("Can not find the expandable textview for id ", textViewId);
            return;
        }
        if (clickable) {
            // The text view gets the click handler only when the clickable attribute is true
            // (default true); the button always does when found.
            this.textView.setOnClickListener(this);
        }
        this.expandButton = findViewById(expandButtonId);
        if (expandButton != null) {
            expandButton.setOnClickListener(this);
        }
    }

    public final void updateButtonText() {
        if (this.expandButton != null) {
            // While expanded is true the button offers expandLabel. The labels stay null until
            // setLabels is called.
            this.expandButton.setText(expanded ? expandLabel : collapseLabel);
        }
    }

    /**
     * 更新文案标签
     *
     * @param expandLabel   展开文案
     * @param collapseLabel 收起文案
     */
    public void setLabels(String expandLabel, String collapseLabel) {
        this.expandLabel = expandLabel;
        this.collapseLabel = collapseLabel;
        updateButtonText();
    }

    /**
     * 获取TextView内容占用的高度，并不一定就等于TextView的高度。
     * 需要加上CompoundPadding
     */
    public static int getTextHeight(@NonNull TextView textView) {
        Layout layout = textView.getLayout();
        if (layout == null) {
            // Without a layout yet, one line's height is the only estimate available.
            return textView.getLineHeight();
        }
        // getLineTop at index lineCount is the bottom of the last line, e.g. three 20px lines give
        // 60, plus top and bottom padding of 8 each gives 76.
        int textHeight = layout.getLineTop(layout.getLineCount());
        int padding = textView.getCompoundPaddingTop() + textView.getCompoundPaddingBottom();
        textHeight += padding;
        return textHeight;
    }

    /**
     * Inner class, so it reads the outer view's text view, extraHeight and animDuration rather
     * than keeping its own copies.
     */
    public class HeightAnimation extends Animation {
        public final int startHeight;
        public final int endHeight;
        public final View targetView;

        public HeightAnimation(View targetView, int startHeight, int endHeight) {
            this.targetView = targetView;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            setDuration(animDuration);
        }

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            // Linear in interpolatedTime, e.g. start 100, end 300 at 0.5 gives 200.
            int val = (int) ((endHeight - startHeight) * interpolatedTime + startHeight);
            textView.setMaxHeight(val - extraHeight);
            // Fades the text from animAlphaStart up to 1, e.g. 0.7 at half time gives 0.85; a
            // start of exactly 1 skips the alpha change.
            if (Float.compare(animAlphaStart, 1) != 0) {
                ExpandableTextView.setAlphaCompat(textView, animAlphaStart + (1 - animAlphaStart) * interpolatedTime);
            }
            ViewGroup.LayoutParams lp = targetView.getLayoutParams();
            lp.height = val;
            targetView.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }


    public static int getAnimDuration(ExpandableTextView expandableTextView) {
        return expandableTextView.animDuration;
    }

    public static float getAnimAlphaStart(ExpandableTextView expandableTextView) {
        return expandableTextView.animAlphaStart;
    }

    /**
     * Both alpha helpers call View.setAlpha directly.
     */
    public static void setAlphaCompat(View view, float alpha) {
        view.setAlpha(alpha);
    }

    @TargetApi(11)
    public static void setAlphaApi11(View view, float alpha) {
        view.setAlpha(alpha);
    }

    @TargetApi(21)
    public static Drawable getDrawableCompat(@NonNull Context context, @DrawableRes int drawableRes) {
        // The two-argument getDrawable resolves theme attributes and needs API 21.
        return context.getResources().getDrawable(drawableRes, context.getTheme());
    }
    
    /**
     * Set only for the span of a toggle animation.
     */
    public boolean   interceptTouch;

    /**
     * Records the expand state by key
     */
    public Map<Object, Boolean> stateMap;
    /**
     * Key into stateMap for the bound row; bindState sets it from the position tag.
     */
    public Object               stateKey;

    public int   maxCollapsedLines;
    /**
     * Container height minus text view height, measured after layout.
     */
    public int   extraHeight;
    /**
     * Full text height including compound padding, used as the grow target.
     */
    public int   expandedHeight;
    /**
     * Container height with text cut, saved only when onMeasure finds the text too long.
     */
    public int   collapsedHeight;
    public int   animDuration;
    public float animAlphaStart;
    public boolean clickable;

    /** 为 true 时文本按 maxCollapsedLines 收起显示 */
    public boolean expanded = true;

    /**
     * Set by setText and cleared at the start of the onMeasure that checks it.
     */
    public boolean needsCollapseCheck;

    public TextView     textView;
    public TextView     expandButton;
    public int          expandButtonId;
    public int          textViewId;
    public String       expandLabel;
    public String       collapseLabel;
    public ExpandStateListener expandStateListener;
    /**
     * Checked together with the line count, so false disables cutting entirely.
     */
    public boolean needCollapse = true;

}
