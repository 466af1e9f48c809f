/*
 * Exposes recording state and settings by forwarding each call to the CompositorContext given at
 * construction, with no state of its own. The mode is the context's label compared with MODE_PIC
 * and MODE_VIDEO: a label matching neither makes both checks false, and a null label makes them
 * throw. commit does nothing, and getType reports this class's name.
 */
package unnamed;

import com.taobao.taopai.container.edit.comprovider.CompositorContext;

public class RecordModeController implements AudioViewModel {
    public static final String MODE_PIC = "record_mode_pic";
    public static final String MODE_VIDEO = "record_mode_video";
    public static final String CAP_START = "record_cap_start";
    public static final String CAP_PAUSE = "record_cap_pause";
    public static final String CAP_COMPLETE = "record_cap_complate";


    public String getMode() {
        return context.getLabel();
    }

    public int getElapsed() {
        return context.getDuration();
    }

    public String getOutputPath() {
        return context.getOutputPath();
    }

    public void setOutputFile(String now) {
        context.setOutputPath(now);
    }

    @Override
    public void commit() {
    }

    public boolean isPicMode() {
        return getMode().equals(MODE_PIC);
    }

    public boolean isRecording() {
        return context.isRecording();
    }

    public boolean isVideoMode() {
        return getMode().equals(MODE_VIDEO);
    }

    public CompositorContext context;
    public RecordModeController(CompositorContext context){
        this.context = context;
    }
    public void finish() {
        context.finish();
    }

    @Override
    public String getType() {
        return RecordModeController.class.getName();
    }

    public void setFilter(String filter) {
        context.setFilter(filter);
    }

    public void setRotation(int i) {
        context.setRotation(i);
    }

    public void setMuted(boolean muted) {
        context.setMuted(muted);
    }

    /**
     * The bitrate goes to the context through addItem.
     */
    public void setBitrate(Integer bitrate) {
        context.addItem(bitrate);
    }
}
