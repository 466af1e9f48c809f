/*
 * Drives a recording-time label. A ticker posted through UIPoster reads the recorder's elapsed
 * time, seeks its timeline to it and refreshes the label. It then either runs the completion
 * action, once isFilterAvailable is true, or reposts itself. startUpdates and stopUpdates start
 * and cancel that loop.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.thread.UIPoster;

public class CaptureHudController {
    
    public final RecorderModel recorder;

    public final TextView timeText;

    public Runnable completionAction;

    public CaptureHudController(View view, RecorderModel recorder) {
        this.recorder = recorder;

        this.timeText = (TextView) view.findViewById(R.id.taopai_record_video_recordtime_txt);
        updateText();
    }

    public Runnable ticker = new Runnable() {
        @Override
        public void run() {
            long timeNow = recorder.getRecordElapsedMs();

            recorder.seekTimeline(timeNow);
            updateText();

            // Once this is true the ticker stops rescheduling itself, so the loop ends here.
            if (recorder.isFilterAvailable()) {
                if (completionAction != null) {
                    completionAction.run();
                }
            } else {
                // Otherwise the ticker runs again about every 25 ms until stopUpdates removes it.
                UIPoster.postDelayed(this, 25L);
            }
        }
    };

    public void startUpdates() {
        UIPoster.post(ticker);
    }

    public void stopUpdates() {
        UIPoster.removeCallbacks(ticker);
    }

    public void updateText() {
        float maxDuration = recorder.getZoomLevel();
        float now = recorder.getDurationSeconds();

        // With no positive limit the seconds are truncated; otherwise they are capped at the
        // limit. For example, 12.7 with a limit of 10 shows 10, and 12.7 with a limit of 0 shows
        // 12.
        if (maxDuration <= 0) {
            now = (int) now;
        } else {
            now = Math.min(maxDuration, now);
        }

        CharSequence text = timeText.getContext().getString(R.string.taopai_second_pattern, (int)now);
        timeText.setText(text);
    }

    public void setCompletionAction(Runnable action) {
        completionAction = action;
    }
}
