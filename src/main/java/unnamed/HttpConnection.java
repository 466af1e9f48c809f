/*
 * Connection contract covering request headers, opening a connection or sending a request to a URL
 * with a callback, reading the status, headers, response and content length, and disconnecting.
 */
package unnamed;

import java.io.IOException;
import java.net.URL;

public interface HttpConnection {
    public void connect() throws IOException;

    public int getStatusCode() throws Exception;

    public String getHeaderField(String headerField);

    public HttpResponse2 getResponse() throws IOException;

    public void disconnect();

    public void setRequestHeader(String headerField, String headerValue);

    void sendRequest(URL url, ResponseCallback3 responseCallback3) throws IOException;

    public long getContentLength();

    public String getUrl();
}
