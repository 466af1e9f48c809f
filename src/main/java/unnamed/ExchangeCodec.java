/*
 * Contract for one HTTP exchange over okhttp3 types: write request headers, open a body sink,
 * flush and finish, then read response headers and open the response body. cancel stops the
 * exchange.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Encodes HTTP requests and decodes HTTP responses.
 */
public interface ExchangeCodec {
    /**
     * Shared constant of 100, declared here for implementations.
     */
    int STREAM_CHUNK_SIZE = 100;

    Sink createRequestBody(Request request, long contentLength);

    void writeRequestHeaders(Request request) throws IOException;

    void flushRequest() throws IOException;

    void finishRequest() throws IOException;

    Response.Builder readResponseHeaders(boolean expectContinue) throws IOException;

    ResponseBody openResponseBody(Response response) throws IOException;

    void cancel();
}
