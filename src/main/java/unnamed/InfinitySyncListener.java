/*
 * Callback contract for a sync service. It is notified on sync start, on errors with a source,
 * code and message, on reports and single sync data items with a scene and a ReportListener, and
 * on batches of data, and it supplies the business config.
 */
package unnamed;

import com.dingtalk.infinity_sync_service.InfinityBizConfig;
import com.dingtalk.infinity_sync_service.InfinityReportScene;
import com.dingtalk.infinity_sync_service.InfinitySyncData;

import java.util.ArrayList;

public interface InfinitySyncListener {

  void onSyncStart();

  void onError(String source, int code, String message);

  void onReport(InfinityReportScene scene, ReportListener listener);

  void onSyncData(InfinityReportScene scene, InfinitySyncData data, ReportListener listener);

  void onDataBatch(ArrayList<InfinitySyncData> dataList);

  InfinityBizConfig getBizConfig();
}
