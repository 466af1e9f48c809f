package unnamed;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * The record button (HUD) of the recorder page: a touch down asks to start (or stop) a clip; a
 * touch held past the long-press time and released while recording asks to stop it again, so the
 * button works both as tap-to-toggle and hold-to-record. It takes touches only once the preview is
 * ready, and shows the recording state as activated.
 */
public class HudController implements View.OnTouchListener {

    public interface HudListener {
        /** disableSelfTimer: the touch should start at once, without the self-timer. */
        void onTouchedDown(boolean disableSelfTimer);

        void onTouchedUp();
    }

    public final View hudView;
    public final RecorderModel model;
    public final HudListener listener;
    public long downTime;

    @SuppressLint("ClickableViewAccessibility")
    public HudController(View hudView, RecorderModel model, HudListener listener) {
        this.hudView = hudView;
        this.model = model;
        this.listener = listener;
        hudView.setEnabled(false);
        hudView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!hudView.isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downTime = event.getEventTime();
                listener.onTouchedDown(false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean held = event.getEventTime() - downTime >= ViewConfiguration.getLongPressTimeout();
                if (held && model.isRecordingNow()) {
                    listener.onTouchedUp();
                }
                return true;
            default:
                return true;
        }
    }

    public void onPreviewReady() {
        hudView.setEnabled(true);
    }

    public void onCameraSwitching() {
        hudView.setEnabled(false);
    }

    public void onRecordingStarted() {
        hudView.setActivated(true);
    }

    public void onRecordingStopped() {
        hudView.setActivated(false);
    }
}
