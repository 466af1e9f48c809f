/*
 * Rotates a list of MarqueeContent items as TextViews inside a DiffIntervalViewFlipper, where each
 * item can set its own display time through getNextInterval. Attributes set the interval,
 * animation duration, text style, gravity and slide direction. start records the items and
 * measures the widest one for a stable minimum width. It then posts restartFlipping, which
 * rebuilds the children from item 0 and starts flipping when there are two or more items. The
 * in-animation listener then advances currentIndex and prepares the next TextView. Each TextView's
 * tag holds its item index, which getPosition and click callbacks read.
 */
package com.alibaba.android.dingtalkbase.widgets.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;

import java.util.ArrayList;
import java.util.List;

import androidx.annotation.AnimRes;

/**
 * @describe 公告栏-滚动视图
 *
 */
public class MarqueeView extends DiffIntervalViewFlipper {

    //向上(下进)
    public static final int DIRECTION_BOTTOM = 0;

    //向下(上进)
    public static final int DIRECTION_TOP = 1;

    //向左(右进)
    public static final int DIRECTION_RIGHT = 2;

    //向右(左进)
    public static final int DIRECTION_LEFT = 3;

    //展示区域居左
    public static final int GRAVITY_LEFT = 0;

    //展示区域居中间
    public static final int GRAVITY_CENTER = 1;

    //展示区域居右
    public static final int GRAVITY_RIGHT = 2;

    //滚动时间间隔
    public int flipInterval = 3000;

    //执行动画时间间隔
    public int animDuration = 1000;

    //文字大小
    public int textSize = 14;

    //文字颜色
    public int textColor = 0xffffffff;

    //是否只显示一行文字
    public boolean singleLine = false;

    //当前索引
    public int currentIndex;

    //view中需要展示的内容集合
    public List<? extends MarqueeContent> notices = new ArrayList<>();

    //是否有设置动画时长，因为未设置时有默认时长
    public boolean hasSetAnimDuration = false;

    //展示区域方向
    public int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    //动画方向
    public int direction = 0;

    //动画切入
    @AnimRes
    public int inAnimResId = R.anim.bottom_in;

    //动画切出
    @AnimRes
    public int outAnimResId = R.anim.top_out;

    //是否正在执行切出/切入动画
    public boolean isAnimStart = false;

    //文字最大的宽度
    public int textMaxWidth;


    /**
     * Delegates with null attrs, so all fields keep their declared defaults apart from the fixed
     * default animations.
     */
    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initFromAttributes(context, attrs, 0);
    }

    public void start(List<? extends MarqueeContent> notices) {
        startWithAnimations(notices, inAnimResId, outAnimResId);
    }

    /**
     * 开始滚动
     * @param notices 展示内容
     * @param inAnimResId 进入动画
     * @param outAnimResId 出去动画
     */
    public void startWithAnimations(List<? extends MarqueeContent> notices, @AnimRes int inAnimResId, @AnimRes int outAnimResId) {
        // Null or empty input is ignored, and whatever is already showing keeps running.
        if (notices == null || notices.isEmpty()) {
            return;
        }
        setNotices(notices);

        //设置父布局需要显示的宽度
        MarqueeView.this.textMaxWidth = measureMaxWidth(notices);
        // Uses the widest item as the minimum width so the view does not resize between items of
        // different text length.
        setMinimumWidth(MarqueeView.this.textMaxWidth);

        // Flipping is deferred through post, so restartFlipping runs on a later pass of the UI
        // thread's message queue.
        postStart(inAnimResId, outAnimResId);
    }

    /**
     * 获取第二个View切入的间隔时间
     * @return long
     */
    @Override
    public long getNextInterval() {
        // The index comes from the displayed view's tag. It falls back to flipInterval when the
        // index is out of range or the item is null. A non-null item's own interval is returned as
        // is, even if it is 0.
        int index = getPosition();
        if (index >= notices.size()) {
            return flipInterval;
        }
        if (notices.get(index) != null) {
            return notices.get(index).interval;
        }
        return flipInterval;
    }

    public List<? extends MarqueeContent> getNotices() {
        return notices;
    }

    /**
     * 获取当前展示Item的索引
     * @return int
     */
    public int getPosition() {
        // The tag must be a non-null Integer, which createTextView always sets; unboxing fails
        // otherwise.
        return (int) (getCurrentView().getTag());
    }

    public void setNotices(List<? extends MarqueeContent> notices) {
        this.notices = notices;
    }

    /**
     * 计算最大宽度，方便动画衔接时父布局大小一致
     */
    public final int measureMaxWidth(List<? extends MarqueeContent> notices) {
        // Returns 0 for a null or empty list; null items are skipped rather than measured.
        int width = 0;
        if (notices != null && !notices.isEmpty()) {
            DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
            for (MarqueeContent notice : notices) {
                if (notice == null) {
                    continue;
                }
                TextView textView = createTextView(notice);

                // Each candidate is measured AT_MOST the screen size, so an item wider than the
                // screen counts as the screen width.
                textView.measure(
                        View.MeasureSpec.makeMeasureSpec(dm.widthPixels, MeasureSpec.AT_MOST),
                        View.MeasureSpec.makeMeasureSpec(dm.heightPixels, MeasureSpec.AT_MOST)
                );

                int w = textView.getMeasuredWidth();
                if (w>width){
                    width = w;
                }
            }
        }
        return width;
    }

    /**
     * 创建TextView
     *
     * @param notice 包含展示内容的TextContent
     * @return TextView
     */
    public final TextView createTextView(MarqueeContent notice) {
        // A null item is shown as empty text with no drawables.
        if (notice == null) {
            notice = new MarqueeContent();
            notice.text = "";
        }

        //复用下一个位置的view
        TextView tv = (TextView) getChildAt((getDisplayedChild() + 1) % 3);

        //如果view为空，则新建并放入一些配置
        if (tv == null) {
            // Reached only when there is no child at (displayed child + 1) % 3. For example, with
            // one child displayed at index 0, slot 1 is empty and a new view is built. The caller
            // decides whether to add it.
            tv = new TextView(getContext());
            tv.setGravity(gravity);

            //设置默认属性
            tv.setTextColor(textColor);
            // The stored size is in sp, because this setTextSize overload interprets its argument
            // as sp.
            tv.setTextSize(textSize);
            tv.setSingleLine(singleLine);

            // Uses the width known when the view is created; reused children keep the width they
            // were created with.
            tv.setMinWidth(textMaxWidth);
        }

        // The position is read from the displayed view at click time.
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(getPosition(), (TextView) v);
                }
            }
        });

        tv.setText(notice.text);
        tv.setCompoundDrawablesWithIntrinsicBounds(notice.leftDrawable, null, notice.rightDrawable, null);
        // The tag is taken from currentIndex, so callers must set currentIndex to this item's
        // index before calling.
        tv.setTag(currentIndex);
        return tv;
    }

    /**
     * 初始化配置
     */
    public final void initFromAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        // Both constructors pass 0 here, so only explicit attributes and the theme supply values.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);

        //播放时间间隔
        flipInterval = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvInterval, 3000);

        //是否有设置动画时长
        hasSetAnimDuration = typedArray.hasValue(R.styleable.MarqueeViewStyle_mvAnimDuration);

        //执行动画时间间隔
        animDuration = typedArray.getInteger(R.styleable.MarqueeViewStyle_mvAnimDuration, 1000);

        //是否只显示一行文字
        singleLine = typedArray.getBoolean(R.styleable.MarqueeViewStyle_mvSingleLine, false);

        //文字大小
        if (typedArray.hasValue(R.styleable.MarqueeViewStyle_mvTextSize)) {
            // Read as a pixel dimension and converted to sp, so that the later sp-based
            // setTextSize reproduces the declared size.
            textSize = (int) typedArray.getDimension(R.styleable.MarqueeViewStyle_mvTextSize, textSize);
            textSize = (int) AndTools.px2sp(context, textSize);
        }

        //文字颜色
        textColor = typedArray.getColor(R.styleable.MarqueeViewStyle_mvTextColor, textColor);

        //展示区域位置
        int gravityType = typedArray.getInt(R.styleable.MarqueeViewStyle_mvGravity, GRAVITY_LEFT);
        // An unknown gravity value keeps the left, vertically centered default.
        switch (gravityType) {
            case GRAVITY_LEFT:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case GRAVITY_CENTER:
                gravity = Gravity.CENTER;
                break;
            case GRAVITY_RIGHT:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
            default:
                break;
        }

        //是否设置动画方向
        boolean hasAnimMode = typedArray.hasValue(R.styleable.MarqueeViewStyle_mvDirection);

        //动画方向
        direction = typedArray.getInt(R.styleable.MarqueeViewStyle_mvDirection, direction);

        // Without the attribute, the bottom-in and top-out pair is used. An unknown direction
        // value also leaves that pair in place.
        if (hasAnimMode) {           //若设置了动画方向
            switch (direction) {
                case DIRECTION_BOTTOM:
                    inAnimResId = R.anim.bottom_in;
                    outAnimResId = R.anim.top_out;
                    break;
                case DIRECTION_TOP:
                    inAnimResId = R.anim.top_in;
                    outAnimResId = R.anim.bottom_out;
                    break;
                case DIRECTION_RIGHT:
                    inAnimResId = R.anim.right_in;
                    outAnimResId = R.anim.left_out;
                    break;
                case DIRECTION_LEFT:
                    inAnimResId = R.anim.left_in;
                    outAnimResId = R.anim.right_out;
                    break;
                default:
                    break;
            }
        } else { //若动画方向未设置，使用默认动画
            inAnimResId = R.anim.bottom_in;
            outAnimResId = R.anim.top_out;
        }

        typedArray.recycle();
        // Sets the flipper's base interval, which getNextInterval also uses as its fallback.
        setFlipInterval(flipInterval);
    }

    /**
     * 开始滚动，post()方式开始
     */
    public final void postStart(final @AnimRes int inAnimResId, final @AnimRes int outAnimResId) {
        post(new Runnable() {
            @Override
            public void run() {
                restartFlipping(inAnimResId, outAnimResId);
            }
        });
    }

    /**
     * 设置动画
     */
    public final void setAnimations(final @AnimRes int inAnimResId, final @AnimRes int outAnimResId) {
        Animation anim;
        anim = AnimationUtils.loadAnimation(getContext(), inAnimResId);
        // When no duration attribute was given, each animation keeps the duration from its
        // resource.
        if (hasSetAnimDuration) {
            anim.setDuration(animDuration);
        }
        setInAnimation(anim);
        anim = AnimationUtils.loadAnimation(getContext(), outAnimResId);
        if (hasSetAnimDuration) {
            anim.setDuration(animDuration);
        }
        setOutAnimation(anim);
    }

    /**
     * 重新设置滚动资源
     */
    public final void restartFlipping(final @AnimRes int inAnimResId, final @AnimRes int outAnimResId) {
        // Resets to a single child for item 0, so notices must be non-empty; startWithAnimations
        // guarantees this.
        removeAllViews();
        clearAnimation();
        currentIndex = 0;
        addView(createTextView(notices.get(0)));
        // A single item is shown statically, with no animations set and no flipping.
        if (notices.size() > 1) {
            setAnimations(inAnimResId, outAnimResId);
            startFlipping();
        }
        // The listener is attached whenever an in-animation exists, including one left from an
        // earlier start.
        if (this.getInAnimation() != null) {
            this.getInAnimation().setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                    // isAnimStart marks an in-animation in progress; a start reported while it is
                    // still set cancels that animation.
                    if (isAnimStart) {
                        animation.cancel();
                    }
                    isAnimStart = true;
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Wraps to the first item after the last. For example, with 3 items the index
                    // runs 0, 1, 2, 0.
                    currentIndex += 1;
                    if (currentIndex >= notices.size()) {
                        currentIndex = 0;
                    }
                    View view = createTextView(notices.get(currentIndex));
                    // Only a newly built view needs adding; a reused child is already in the
                    // flipper.
                    if (view.getParent() == null) {
                        addView(view);
                    }
                    isAnimStart = false;
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * MarqueeView中内容的类
     */
    public static class MarqueeContent {
        public String text;
        public Drawable leftDrawable;
        public Drawable rightDrawable;
        /**
         * Display time for this item, returned by getNextInterval; it stays 0 unless set.
         */
        public long interval;

        public long getInterval() {
            return interval;
        }

        public void setInterval(long interval) {
            this.interval = interval;
        }

        public void setLeftDrawable(Drawable leftDrawable) {
            this.leftDrawable = leftDrawable;
        }

        public void setRightDrawable(Drawable rightDrawable) {
            this.rightDrawable = rightDrawable;
        }

        public void setText(String text) {
            this.text = text;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }

    /**
     * May be null, in which case clicks are ignored.
     */
    public OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

}
