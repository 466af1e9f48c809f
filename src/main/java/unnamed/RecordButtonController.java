package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;

/**
 * The social recorder's bottom bar (RecordPresenter): the record button, self-timer, confirm,
 * delete-clip and timeline of RecordControlView, plus the local-video import and preview entries
 * (shown by the presenter's state) and the current record mode.
 */
public class RecordButtonController extends RecordControlView {
    public View addVideoView;
    public View previewView;
    public String recordMode;

    public RecordButtonController(View view, TaopaiParams params, Fragment fragment,
                                  RecorderModel recorderHost, EditorContext editorContext) {
        super(fragment, view, recorderHost, editorContext, params);
        addVideoView = findViewById2(R.id.v_add_local_video);
        previewView = findViewById2(R.id.taopai_recorder_preview);
    }

    private static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public void setAddVideoVisible(boolean visible) {
        setVisible(addVideoView, visible);
    }

    public void setPreviewVisible(boolean visible) {
        setVisible(previewView, visible);
    }

    public void setRecordMode(String mode) {
        this.recordMode = mode;
    }

    public void activateRecordButton() {
        recordButton.setActivated(true);
    }

    /** A running self-timer countdown ends with the page. */
    public void release() {
        panelController.hideCountdown();
    }
}
