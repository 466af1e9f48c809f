/*
 * Runs a blocking GET through a connection class picked at run time and passes the body to a
 * subclass parser. Subclasses supply parameters, headers and parseContent, and syncRequest drives
 * the whole exchange. The outcome is recorded in the inherited code, message and responseCode
 * fields. Response headers are kept only for a 200 reply, and elapsedMillis records how long
 * parsing took.
 */
package unnamed;

import com.taobao.orange.GlobalOrange;
import com.taobao.orange.impl.TBNetConnection;
import com.taobao.orange.sync.BaseRequest;
import com.taobao.orange.util.OLog;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

public abstract class CdnSyncRequest<T> extends BaseRequest<T> {
	public static final String TAG = "V2.BaseRequestV2";

	public String url;
	public long elapsedMillis = 0;
	public Map<String, List<String>> responseHeaders;

	public CdnSyncRequest(String url) {
		this.url = url;
	}

	/**
	 * 获取参数
	 */
	public abstract Map<String, String> getParams();

	/**
	 * 配置header
	 */
	public abstract Map<String, String> getHeaders();

	public abstract T parseContent(byte[] content);

	@Override
	public T syncRequest() {
		if (OLog.isPrintLog(2)) {
			OLog.i(TAG, "syncRequest start", "cdn url", url);
		}
		T data = null;
		NetworkConnection conn = null;
		try {
			// If the connection cannot be created reflectively, the request returns null with the
			// exception message and leaves code untouched.
			conn = GlobalOrange.connectionClass.newInstance();
		} catch (Throwable t) {
			OLog.e(TAG, "syncRequest", t);
			message = t.getMessage();
			return data;
		}
		byte[] content = null;
		try {
			conn.setRequestHeaders(getParams());
			conn.setAcceptEncoding(this.url);
			conn.setRequestMethod("GET");
			Map<String, String> headers = getHeaders();
			if (headers != null) {
				for (String key : headers.keySet()) {
					String value = headers.get(key);
					conn.setRequestProperty(key, value);
				}
			}
			if (conn instanceof TBNetConnection) {
				conn.setRequestProperty("f-refer", "orange");
			}
			conn.connect();
			responseCode = conn.getResponseCode();
			if (responseCode == HttpURLConnection.HTTP_OK) {
				content = conn.readBody();
				responseHeaders = conn.getResponseHeaders();
			}
		} catch (Throwable t) {
			OLog.e(TAG, "syncRequest fail", t);
			message = t.getMessage();
		} finally {
			conn.disconnect();
		}
		// A failed connection, a non-200 status and an empty body all end here with code -2, and
		// the message becomes "content is empty" even if an exception message was set above.
		if (content == null || content.length == 0) {
			code = -2;
			message = "content is empty";
			OLog.e(TAG, "syncRequest fail", "code", code, "msg", message);
			return data;
		}
		// The timing covers parseContent only, not the network exchange.
		long st = System.currentTimeMillis();
		try {
			data = parseContent(content);
		} catch (Throwable t) {
			code = -4;
			message = t.getMessage();
			OLog.e(TAG, "syncRequest fail", t);
		} finally {
			elapsedMillis = System.currentTimeMillis() - st;
		}
		// code becomes 1 only for a non-null result, so a parser that returns null without
		// throwing leaves code as it was.
		if (data != null) {
			code = 1;
		}
		return data;
	}

	public Map<String, List<String>> getResponseHeaders() {
		return responseHeaders;
	}

	public long getElapsedMillis() {
		return elapsedMillis;
	}
}
