/*
 * Extends RoundedImageView to play a resource that decodes into a Movie, and otherwise draws like
 * the parent. setImageResource records the resource ID and calls initMovie, which decodes it and
 * resets playback state. onDraw then clips to the rounded shape, draws the frame for the current
 * time, asks for another frame and strokes the border. Playback time, loop counting and scaling
 * live in fields shared by reset, drawGifFrame, play, pause and setGifLoopCount.
 */
package com.alibaba.android.dingtalkbase.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.alibaba.android.dingtalkbase.DingtalkBaseTraceUtils;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;

import androidx.annotation.DrawableRes;

/**
 * 继承自 RoundedImageView，增加加载 Gif 的支持
 */
public class RoundedGifView extends RoundedImageView {

    public Movie movie = null;

    public long startTime = 0;

    public long duration = 0;

    public int resId = 0;

    public boolean playing = true;

    public int loopCount = Integer.MAX_VALUE;

    public int loopsDone = 0;

    public float scaleX;

    public float scaleY;

    public RoundedGifView(Context context) {
        super(context);
        initMovie();
    }

    public RoundedGifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initMovie();
    }

    public RoundedGifView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMovie();
    }

    /**
     * Hook called by the parent while its styled array is still open; it reads the array's
     * TypedValue field by reflection and takes its resourceId, and any failure is traced with
     * resId left at 0.
     */
    @Override
    public void readAttributes(TypedArray a) {
        resId = 0;
        try {
            // 通过反射读取当前值的资源 ID
            Class<?> typedArrayClass = a.getClass();
            Field field = typedArrayClass.getDeclaredField("mValue");
            field.setAccessible(true);
            TypedValue value = (TypedValue) field.get(a);
            resId = value.resourceId;
        } catch (Exception e) {
            DingtalkBaseTraceUtils.traceDefault("initSrcResId:%s", e.getMessage());
        }
    }

    /**
     * 记录开始时间
     */
    public final void drawGifFrame(Canvas canvas) {
        // One wall-clock reading drives both the frame time and the end-of-loop check below.
        long now = System.currentTimeMillis();
        // startTime初始化
        if (startTime == 0) {
            // Runs at the start of each loop. Once loopsDone reaches loopCount, for example 2 of
            // 2, playback stops and the last frame set stays on screen; a loopCount of 0 or less
            // never stops it.
            if (loopCount > 0 && loopsDone >= loopCount) {
                playing = false;
            }
            startTime = now;
        }

        if (duration == 0) {
            duration = movie.duration();
            // A zero movie duration falls back to 1000 ms so that loops still advance.
            if (duration == 0) {
                duration = 1000;
            }
        }

        // 已经在播放了
        if (playing) {
            // 计算在什么地方更新到哪一帧
            int relTime = (int) ((now - startTime));
            if (relTime > duration) {
                relTime = (int) duration;
            }
            movie.setTime(relTime);
        }

        // Scale is worked out once per reset as view size over movie size, so a 200 px view over a
        // 100 px movie gives 2; it falls back to 1 when the movie reports no size.
        if (scaleX <= 0 && movie.width() > 0) {
            scaleX = (float) this.getWidth() / (float) movie.width();
        }
        if (scaleY <= 0 && movie.height() > 0) {
            scaleY = (float) this.getHeight() / (float) movie.height();
        }
        if (scaleX <= 0) {
            scaleX = 1f;
        }
        if (scaleY <= 0) {
            scaleY = 1f;
        }

        int saveCount = canvas.save();
        canvas.scale(scaleX, scaleY);
        movie.draw(canvas, 0, 0);
        canvas.restoreToCount(saveCount);

        // Clearing startTime makes the next frame begin a new loop and rerun the stop check.
        if (now - startTime >= duration) {
            startTime = 0;
            loopsDone++;
        }
    }

    /**
     * 初始化Movie
     */
    public final void initMovie() {
        if (resId != 0) {
            InputStream is = getResources().openRawResource(resId);
            movie = Movie.decodeStream(is);
            if (isMovieLoaded()) {
                reset();
                setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                try {
                    is.reset();
                } catch (IOException e) {
                    DingtalkBaseTraceUtils.traceDefault("initMovie:%s", e.getMessage());
                }
            }
            try {
                is.close();
            } catch (IOException e) {
                DingtalkBaseTraceUtils.traceDefault("initMovie:%s", e.getMessage());
            }
        }
    }

    public final boolean isMovieLoaded() {
        return null != movie;
    }

    /**
     * 播放动画
     */
    public void play() {
        playing = true;
    }

    public final void reset() {
        this.startTime = 0;
        this.duration = 0;
        loopsDone = 0;
        // Restores the unlimited loop count, so a setGifLoopCount call made before a resource
        // loads is overwritten.
        loopCount = Integer.MAX_VALUE;
        playing = true;
        scaleX = 0.0f;
        scaleY = 0.0f;
    }

    /**
     * 暂停动画
     */
    public void pause() {
        playing = false;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (!isMovieLoaded()) {
            super.onDraw(canvas);
        } else {
            // 进行圆角裁切
            clipToRoundRect(canvas, getWidth(), getHeight());
            drawGifFrame(canvas);
            // Schedules the next frame, so a loaded movie redraws on every frame, even while
            // paused.
            invalidate();
            // 绘制边框
            drawBorder(canvas);
        }
    }

    public void setGifLoopCount(int num) {
        loopCount = num;
    }

    @Override
    public void setImageResource(@DrawableRes int resId) {
        super.setImageResource(resId);
        this.resId = resId;
        initMovie();
    }
}
