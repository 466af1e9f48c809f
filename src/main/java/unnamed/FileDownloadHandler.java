package unnamed;

import com.selrovel.protocol.file.download.FileSegment;

/**
 * The segment handler of a download without a target file: the listeners get each segment's bytes
 * themselves, so there is nothing to write or clean up.
 */
public class FileDownloadHandler extends SegmentHandler {
    @Override
    public boolean writeSegment(FileSegment segment) {
        return true;
    }

    @Override
    public boolean onError(String code, String message) {
        return true;
    }

    @Override
    public boolean prepareSegment(FileSegment segment) {
        return true;
    }
}
