package unnamed;

import android.graphics.Bitmap;

/**
 * Frame extraction from a video, as FrameExtractTask reports it: each decoded, scaled frame goes to
 * the listener with its running index.
 */
public interface FrameExtractor {

    interface FrameListener {
        void onFrame(int index, Bitmap frame);
    }
}
