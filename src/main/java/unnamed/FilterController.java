package unnamed;

import android.view.View;
import android.widget.TextView;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;

/**
 * The recorder page's entries (filter, sticker, music, speed) on its top bar: which show follows
 * the launch parameters; while a clip records or a panel (beauty, sticker) is open the bar is
 * hidden; music can be picked only before the first clip, and not while a sticker brings its own
 * music. Also shows the Q&A topic's title and hands taps on the clip timeline to the live preview.
 */
public class FilterController {

    public final ClipSession clips;
    public final RecorderModel model;
    public final TaopaiParams params;
    public final View topBar;
    public final View filterEntry;
    public final View pasterEntry;
    public final View musicEntry;
    public final View speedEntry;
    public final TextView topicText;
    public final View timeline;
    public boolean panelShown;
    public boolean musicFromPaster;

    public FilterController(View root, ClipSession clips, RecorderModel model, TaopaiParams params) {
        this.clips = clips;
        this.model = model;
        this.params = params;
        topBar = root.findViewById(R.id.taopai_recorder_video_topfunction_layout);
        filterEntry = root.findViewById(R.id.taopai_recorder_filter_text);
        pasterEntry = root.findViewById(R.id.img_add_paster);
        musicEntry = root.findViewById(R.id.img_add_music);
        speedEntry = root.findViewById(R.id.taopai_recorder_shift_speed_text);
        topicText = root.findViewById(R.id.taopai_filter_title_txt);
        timeline = root.findViewById(R.id.taopai_record_video_timeline);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Follows the recording state, the clips and an open panel. */
    public void refresh() {
        boolean recording = model.isRecordingNow();
        show(topBar, !recording && !panelShown);
        show(speedEntry, !params.isSpeedEntryOff() && !recording);
        if (musicEntry != null) {
            musicEntry.setEnabled(!recording && clips.isEmpty() && !musicFromPaster);
        }
    }

    public void setPanelShown(boolean shown) {
        panelShown = shown;
        refresh();
    }

    public void setTopicTitle(String title) {
        if (topicText != null) {
            topicText.setText(title);
            topicText.setVisibility(View.VISIBLE);
        }
    }

    /** Shows the entries the launch parameters allow, and forgets a sticker's music. */
    public void resetEntries() {
        musicFromPaster = false;
        show(filterEntry, params.hasRecordFilterEntry() && !model.isRecordFilterOff());
        show(pasterEntry, !params.pasterEntryOff);
        show(musicEntry, !params.recordMusicOff);
        refresh();
    }

    /** The chosen sticker brings its own music: the music entry stays off. */
    public void applyMusicPasterState() {
        musicFromPaster = true;
        refresh();
    }

    public void setOnPreviewClickListener(View.OnClickListener listener) {
        if (timeline != null) {
            timeline.setOnClickListener(listener);
        }
    }
}
