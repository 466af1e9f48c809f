package unnamed;

import android.hardware.Camera;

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

    /** The latest camera / capture state string (e.g. "camera_state_previewStart"). */
    public String getOutputPath() {
        return recorderModel.getDraftName();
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
        clipSession.clearAll();
        changeListener = null;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
