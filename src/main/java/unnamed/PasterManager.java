package unnamed;

import android.hardware.Camera;
import android.util.SparseArray;

import androidx.databinding.Observable;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.request.paster.PasterItemBean;
import com.taobao.taopai.business.session.SessionClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The refactored social recorder's session behind its CompositorContext (through
 * RecordingSupplyAdapter): the record mode, capture and camera state, the clips and the camera,
 * read off the recorder model, its clip session and the camera; and the recorder's sticker
 * (paster), whose id goes to the next page. A paster that drives capture (shutter / finish)
 * reports through changeListener.
 */
public class PasterManager {
    /** The recorder page's reaction to a paster's shutter and finish actions. */
    public interface PasterChangeListener {
        void onShutter();

        void onFinish();
    }

    public final TaopaiParams params;
    public final RecorderModel recorderModel;
    public final CameraController cameraController;
    public final SessionClient sessionClient;
    public final ClipSession clipSession;
    public final MusicPlayerManager musicPlayer;
    public final MediaCaptureHub captureHub;
    public PasterChangeListener changeListener;

    /** The bitrate asked for through the record mode controller (setBitrate -> addItem). */
    public int bitrate;
    public ArrayList<Integer> selection = new ArrayList<>();
    public boolean locked;
    public boolean visible = true;

    /**
     * The recorder model's properties whose change the editor's listeners (the hubs' record
     * layers) hear as a data state: camera state, capture state, record mode, flash, speed, aspect
     * ratio, filter, facing, self-timer, max time, clip list.
     */
    public static final SparseArray<String> DATA_STATES = new SparseArray<>();

    static {
        DATA_STATES.put(33, "state_data_cameraStateChange");
        DATA_STATES.put(30, "state_data_recordStateChange");
        DATA_STATES.put(29, "state_data_recordModeChange");
        DATA_STATES.put(23, "state_data_flashlightStateChange");
        DATA_STATES.put(16, "state_data_videoSpeedChange");
        DATA_STATES.put(18, "state_data_videoAspectratiochange");
        DATA_STATES.put(24, "state_data_filterchange");
        DATA_STATES.put(25, "state_data_cameraFacingChange");
        DATA_STATES.put(27, "state_data_timerModeChange");
        DATA_STATES.put(31, "state_data_recordMaxTimeChange");
        DATA_STATES.put(32, "state_data_recordListChange");
    }

    /** True when the capture state (not the camera state) changed last: getOutputPath reports it. */
    public boolean captureStateLast;

    public final Observable.OnPropertyChangedCallback stateRelay = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(Observable sender, int propertyId) {
            if (propertyId == 30) {
                captureStateLast = true;
            } else if (propertyId == 33) {
                captureStateLast = false;
            }
            String state = DATA_STATES.get(propertyId);
            EditorContext editor = captureHub != null ? captureHub.listener : null;
            if (state != null && editor != null) {
                editor.notifyDataState(state);
            }
        }
    };

    public PasterManager(TaopaiParams params, RecorderModel recorderModel, CameraController cameraController,
                         SessionClient sessionClient, ClipSession clipSession, MusicPlayerManager musicPlayer,
                         MediaCaptureHub captureHub) {
        this.params = params;
        this.recorderModel = recorderModel;
        this.cameraController = cameraController;
        this.sessionClient = sessionClient;
        this.clipSession = clipSession;
        this.musicPlayer = musicPlayer;
        this.captureHub = captureHub;
        recorderModel.addOnPropertyChangedCallback(stateRelay);
    }

    /** Starts loading the sticker catalog of the recorder (the categories, then their items). */
    public void load() {
        StyleSelectionState stickers = recorderModel.getStickerStore();
        if (stickers != null && stickers.categoryDirectory != null) {
            stickers.categoryDirectory.loadContent();
        }
    }

    /** The selected sticker's id, or null with none selected. */
    public String getPasterId() {
        StyleSelectionState stickers = recorderModel.getStickerStore();
        PasterItemBean paster = stickers != null ? stickers.getSelectedPasterBean() : null;
        return paster != null ? paster.tid : null;
    }

    /** A sticker's action: 1 takes a shot / starts capture, 2 finishes recording. */
    public void setOption(int action) {
        if (changeListener == null) {
            return;
        }
        if (action == 1) {
            changeListener.onShutter();
        } else if (action == 2) {
            changeListener.onFinish();
        }
    }

    /**
     * A capture command of the hubs' record bars (RecordModeController.setFilter): start and pause
     * press the page's shutter when they change something (in picture mode the shutter takes the
     * photo), complete finishes the recording.
     */
    public void onCaptureCommand(String command) {
        if (changeListener == null || command == null) {
            return;
        }
        switch (command) {
            case "record_cap_start":
                if (!isRecording()) {
                    changeListener.onShutter();
                }
                break;
            case "record_cap_pause":
                if (isRecording()) {
                    changeListener.onShutter();
                }
                break;
            case "record_cap_complate":
                changeListener.onFinish();
                break;
            default:
                break;
        }
    }

    /** The state the supply reads (this session). */
    public PasterManager getState() {
        return this;
    }

    public CameraController getCamera() {
        return cameraController;
    }

    public int getBitrate() {
        return bitrate;
    }

    public void addItem(Integer value) {
        if (value != null) {
            bitrate = value;
        }
    }

    public int getCount() {
        return clipSession.getClipCount();
    }

    public int getDuration() {
        return (int) recorderModel.getRecordElapsedMs();
    }

    public int getFrameRate() {
        return recorderModel.getScaledFrameRate();
    }

    /** The record mode ("record_mode_pic" / "record_mode_video"). */
    public String getLabel() {
        return recorderModel.getCaptureMode();
    }

    public void setPath(String mode) {
        recorderModel.setCaptureMode(mode);
    }

    /**
     * The state string that changed last: the capture state ("record_cap_start" / "..._pause",
     * kept as the model's capture title) or the camera state ("camera_state_open", ..., kept as
     * its draft name). Both readers (the record mode controller and the camera wrapper) read it
     * on their own state event.
     */
    public String getOutputPath() {
        return captureStateLast ? recorderModel.getCaptureTitle() : recorderModel.getDraftName();
    }

    public String getTitle() {
        return recorderModel.getCaptureTitle();
    }

    public void setTitle(String title) {
        recorderModel.setCaptureTitle(title);
    }

    public int getTotal() {
        return clipSession.getMaxDurationMs();
    }

    public boolean hasSelection() {
        return clipSession.hasClipsOrPending();
    }

    public boolean isEnabled() {
        return recorderModel.isRecordingActive();
    }

    public boolean isPaused() {
        return !recorderModel.isRecordingNow();
    }

    public boolean isReady() {
        return recorderModel.isReady();
    }

    public boolean isRecording() {
        return recorderModel.isRecordingNow();
    }

    public void setMirrored(boolean mirrored) {
        recorderModel.setMirrored(mirrored);
    }

    /** The lens facing of the open camera. */
    public int getPosition() {
        return cameraController.getFacing();
    }

    /** The device's camera ids. */
    public List<Integer> getSelectedItems() {
        ArrayList<Integer> ids = new ArrayList<>();
        int count = Camera.getNumberOfCameras();
        for (int i = 0; i < count; i++) {
            ids.add(i);
        }
        return ids;
    }

    public int getIndex() {
        return cameraController.getCameraId();
    }

    public void pause() {
        if (musicPlayer != null) {
            musicPlayer.stopRecording();
        }
    }

    public void resume() {
        if (musicPlayer != null) {
            musicPlayer.startRecording();
        }
    }

    public void setMuted(boolean flashOn) {
        recorderModel.setFlashOn(flashOn);
    }

    /** A position on the record timeline, in ms. */
    public void setPosition(int positionMs) {
        recorderModel.seekTimeline(positionMs);
    }

    public int quality;
    public String name;

    public void setQuality(int quality) {
        this.quality = quality;
    }

    /** The camera's zoom step. */
    public void setLevel(int zoomIndex) {
        cameraController.setZoom(zoomIndex);
    }

    public boolean isLocked() {
        return locked;
    }

    public int getMaxDuration() {
        return clipSession.getMaxDurationMs();
    }

    public int getMinDuration() {
        return clipSession.getMinDurationMs();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void refresh() {
        recorderModel.refreshPreview();
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setSelection(ArrayList<Integer> selection) {
        this.selection = selection != null ? selection : new ArrayList<>();
    }

    public void clear() {
        clipSession.clearClips();
    }

    public void dispose() {
        recorderModel.removeOnPropertyChangedCallback(stateRelay);
        clipSession.clearAll();
        changeListener = null;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
