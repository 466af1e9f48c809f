/*
 * Contract for turning a downloader Param into a DownloadTask.
 */
package unnamed;

import com.taobao.downloader.request.Param;

public interface TaskFactory {
    DownloadTask createTask(Param param);
}
