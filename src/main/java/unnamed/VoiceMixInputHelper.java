package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import android.content.Context;
import android.view.View;

import com.alibaba.android.dingtalkbase.net.NetState;
import com.alibaba.android.dingtalkbase.widgets.richedit.toolbar.button.AbsRichEditMixVoiceInputHelper;
import com.alibaba.android.dingtalkbase.widgets.views.voicetext.VoiceInputPanel;

/**
 * The first voice-mix input helper (used while the V2 switch is off): its active view is the
 * voice input panel, which the session hooks drive. The panel shows no network state.
 */
public final class VoiceMixInputHelper extends AbsRichEditMixVoiceInputHelper {

    @NonNull
    public final Context context;

    @Nullable
    public final VoiceInputPanel panel;

    public VoiceMixInputHelper(@NonNull Context context, @NonNull View view) {
        super();
        this.context = context;
        this.panel = view instanceof VoiceInputPanel ? (VoiceInputPanel) view : null;
    }

    /** The view model the toolbar hands the helper reaches the panel before the panel is used. */
    private void bindViewModel() {
        if (panel != null && panel.viewModel != viewModel) {
            panel.setViewModel(viewModel);
        }
    }

    @Override
    public void onVoiceInputReset() {
        if (panel == null) {
            return;
        }
        bindViewModel();
        panel.cancelRecording();
        panel.setHasText(false);
    }

    @Override
    public void onNetStateChanged(@NonNull NetState state) {
    }

    @Override
    public void onRecordingChanged(boolean recording) {
        if (panel == null) {
            return;
        }
        bindViewModel();
        if (recording) {
            panel.startRecording();
        } else {
            panel.stopRecording(true);
        }
    }

    @Override
    public void onVolumeChanged(int volume) {
        if (panel != null) {
            panel.setVolume(volume);
        }
    }
}
