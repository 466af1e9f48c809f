package unnamed;

import com.selrovel.protocol.file.download.FileSegment;

/**
 * Where a download's segments go: each received segment is written, the finished one prepared for
 * the listeners (its file path or uri set), and an error ends the output.
 */
public abstract class SegmentHandler {
    /**
     * False when the segment could not be stored; the download then reports FILE_HANDLE_ERROR.
     */
    public abstract boolean writeSegment(FileSegment segment);

    public abstract boolean onError(String code, String message);

    public abstract boolean prepareSegment(FileSegment segment);
}
