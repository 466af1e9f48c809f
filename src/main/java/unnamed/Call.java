/*
 * A call that runs one Request: it can be executed while the caller waits, enqueued with a
 * listener, or cancelled. Factory2 creates calls from requests.
 */
package unnamed;

import mtopsdk.network.domain.Request;
import mtopsdk.network.domain.Response;

public interface Call {
    void cancel();

    Response execute() throws Exception;

    Request getRequest();

    void enqueue(RequestListener requestListener);

    interface Factory2 {
        Call newCall(Request request);
    }
}
