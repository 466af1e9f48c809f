package unnamed;

import com.selrovel.protocol.connection.LWPConnection;
import com.selrovel.protocol.file.download.Downloader;

/**
 * One running LWP download: its connection and the caller's controller, if any. Cancelling goes
 * through the controller, which drops the connection; without one the connection is cancelled and
 * released here.
 */
public class LwpDownloadTask implements Cancellable {
    public final LWPConnection connection;
    public final Downloader.Controller controller;
    public String uri;
    public String tag;
    public volatile boolean canceled;

    public LwpDownloadTask(LWPConnection connection, Downloader.Controller controller) {
        this.connection = connection;
        this.controller = controller;
    }

    @Override
    public void cancel() {
        if (controller != null) {
            controller.cancel();
        } else if (!canceled) {
            connection.cancel();
            connection.release();
        }
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled || (controller != null && controller.isCanceled());
    }
}
