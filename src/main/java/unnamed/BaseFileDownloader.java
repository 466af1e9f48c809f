package unnamed;

import android.content.Context;

import com.selrovel.protocol.file.FileDownloadRequest;
import com.selrovel.protocol.file.FileDownloadSegment;
import com.selrovel.protocol.file.download.Downloader;
import com.selrovel.protocol.file.download.FileItem;
import com.selrovel.protocol.file.download.FileSegment;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * What a file downloader holds: the segment handler its segments go to, the caller's controller
 * (may be null) and the listeners told of progress, completion and errors.
 */
public class BaseFileDownloader {
    public final Context context;
    public final SegmentHandler fileStore;
    public final Downloader.Controller controller;
    public final List<Downloader.DownloadListener2> listeners = new CopyOnWriteArrayList<>();

    public BaseFileDownloader(Context context, SegmentHandler fileStore, Downloader.Controller controller) {
        this.context = context;
        this.fileStore = fileStore;
        this.controller = controller;
    }

    /**
     * Replaces the listeners with this one (none for null).
     */
    public void setListener(Downloader.DownloadListener2 listener) {
        listeners.clear();
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static FileDownloadRequest createFileRequest(FileItem item) {
        FileDownloadRequest request = new FileDownloadRequest();
        request.uri = item.getUri();
        request.bizType = item.getBizType();
        request.start = item.getStart();
        request.end = item.getEnd();
        request.authInfo = item.getAuthInfo();
        request.extParams = item.getExtParams();
        request.bizEntity = item.getBizEntity();
        return request;
    }

    /**
     * A missing number reads as 0; the range length is end - start.
     */
    public static FileSegment toSegment(FileDownloadSegment info) {
        FileSegment segment = new FileSegment();
        long start = info.start == null ? 0 : info.start;
        long end = info.end == null ? 0 : info.end;
        segment.setData(info.data);
        segment.setStart(start);
        segment.setEnd(end);
        segment.setTotalLength(info.total == null ? 0 : info.total);
        segment.setRangeLength(end - start);
        return segment;
    }
}
