/*
 * Shows a row of equal-width tags built from a list of VideoTagInfo, with an indicator view that
 * slides under the selected tag. setTags fills barLayout with one DrawableCenterTextView per tag
 * and sizes the indicator to tagWidth. A touch or selectTag calls moveIndicatorTo, which stores
 * the index and runs a 300 ms translate animation. When the animation ends, the tags are restyled
 * and, on the next global layout, the indicator is laid out at its target for real. The pressing
 * flag decides whether a move notifies the listener or is skipped.
 */
package com.taobao.taopai.business.record.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.project.VideoTagInfo;
import com.taobao.taopai.utils.TPViewUtil;

import java.util.ArrayList;

import android.annotation.Nullable;

public class PlayIndicatorView extends FrameLayout {
    public Context context;

    public View indicatorView;
    public LinearLayout barLayout;

    /**
     * Width in pixels of each tag and of the indicator. 0 means unset, in which case setTags falls
     * back to 60dp.
     */
    public int tagWidth;
    /**
     * Index the indicator sits at or is moving to. It starts at 0, so the first tag counts as
     * selected.
     */
    public int selectedIndex;

    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL.
     */
    public boolean pressing;

    /**
     * Kept so the layout listener from an earlier move is removed before a new one is added,
     * leaving at most one registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener indicatorLayoutListener;

    public PlayIndicatorView(Context context) {
        super(context);
        initView(context);
    }

    public PlayIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public PlayIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * A null or empty list removes every tag and hides the indicator.
     */
    public void setTags(ArrayList<VideoTagInfo> tagEntities) {
        barLayout.removeAllViews();
        if (tagEntities == null || tagEntities.size() == 0) {
            indicatorView.setVisibility(View.GONE);
            return;
        }
        indicatorView.setVisibility(View.VISIBLE);

        if (tagWidth == 0) {
            // 没有主动设置宽度，使用默认值
            tagWidth = TPViewUtil.dpToPx(context, 60.0F);
        }

        // The indicator takes the width of one tag so that it covers exactly one tag; its params
        // are cast to the FrameLayout type of this container.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) indicatorView.getLayoutParams();
        lp.width = tagWidth;

        for (int i = 0; i < tagEntities.size(); i++) {
            VideoTagInfo tagEntity = tagEntities.get(i);

            DrawableCenterTextView tagView = new DrawableCenterTextView(context);
            tagView.setText(tagEntity.tag);

            Drawable drawable;
            // Index 0 gets the selected white style, the same rule updateTagStyles applies when
            // selectedIndex is 0.
            if (i == 0) {
                tagView.setTextColor(context.getResources().getColor(android.R.color.white));
                drawable = context.getResources().getDrawable(R.drawable.tp_edit_indicator_white);
            } else {
                tagView.setTextColor(context.getResources().getColor(android.R.color.black));
                drawable = context.getResources().getDrawable(R.drawable.tp_edit_indicator_black);
            }
            // Icons use a fixed 20 by 20 pixel box and 5 pixels of padding, the same values
            // updateTagStyles uses, so restyling keeps the sizes unchanged.
            drawable.setBounds(0, 0, 20, 20);
            tagView.setCompoundDrawables(drawable, null, null, null);
            tagView.setCompoundDrawablePadding(5);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(tagWidth, LinearLayout.LayoutParams.MATCH_PARENT);
            barLayout.addView(tagView, params);
            tagView.setGravity(Gravity.CENTER_VERTICAL);
        }
    }

    public void initView(Context context) {
        this.context = context;
        inflate(context, R.layout.tp_edit_indicator, this);
        indicatorView = findViewById(R.id.view_press_indicator);
        barLayout = (LinearLayout) findViewById(R.id.ll_bar_info);
    }

    /**
     * Skipped while the user is pressing, so a caller cannot pull the indicator away from a tag
     * being touched.
     */
    public void selectTag(int index) {
        if (!pressing) {
            moveIndicatorTo(index);
        }
    }

    /**
     * Returns early when the index is unchanged, so repeating a move neither animates nor
     * notifies. The listener is told only when the move comes from a touch, that is, while
     * pressing is true.
     */
    public final void moveIndicatorTo(int selectedIndex) {
        if (selectedIndex == this.selectedIndex) {
            return;
        }

        this.selectedIndex = selectedIndex;

        if (pressing && tagSelectedListener != null) {
            tagSelectedListener.onTagSelected(selectedIndex);
        }

        // For example, with tagWidth 180 and the indicator at x 0, index 2 gives targetX 360 and a
        // translation of 360.
        int targetX = selectedIndex * tagWidth;

        // A TranslateAnimation does not change the view's x. The layout listener therefore has to
        // move the view for real after each move, or the next delta would start from a stale
        // position.
        int startX = (int) indicatorView.getX();
        TranslateAnimation animation = new TranslateAnimation(0, targetX - startX, 0, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);

        animation.setAnimationListener(new TagAnimationListener(selectedIndex, targetX));

        indicatorView.startAnimation(animation);
    }

    /**
     * Casts every child to DrawableCenterTextView, so barLayout must hold only the views setTags
     * adds. The tag at selectedIndex gets white text and the white icon, and all others get black.
     */
    public final void updateTagStyles(int selectedIndex) {
        int childCount = barLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            DrawableCenterTextView tagView = (DrawableCenterTextView) barLayout.getChildAt(i);
            Drawable drawable;
            if (selectedIndex == i) {
                tagView.setTextColor(context.getResources().getColor(android.R.color.white));
                drawable = context.getResources().getDrawable(R.drawable.tp_edit_indicator_white);
            } else {
                tagView.setTextColor(context.getResources().getColor(android.R.color.black));
                drawable = context.getResources().getDrawable(R.drawable.tp_edit_indicator_black);
            }

            drawable.setBounds(0, 0, 20, 20);
            tagView.setCompoundDrawables(drawable, null, null, null);
            tagView.setCompoundDrawablePadding(5);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                this.pressing = true;

                int x = (int) event.getX();
                // Maps the touch x to a tag index by integer division: with tagWidth 180, x 400
                // gives index 2. When tagWidth is 0 the current index is kept, which avoids
                // dividing by zero.
                int selectedIndex = tagWidth > 0 ? x / tagWidth : this.selectedIndex;
                moveIndicatorTo(selectedIndex);
                // Returning true claims the gesture, so the later ACTION_UP or ACTION_CANCEL
                // reaches this method and clears pressing.
                return true;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.pressing = false;
            default:
                break;
        }

        return super.onTouchEvent(event);
    }

    /**
     * Tag view widths change only at the next setTags, but touch mapping and indicator moves use
     * the new value at once.
     */
    public void setSingTagWidth(int widthPixels) {
        this.tagWidth = widthPixels;
    }

    public interface TagSelectedListener {
        void onTagSelected(int index);
    }

    public TagSelectedListener tagSelectedListener;

    public void setTagSelectedListener(TagSelectedListener listener) {
        this.tagSelectedListener = listener;
    }

    /**
     * Holds the index and target x of one move, so if moves overlap, each finished animation uses
     * its own values.
     */
    private class TagAnimationListener implements Animation.AnimationListener {
        private TagAnimationListener(int selectedIndex, int targetX) {
            this.selectedIndex = selectedIndex;
            this.targetX = targetX;
        }

        private int selectedIndex;
        private int targetX;

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Tags are restyled only once the indicator arrives. A layout listener is then
            // registered to replace the animation's drawn offset with a real layout at targetX.
            updateTagStyles(selectedIndex);
            ViewTreeObserver observer = barLayout.getViewTreeObserver();
            if (indicatorLayoutListener != null) {
                observer.removeGlobalOnLayoutListener(indicatorLayoutListener);
            }
            indicatorLayoutListener = new TagLayoutListener();
            observer.addOnGlobalLayoutListener(indicatorLayoutListener);
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        private class TagLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

            private TagLayoutListener() {
            }

            @Override
            public void onGlobalLayout() {
                // This listener stays registered, so it runs on every later global layout and
                // keeps returning the indicator to targetX until another move swaps it out.
                // Clearing the fill-after animation first stops its offset from adding to the new
                // position.
                indicatorView.clearAnimation();
                // The top is pinned to 0, the right edge comes from tagWidth, and the current
                // bottom is kept.
                indicatorView.layout(targetX, 0, targetX + tagWidth, indicatorView.getBottom());
            }
        }
    }
}
