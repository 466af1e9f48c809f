package unnamed;

import android.annotation.NonNull;
import android.media.MediaFormat;
import android.os.Looper;

import com.taobao.taopai.mediafw.MediaNodeHost;
import com.taobao.tixel.android.media.MediaFormatSupport;

/**
 * A media node that can bypass input port 0 and copies crop keys into output formats.
 */
public class CropNode extends MediaCodecEncoderNode {
    public PlaybackControl bypassStage;

    public CropNode(@NonNull MediaNodeHost mediaNodeHost, @NonNull Looper looper, @NonNull CodecHolder codecHolder) {
        this(mediaNodeHost, looper, codecHolder, 0);
    }

    public CropNode(@NonNull MediaNodeHost mediaNodeHost, @NonNull Looper looper, @NonNull CodecHolder codecHolder, int i) {
        super(mediaNodeHost, looper, codecHolder, i);
        // A placeholder stage whose setup and release do nothing and which always reports ready.
        this.bypassStage = new PlaybackControl() {
            @Override
            public void prepare2() {
            }

            @Override
            public void release() {
            }

            @Override
            public boolean isReady() {
                return true;
            }
        };
    }

    @Override
    public void setInputBuffer(int i, BaseListener listener) {
        // Port 0 takes no buffer (the bypass stage stands there); any other port is reported.
        if (i == 0) {
            return;
        }
        ErrorReporter3.report();
    }

    @Override
    public Lifecycle4 getInputPort(int i) {
        // Only port 0 is bypassed, and only for a surface-input codec, which has no buffer input
        // port of its own. Other ports come from the base class.
        if (i == 0 && isSurfaceInput()) {
            return this.bypassStage;
        }
        return super.getInputPort(i);
    }

    // Copies the crop rectangle of the source format onto the given format.
    @Override
    public MediaFormat adjustFormat(MediaFormat mediaFormat) {
        MediaFormat source = this.inputFormat;
        // A missing key reads as 0.
        int cropLeft = MediaFormatSupport.getInteger(source, "crop-left", 0);
        int cropRight = MediaFormatSupport.getInteger(source, "crop-right", 0);
        int cropTop = MediaFormatSupport.getInteger(source, "crop-top", 0);
        int cropBottom = MediaFormatSupport.getInteger(source, "crop-bottom", 0);
        // Zero values are not written, so any crop key already in the target format stays
        // unchanged.
        if (cropLeft != 0) {
            mediaFormat.setInteger("crop-left", cropLeft);
        }
        if (cropTop != 0) {
            mediaFormat.setInteger("crop-top", cropTop);
        }
        if (cropRight != 0) {
            mediaFormat.setInteger("crop-right", cropRight);
        }
        if (cropBottom != 0) {
            mediaFormat.setInteger("crop-bottom", cropBottom);
        }
        return mediaFormat;
    }
}
