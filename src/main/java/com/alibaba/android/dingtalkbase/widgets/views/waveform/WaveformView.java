/*
 * Renders a row of vertical bars from volume samples and can turn horizontal drags into a playback
 * position. setWaveSamples() fits the samples to the bar count the width allows, either by keeping
 * the latest ones or by resampling through WaveScaleTools. It then updates the height limit and
 * duration scale and requests layout, and onMeasure() sizes the width to the bar count. onDraw()
 * either colors the bars by progress / max with two paints, or, once a colored background width is
 * set, cuts them out of a gradient, with an idle pulse while the first samples are quiet.
 */
package com.alibaba.android.dingtalkbase.widgets.views.waveform;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.doraemon.utils.MathUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import androidx.annotation.ColorInt;

/**
 * 波形渲染View类
 *
 */
public class WaveformView extends View {
    public interface WaveformListener {
        void onTouchStart(WaveformView view);

        void onProgressChanged(WaveformView view, float progress);

        void onTouchEnd(WaveformView view);
    }

    public static final String TAG = "WaveformView";

    public static final int DEFAULT_SAMPLE_COUNT = 60;

    public static final int DEFAULT_MIN_SAMPLES = 60;

    public static final int DEFAULT_HEIGHT_LIMIT = 100; // 0 - 100
    public int DEFAULT_BAR_WIDTH_DP = 1;
    public float DEFAULT_BAR_GAP_DP = 1.5f;
    public static final float DEFAULT_ROUND_FACTOR = 0.7f;
    public static final float DEFAULT_GAP_RATIO = 0.5f;

    public static final int PLAN_BAR_COUNT = 15;

    public int maxHeightLimit = DEFAULT_HEIGHT_LIMIT;
    public int expectedWidth = 120;
    public int horizontalPadding = 2;

    public final float baseHeight = 150f;
    public float maxBarHeight = baseHeight;
    public float cornerDp = AndTools.dp2px(getContext(), 1.5f);
    public float cornerRadius;
    public float[] cornerRadii;
    public Paint playedPaint;
    public Paint unplayedPaint;
    public float barGap;
    public int barWidth;
    public int minSampleSize = DEFAULT_MIN_SAMPLES;

    public boolean showLatest = false;

    public float heightScale;

    public int durationScale;
    public int touchSpacing;
    public int horizontalSpacing;

    public int coloredWidth = 0;
    public final int[] gradientColors = new int[]{0xFF63D8FF, 0xFF3991FF, 0xFFB484F4, 0xFFE98CDE};
    public GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);

    public final Path clipPath = new Path();

    /** 缩放后的音量大小数组 */
    public List<Integer> sampleData;
    // idle动画波形
    public final List<Integer> idleBars = new ArrayList<>(Collections.nCopies(PLAN_BAR_COUNT, 0));
    public int idleIndex = 0;
    // 隔帧更新idle数据
    public boolean idleToggle = false;

    public WaveformListener listener;
    public boolean usePlanData = false;

    public int progress = 0;
    public int max = 0;
    public long duration = 0;

    public boolean touchMode = false;

    public WaveformView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public WaveformView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.touchSpacing = horizontalSpacing = AndTools.dp2px(getContext(), 1.25F);
        init();
    }


    public WaveformView(Context context) {
        super(context);
        this.touchSpacing = horizontalSpacing = AndTools.dp2px(getContext(), 1.25F);
        init();
    }

    /**
     * expectedWidth and horizontalPadding are converted from dp in place, so init() must run only
     * once per instance; a second call would scale them again.
     */
    public final void init() {
        heightScale = 1;
        cornerRadius = 0;
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setFocusable(false);

        playedPaint = new Paint();
        playedPaint.setAntiAlias(true);
        playedPaint.setColor(getResources().getColor(R.color.ui_common_level2_base_color));

        unplayedPaint = new Paint();
        unplayedPaint.setAntiAlias(false);
        unplayedPaint.setColor(getResources().getColor(R.color.ui_common_line_hard_color));

        barWidth = AndTools.dp2px(getContext(), DEFAULT_BAR_WIDTH_DP);
        barGap = AndTools.dp2px(getContext(), DEFAULT_BAR_GAP_DP);
        expectedWidth = AndTools.dp2px(getContext(), expectedWidth);

        horizontalPadding = AndTools.dp2px(getContext(), horizontalPadding);
    }

    /**
     * Nothing is remeasured or redrawn here; the new sizes take effect at the next
     * setWaveSamples(), measure or draw.
     */
    public void setBarStyle(int barWidth, float barGap, float heightScale) {
        this.barWidth = barWidth;
        this.barGap = barGap;
        this.heightScale = heightScale;
    }

    public void setPaintColors(int playedColor, int unplayedColor) {
        this.playedPaint.setColor(playedColor);
        this.unplayedPaint.setColor(unplayedColor);
    }

    public void setMinSampleSize(int size) {
        if (size <= 0) {
            return;
        }
        minSampleSize = size;
    }

    /**
     * Runs after setSampleData(), so the cap uses the new sample count; with no samples the
     * MathUtil.getLogValue result for the whole seconds stays uncapped.
     */
    public final void updateDurationScale(long duration) {
        durationScale = MathUtil.getLogValue((int) (duration / 1000));
        if (sampleData != null && sampleData.size() > 0) {
            durationScale = Math.min(durationScale, sampleData.size());
        }
    }


    public boolean isTouchMode() {
        return touchMode;
    }

    public void setTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }


    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Only values above max are clamped; lower values, negatives included, are stored as given.
     */
    public void setProgress(int progress) {
        if (progress > max) {
            this.progress = max;
        } else {
            this.progress = progress;
        }
        invalidate();
    }

    public void reset() {
        applyDefaultGradient();
    }

    public final void applyDefaultGradient() {
        setGradientColor(gradientColors);
    }

    public void setWaveSamples(List<Integer> samples, long duration) {
        setWaveSamplesWithMode(samples, duration, false);
    }

    public void setWaveSamplesWithMode(List<Integer> samples, long duration, boolean showLatest) {
        // showLatest must be set first, because setSampleData() reads it when trimming and again
        // in computeMaxHeight().
        this.showLatest = showLatest;
        setSampleData(samples);
        setDuration(duration);
    }

    private void setDuration(long duration) {
        this.duration = duration;
        updateDurationScale(duration);
        invalidate();
        requestLayout();
    }

    private void setSampleData(List<Integer> samples) {
        // A new list replaces the old one, so sampleData is non-null after any call; null or empty
        // input leaves it empty and keeps maxBarHeight unchanged.
        this.sampleData = new ArrayList<Integer>();
        if (null != samples && samples.size() > 0) {
            final int freeWidth = expectedWidth - horizontalPadding * 2;
            // The bar count is the larger of what fits the padded width and minSampleSize. With
            // expectedWidth 240 px, padding 4 px and 2 px bars with a 3 px gap, 232 / 5 gives 46,
            // so the default minimum of 60 is used and longer input is cut to its last 60 values
            // or resampled to 60. The bar pitch is truncated to int first.
            int minCount = Math.max(freeWidth / (int) (barWidth + barGap), minSampleSize);
            if (samples.size() <= minCount) {
                sampleData.addAll(samples);
            } else {
                // 区分仅展示最新的音量还是绘制整个波形
                if (showLatest) {
                    int dataSize = samples.size();
                    // 取第dataSize - minCount个数据到最后一个数据
                    List<Integer> data = samples.subList(dataSize - minCount, dataSize);
                    sampleData.addAll(data);
                } else {
                    int[] data = WaveScaleTools.resampleSamples(samples.toArray(new Integer[samples.size()]), minCount);
                    for (int value : data) {
                        sampleData.add(value);
                    }
                }
            }

            computeMaxHeight(sampleData);
        }
    }

    public final void computeMaxHeight(List<Integer> samples) {
        // 实时绘制波形的直接设置maxBarHeight，不膨胀弹出播放展示的波形
        if (showLatest) {
            maxBarHeight = baseHeight * 1.25f;
            return;
        }

        if (null != samples && samples.size() > 0) {
            // 波形高度至少为30
            int max = 30;
            for (Integer sample : samples) {
                if (null == sample) {
                    continue;
                }

                if (sample > max) {
                    max = sample;
                }
            }

            // A peak of 80 gives maxBarHeight 100, and a quiet list still gives 30 * 1.25 = 37.5;
            // null entries are skipped.
            maxBarHeight = max * 1.25f;
        }
    }

    /** 展示动画波形计划 */
    public void setPlanData(long duration) {
        // Sets fifteen bars of height 20. usePlanData is set afterwards and makes onDraw() draw
        // these fixed bars instead of the idle animation.
        setWaveSamples(new ArrayList<>(Collections.nCopies(PLAN_BAR_COUNT, 20)), duration);
        usePlanData = true;
    }

    /**
     * The list is emptied but kept, and no relayout is requested, so the width shrinks to the
     * padding only at the next measure pass.
     */
    public void clear() {
        if (sampleData != null) {
            sampleData.clear();
        }
        invalidate();

        applyDefaultGradient();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Before any samples are set the width is expectedWidth; after that it is the bar count
        // times the int-truncated bar pitch plus padding on both sides. The height comes from
        // super.onMeasure().
        int width = expectedWidth;
        if (null != sampleData) {
            width = sampleData.size() * (int) (barWidth + barGap);
            width += horizontalPadding * 2;
        }

        setMeasuredDimension(width, getMeasuredHeight());
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // With no max set, progress is counted in pixels of the laid-out width.
        if (max == 0) {
            max = getWidth();
        }
    }

    public final void advanceIdle() {
        // Only every second call moves the pattern. With idleIndex 0 the bars become 60 at bar 0,
        // 42 at bars 1 and 14, 30 at bars 2 and 13, and 20 elsewhere; the modulo wraps the pulse
        // around the fifteen bars, and idleIndex then moves to 1.
        idleToggle = !idleToggle;
        if (!idleToggle) {
            return;
        }
        for (int i = 0; i < PLAN_BAR_COUNT; i++) {
            idleBars.set(i, 20);
        }
        idleBars.set(idleIndex, 60);
        idleBars.set((idleIndex + 1) % PLAN_BAR_COUNT, 42);
        idleBars.set((idleIndex + PLAN_BAR_COUNT - 1) % PLAN_BAR_COUNT, 42);
        idleBars.set((idleIndex + 2) % PLAN_BAR_COUNT, 30);
        idleBars.set((idleIndex + PLAN_BAR_COUNT - 2) % PLAN_BAR_COUNT, 30);
        idleIndex = (idleIndex + 1) % PLAN_BAR_COUNT;
    }

    public final boolean hasLoudSamples() {
        // 前15个采样中是否有超过41的音量
        for (int i = 0; i < PLAN_BAR_COUNT && i < sampleData.size(); i++) {
            if (sampleData.get(i) > 41) {
                return true;
            }
        }
        return false;
    }

    public final List<Integer> getDisplayBars() {
        // advanceIdle() runs on every call, even when real samples are returned, so the idle phase
        // keeps moving.
        advanceIdle();
        if (!hasLoudSamples()) {
            return idleBars;
        } else {
            // 有数据时，平滑播放效果
            smoothSamples();
            return sampleData;
        }
    }

    /**
     * Smooths bars 1 to 13 in place, so each bar uses its already-smoothed left neighbor. The 2/5
     * weight on a three-value sum scales a flat run up: three 50s give 150 * 2 / 5 = 60. Lists of
     * fifteen or fewer samples are left as they are.
     */
    public final void smoothSamples() {
        if (sampleData.size() > PLAN_BAR_COUNT) {
            // 更新
            for (int i = 1; i < PLAN_BAR_COUNT - 1; i++) {
                int size = sampleData.size();
                int last = sampleData.get(i - 1);
                int value = sampleData.get(i);
                int next = sampleData.get(i + 1);
                sampleData.set(i, (last + value + next) * 2 / 5);
            }
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        clipPath.reset();

        // A nonzero colored width switches to gradient mode, where the bars are cut out of a
        // gradient instead of being painted with the played and unplayed paints.
        boolean needRoundBar = coloredWidth != 0;
        int h2 = getHeight() / 2;
        int startX = horizontalPadding;
        if (null != sampleData) {
            int width = (int) (sampleData.size() * (barWidth + barGap));

            final float xRatio = (float) (progress / (max * 1.0));

            List<Integer> dataList = sampleData;
            // 含动画的展示曲线
            if (needRoundBar && !usePlanData) {
                dataList = getDisplayBars(); // 绘制时强计算idle数组
            }
            for (Integer sample : dataList) {
                if (null == sample) {
                    continue;
                }

                // Samples below 2 are raised to 2 so every bar stays visible, and heights are
                // capped at the view height.
                sample = Math.max(2, sample);

                float height = sample * heightScale;

                height = Math.min(height, getHeight());

                // With 60 bars of 2 px plus a 3 px gap the width is 300, so progress 50 of max 100
                // puts xPos at the padding plus 150, and bars starting left of it use playedPaint.
                int xPos = horizontalPadding + (int) ((width * xRatio) + 0.5);

                if (!needRoundBar) {
                    Paint paint = startX < xPos ? playedPaint : unplayedPaint;
                    canvas.drawRoundRect(startX, h2 - height / 2, startX + barWidth, h2 + height / 2, cornerRadius, cornerRadius,
                            paint);
                } else {
                    if (cornerRadii != null) {
                        // Bars join the clip path only after setCornerRadius() has set
                        // cornerRadii.
                        clipPath.addRoundRect(startX, h2 - height / 2, startX + barWidth, h2 + height / 2, cornerRadii, Path.Direction.CW);
                    }
                }

                // The compound assignment truncates to int, so a fractional gap is dropped on each
                // step: startX 4 plus 2 plus 4.5 becomes 10.
                startX += barWidth + barGap;
            }

            if (needRoundBar) {
                // The gradient fills the first coloredWidth pixels. The DIFFERENCE clip then
                // excludes the bars, so drawColor() paints the background around them and the
                // gradient stays visible only inside the bars.
                gradient.setBounds(0, 0, coloredWidth, getHeight());
                gradient.draw(canvas);
                canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
                canvas.drawColor(ContextUtils.getColor5(getContext(), R.color.ui_common_fg_z1_color));
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchMode) {
            return super.onTouchEvent(event);
        }

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onTouchStart(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onTouchEnd(this);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Maps x across durationScale steps of the two spacings: with 3 px spacings and
                // durationScale 20, everyWidth is 120 px, so x 60 gives ratio 0.5 and, with max
                // 300, progress 150. Only values above max are clamped.
                int touchTime = horizontalSpacing + touchSpacing;
                float everyWidth = touchTime * durationScale;

                float x = event.getX();
                float ratio = x / everyWidth;

                progress = (int) (ratio * max);
                if (progress > max)
                    progress = max;

                invalidate();

                if (listener != null) {
                    listener.onProgressChanged(this, progress);
                }
        }
        // In touch mode every event is consumed, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    public void setExpectedWidth(int width) {
        this.expectedWidth = width;
    }

    public void setGradientColor(@ColorInt int color) {
        gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{color, color, color, color});
    }

    public void setGradientColor(int[] gradientColors) {
        this.gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, gradientColors);
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
        // Eight values give each of the four corners the same x and y radius; the two-paint mode
        // uses cornerRadius alone for its rect corners.
        cornerRadii = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius,
                cornerRadius};
    }

    // 蓝色区域的背景宽度
    public void setColorBackgroundWidth(int coloredBgWidth) {
        coloredWidth = coloredBgWidth;
        // getHeight() is 0 before layout, but onDraw() sets the gradient bounds from the current
        // height on each draw.
        gradient.setShape(GradientDrawable.RECTANGLE);
        gradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        gradient.setSize(coloredWidth, getHeight());
    }

    public void setWaveformListener(WaveformListener listener) {
        this.listener = listener;
    }
}
