/*
 * Binds an aspect-ratio radio group, a flash toggle and a flash radio group under a root view to
 * recorderModel and cameraController; each view is optional and a missing one is skipped. Flash
 * choices from either control go through onFlashChanged to recorderModel.setAutoFocus. syncFlashUi
 * copies isAutoFocus() back into both controls, while updateFlashEnabled ties the toggle's enabled
 * state to cameraController.isZoomSupported(). The camera and flash callbacks only rerun those two
 * methods, and the size group's listener comes from setSizeListener.
 */
package unnamed;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.taobao.taopai.business.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.ut.RecordPageTracker;

public class RecordSizeFlashPanel
        implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {

    public final CompoundButton flashToggle;
    public final RadioGroup flashGroup;
    public final RadioGroup sizeGroup;
    public final RecorderModel recorderModel;
    public final CameraController cameraController;

    public RecordSizeFlashPanel(
            View root, RecorderModel recorderModel, CameraController cameraController, TaopaiParams params) {
        this.recorderModel = recorderModel;
        this.cameraController = cameraController;


        sizeGroup = (RadioGroup) root.findViewById(R.id.radioGroup_size);
        flashToggle = (CompoundButton) root.findViewById(R.id.btn_toggle_flash);

        if (sizeGroup != null) {
            initSizeGroup(sizeGroup, recorderModel, params);
        }

        if (flashToggle != null) {
            flashToggle.setOnCheckedChangeListener(this);
        }

        flashGroup = (RadioGroup) root.findViewById(R.id.radioGroup_flash);
        if (flashGroup != null) {
            flashGroup.setOnCheckedChangeListener(this);
        }

        // Runs after the listeners are attached, so syncing the controls calls onFlashChanged with
        // the value just read.
        updateFlashEnabled();
        syncFlashUi();
    }

    /**
     * Hides buttons for ratios params doesn't allow and checks the one matching the model: 2, 4
     * and 8 select the size_1, size_16 and size_34 buttons, and any other value selects size_9. No
     * size listener is set yet, so this check reports to no one.
     */
    public static void initSizeGroup(
            final RadioGroup group, final RecorderModel recorderModel, final TaopaiParams params) {
        final View btn1 = group.findViewById(R.id.radioButton_size_1);
        final View btn916 = group.findViewById(R.id.radioButton_size_9);
        final View btn169 = group.findViewById(R.id.radioButton_size_16);
        final View btn34 = group.findViewById(R.id.radioButton_size_34);

        if (!params.hasAspectRatio(2)) {
            btn1.setVisibility(View.GONE);
        }

        if (!params.hasAspectRatio(1)) {
            btn916.setVisibility(View.GONE);
        }

        if (!params.hasAspectRatio(4)) {
            btn169.setVisibility(View.GONE);
        }

        if (!params.hasAspectRatio(8)) {
            btn34.setVisibility(View.GONE);
        }

        int selectedId = R.id.radioButton_size_9;
        switch (recorderModel.getAspectRatioMode()) {
        case 2:
            selectedId = R.id.radioButton_size_1;
            break;
        case 4:
            selectedId = R.id.radioButton_size_16;
            break;
        case 8:
            selectedId = R.id.radioButton_size_34;
            break;
        }
        group.check(selectedId);
    }

    public final void onFlashChanged(boolean enable) {
        // The switch is tracked only when setAutoFocus returns true.
        if (recorderModel.setAutoFocus(enable)) {
            RecordPageTracker.INSTANCE.trackLightSwitch(enable);
        }
    }

    public final void syncFlashUi() {
        final boolean enabled = recorderModel.isAutoFocus();

        if (flashToggle != null) {
            flashToggle.setChecked(enabled);
        }

        if (flashGroup != null) {
            int selectedId = enabled ? R.id.radioButton_open_flash : R.id.radioButton_stop_flash;
            // RadioGroup.check ignores an id that is already checked, so clearing first makes the
            // check always fire the group listener.
            flashGroup.clearCheck();
            flashGroup.check(selectedId);
        }
    }

    public final void updateFlashEnabled() {
        boolean enable = cameraController.isZoomSupported();
        if (flashToggle != null) {
            flashToggle.setEnabled(enable);
        }
    }

    public void onCameraReady() {
        updateFlashEnabled();
    }

    public void onCameraStarted() {
        updateFlashEnabled();
    }

    public void onFlashModeChanged() {
        syncFlashUi();
    }

    public void onFlashStateChanged() {
        updateFlashEnabled();
    }

    public void setSizeListener(RadioGroup.OnCheckedChangeListener listener) {
        if (sizeGroup != null) {
            sizeGroup.setOnCheckedChangeListener(listener);
        }
    }

    public void updateSizeVisibility() {
        if (sizeGroup != null) {
            // The group hides while isCameraOpen() is true.
            final int visible = recorderModel.isCameraOpen() ? View.GONE : View.VISIBLE;
            sizeGroup.setVisibility(visible);
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (R.id.radioGroup_flash == group.getId()) {
            final CompoundButton radio = (CompoundButton) group.findViewById(checkedId);
            // A null radio covers the -1 id that clearCheck sends, since no view has that id.
            if (radio != null && radio.isChecked()) {
                boolean enable = R.id.radioButton_open_flash == checkedId;
                onFlashChanged(enable);
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton view, boolean isChecked) {
        if (R.id.btn_toggle_flash == view.getId()) {
            onFlashChanged(isChecked);
        }
    }
}
