/*
 * Provides a voice input panel that inflates a layout holding the round record button, a dismiss
 * icon, a title, and clear and send actions. Pressing the button starts recording and releasing or
 * cancelling the touch stops it; both forward to the inner UIPrivateVoiceInputMethodView and to
 * the listener held by the view model. The two state flags, recording and hasText, decide which
 * controls are visible. Call setViewModel before expecting callbacks, since every click and
 * start/stop notification is skipped while viewModel or its listener is null.
 */
package com.alibaba.android.dingtalkbase.widgets.views.voicetext;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.item.UIPrivateVoiceInputMethodView;

import androidx.annotation.IntRange;

public class VoiceInputPanel extends RelativeLayout {

    public final PressGestureListener gestureListener = new PressGestureListener();
    /**
     * Field initializers run after the RelativeLayout constructor returns, so getContext() is
     * already set here.
     */
    public final GestureDetector gestureDetector = new GestureDetector(getContext(), gestureListener);
    /**
     * view
     */
    public UIPrivateVoiceInputMethodView voiceInputView;
    public View dismissView;
    public View clearView;
    public View sendView;
    public TextView titleView;
    /**
     * input view state
     */
    public boolean recording;
    /**
     * Set by the owner through setHasText; it is not derived from anything inside the panel.
     */
    public boolean hasText;

    public VoiceInputViewModel viewModel;

    public VoiceInputPanel(Context context) {
        super(context);
        initViews(null);
    }

    public VoiceInputPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(attrs);
    }

    public VoiceInputPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(attrs);
    }

    /**
     * Visible controls follow the state, checked in order: recording hides all four; otherwise no
     * text shows dismiss and title; otherwise clear and send replace them.
     */
    public final void updateButtonVisibility() {
        if (recording) {
            // 录音的时候
            dismissView.setVisibility(View.INVISIBLE);
            clearView.setVisibility(View.INVISIBLE);
            sendView.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.INVISIBLE);
        } else if (!hasText) {
            // 录音 显示放弃 隐藏 清空 发送
            dismissView.setVisibility(View.VISIBLE);
            clearView.setVisibility(View.INVISIBLE);
            titleView.setVisibility(View.VISIBLE);
            sendView.setVisibility(View.INVISIBLE);
        } else {
            // 录音 显示 清空,发送 隐藏 放弃
            dismissView.setVisibility(View.INVISIBLE);
            clearView.setVisibility(View.VISIBLE);
            titleView.setVisibility(View.INVISIBLE);
            sendView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * All constructors call this, so the child views are found before any touch or click can
     * arrive.
     */
    public final void initViews(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(getLayoutId(), this, true);

        voiceInputView = (UIPrivateVoiceInputMethodView) findViewById(R.id.vimv_button);
        dismissView = findViewById(R.id.if_dismiss);
        clearView = findViewById(R.id.tv_clear);
        sendView = findViewById(R.id.tv_send_button);
        titleView = (TextView) findViewById(R.id.tv_title);

        voiceInputView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // onDown returns true, so the press always starts recording through the detector;
                // the up/cancel branch runs only when the detector reports the release as
                // unhandled, and stops with the stop message sent.
                if (gestureDetector.onTouchEvent(event)) {
                    // 处理完毕消息优先使用手势的返回值
                } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                    gestureListener.onTouchUp(event);
                }
                // Consuming every event keeps the button receiving the rest of the gesture,
                // including the release.
                return true;
            }
        });

        dismissView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel == null || viewModel.listener == null) {
                    return;
                }
                viewModel.listener.onDismiss();
            }
        });

        clearView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel == null || viewModel.listener == null) {
                    return;
                }
                viewModel.listener.onClear();
            }
        });

        sendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (viewModel == null || viewModel.listener == null) {
                    return;
                }
                viewModel.listener.onSend();
            }
        });

        updateButtonVisibility();
    }

    public int getLayoutId() {
        return R.layout._ui_private_input_voice_panel_layout;
    }

    /**
     * The inner view starts its ripple before the listener hears onStart, then the controls switch
     * to the recording layout.
     */
    public final void startRecording() {
        recording = true;
        voiceInputView.startListening();
        if (viewModel != null && viewModel.listener != null) {
            viewModel.listener.onStart();
        }
        updateButtonVisibility();
    }

    /**
     * sendStopMsg false stops the UI silently, without notifying the listener.
     */
    public final void stopRecording(boolean sendStopMsg) {
        recording = false;
        voiceInputView.stopListening();
        if (sendStopMsg && viewModel != null && viewModel.listener != null) {
            viewModel.listener.onStop();
        }
        updateButtonVisibility();
    }

    public void cancelRecording() {
        stopRecording(false);
    }

    /**
     * Only a real change triggers a visibility refresh; repeating the same value does nothing.
     */
    public void setHasText(boolean hasText) {
        if (this.hasText != hasText) {
            this.hasText = hasText;
            updateButtonVisibility();
        }
    }

    /**
     * Passing null keeps the old title text and leaves the inner view's model untouched, but later
     * listener calls are skipped.
     */
    public void setViewModel(VoiceInputViewModel viewModel) {
        this.viewModel = viewModel;
        if (this.viewModel != null) {
            voiceInputView.setViewModel(viewModel);
            titleView.setText(this.viewModel.hintText);
        }
        updateButtonVisibility();
    }

    /**
     * The inner view clamps the value to 0..100 before animating toward it.
     */
    public void setVolume(@IntRange(from = 0, to = 100) int volume) {
        voiceInputView.setVolume(volume);
    }

    /**
     * Turns a press into startRecording and a release into stopRecording(true).
     */
    public class PressGestureListener extends GestureDetector.SimpleOnGestureListener {

        public void onTouchUp(MotionEvent e) {
            VoiceInputPanel.this.stopRecording(true);
        }

        @Override
        public boolean onDown(MotionEvent e) {
            VoiceInputPanel.this.startRecording();
            return true;
        }
    }

    public interface VoiceInputListener {
        void onStart();
        void onStop();
        void onDismiss();
        void onClear();
        void onSend();
    }
}
