package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;

/**
 * The watermark over the DingTalk recorder's preview (the watermark module's layout,
 * R.id.watermark_layout, found in the page once the module has put it there): shown in picture
 * mode, hidden in video mode, brought in front of the settings when the watermark settings open.
 * While paused (the page in the background) visibility changes are only remembered and applied
 * on resume.
 */
public class WatermarkLayer {
    public final Fragment fragment;
    public final View root;
    public final RecorderModel recorder;
    public final EditorContext editorContext;
    public final TaopaiParams params;
    public boolean visible = true;
    public boolean paused;

    public WatermarkLayer(Fragment fragment, View root, RecorderModel recorder, EditorContext editorContext, TaopaiParams params) {
        this.fragment = fragment;
        this.root = root;
        this.recorder = recorder;
        this.editorContext = editorContext;
        this.params = params;
    }

    public View getWatermarkView() {
        View view = root != null ? root.findViewById(R.id.watermark_layout) : null;
        Activity activity = fragment.getActivity();
        if (view == null && activity != null) {
            view = activity.findViewById(R.id.watermark_layout);
        }
        return view;
    }

    public void setWatermarkVisible(boolean visible) {
        this.visible = visible;
        if (!paused) {
            apply();
        }
    }

    public void shiftAboveSettings() {
        View view = getWatermarkView();
        if (view != null) {
            view.bringToFront();
        }
    }

    public void pauseWatermark() {
        paused = true;
    }

    public void resumeWatermark() {
        paused = false;
        apply();
    }

    public void release() {
        paused = true;
    }

    private void apply() {
        View view = getWatermarkView();
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
