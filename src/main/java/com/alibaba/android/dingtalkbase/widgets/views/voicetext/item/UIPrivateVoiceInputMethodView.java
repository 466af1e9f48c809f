/*
 * Draws the round record button: an inflated icon view and, while recording, a filled circle whose
 * radius follows the animated volume. setVolume clamps input and hands it to VolumeRippleAnimator,
 * which animates toward it and reports each step through volumeListener, which stores the level
 * and invalidates. startListening and stopListening toggle the recording flag, start or reset the
 * animator, and refresh the icon. The view stays GONE until a view model is set.
 */
package com.alibaba.android.dingtalkbase.widgets.views.voicetext.item;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceInputViewModel;

import android.annotation.NonNull;
import android.annotation.Nullable;

public class UIPrivateVoiceInputMethodView extends RelativeLayout {

    public static final int MIN_VOLUME = 0;
    public static final int MAX_VOLUME = 100;
    public static final int ANIMATION_DURATION = 300;

    public VolumeRippleAnimator rippleAnimator;
    public Paint paint;
    public VoiceInputViewModel viewModel;

    public UIPrivateVoiceInputBorderIconView iconView;
    public int volumeLevel;

    public boolean isRecording;

    /**
     * Called on each animation frame and on reset, so onDraw always reads the latest whole-number
     * level.
     */
    public VolumeRippleAnimator.VolumeListener volumeListener = new VolumeRippleAnimator.VolumeListener() {
        @Override
        public void onVolumeChanged(int volume) {
            volumeLevel = volume;
            invalidate();
        }
    };

    public UIPrivateVoiceInputMethodView(@NonNull Context context) {
        super(context);
        initView(null);
    }

    public UIPrivateVoiceInputMethodView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public UIPrivateVoiceInputMethodView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    public final void initView(AttributeSet attrs) {
        rippleAnimator = new VolumeRippleAnimator(this);
        rippleAnimator.setVolumeListener(volumeListener);
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);
        iconView = (UIPrivateVoiceInputBorderIconView) findViewById(R.id.if_icon);
        paint = new Paint();
        // A background drawable, even a transparent one, makes the framework call this layout's
        // onDraw, where the ripple is painted.
        setBackgroundColor(Color.TRANSPARENT);

        updateView();
    }

    public int getLayoutId() {
        return R.layout._ui_private_input_panel_voice_item_layout;
    }

    /**
     * Chooses the icon text from the recording flag; a null model hides the whole view.
     */
    public final void updateView() {
        if (this.viewModel == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // 当前是否正在录音
            if (isRecording) {
                iconView.setText(viewModel.activeIconText);
            } else {
                iconView.setText(viewModel.idleIconText);
            }
            iconView.setTextColor(viewModel.idleIconColor);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (isRecording) {
            paint.setColor(viewModel.activeIconColor);
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            // Painted in onDraw, before the children draw, so the ripple sits behind the icon; it
            // is centered on the view and sized by VolumeCircleRippleRenderer.
            VolumeCircleRippleRenderer.drawRipple(canvas, paint, getWidth() / 2, getHeight() / 2, volumeLevel);
        }

    }

    public void setViewModel(VoiceInputViewModel viewModel) {
        this.viewModel = viewModel;
        updateView();
    }

    /**
     * Out-of-range input is clamped: 130 becomes 100 and -5 becomes 0.
     */
    public void setVolume(int volume) {
        if (volume > MAX_VOLUME) {
            volume = MAX_VOLUME;
        }
        if (volume < MIN_VOLUME) {
            volume = MIN_VOLUME;
        }
        rippleAnimator.setTargetVolume(volume);
    }

    public void startListening() {
        isRecording = true;
        rippleAnimator.startPolling();
        updateView();
    }

    public void stopListening() {
        isRecording = false;
        // Reset drives the level to 0 and stops polling before the icon switches back to idle.
        rippleAnimator.reset();
        updateView();
    }
}
