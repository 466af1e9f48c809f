/*
 * Reporting contract: report sends a DataReportRequest and returns a DataReportResult, and may
 * throw InterruptedException; logCollect takes a string and may throw JSONException.
 */
package unnamed;

import com.alipay.tscenter.biz.rpc.report.general.model.DataReportRequest;
import com.alipay.tscenter.biz.rpc.report.general.model.DataReportResult;

import org.json.JSONException;

public interface DataReporter {
    DataReportResult report(DataReportRequest dataReportRequest) throws InterruptedException;

    boolean logCollect(String str) throws JSONException;
}
