/*
 * Shows an AI picture summary as a floating card with four states held in state: a collapsed text
 * line, an expanded 120dp scroll area with hide and close buttons, a compact manual-summary button
 * bar, and dismissed. showForState chooses the collapsed line or the button bar, and show and
 * hideSummary fade the whole view in and out. Taps on the dot, the collapsed text, or the hide,
 * close and bar views move between states and report to PicAISummaryViewListener. Each state
 * change rewrites the scroll view's ConstraintLayout params, taking its width from the smaller
 * display side, and configuration changes reapply them. The context must be an Activity, whose
 * WindowManager supplies the display size.
 */
package com.alibaba.selrovel.photokit.browser.ai;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Point;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewPropertyAnimator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.transition.AutoTransition;
import androidx.transition.TransitionManager;

import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.selrovel.photokit.PhotoGrayUtils;
import com.alibaba.wukong.photokit.R;

/**
 * AI 总结的浮窗视图
 */
public class PicAISummaryView extends ConstraintLayout implements View.OnClickListener{
    /**
     * Font size that getTextHeight uses to predict the collapsed line height; one path scales it
     * with dp2px, the other passes it as COMPLEX_UNIT_DIP.
     */
    private static final int TEXT_SIZE_SP = 12;
    private static final int STATE_COLLAPSED = 1;
    private static final int STATE_EXPANDED = 2;
    private static final int STATE_BUTTONS = 3;
    private static final int STATE_HIDDEN = 4;
    /**
     * Starts collapsed and changes only in showCollapsed, expandSummary, showButtonBar and at the
     * end of hideAndMarkDismissed's animation; updateLayoutForConfiguration, the scroll view's
     * touch handling and toggleExpand all branch on it.
     */
    private int state = STATE_COLLAPSED; // 标识自身的状态
    private static final float TRANSLATION_DP = 16f;// 位移动画移动的距离
    private static final int COLLAPSED_HEIGHT_DP = 32; // 最小化的高度
    private static final int BUTTON_HEIGHT_DP = 32; // 按钮的高度
    private static final int SMALL_PADDING_DP = 6; // 小间距
    private static final int EXPANDED_HEIGHT_DP = 120; // 展开的高度
    private static final int BUTTON_BAR_WIDTH_DP = 80; // 按钮的宽度
    /**
     * Largest size a MeasureSpec can carry in its 30 size bits; in UNSPECIFIED mode the size is
     * ignored, so the probe TextView takes its natural size.
     */
    private static final int UNSPECIFIED_MEASURE_SPEC = 0x3fffffff; // 测量文本时使用的最大尺寸
    private static final int ICON_WIDTH_DP = 44; // 小圆点的宽
    private static final int BAR_HEIGHT_DP = 32; // 按钮容器的高度
    /**
     * Read once at class load; a tap on the collapsed text shorter than this expands the summary.
     */
    private static final int LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();// 长按最小时间，ms，
    /**
     * Cleared as soon as the first animated show is scheduled, so only that first fade-in waits
     * 300 ms.
     */
    private boolean firstShowPending = true; // 标记是否首次显示
    /**
     * True from the start of fadeOut until its animation ends or is cancelled, which blocks a
     * second fadeOut in the meantime.
     */
    private boolean hiding = false; // 标识是否正在隐藏
    /**
     * Cast from the constructor context, so inflating this view with a non-Activity context throws
     * ClassCastException.
     */
    private Activity activity; // 要添加 AI 总结的页面，用于获取 WindowManager

    // === 触控事件过滤相关 ===
    private OnInterceptTouchListener interceptTouchListener; // 触控事件过滤回调
    private FrameLayout cardContainer;
    private AutoTransition transition = new AutoTransition();
    private PicAISummaryViewListener listener; // 此类里的一些行为回调
    private ScrollView summaryScrollView;
    private TextView closeButton;
    private IconFontTextView collapseIcon; // 小圆点
    private LinearLayout buttonBar; // 按钮的容器
    private TextView hideButton; // 隐藏按钮
    private View divider;

    /**
     * 提供给外部的回调接口
     */
    public interface PicAISummaryViewListener {
        /**
         * 当点击关闭按钮时回调
         */
        void onClose();

        /**
         * 当点击了 AI 总结按钮时回调
         */
        void onManualSummaryClick();

        /**
         * 配置变化导致布局尺寸即将调整时回调
         */
        void onLayoutChanging();

        void onHidden(); // 当手动点击隐藏按钮时回调
    }

    /**
     * 提供给外部用于过滤触控事件的回调
     */
    public interface OnInterceptTouchListener {

        /**
         * 回调所有的触控事件，此回调在自身处理之前执行
         */
        void onTouchIntercepted(MotionEvent ev);
    }

    public PicAISummaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public PicAISummaryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PicAISummaryView(Context context) {
        super(context);
        init(context);
    }

    /**
     * All three constructors end here; bindViews must run after inflation because it looks up
     * children of the inflated layout.
     */
    private void init(Context context){
        this.activity = (Activity) context;
        LayoutInflater.from(context).inflate(R.layout.layout_pic_summary_content, this, true);
        bindViews(this);
    }

    /**
     * 计算文本渲染出来的实际高度，无法计算时返回 -1
     */
    private int getTextHeight(){
        // Two gray flags choose how to measure; with neither on, the -1 makes showCollapsed fall
        // back to a fixed 6dp bottom padding.
        if (PhotoGrayUtils.isOptimizeCardPaddingBottomEnabled()) {
            TextPaint paint = new TextPaint();
            paint.setTextSize(AndTools.dp2px(activity, TEXT_SIZE_SP));
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Line height from font metrics, where top is negative: for example top -30 and bottom
            // 8 give 38 px.
            return fm.bottom - fm.top;
        } else if (PhotoGrayUtils.isCalculateCardPaddingBottomEnabled()) {
            // Measures a throwaway TextView filled with sample text, so the result includes the
            // TextView's own font padding as well as the line itself.
            TextView textView = new TextView(getContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TEXT_SIZE_SP);
            int widthMeasureSpec = MeasureSpec.makeMeasureSpec(UNSPECIFIED_MEASURE_SPEC, MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = MeasureSpec.makeMeasureSpec(UNSPECIFIED_MEASURE_SPEC, MeasureSpec.UNSPECIFIED);
            textView.setText("总结"); // 随便填充文本，保证 textView 本身有高度
            textView.measure(widthMeasureSpec, heightMeasureSpec);
            return textView.getMeasuredHeight();
        }
        return -1;
    }

    /**
     * 显示总结
     */
    public void show(boolean showAnim){
        // Every call is ignored while the view is VISIBLE, animated or not; a view that is
        // mid-fadeOut is still VISIBLE, so it is not shown again.
        if (getVisibility() == View.VISIBLE) return;// 正在显示中就不能再展示了
        if (showAnim){
            // The first animated show is posted 300 ms later; later ones fade in at once.
            if (firstShowPending){// 首次显示用带延迟的显示动画
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fadeIn();
                    }
                }, 300); // 延时 300ms 再显示
                firstShowPending = false;
            }else {
                fadeIn();
            }
        }else {
            // An animated hide leaves the view transparent and shifted down.
            setAlpha(1f);
            setTranslationY(0f);
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * 隐藏总结
     */
    public void hideSummary(boolean showAnim){
        // The animated path goes through fadeOut, which collapses the card after the animation;
        // the direct path does both now, so the next show starts from the collapsed layout unless
        // the state is changed first.
        if (showAnim){
            fadeOut();
        }else {
            setVisibility(View.GONE);
            showCollapsed(false);
        }
    }

    /**
     *  更新方向布局时的方法。横竖屏切换时等在此重新计算一些尺寸。
     */
    public void updateLayoutForConfiguration(Configuration newConfig) {
        // In the button-bar and dismissed states the scroll view is GONE, so there is nothing to
        // resize.
        if (state == STATE_BUTTONS || state == STATE_HIDDEN) return;
        if (listener != null){
            // Notified before the transition and the size changes, so the host can react before
            // the layout moves.
            listener.onLayoutChanging();
        }

        // Starts a 200 ms auto transition before the params change, so the new size animates in
        // the next layout pass.
        TransitionManager.beginDelayedTransition(PicAISummaryView.this, transition.setDuration(200L));
        ConstraintLayout.LayoutParams summaryLp = (ConstraintLayout.LayoutParams) summaryScrollView.getLayoutParams();

        if (state == STATE_COLLAPSED){
            summaryLp.height = AndTools.dp2px(activity, COLLAPSED_HEIGHT_DP);
        }else if (state == STATE_EXPANDED){
            summaryLp.height = AndTools.dp2px(activity, EXPANDED_HEIGHT_DP);
        }

        // 宽度这里先取横竖屏 x 和 y 的最小值
        Point point = new Point();
        activity.getWindowManager()
                .getDefaultDisplay()
                .getSize(point);
        // The smaller display side minus 76dp gives one width in both orientations; for a 1080 x
        // 2340 display where dp2px(76) is 228, the width is 852 px.
        summaryLp.width = Math.min(point.x, point.y) - AndTools.dp2px(activity, 76);
        summaryScrollView.setLayoutParams(summaryLp);
    }

    /**
     * 绑定视图
     */
    public void bindViews(View root){
        // Called from init; the scroll view must be bound before setupTouchListener, which
        // installs its listener on it.
        collapseIcon = root.findViewById(R.id.icon_collapse);
        hideButton = root.findViewById(R.id.photo_ai_summary_hide);
        closeButton = root.findViewById(R.id.photo_ai_summary_close);
        buttonBar = root.findViewById(R.id.photo_ai_summary_btn);
        summaryScrollView = root.findViewById(R.id.photo_ai_summary_text);

        setupTouchListener();

        cardContainer = root.findViewById(R.id.card_container);
        divider = root.findViewById(R.id.divider);

        collapseIcon.setOnClickListener(this);
        hideButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        buttonBar.setOnClickListener(this);
        // The card itself is registered as well, but onClick only acts on the four child ids it
        // tests.
        setOnClickListener(this);

        // Starts GONE, so show() and its visibility check control the first appearance.
        setVisibility(View.GONE);
    }

    /**
     * 判断当前是什么状态（收缩的 [90度小黑点 + 文字] 以及 “AI总结” 的按钮状态）
     */
    public boolean isCollapsedOrCompact(){
        // The button bar counts as compact, so callers treat it like the collapsed line.
        return state == STATE_COLLAPSED || state == STATE_BUTTONS;
    }

    public boolean isDismissed() {
        return state == STATE_HIDDEN;
    }

    /**
     * 加触控事件
     */
    @SuppressLint("ClickableViewAccessibility")
    private void setupTouchListener() {
        // Handles taps on the scroll view only in the collapsed state; in other states it returns
        // false, so ScrollView scrolls normally.
        summaryScrollView.setOnTouchListener(new View.OnTouchListener() {
            private long lastDownTime;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (state == STATE_COLLAPSED) {//  仅在收缩状态下
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        // 记录按下时间
                        lastDownTime = System.currentTimeMillis();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        // 判断按下时间是否小于长按阈值
                        long currentTime = System.currentTimeMillis();
                        // Press time is measured with the wall clock; with a 400 ms timeout, a 200
                        // ms tap expands and a 500 ms press does nothing.
                        if (currentTime - lastDownTime < LONG_PRESS_TIMEOUT) {
                            expandSummary();
                        }
                    }
                    // Returning true keeps ScrollView's own onTouchEvent from running, so the
                    // one-line text does not scroll.
                    return true; // 消费事件
                } else {
                    return false; // 不消费事件
                }
            }
        });
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        this.interceptTouchListener = listener;
    }

    public void setPicAISummaryViewListener(PicAISummaryViewListener listener){
        this.listener = listener;
    }

    public FrameLayout getCardContainer() {
        return cardContainer;
    }

    /**
     * 先将触控事件回调给外部
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The external listener sees each event that passes through interception, but it cannot
        // stop the event: ConstraintLayout's default result is returned unchanged.
        if (interceptTouchListener != null) {
            interceptTouchListener.onTouchIntercepted(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        // The dot toggles between collapsed and expanded; from the button-bar state it expands.
        if (v.getId() == R.id.icon_collapse){
            toggleExpand();
        }else if (v.getId() == R.id.photo_ai_summary_hide){
            hideAndMarkDismissed();
        }else if (v.getId() == R.id.photo_ai_summary_close){
            // The tracker event is recorded even without a listener; only the listener decides
            // what closing does.
            DoraemonTools.getTracker().ctrlClicked("image_summary_setting_btn");// 埋点
            if (listener != null) {
                listener.onClose();
            }
        }else if (v.getId() == R.id.photo_ai_summary_btn){
            notifyManualClick();
        }
    }

    /**
     * 配置变化时重新计算布局
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Resizes for rotation and other configuration changes that this view receives.
        super.onConfigurationChanged(newConfig);
        updateLayoutForConfiguration(newConfig);
    }

    /**
     * 显示 AI 总结按钮，隐藏总结内容
     */
    private void showButtonBar(boolean showAnim) {
        if (showAnim){
            // Only the animated call starts a default transition; showForState passes false, so
            // the switch is immediate.
            TransitionManager.beginDelayedTransition(PicAISummaryView.this);
        }
        buttonBar.setVisibility(View.VISIBLE);
        setBackgroundResource(R.drawable.photo_ai_summary_bg);

        // 调整按钮容器的大小
        ConstraintLayout.LayoutParams btnLayoutParams = (ConstraintLayout.LayoutParams) buttonBar.getLayoutParams();
        // Fixed 80 x 32 dp bar, on the same background drawable that showCollapsed uses.
        btnLayoutParams.height = AndTools.dp2px(activity, BAR_HEIGHT_DP);
        btnLayoutParams.width = AndTools.dp2px(activity, BUTTON_BAR_WIDTH_DP);
        buttonBar.setLayoutParams(btnLayoutParams);

        // 展示内容需要隐藏
        summaryScrollView.setVisibility(View.GONE);
        collapseIcon.setVisibility(View.GONE); // “箭头按钮”需要隐藏
        hideButton.setVisibility(View.GONE); // 隐藏按钮正常展开时需要显示
        closeButton.setVisibility(View.GONE); // 关闭按钮正常展开时需要显示
        divider.setVisibility(View.GONE);// 分割线正常展开时需要显示

        // In this state updateLayoutForConfiguration returns early and the scroll view's touch
        // listener stops consuming events.
        state = STATE_BUTTONS; // 标记状态
    }

    /**
     * 更新视图状态（外部的接口）
     * @param showByCache true 显示收缩的总结，false 显示按钮
     */
    public void showForState(boolean showByCache){
        // When a cached summary exists, show the collapsed line with a transition; otherwise show
        // the manual-summary button.
        if (showByCache){
            showCollapsed(true);
        }else {// 否则显示按钮
            showButtonBar(false);
        }
    }

    /**
     * 带动画隐藏，结束后重置为收缩状态
     */
    private void fadeOut() {
        // Skips when a fade-out is already running or the view is already GONE.
        if (hiding || getVisibility() == View.GONE) return;
        hiding = true; // 正在隐藏中，避免重复调用
        ViewPropertyAnimator animator = animate().alpha(0f)
                .translationY(AndTools.dp2px(activity, TRANSLATION_DP))
                .setDuration(300);
        // End and cancel share the reset, so an interrupted fade still leaves the view GONE,
        // collapsed and with hiding cleared; alpha 0 and the downward offset remain until the next
        // show sets them.
        animator.setListener(new AnimatorListenerAdapter() {
            private void hideAndReset(){
                setVisibility(GONE);
                showCollapsed(false);// 执行完动画后重置状态;
                hiding = false; // 标识自己退出动画结束了
            }
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                hideAndReset();
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                hideAndReset();
            }
        });
        animator.start();
    }

    /**
     * 展示动画
     */
    private void fadeIn() {
        // Starts transparent and 16dp lower, then animates back to full opacity and zero offset
        // over 300 ms.
        setAlpha(0f);
        setTranslationY(AndTools.dp2px(activity, TRANSLATION_DP));
        setVisibility(VISIBLE);
        animate()
                .alpha(1f)
                .translationY(0f)
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    // Applies the final values on end or cancel, so an interrupted fade-in still
                    // leaves the card opaque and in place.
                    private void applyFinalState() {
                        setTranslationY(0f);
                        setAlpha(1f);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        applyFinalState();
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        applyFinalState();
                    }
                })
                .start();
    }

    /**
     * 隐藏自身并设置状态
     */
    private void hideAndMarkDismissed() {
        DoraemonTools.getTracker().ctrlClicked("image_summary_hide_btn");// 埋点

        // Drops by a raw 10 px, not the dp-based offset of fadeOut; only the animation's end is
        // handled, so state becomes HIDDEN once the animation completes.
        ViewPropertyAnimator animator = animate().alpha(0f)
                .translationY(10f)
                .setDuration(300);
        animator.setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The host is told before the view goes GONE and the state flips to HIDDEN, which
                // makes isDismissed true and updateLayoutForConfiguration return early.
                if (PicAISummaryView.this.listener != null) {
                    listener.onHidden();
                }
                setVisibility(View.GONE);
                state = STATE_HIDDEN; // 标记为已隐藏
            }
        });
        animator.start();
    }


    private void toggleExpand(){
        // From the collapsed or button-bar state the dot expands; only from the expanded state
        // does it collapse.
        if (state == STATE_EXPANDED){
            showCollapsed(true);
        }else {// 没展开就展开
            expandSummary();
        }
    }

    /**
     *  展开 AI 总结
     */
    private void expandSummary() {
        DoraemonTools.getTracker().ctrlClicked("image_summary_expand_btn");// 埋点

        // The default AutoTransition animates the visibility, size and icon changes made below.
        TransitionManager.beginDelayedTransition(PicAISummaryView.this);
        buttonBar.setVisibility(View.GONE); // 隐藏按钮
        summaryScrollView.setVisibility(View.VISIBLE);
        collapseIcon.setVisibility(View.VISIBLE);
        hideButton.setVisibility(View.VISIBLE);
        closeButton.setVisibility(View.VISIBLE);
        divider.setVisibility(View.VISIBLE);

        ConstraintLayout.LayoutParams scrollParams =
                (ConstraintLayout.LayoutParams) summaryScrollView.getLayoutParams();
        // Scrolls back to the top so expanding shows the start of the text.
        summaryScrollView.fullScroll(FOCUS_UP); // 滚动位置置顶
        scrollParams.height = AndTools.dp2px(activity, EXPANDED_HEIGHT_DP);

        Point point = new Point();
        activity.getWindowManager()
                .getDefaultDisplay()
                .getSize(point);
        scrollParams.width = Math.min(point.x, point.y) - AndTools.dp2px(activity, 76);

        summaryScrollView.setLayoutParams(scrollParams);
        // Clears the bottom padding that showCollapsed computes for the one-line view.
        summaryScrollView.setPadding(0,0,0,AndTools.dp2px(activity, 0));

        collapseIcon.setRotation(-90); // 默认展开状态的小圆点旋转角度是 -90度
        ConstraintLayout.LayoutParams iconParams = (ConstraintLayout.LayoutParams) collapseIcon.getLayoutParams();
        iconParams.width = AndTools.dp2px(activity, ICON_WIDTH_DP);// 小圆点的宽度
        // Centers the dot vertically on the hide button row; showCollapsed moves it back beside
        // the text.
        iconParams.bottomToBottom = iconParams.topToTop = R.id.photo_ai_summary_hide; // 展开时的小圆点需要重定位在隐藏按钮旁边
        iconParams.bottomMargin = 0;// 默认展开状态的下边距
        collapseIcon.setLayoutParams(iconParams);

        state = STATE_EXPANDED; // 标记状态
    }

    /**
     * 收缩 AI 总结
     */
    private void showCollapsed(boolean showAnim) {
        // Every collapse records this event, including the resets after hiding and the collapsed
        // showForState path.
        DoraemonTools.getTracker().ctrlClicked("image_summary_decrease_btn");// 埋点

        // 按钮组直接隐藏，但动画保留
        hideButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        buttonBar.setVisibility(View.GONE);

        // The transition captures its start scene here, so the four hides above disappear
        // instantly while the changes below animate.
        if (showAnim) {
            // 需要开启收缩的动画过渡
            TransitionManager.beginDelayedTransition(PicAISummaryView.this, transition.setDuration(200L));
        }

        // 内容直接显示
        summaryScrollView.setVisibility(View.VISIBLE);
        collapseIcon.setVisibility(View.VISIBLE);
        setBackgroundResource(R.drawable.photo_ai_summary_bg);// 收缩时使用默认背景

        // Resets the scroll so the single visible line is the first line of the text.
        summaryScrollView.fullScroll(FOCUS_UP); // 滚动位置置顶
        ConstraintLayout.LayoutParams summaryLpParams = (ConstraintLayout.LayoutParams) summaryScrollView.getLayoutParams();
        summaryLpParams.height = AndTools.dp2px(activity, COLLAPSED_HEIGHT_DP);

        // 宽度这里先取横竖屏 x 和 y 的最小值
        Point point = new Point();
        activity.getWindowManager()
                .getDefaultDisplay()
                .getSize(point);
        summaryLpParams.width = Math.min(point.x, point.y) - AndTools.dp2px(activity, 76);

        summaryScrollView.setLayoutParams(summaryLpParams);

        // 判断真实文本长度，避免出现大块下间距
        int smallPadding = AndTools.dp2px(activity, SMALL_PADDING_DP);
        int realContentHeight = getTextHeight(); // 真实文本高度
        // Fills the 26dp left above the 6dp gap with padding: if dp2px(26) is 52 and the text
        // measures 32, the padding is 20 px.
        int paddingBottom =
                 realContentHeight > 0
                        ? AndTools.dp2px(activity, COLLAPSED_HEIGHT_DP - SMALL_PADDING_DP) - realContentHeight
                        : smallPadding;// 如果无法计算，则使用默认的 paddingBottom
        summaryScrollView.setPadding(0, 0, 0, paddingBottom);

        // 小圆点复位状态
        collapseIcon.setRotation(90);
        ConstraintLayout.LayoutParams iconParams = (ConstraintLayout.LayoutParams) collapseIcon.getLayoutParams();
        iconParams.width = AndTools.dp2px(activity, ICON_WIDTH_DP);// 小圆点的宽度
        // Centers the dot on the collapsed text; bottomMargin is not touched here, so after an
        // expand it stays 0.
        iconParams.topToTop = iconParams.bottomToBottom = R.id.photo_ai_summary_text; // 收缩时的小圆点定位在总结文本旁边
        collapseIcon.setLayoutParams(iconParams);

        state = STATE_COLLAPSED; // 标记状态
    }

    // 点击 AI 总结按钮时回调
    private void notifyManualClick() {
        // The tracker event is recorded only when a listener is set.
        if (listener != null) {
            DoraemonTools.getTracker().ctrlClicked("image_summary_manual_btn");// 埋点
            listener.onManualSummaryClick();
        }
    }
}
