/*
 * Abstraction over an HTTP-style connection. It covers request setup (method, headers, properties,
 * timeout, caching, redirects, encoding), connecting, writing and flushing a body, and reading the
 * response code, headers, redirect location and body, plus disconnecting.
 */
package unnamed;

import java.io.IOException;
import java.util.List;
import java.util.Map;

/**
 * Network相关的
 */
public interface NetworkConnection {
    //连接服务器
    void connect();

	void setRequestHeaders(Map<String, String> headers);

	int getResponseCode() throws IOException;

	void setInstanceFollowRedirects(boolean instanceFollowRedirects);

	void disconnect();

    //设置请求的属性信息
    void setRequestProperty(String authHeader, String name);

	void setRequestMethod(String method);

	void setConnectTimeout(int timeout);

	void writeBody(byte[] body) throws IOException;

	void flushOutput();

	void setUseCaches(boolean useCaches);

	void setAcceptEncoding(String acceptEncoding);

    //返回内容body
    byte[] readBody() throws IOException;

	String getRedirectLocation();

	Map<String, List<String>> getResponseHeaders();
}
