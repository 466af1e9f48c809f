/*
 * Answers format and size queries from tables of formats and size arrays given at construction. b
 * lists every stored format. c picks the size table that goes with a format. d picks a table by
 * consumer class.
 */
package unnamed;

import android.media.MediaRecorder;

import com.taobao.taopai.util.ArrayUtil;
import com.taobao.tixel.android.camera.StreamConfigurationMapCompat;

public class RecorderStreamConfigurationMap extends StreamConfigurationMapCompat {
    public final int[][] cropSizes;
    public final int[][] outputSizes;

    public final int[] imageFormats;

    public final int[][] recorderSizes;

    public final int[] videoFormats;

    public RecorderStreamConfigurationMap(int[][] jpegSizes, int[] jpegFormats, int[][] croppedSizes, int[] mp4Formats, int[][] mp4Sizes, int[] mpegFormats, int[][] mpegSizes) {
        super();

        this.outputSizes = jpegSizes;
        this.imageFormats = jpegFormats;
        this.cropSizes = croppedSizes;
        this.videoFormats = mp4Formats;
        this.recorderSizes = mp4Sizes;
    }


    @Override
    public int[][] a(int format) {
        return null;
    }


    @Override
    public int[] b() {
        // Image formats come first, then video formats, and duplicates are kept. For example, 2
        // image and 3 video formats give a 5-entry array with the video formats at indices 2 to 4.
        int[] result = new int[this.imageFormats.length + this.videoFormats.length];

        int i;
        for(i=0; i < this.imageFormats.length; ++i) {
            result[i] = this.imageFormats[i];
        }

        for(i=0; i < this.videoFormats.length; ++i) {
            result[i+this.imageFormats.length] = this.videoFormats[i];
        }
        return result;
    }

    @Override
    public int[][] c(int format) {
        // imageFormats is tested first, so a format that ArrayUtil.a finds in both arrays gets
        // outputSizes. clone copies only the outer array, so the inner size arrays are still
        // shared with this map.
        if (ArrayUtil.a(this.imageFormats, format)) {
            return (int[][]) this.outputSizes.clone();
        }
        if (ArrayUtil.a(this.videoFormats, format)) {
            return (int[][]) this.cropSizes.clone();
        }
        return null;
    }

    @Override
    public int[][] d(Class<?> cls) {
        // Compares Class identity. Any other class, null included, gets outputSizes. Both arrays
        // are returned without copying, so changes made through the result reach this map.
        if (MediaRecorder.class == cls) {
            return this.recorderSizes;
        }
        return this.outputSizes;
    }
}
