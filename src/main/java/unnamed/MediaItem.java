package unnamed;

import android.net.Uri;

import java.io.File;

/**
 * One clip of a media join (MediaJoinTaskBuilder / MediaJoinCreateInfo): the source, the kept range
 * [inPoint, outPoint] in milliseconds, the crop inside the displayed frame, and the file the clip is
 * written to with its output video size. The clip picker fills it; the joined project reads index,
 * the range, outputFile and the first item's video size.
 */
public class MediaItem {
    public final Uri uri;
    public long inPoint;
    public long outPoint;
    public int index;
    public int displayWidth;
    public int displayHeight;
    public int rotation;
    public int cropX;
    public int cropY;
    public int cropWidth;
    public int cropHeight;
    public int videoWidth;
    public int videoHeight;
    public File outputFile;

    public MediaItem(Uri uri, long inPoint, long outPoint) {
        this.uri = uri;
        this.inPoint = inPoint;
        this.outPoint = outPoint;
    }
}
