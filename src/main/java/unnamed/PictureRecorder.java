/*
 * Records drawing into a Picture: block draws on the canvas from beginRecording, and endRecording
 * runs in finally, so the recording is closed even when block throws. The same Picture is
 * returned.
 */
package unnamed;

import android.annotation.NonNull;
import kotlin.Unit;

import android.graphics.Canvas;
import android.graphics.Picture;

import kotlin.jvm.functions.Function1;

public final class PictureRecorder {
    @NonNull
    public static final Picture record(@NonNull Picture picture, int width, int height, @NonNull Function1<? super Canvas, Unit> block) {
        Canvas recordingCanvas = picture.beginRecording(width, height);
        try {
            block.invoke(recordingCanvas);
            return picture;
        } finally {
            picture.endRecording();
        }
    }
}
