package unnamed;

import com.dingtalk.infinity_sync_service.ReportData;

/**
 * Receives report data, errors given as a code and message, and a completion call.
 */
public interface ReportListener {
    /**
     * 接收到新的上报数据
     *
     * @param data 上报数据
     */
    void onReport(ReportData data);

    /**
     * @param errorCode    错误码
     * @param errorMessage 错误描述
     */
    void onError(int errorCode, String errorMessage);

    void onComplete();
}
