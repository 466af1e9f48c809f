/*
 * Network request callbacks: status and headers, the body as a PooledBuffer with a success flag,
 * and errors with statistics.
 */
package unnamed;

import com.alibaba.doraemon.impl.statistics.request.RequestStatistic;

import java.util.List;
import java.util.Map;

public interface NetworkCallback2 {

    void onResponseHeaders(int statusCode, Map<String, List<String>> headers);

    void onFinish(PooledBuffer buffer, boolean success);

    void onError(int errorCode, String errorMsg, RequestStatistic statistic);
}
