/*
 * Stand-in for the AMap location SDK's support layer, HttpResponse (the maker's location engine, not
 * served). The answer to an HttpRequest.
 */
package com.amap.location.support.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class HttpResponse {
    public int statusCode;
    public Map<String, List<String>> headers;
    public byte[] body;
    public InputStream stream;
    public int errorCode;
    public Exception errorException;

    /** Reads the whole stream, closing it when asked. */
    public byte[] getResponseBodyBytesFromStream(InputStream in, boolean close) {
        if (in == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        try {
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            return null;
        } finally {
            if (close) {
                try {
                    in.close();
                } catch (IOException ignored) {
                    // nothing to do
                }
            }
        }
        return out.toByteArray();
    }
}
