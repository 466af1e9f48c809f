/*
 * Receives the result of an asynchronous album-page load for a SmartAlbumScanTask. On success it
 * logs the item count, converts the items to picture models and inserts them into the task's
 * picture source. On failure it only logs the error code and reason, and progress callbacks are
 * ignored.
 */
package unnamed;

import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.selrovel.photokit.ai.scan.SmartAlbumItem;
import com.alibaba.selrovel.photokit.ai.util.AlbumTraceUtils;
import com.alibaba.selrovel.photokit.ai.util.ConvertUtil;

import java.util.List;

public class AlbumScanListener implements ApiEventListener<List<SmartAlbumItem>> {

    public final SmartAlbumScanTask task;

    public AlbumScanListener(SmartAlbumScanTask task) {
        this.task = task;
    }

    @Override
    public void onSuccess(List<SmartAlbumItem> smartAlbumItems) {
        AlbumTraceUtils.traceLog("SmartAlbumScanTask", true, "loadNewestAlbumPage result size:", CollectionUtils.sizeOf(smartAlbumItems));
        // The value returned by insertPictures is joined into one string and logged as the fail
        // modes, after the false flag is passed to insertPictures as given.
        AlbumTraceUtils.traceLog("SmartAlbumScanTask", true, "loadNewestAlbumPage end, failModes=",
                ListUtils3.join(this.task.pictureSource.insertPictures(ConvertUtil.toPictureModels(smartAlbumItems),false)));
    }

    @Override
    public void onProgress(Object o, int i) {

    }

    @Override
    public void onException(String code, String reason) {
        AlbumTraceUtils.traceLog("SmartAlbumScanTask", true,"load newest albumPage error, code", code, ", reason:", reason);
    }
}
