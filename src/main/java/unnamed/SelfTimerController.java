/*
 * Drives the recorder's self-timer: a toggle button and an animated countdown overlay that
 * replaces the HUD. The countdown is a loop between this class and the recorder model.
 * showCountdown or the posted countdownTick sets the number and starts the animator, and when the
 * animation ends, onAnimationEnd calls tickCountdown on the model, which is expected to trigger
 * the next display. The full constructor binds to the layout views and registers itself with the
 * model, while the second builds detached placeholder views so that the shared methods still work
 * without a layout.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.ut.RecordPageTracker;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.social.SocialRecordTracker;

public class SelfTimerController implements View.OnClickListener, Animator.AnimatorListener {
    public interface CountdownListener {
        void onCountdownFinished();
    }

    /**
     * Bound in the full constructor and never read in this class.
     */
    public final View recordButton;

    public final View hudView;

    public final ImageView selfTimerButton;

    public final RecorderModel recordController;

    /**
     * Target of countdownAnimator; both constructors hide it at first.
     */
    public TextView countdownText;

    /**
     * Its end event advances the countdown, so every start() leads to one tickCountdown.
     */
    public final Animator countdownAnimator;

    public CountdownListener listener;

    /**
     * Only affects the usage tracking in beginSelfTimerRecording.
     */
    public boolean trackingDisabled = false;

    /**
     * Registers this controller as the model's countdown view; the three-argument constructor does
     * not.
     */
    public SelfTimerController(RecorderModel recordController, View view) {

        this.recordController = recordController;
        this.recordController.setCountdown(this);

        selfTimerButton = (ImageView) view.findViewById(R.id.taopai_recorder_self_timer_text);
        selfTimerButton.setOnClickListener(this);

        recordButton = view.findViewById(R.id.btn_record);
        hudView = view.findViewById(R.id.hud);

        countdownText = (TextView) view.findViewById(R.id.taopai_record_self_timer_countdown_text);
        countdownText.setVisibility(View.GONE);
        countdownAnimator = AnimatorInflater.loadAnimator(view.getContext(), R.animator.taopai_recorder_self_timer_countdown);
        countdownAnimator.setTarget(countdownText);
        countdownAnimator.addListener(this);
    }

    /**
     * Uses new ImageView and View instances for the button, record button and HUD, so visibility
     * and icon changes in the other methods go to views that are never shown.
     */
    public SelfTimerController(final RecorderModel recordController, View view, boolean trackingDisabled) {
        this.recordController = recordController;
        this.trackingDisabled = trackingDisabled;

        this.countdownText = (TextView) view.findViewById(R.id.taopai_record_self_timer_countdown_text);
        this.countdownText.setVisibility(View.GONE);
        Context context = view.getContext();
        this.countdownAnimator = AnimatorInflater.loadAnimator(context, R.animator.taopai_recorder_self_timer_countdown);
        this.countdownAnimator.setTarget(countdownText);
        this.countdownAnimator.addListener(this);

        selfTimerButton = new ImageView(context);
        recordButton = new ImageView(context);
        hudView = new View(context);
    }

    public void hideSelfTimerButton() {
        selfTimerButton.setVisibility(View.GONE);
    }

    public void showSelfTimerButton() {
        selfTimerButton.setVisibility(View.VISIBLE);
    }

    /**
     * Starting to record stops a countdown that is still running, so no tick arrives later.
     */
    public void startRecording() {
        recordController.stopCountdownIfRunning();
    }

    /**
     * Hides the HUD while the number is shown; hideCountdown restores it.
     */
    public void showCountdown(int countdownRemaining) {
        countdownText.setText(Integer.toString(countdownRemaining));
        countdownAnimator.start();
        countdownText.setVisibility(View.VISIBLE);
        hudView.setVisibility(View.INVISIBLE);
    }

    /**
     * Also removes a posted countdownTick that has not run yet, so the animator does not restart
     * after the countdown is hidden.
     */
    public void hideCountdown() {
        countdownText.setVisibility(View.GONE);
        hudView.setVisibility(View.VISIBLE);
        countdownText.removeCallbacks(countdownTick);
    }

    /**
     * Posting to the view's message queue runs the tick on the UI thread. The number shown is read
     * from the model inside the tick, not taken from countdownRemaining.
     */
    public void startCountdown(int countdownRemaining) {
        countdownText.post(countdownTick);
    }

    public void notifyCountdownFinished() {
        if (null != listener) {
            listener.onCountdownFinished();
        }
    }

    public void setListener(CountdownListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike updateSelfTimerIcon, this also passes the state to the model through setMirrored.
     */
    public void setSelfTimerEnabled(boolean enabled) {
        selfTimerButton.setActivated(enabled);
        if (enabled) {
            selfTimerButton.setImageResource(R.drawable.taopai_recorder_self_timer_on);
        } else {
            selfTimerButton.setImageResource(R.drawable.taopai_recorder_self_timer_off);
        }
        RecordPageTracker.INSTANCE.trackCountdownSwitch(enabled);

        recordController.setMirrored(enabled);
    }

    /**
     * 更新自拍按钮图标
     */
    public void updateSelfTimerIcon(boolean enabled) {
        selfTimerButton.setActivated(enabled);
        if (enabled) {
            selfTimerButton.setImageResource(R.drawable.taopai_recorder_self_timer_on);
        } else {
            selfTimerButton.setImageResource(R.drawable.taopai_recorder_self_timer_off);
        }
        RecordPageTracker.INSTANCE.trackCountdownSwitch(enabled);
    }

    /**
     * Unlike showCountdown, it neither shows the text nor hides the HUD.
     */
    public final Runnable countdownTick = new Runnable() {
        @Override
        public void run() {
            int countdown = recordController.getCountdownRemaining();
            countdownText.setText(Integer.toString(countdown));
            countdownAnimator.start();
        }
    };

    /**
     * Only starts the countdown on the model; the display steps are driven through the model from
     * there.
     */
    public void beginSelfTimerRecording() {
        if (!trackingDisabled) {
            TPUTUtil.trackRecordCountdown();
        }
        recordController.startCountdown();
    }

    /**
     * Left empty; only the animation end drives the countdown.
     */
    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        recordController.tickCountdown();
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    /**
     * The button's activated state is the stored toggle: it is read, inverted, passed to
     * setMirrored, drawn as the on or off icon, written back and tracked as 1 or 0.
     */
    @Override
    public void onClick(View view) {
        boolean flag = selfTimerButton.isActivated();
        {
            flag = !flag;
            recordController.setMirrored(flag);
        }
        if (flag) {
            selfTimerButton.setImageResource(R.drawable.taopai_recorder_self_timer_on);
        } else {
            selfTimerButton.setImageResource(R.drawable.taopai_recorder_self_timer_off);
        }
        selfTimerButton.setActivated(flag);
        SocialRecordTracker.trackCountdown(recordController.getParams(), flag ? 1 : 0);
    }
}
