/*
 * Runs a floating, draggable microphone button that dictates speech into whichever text field has
 * focus. A tap toggles recording, and the start path asks for the RECORD_AUDIO permission first.
 * TranscriberListener posts every callback to the UI thread, where it inserts recognized text,
 * pulses the button with the volume, or stops on end or error. With no external
 * OnFunctionListener, the text around the cursor of the focused EditText or SearchView is captured
 * at start, and each result rewrites the whole field between those two fixed halves. Dragging
 * moves the layout margins, release snaps the button to a side, and the position can be saved per
 * user.
 */
package com.alibaba.android.dingtalkbase.widgets.voiceinput;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.SearchView;

import com.alibaba.android.dingtalk.permission.compat.avoid.PermissionCallbackAdapter;
import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.iconfont.IconFontTextView;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkim.base.voice.v2.VoiceTranscriberInterface;
import com.alibaba.dingtalk.dingtalkframework.impl.utils.ThreadUtils;

import java.util.HashMap;

import unnamed.MapHelper;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.PermissionCompat;
import unnamed.VoiceInputHelper;

public class VoiceInputOverlay extends FrameLayout {
    /**
     * End reasons passed to stopRecording; they only choose which tracking event is sent.
     */
    public static final int END_REASON_FINISH = 1;
    public static final int END_REASON_CANCEL = 2;
    public static final int END_REASON_FAIL = 3;
    /**
     * Preference keys for the saved margins, read and written only when rememberPosition is true.
     */
    public static final String KEY_LEFT_MARGIN = "left_margin";
    public static final String KEY_BOTTOM_MARGIN = "bottom_margin";

    /**
     * The last raw touch position gives the per-move delta, while the down position is used to
     * tell a drag from a click.
     */
    public int lastTouchX;
    public int lastTouchY;
    public int downX;
    public int downY;
    public boolean isDragging;
    public int screenWidth;
    public int screenHeight;
    /**
     * Lower bound for the bottom margin during drag and restore; it stays 0 until
     * setMinMarginBottom is called.
     */
    public int minMarginBottom;
    public View overlayView;
    public IconFontTextView iconView;
    /**
     * Guards start and stop against repeats and lets result tasks that arrive after a stop be
     * dropped.
     */
    public volatile boolean isRecording;
    /**
     * True only while insertText calls setText, so the watcher does not take the overlay's own
     * write for a manual edit.
     */
    public volatile boolean isSettingText;
    public VoiceInputHelper voiceInputHelper;
    public Activity activity;
    /**
     * Halves of the field's text split at the cursor when recording starts; every result is placed
     * between them, so a newer result replaces the older one instead of adding to it.
     */
    public String textBeforeCursor;
    public String textAfterCursor;
    public TextWatcher textWatcher;
    public EditText targetEditText;
    public SearchView targetSearchView;
    /**
     * The latest volume pulse, cancelled before the next one starts.
     */
    public AnimatorSet scaleAnimator;
    public final float maxIconScale;
    /**
     * Read once in the constructor; when false, savePosition and restorePosition do nothing.
     */
    public boolean rememberPosition;
    /**
     * External listener; when set, results are forwarded to it and never written into a text
     * field.
     */
    public VoiceTranscriberInterface.OnFunctionListener onFunctionListener;
    public long recordStartTime;
    /**
     * Handed to VoiceInputHelper in initView and again in startRecording if the helper has to be
     * rebuilt.
     */
    public VoiceTranscriberInterface.OnFunctionListener transcriberListener;

    public class TranscriberListener extends VoiceTranscriberInterface.OnFunctionListener {
        @Override
        public void onEnd() {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Stops first so the finish tracking event and the reset icon come before the
                    // external listener hears of the end.
                    stopRecording(END_REASON_FINISH);
                    if (onFunctionListener != null) {
                        onFunctionListener.onEnd();
                    }
                }
            });
        }

        @Override
        public void onError(int code, String s) {
            ThreadUtils.runOnUiThread(new ErrorCallbackTask(code, s));
        }

        @Override
        public void onResult(@Nullable String recognizedVoiceContent) {
            // The task checks isRecording on the UI thread, so a result posted after a stop is
            // discarded.
            ThreadUtils.runOnUiThread(new InsertTextTask(recognizedVoiceContent));
        }

        @Override
        public void onProgress(final int volume) {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
            // Cancels the running pulse so that quick volume callbacks do not stack animations on
            // the same properties.
            if (scaleAnimator != null && scaleAnimator.isRunning()) {
                scaleAnimator.cancel();
            }

            float maxScale = maxIconScale;
            float minScale = 1f;
            // Maps volume linearly onto the range 1 to 4/3: volume 50 gives 1 + 0.5 × (1/3) ≈
            // 1.17, and anything at or above 100 is capped at 4/3 on the next line.
            float rangedScale = minScale + volume / 100f * (maxScale - minScale);

            if (rangedScale >= maxScale) {
                rangedScale = maxScale;
            }
            ObjectAnimator scaleUpX = ObjectAnimator.ofFloat(overlayView, "scaleX", rangedScale);
            ObjectAnimator scaleUpY = ObjectAnimator.ofFloat(overlayView, "scaleY", rangedScale);

            long uptime = 80;
            scaleUpX.setDuration(uptime);
            scaleUpY.setDuration(uptime);

            ObjectAnimator restoreScaleX = ObjectAnimator.ofFloat(overlayView, "scaleX", minScale);
            ObjectAnimator restoreScaleY = ObjectAnimator.ofFloat(overlayView, "scaleY", minScale);

            long downtime = 80;

            restoreScaleX.setDuration(downtime);
            restoreScaleY.setDuration(downtime);

            AnimatorSet scaleUpSet = new AnimatorSet();
            scaleUpSet.playTogether(scaleUpX, scaleUpY);

            AnimatorSet restoreSet = new AnimatorSet();
            restoreSet.playTogether(restoreScaleX, restoreScaleY);

            // Scales up over 80 ms and then back to 1 over 80 ms, so each pulse lasts 160 ms.
            scaleAnimator = new AnimatorSet();
            // 设置动画顺序
            scaleAnimator.playSequentially(scaleUpSet, restoreSet);
            scaleAnimator.start();
                }
            });
        }

        @Override
        public void onStart() {
            ThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // With an external listener the text is not touched; otherwise the focused
                    // field's text must be captured here before any result can be spliced in.
                    if (onFunctionListener != null) {
                        onFunctionListener.onStart();
                    } else {
                        captureFocusedText();
                    }
                }
            });
        }

        /**
         * Carries one recognized string to the UI thread; it is written only if recording is still
         * active when it runs.
         */
        public class InsertTextTask implements Runnable {
            private final String voiceInputString;

            public InsertTextTask(String voiceInputStr) {
                this.voiceInputString = voiceInputStr;
            }

            @Override
            public void run() {
                if (isRecording) {
                    insertText(voiceInputString);
                }
            }
        }

        /**
         * Carries the error code and message to the UI thread, stops with END_REASON_FAIL, and
         * then forwards both values.
         */
        public class ErrorCallbackTask implements Runnable {
            private final int voiceInputErrorCode;
            private final String voiceInputErrorMsg;

            public ErrorCallbackTask(int voiceInputErrCode, String voiceInputErrMsg) {
                this.voiceInputErrorCode = voiceInputErrCode;
                this.voiceInputErrorMsg = voiceInputErrMsg;
            }

            @Override
            public void run() {
                stopRecording(END_REASON_FAIL);
                if (onFunctionListener != null) {
                    onFunctionListener.onError(voiceInputErrorCode, voiceInputErrorMsg);
                }
            }
        }
    }


    public VoiceInputOverlay(@NonNull Context context) {
        this(context, null);
    }


    public VoiceInputOverlay(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * transcriberListener has to be created before initView, which passes it to the new
     * VoiceInputHelper; swapping the order would hand the helper a null listener.
     */
    public VoiceInputOverlay(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        isRecording = false;
        isSettingText = false;
        maxIconScale = 4f / 3;
        rememberPosition = BaseGrayUtil.isGlobalVoiceInputPositionRemembered();
        recordStartTime = 0;
        transcriberListener = new TranscriberListener();
        initView();
    }


    /**
     * Returns the overlay itself, for callers that want it as a plain View.
     */
    public View getView() {
        return this;
    }

    /**
     * Needs activity to be set. Example: text "hello" with the cursor at 2 gives "he" and "llo". A
     * selection start of -1 (no cursor) falls into the else branch, so the whole text counts as
     * coming before the cursor.
     */
    public final void captureFocusedText() {
        textBeforeCursor = "";
        textAfterCursor = "";
        View focusedView = activity.getCurrentFocus();
        if (focusedView instanceof EditText) {
            EditText editText = (EditText) focusedView;
            Editable editable = editText.getText();
            if (editable != null) {
                int cursorPos = editText.getSelectionStart();
                String fullText = editable.toString();
                if (cursorPos >= 0 && cursorPos <= fullText.length()) {
                    textBeforeCursor = fullText.substring(0, cursorPos);
                    textAfterCursor = fullText.substring(cursorPos);
                } else {
                    textBeforeCursor = fullText;
                    textAfterCursor = "";
                }
            }
            // The watcher is created and attached only while none exists; detachTextWatcher clears
            // it when recording stops.
            if (textWatcher == null) {
                textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        // a manual edit while recording cancels the dictation
                        if (isRecording && !isSettingText) {
                            stopRecording(END_REASON_CANCEL);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                    }
                };
                editText.addTextChangedListener(textWatcher);
            }
            targetEditText = editText;
        } else if (focusedView instanceof SearchView) {
            // For a SearchView only the query is captured, all of it counted as before the cursor,
            // and no watcher is attached.
            SearchView sv = (SearchView) focusedView;
            textBeforeCursor = sv.getQuery().toString();
            targetSearchView = sv;
        }
    }


    /**
     * Called from stopRecording. Clearing the targets makes later insertText calls write nothing
     * until the next capture.
     */
    public final void detachTextWatcher() {
        if (targetEditText != null && textWatcher != null) {
            targetEditText.removeTextChangedListener(textWatcher);
            targetEditText = null;
            textWatcher = null;
        }
        if (targetSearchView != null) {
            targetSearchView = null;
        }
    }

    public void cancelRecording() {
        stopRecording(END_REASON_CANCEL);
    }

    /**
     * Does nothing but log when recording is not active, so hide and outside touches can call it
     * freely. Otherwise it stops the helper, clears the flag, detaches the watcher, restores the
     * idle icon and reports the duration bucket.
     */
    public final void stopRecording(int reason) {
        if (!isRecording) {
            TraceUtils.trace("VoiceInput", "endRecording", "mIsRecording is false");
            return;
        }
        voiceInputHelper.stop();
        isRecording = false;
        detachTextWatcher();
        iconView.setBackgroundResource(R.drawable.selector_global_voice_input_bg);
        iconView.setText(getResources().getText(R.string.ding_icons_Voice_L_outlined));
        iconView.setTextColor(getResources().getColor(R.color.ui_common_level1_base_color));
        overlayView.setBackground(null);
        long now = System.currentTimeMillis();
        // Integer division truncates, so 5999 ms becomes 5 s and lands in "0-5s"; 12 s lands in
        // "5-15s", and the upper bounds are inclusive.
        long durationSeconds = (now - recordStartTime) / 1000;
        String str = durationSeconds <= 5 ? "0-5s" : durationSeconds <= 15 ? "5-15s" : durationSeconds <= 30
                ? "15-30s"
                : durationSeconds <= 60 ? "30-60s" : durationSeconds <= 180 ? "60-180s" : "180s+";
        HashMap<String, String> hashMap = MapHelper.singletonMap("duration_range", str);
        if (reason == END_REASON_FINISH) {
            DoraemonTools.getTracker()
                    .ctrlClicked("Page_DTGlobalKeyboardInput", "dictation_did_finish", hashMap);
        } else if (reason == END_REASON_CANCEL) {
            DoraemonTools.getTracker()
                    .ctrlClicked("Page_DTGlobalKeyboardInput", "dictation_did_cancel", hashMap);
        } else if (reason == END_REASON_FAIL) {
            DoraemonTools.getTracker().ctrlClicked("Page_DTGlobalKeyboardInput", "dictation_did_fail",
                    hashMap);
        }
    }

    /**
     * Example: before "he", after "llo" and result "X" give "heXllo", with startLen 3, so the
     * cursor ends at 6 − 3 = 3, just after the inserted text.
     */
    public final void insertText(String str) {
        if (onFunctionListener != null) {
            onFunctionListener.onResult(str);
            return;
        }

        int startLen = 0;
        if (!TextUtils.isEmpty(textBeforeCursor)) {
            str = textBeforeCursor + str;
        }
        if (!TextUtils.isEmpty(textAfterCursor)) {
            StringBuilder builder = new StringBuilder().append(str);
            str = builder.append(textAfterCursor).toString();
            startLen = textAfterCursor.length();
        }

        // The string is still null here only if the result was null and both halves were empty; in
        // that case the field is cleared.
        if (str == null) {
            str = "";
        }
        try {
            if (targetEditText != null) {
                // The flag wraps only setText, so the watcher's onTextChanged skips the cancel for
                // this write; setSelection then runs with the flag cleared.
                isSettingText = true;
                targetEditText.setText(str);
                isSettingText = false;
                targetEditText.setSelection(targetEditText.getText().length() - startLen);
            } else if (targetSearchView != null) {
                // The second argument false updates the query without submitting it.
                targetSearchView.setQuery(str, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            TraceUtils.trace("VoiceInput",
                    "insertText error ",
                    e.getMessage()
            );
        }
    }

    /**
     * Toggles the recording. When idle, it requests RECORD_AUDIO with request code 1, and
     * startRecording runs from the adapter's onStop callback; the other two callbacks only trace.
     */
    public void onMicClicked() {
        if (isRecording) {
            stopRecording(END_REASON_FINISH);
            return;
        }
        // start recording
        PermissionCompat.requestPermissions(activity, 1, new String[]{"android.permission.RECORD_AUDIO"},
                new PermissionCallbackAdapter() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        VoiceInputHelper.trace("record permission onDenied");
                    }

                    @Override
                    public void onStop() {
                        VoiceInputHelper.trace("record permission grant");
                        startRecording();
                    }

                    @Override
                    public void onPause() {
                        super.onPause();
                        VoiceInputHelper.trace("record permission onDenied, onNeverAsk");
                    }
                });
    }


    /**
     * Resolves the activity from the context and inflates the layout into this frame. Turning off
     * child clipping lets the overlay, which scales up to 4/3, draw beyond the frame's bounds.
     */
    public final void initView() {
        activity = AndTools.getActivity(getContext());
        LayoutInflater.from(getContext()).inflate(R.layout.view_global_voice_input, this);
        setClipChildren(false);
        voiceInputHelper = new VoiceInputHelper(activity, transcriberListener);
        overlayView = findViewById(R.id.voice_input_overlay);
        iconView = findViewById(R.id.voice_input_icon);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Rebuilds the helper if it is missing and does nothing if already recording. recordStartTime
     * set here feeds the duration buckets in stopRecording. Text capture does not happen here but
     * in the listener's onStart.
     */
    public final void startRecording() {
        if (voiceInputHelper == null) {
            voiceInputHelper = new VoiceInputHelper(activity, transcriberListener);
        }
        if (isRecording) {
            TraceUtils.trace("VoiceInput", "startRecording", "mIsRecording is true");
            return;
        }
        recordStartTime = System.currentTimeMillis();
        voiceInputHelper.close();
        isRecording = true;
        iconView.setBackgroundResource(R.drawable.selector_global_voice_input_selected_bg);
        iconView.setText(getResources().getText(R.string.ding_icons_Voice_L_filled));
        iconView.setTextColor(getResources().getColor(R.color.ui_common_white1_color));
        overlayView.setBackgroundResource(R.drawable.shape_global_voice_input_selected_bg);
        DoraemonTools.getTracker().ctrlClicked("Page_DTGlobalKeyboardInput", "dictation_did_start", null);
    }

    /**
     * Uses raw screen coordinates so the deltas do not shift as the view moves under the finger.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getRawX();
        int y = (int) event.getRawY();

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                this.downX = (int) event.getRawX();
                this.downY = (int) event.getRawY();
                this.lastTouchX = downX;
                this.lastTouchY = downY;
                this.isDragging = false;
                return true;

            case MotionEvent.ACTION_MOVE:
                if (!isDragging) {
                    int dx = Math.abs(x - this.downX);
                    int dy = Math.abs(y - this.downY);
                    // Uses the sum of both axes: moving 6 px across and 5 px down gives 11, which
                    // starts a drag. Margins follow the finger even before the drag starts.
                    if (dx + dy > 10) {
                        isDragging = true;
                    }
                }
                int deltaX = x - lastTouchX;
                int deltaY = y - lastTouchY;
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
                if (lp != null) {
                    ViewParent parent = getParent();
                    if (parent instanceof View) {
                        int parentWidth = ((View) parent).getWidth();
                        int viewWidth = getWidth();
                        // Moving the finger up gives a negative deltaY, which raises the bottom
                        // margin. The horizontal clamp is symmetric: a 1080 px parent and a 120 px
                        // view give a bound of 480, so leftMargin stays within −480 to 480.
                        int newLeft = lp.leftMargin + deltaX;
                        int newBottom = lp.bottomMargin - deltaY;
                        int maxLeftRight = (parentWidth / 2) - (viewWidth / 2);
                        newLeft = Math.max(-maxLeftRight, Math.min(maxLeftRight, newLeft));
                        newBottom = Math.max(this.minMarginBottom, newBottom);

                        // 处理上下边界
                        int[] location = new int[2];
                        getLocationOnScreen(location);
                        // When the move would push the view's top past the top of the screen, this
                        // replaces the bottom margin worked out above.
                        if (location[1] + deltaY < 0) {
                            newBottom = lp.bottomMargin + (location[1] + deltaY);
                        }

                        lp.leftMargin = newLeft;
                        lp.bottomMargin = newBottom;
                        setLayoutParams(lp);
                    }
                }
                // Updated on every move so each delta is measured from the previous event, not
                // from the down point.
                lastTouchX = x;
                lastTouchY = y;
                return true;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                // A click needs no drag and less than 10 px on each axis at release. A release 12
                // px away with no prior move counts as neither, so it neither snaps nor toggles.
                if (isDragging || Math.abs(event.getRawX() - this.downX) >= 10 ||
                        Math.abs(event.getRawY() - this.downY) >= 10) {
                    if (isDragging) {
                        snapToEdge();

                        // 拖拽埋点
                        HashMap<String, String> docInfo = new HashMap<>();
                        docInfo.put("isRecording", String.valueOf(isRecording));
                        DoraemonTools.getTracker().ctrlClicked("Page_DTGlobalKeyboardInput",
                                "dictation_button_did_drag",
                                docInfo
                        );

                        // 按录音状态埋点
                        if (isRecording) {
                            DoraemonTools.getTracker().ctrlClicked("Page_DTGlobalKeyboardInput",
                                    "dictation_button_did_drag_recording",
                                    null
                            );
                        } else {
                            DoraemonTools.getTracker().ctrlClicked("Page_DTGlobalKeyboardInput",
                                    "dictation_button_did_drag_idle",
                                    null
                            );
                        }
                    }
                } else {
                    onMicClicked();
                }
                return true;

            default:
                break;
        }
        return false;
    }

    /**
     * At or below minMarginBottom the position is saved as it is, with no snap. Otherwise the
     * button goes to the side given by the sign of leftMargin, and 0 goes right. Layout jumps to
     * the target at once, while translationX keeps it visually in place and then animates to 0
     * over 300 ms. Example: start 200, target 480 gives a starting translation of −280.
     */
    public final void snapToEdge() {
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        if (lp == null) return;
        if (lp.bottomMargin <= minMarginBottom) {
            savePosition(lp.leftMargin, lp.bottomMargin);
            return;
        }
        ViewParent parent = getParent();
        if (!(parent instanceof View)) return;
        int parentWidth = ((View) parent).getWidth();
        int viewWidth = getWidth();
        int startLeft = lp.leftMargin;
        int target;
        if (lp.leftMargin < 0) {
            target = 0 - (parentWidth / 2 - viewWidth / 2);
        } else {
            target = parentWidth / 2 - viewWidth / 2;
        }
        savePosition(target, lp.bottomMargin);
        lp.leftMargin = target;
        setLayoutParams(lp);
        setTranslationX(startLeft - target);
        animate().translationX(0).setDuration(300).start();
    }

    /**
     * Stores the values through PreferenceUtils' per-user setters, only when rememberPosition is
     * set.
     */
    public final void savePosition(int left, int bottom) {
        if (rememberPosition) {
            PreferenceUtils.setUserInt(KEY_LEFT_MARGIN, left);
            PreferenceUtils.setUserInt(KEY_BOTTOM_MARGIN, bottom);
        }
    }

    /**
     * Defaults to left 0 and minMarginBottom, and raises the saved bottom to at least
     * minMarginBottom. The saved left is applied without clamping to the current parent width.
     */
    public final void restorePosition() {
        if (!rememberPosition) {
            return;
        }
        int savedLeft = PreferenceUtils.getUserInt(KEY_LEFT_MARGIN, 0);
        int savedBottom = PreferenceUtils.getUserInt(KEY_BOTTOM_MARGIN, minMarginBottom);
        if (savedBottom < minMarginBottom) savedBottom = minMarginBottom;
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) getLayoutParams();
        if (lp == null) return;
        lp.leftMargin = savedLeft;
        lp.bottomMargin = Math.max(savedBottom, minMarginBottom);
        setLayoutParams(lp);
    }

    public void setOnFunctionListener(VoiceTranscriberInterface.OnFunctionListener listener) {
        this.onFunctionListener = listener;
    }

    /**
     * Stored unconverted and compared directly with the layout's bottom margins.
     */
    public void setMinMarginBottom(int dp) {
        this.minMarginBottom = dp;
    }

    /**
     * Restores the position after becoming visible; it does nothing if the view has no layout
     * params yet.
     */
    public void show() {
        DoraemonTools.getTracker()
                .exposureManual("Page_DTGlobalKeyboardInput", "dictation_button_did_show", null);
        setVisibility(View.VISIBLE);
        restorePosition();
    }

    /**
     * Ends any active recording as a cancel; when idle, stopRecording only traces.
     */
    public void hide() {
        setVisibility(View.GONE);
        DoraemonTools.getTracker()
                .exposureManual("Page_DTGlobalKeyboardInput", "dictation_button_did_hide", null);
        stopRecording(END_REASON_CANCEL);
    }

    /**
     * Reacts only to ACTION_DOWN while recording and only when the gray switch is on; a touch
     * outside then cancels the dictation.
     */
    public void dismissOnOutsideTouch(MotionEvent event) {
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN && isRecording) {
            if (BaseGrayUtil.isEndRecordOnTouchOutsideEnabled()) {   // 点击到外部区域是否影响录音
                if (!isTouchInsideView(event, this)) {
                    stopRecording(END_REASON_CANCEL);
                }
            }
        }
    }

    /**
     * Compares getX and getY with the view's left, top, right and bottom, which are in its
     * parent's coordinates, so the event must use that same coordinate space.
     */
    public boolean isTouchInsideView(MotionEvent event, View view) {
        if (view == null) {
            return false;
        } else {
            float x = event.getX();
            float y = event.getY();

            return x >= view.getLeft() && x <= view.getRight() && y >= view.getTop() &&
                    y <= view.getBottom();
        }
    }
}
