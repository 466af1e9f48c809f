package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextPaint;
import android.text.TextUtils;

import com.taobao.taopai.business.bean.DDWatermarkInfo;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.util.DingtalkGrayUtil;
import com.taobao.taopai.business.util.TPScreenOrientationListenerImpl;
import com.taobao.taopai.container.edit.mediaeditor.DecorationEditor;
import com.taobao.taopai.container.record.module.MediaCaptureToolFragment;
import com.taobao.taopai.custom.record.module.DDWatermarkFragment;
import com.taobao.tixel.dom.v1.DrawingTrack;

import java.util.HashMap;

/**
 * Keeps the latest watermark inputs and redraws whenever any one changes through orientation,
 * setWatermarkData or setLocation.
 */
public class DDWatermarkController extends CustomCaptureModule2 {

    public String location = "";
    public DDWatermarkInfo watermarkInfo;
    public String dayAndWeekday;
    public String time;
    public String author;
    public int orientation;
    public TPScreenOrientationListenerImpl orientationListener;
    public Context context;

    public DDWatermarkController(String captureSession, TaopaiParams params, RecorderModel model, EditorContext context) {
        super(captureSession, params, model, context);
    }

    @Override
    public MediaCaptureToolFragment createSecondaryFragment() {
        return new DDWatermarkFragment();
    }

    public PlayerEventListener stateListener = new PlayerEventListener() {
        @Override
        public void onDataStateChanged(String state) {
            // Redraw the watermark when the record mode switches to video
            if ("state_data_recordModeChange".equals(state)
                    && "record_mode_video".equals(editorContext.getRecordModeController().getMode())) {
                // Passing the stored info keeps watermarkInfo, so the redraw restores the decoration.
                setWatermarkData(watermarkInfo, dayAndWeekday, time, author);
            }
        }

        @Override
        public void onEditorStateChanged(String s, Object o) {

        }

        @Override
        public void onPlayerStateChanged(String s, Object o) {

        }
    };

    @Override
    public void onReset() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
        editorContext.removeStateListener(stateListener);
    }

    public final void onOrientationChanged(int orientation) {
        updateRotation(orientation);
    }


    /**
     * Stores the context that drawWatermark passes to DingtalkGrayUtil and createDrawingTrack.
     * Each call adds another orientation listener and registers stateListener again, so pair every
     * attach with one onReset.
     */
    public void attach(Context context) {
        this.context = context;
        orientationListener = new TPScreenOrientationListenerImpl(context, this::updateRotation);
        orientationListener.enable();

        editorContext.addStateListener(stateListener);
    }

    /**
     * Stores 360 minus the reported angle. For example, 90 becomes 270 and 0 becomes 360, not 0.
     * The redraw then uses the stored fields.
     */
    public final void updateRotation(int orientation) {
        this.orientation = 360 - orientation;
        drawWatermark(watermarkInfo, location, dayAndWeekday, time, author, this.orientation);
    }

    public void setWatermarkData(DDWatermarkInfo info, String dayAndWeekday, String time, String author) {
        this.watermarkInfo = info;
        this.dayAndWeekday = dayAndWeekday;
        this.time = time;
        this.author = author;

        // Here the angle comes from the model's rotation instead of the orientation listener. The
        // same 360-minus rule applies.
        this.orientation = 360 - host.getRequestedRotation();
        drawWatermark(watermarkInfo, location, this.dayAndWeekday, this.time, this.author, this.orientation);
    }

    /**
     * Any exception is printed and swallowed, so a failed draw leaves no new decoration. The
     * "type_watermask" key is passed to clearDecorations and is also used as the new
     * decoration's type. location is always put, even when empty, while the other entries are put
     * only when non-empty.
     */
    public final void drawWatermark(DDWatermarkInfo info, String location, String dayAndWeekday, String time, String author, int orientation) {
        try {
            DecorationEditor decorationEditor = editorContext.getDecorationEditor();
            CompositorContextWrapper compositorContext = editorContext.getCameraController();

            decorationEditor.clearDecorations("type_watermask");
            if (info != null) {
                HashMap<String, Object> watermarkInfo = new HashMap<>();
                watermarkInfo.put("location", location);
                if (!TextUtils.isEmpty(dayAndWeekday)) {
                    watermarkInfo.put("datetime_day_n_weekday", dayAndWeekday);
                }
                if (!TextUtils.isEmpty(time)) {
                    watermarkInfo.put("datetime_time", time);
                }
                if (!TextUtils.isEmpty(author)) {
                    watermarkInfo.put("author", author);
                }
                String width = info.image;
                // A location too wide for the default template switches to the alternate one
                if (!TextUtils.isEmpty(location)
                        && location.length() > 25
                        && DingtalkGrayUtil.isFixWatermarkLocLineEnabled(context)) {
                    // Measured at text size 24. Only locations longer than 25 characters, with
                    // the location-line fix on, are measured, and info.position replaces
                    // info.image only if the width exceeds 660.
                    Paint paint = new TextPaint();
                    paint.setTextSize(24.0f);
                    float textWidth = paint.measureText(location);
                    if (textWidth > 660) {
                        width = info.position;
                    }
                }
                // The ninth argument uses integer division; for example, 30 * 720 / 90 = 240. A
                // getRotation() of 0 throws ArithmeticException, which the catch below swallows.
                DrawingTrack drawingTrack = decorationEditor.createDrawingTrack(context, width, info.text, 0, 0, compositorContext.getRotation(), compositorContext.getFrameRate(), 720, compositorContext.getFrameRate() * 720 / compositorContext.getRotation(), orientation, watermarkInfo);

                DecorationEditor.Decoration decoration = new DecorationEditor.Decoration();
                decoration.type = "type_watermask";
                decoration.track = drawingTrack;
                decorationEditor.addDecoration(decoration);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Redraws at once. Nothing is added until watermarkInfo is non-null.
     */
    public void setLocation(String location) {
        this.location = location;
        drawWatermark(watermarkInfo, location, dayAndWeekday, time, author, orientation);
    }
}
