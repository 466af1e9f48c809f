/*
 * Fills the capture HUD's time label with a minutes-and-seconds value taken from the recorder.
 */
package unnamed;

import android.view.View;

import com.taobao.taopai.business.R;

public class RemainingTimeView extends CaptureHudController {
    public RemainingTimeView(View container, RecorderModel recorder) {
        super(container, recorder);
    }

    @Override
    public void updateText() {
        float value = this.recorder.getZoomLevel();
        float shown = this.recorder.getDurationSeconds();
        // Negative (or unset) values show as zero; otherwise cap at the duration.
        if(!(value < 0.0f)) {
            shown = Math.min(value, shown);
        }
        else {
            shown = 0.0f;
        }
        // NaN also passes the check above and casts to 0; the cast truncates, so 125.7 becomes
        // 125, which gives the pattern the arguments 2 and 5.
        int seconds = (int)shown;
        this.timeText.setText(this.timeText.getContext().getString(R.string.taopai_dingding_time_pattern, new Object[]{seconds / 60, seconds % 60}));
    }

    /**
     * The int argument is ignored.
     */
    public RemainingTimeView(View container, RecorderModel recorder, int i) {
        super(container, recorder);
    }
}
