/*
 * Horizontal strip of mode tabs that scrolls so the selected tab sits at the screen centre.
 * setTabs adds a RadioGroup child, and addTabs fills it once with TextViews and records a scroll
 * offset for each tab in tabCenters. Tab clicks and setMode recolor the tabs, update mode and
 * smooth-scroll to that offset. Tab clicks also report a tracking key and notify the listener.
 * With exactly two tabs, a tip label may be added to the activity's decor view above the second
 * tab. setTabs must run before setMode, because setMode indexes tabCenters.
 */
package com.taobao.taopai.business.edit.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.utils.TPViewUtil;

import java.util.HashMap;

import unnamed.DensityUtil2;

public class RecordModeScrollView extends HorizontalScrollView {

    public static final int TAB_HEIGHT = 30;

    public RadioGroup radioGroup;

    /**
     * Width of the previous tab while addTabs runs, used to space consecutive centre offsets.
     */
    public int prevWidth;
    public int[] tabCenters;
    public int[] tabEnds;

    public static interface RecordModeListener {
        void onModeSelected(int position);
    }

    /**
     * Maps tab label text to the key sent with the switch event; a label missing from the map
     * sends null.
     */
    public static HashMap<String, String> modeNames = new HashMap<String, String>();

    static {
        modeNames.put("自由拍摄", "ziyou");
        modeNames.put("问答拍摄", "wenda");
        modeNames.put("模板拍摄", "moban");
    }

    public int checkedColor;
    public int uncheckedColor;

    /**
     * Index of the checked tab. It starts at 0, matching setViewChecked(0) in addTabs.
     */
    public int mode;

    public Context context;
    public TextView tipView;

    public RecordModeListener listener;

    public RecordModeScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public RecordModeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public RecordModeScrollView(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // No touch event is consumed, so the strip never drags; it moves only through
        // smoothScrollTo.
        return false;
    }

    /**
     * Reselecting the current mode is a no-op. Unlike a tab click, this path does not track the
     * switch or call the listener.
     */
    public void setMode(int modePosition) {
        if (modePosition == mode) {
            return;
        }
        setViewChecked(modePosition);
        mode = modePosition;
        smoothScrollTo(tabCenters[mode], 0);
    }

    private void setViewChecked(int modePosition) {
        for (int idx = 0; idx < radioGroup.getChildCount(); idx++) {
            if (idx == modePosition) {
                ((TextView)radioGroup.getChildAt(idx)).setTextColor(checkedColor);
            } else {
                ((TextView)radioGroup.getChildAt(idx)).setTextColor(uncheckedColor);
            }
        }
    }

    /**
     * Nulling tipView makes later calls and the layout listener return early.
     */
    public final void removeTip() {
        if (null != tipView && null != tipView.getParent()) {
            ((ViewGroup)tipView.getParent()).removeView(tipView);
            tipView = null;
        }
    }

    public void setTabs(String[] modes) {

        checkedColor = getResources().getColor(android.R.color.white);
        uncheckedColor = getResources().getColor(R.color.taopai_white_2percent);
        setHorizontalScrollBarEnabled(false);

        radioGroup = new RadioGroup(getContext());
        FrameLayout.LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        addView(radioGroup, layoutParams);

        addTabs(modes);

        radioGroup.setOrientation(LinearLayout.HORIZONTAL);
    }

    public final void addTabs(String[] tabs) {
        // Tabs are built only into an empty group, so repeated calls add nothing.
        if (radioGroup.getChildCount() == 0) {
            prevWidth = 0;
            // 30 dp serves as the tab height and, split in two, as each tab's left and right
            // padding.
            int padding = TPViewUtil.dpToPx(getContext(), TAB_HEIGHT);
            tabCenters = new int[tabs.length];
            tabEnds = new int[tabs.length];
            for (int idx = 0; idx < tabs.length; idx++) {
                TextView tabItem = new TextView(getContext());
                tabItem.setText(tabs[idx]);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT,
                    TPViewUtil.dpToPx(getContext(), TAB_HEIGHT));
                if (idx == 0) {
                    // The first tab's margin centres it when the scroll is 0. The width is
                    // measured before padding is set, so half the padding is also subtracted. For
                    // example, on a 1080 px screen with text width 120 and padding 90, the margin
                    // is 540-60-45=435, and the tab centre is 435+(120+90)/2=540.
                    params.leftMargin = TPViewUtil.getScreenWidth(context) / 2 - TPViewUtil.getViewWidth(tabItem) / 2 - padding / 2;
                } else if (idx == tabs.length - 1) {
                    params.rightMargin = TPViewUtil.getScreenWidth(context) / 2 - TPViewUtil.getViewWidth(tabItem) / 2;
                }
                params.gravity = Gravity.CENTER;
                tabItem.setPadding(padding / 2, 0, padding / 2, 0);
                // The id equals the tab's position and is read back in the click listener.
                tabItem.setId(idx);
                radioGroup.addView(tabItem, params);
                int width = TPViewUtil.getViewWidth(tabItem);
                // Each offset adds half this tab's width to half the previous one, which is the
                // distance between their centres. For widths 150 then 200,
                // tabCenters[1]=0+100+75=175.
                tabCenters[idx] = idx == 0 ? 0 : tabCenters[idx - 1] + width / 2 + prevWidth / 2;
                tabEnds[idx] = idx == 0 ? width / 2 : tabEnds[idx - 1] + width;
                prevWidth = width;
                tabItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int positoin = v.getId();

                        setViewChecked(v.getId());
                        mode = positoin;
                        // The tip sits over tab 1, so selecting that tab dismisses it early.
                        if (mode == 1) {
                            removeTip();
                        }
                        int scrollTo = tabCenters[mode];
                        // Failures in tracking are swallowed, so the scroll and the listener still
                        // run.
                        try {
                            CharSequence text = ((TextView)radioGroup.getChildAt(mode)).getText();
                            TPUTUtil.trackRecordSwitch(modeNames.get(text.toString()));
                        } catch (Throwable throwable) {
                            throwable.toString();
                        }
                        smoothScrollTo(scrollTo, 0);
                        if (null != listener) {
                            listener.onModeSelected(mode);
                        }
                    }
                });
            }
            setViewChecked(0);
            // 两个tab，添加提示
            if (tabs.length == 2 && DensityUtil2.shouldShowTip(getContext())) {
                // The context must be an Activity, or this cast throws.
                ViewGroup decorView = (ViewGroup)((Activity)getContext()).getWindow().getDecorView();
                tipView = new TextView(getContext());
                final int tipWidth = TPViewUtil.dpToPx(getContext(), 69);
                final int tipHeight = TPViewUtil.dpToPx(getContext(), 22);
                ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(tipWidth, tipHeight);
                tipView.setLayoutParams(layoutParams);
                decorView.addView(tipView);
                tipView.setBackgroundDrawable(getContext().getResources().getDrawable(R.drawable.tp_qna_tips));
                tipView.setText(getContext().getResources().getString(R.string.tp_qan_first_tips));
                tipView.setTextColor(Color.parseColor("#FFFFFF"));
                tipView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                tipView.setGravity(Gravity.CENTER_HORIZONTAL);

                final View secondTab = radioGroup.getChildAt(1);
                // Each layout pass re-centres the tip horizontally over the second tab and places
                // it 2 px above it. For example, with a tab at x=600 and width 150 and a tip width
                // of 207 px, the left edge is 600+75-103=572.
                secondTab.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (null == tipView) {
                            return;
                        }
                        int[] location = new int[2];

                        secondTab.getLocationInWindow(location);
                        int tipLeft = location[0] + secondTab.getWidth() / 2 - tipWidth / 2;
                        int tipTop = location[1] - tipHeight - 2;
                        tipView.layout(tipLeft, tipTop, tipLeft + tipWidth, tipTop + tipHeight);
                    }
                });

                // The tip is removed after 5 seconds if a selection of tab 1 has not already
                // removed it.
                tipView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        removeTip();
                    }
                }, 5000);
            }

        }
    }

    public void setRecordModeListener(RecordModeListener listener) {
        this.listener = listener;
    }
}
