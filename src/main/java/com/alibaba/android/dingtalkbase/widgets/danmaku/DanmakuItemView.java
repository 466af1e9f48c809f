/*
 * Shows one scrolling danmaku entry with an avatar, a nick and emotion-rendered text. bind fills
 * the views, places the item at the right edge and starts a Choreographer frame chain. Each frame
 * moves translationX left at a constant speed until the item is a full screen width past the left
 * edge, then reset hides it and frees it. The occupied flag is what the owning lane checks before
 * reuse. The paused flag freezes movement until resume restarts the chain.
 */
package com.alibaba.android.dingtalkbase.widgets.danmaku;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Choreographer;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.widgets.AvatarImageView;

import unnamed.EmotionSpanManager;
import unnamed.RequestInfo;
import android.annotation.Nullable;

/**
 * danmaku item
 */
public class DanmakuItemView extends LinearLayout {

    public TextView textView, nickView;

    public AvatarImageView avatarView; // 用户头像

    public RequestInfo item;

    /**
     * True from bind until the frame chain ends in reset.
     */
    public boolean occupied;
    public boolean paused;

    /**
     * Read once at inflation and used both as the start position and as the end bound.
     */
    public int screenWidth;
    /**
     * Current horizontal translation in pixels, kept in a float so sub-pixel steps add up.
     */
    public float offsetX;

    /**
     * Zero means no previous frame, so the next frame only records its time. This avoids a jump
     * after bind or resume.
     */
    public long lastFrameTime;

    public Choreographer.FrameCallback frameCallback;

    public DanmakuItemView(Context context) {
        this(context, null);
    }

    public DanmakuItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public DanmakuItemView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    public final void initViews() {
        inflate(getContext(), R.layout.ui_private_danmaku_item_view, this);

        avatarView = findViewById(R.id.danmaku_item_avatar);
        nickView = findViewById(R.id.danmaku_sender_nick);
        textView = findViewById(R.id.danmaku_text);
        screenWidth = AndTools.getScreenWidth(getContext());
    }

    public boolean isOccupied() {
        return occupied;
    }

    public void pause() {
        this.paused = true;
    }

    public void resume() {
        this.paused = false;
        // A frame seen while paused ends the callback chain, so an item still on screen is posted
        // again here; removing first keeps a chain that has not ended yet from running twice.
        if (occupied && frameCallback != null) {
            lastFrameTime = 0;
            Choreographer.getInstance().removeFrameCallback(frameCallback);
            Choreographer.getInstance().postFrameCallback(frameCallback);
        }
    }

    /**
     * Moves the view back to the right edge and clears occupied, which makes the item available to
     * offerItem again.
     */
    public final void reset() {
        setVisibility(GONE);
        setTranslationX(screenWidth);
        lastFrameTime = 0;
        occupied = false;
    }

    public void bind(final RequestInfo item, int duration) {
        occupied = true;
        this.item = item;
        // The avatar is hidden only when both key and group are empty; a group alone still loads
        // one.
        if(TextUtils.isEmpty(item.getKey()) && TextUtils.isEmpty(item.getGroup())) {
            avatarView.setVisibility(GONE);
        } else {
            avatarView.setVisibility(VISIBLE);
            avatarView.loadRoundAvatar(item.getKey(), item.getGroup());
        }
        if(!TextUtils.isEmpty(item.getKey())) {
            // The nick shows the key followed by a colon.
            String keyText = item.getKey() + ":";
            nickView.setText(keyText);
            nickView.setVisibility(VISIBLE);
        } else {
            nickView.setVisibility(GONE);
        }

        // 处理 emotion
        final SpannableString emotionValue = EmotionSpanManager.getInstance().buildSpannable(getContext(),
                item.getValue(), AndTools.convertTextSize(getContext(), textView.getTextSize()), true);
        textView.setText(emotionValue);
        offsetX = screenWidth;
        setTranslationX(offsetX);
        setVisibility(VISIBLE);
        // The view travels 2 × screenWidth (from +screenWidth to -screenWidth) in duration
        // milliseconds, giving pixels per millisecond. With a width of 1080 and 12000 ms, that is
        // 0.18 px/ms, about 3 px per 16.7 ms frame.
        final float speed = ((float) screenWidth * 2) / duration;
        frameCallback = new Choreographer.FrameCallback() {
            @Override
            public void doFrame(long frameTimeNanos) {
                // lastFrameTime is left as it is, and the callback is not posted again.
                if (paused) {
                    return;
                }
                if (lastFrameTime > 0) {
                    // Frame times are in nanoseconds; dividing by 1e6 turns the gap into
                    // milliseconds to match speed.
                    offsetX -= speed * (frameTimeNanos - lastFrameTime) / 1000000f;
                    setTranslationX(offsetX);
                }
                lastFrameTime = frameTimeNanos;
                // Keeps posting while any part of the travel remains. Once offsetX drops below
                // -screenWidth, the chain stops and the item is freed.
                if (offsetX >= -screenWidth) {
                    Choreographer.getInstance().postFrameCallback(this);
                } else {
                    reset();
                }
            }
        };
        Choreographer.getInstance().postFrameCallback(frameCallback);
    }

    /**
     * item is read when the click happens, so the listener gets whatever entry is bound at that
     * moment.
     */
    public void setOnDanmakuItemClickListener(final DanmakuView.OnDanmakuItemClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null) {
                    listener.onItemClick(v, item);
                }
            }
        });
    }
}
