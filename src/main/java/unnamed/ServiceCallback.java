package unnamed;

import com.selrovel.idl.service.ResultError;

/**
 * Receives a service call's outcome: named events along the way, then either failure with its
 * error and cause, or success with its result.
 */
public interface ServiceCallback {
    void onEvent(String name, Object value);

    void onFailure(HttpRequest2.Builder request, Object[] args, ResultError error, Throwable cause);

    void onSuccess(HttpRequest2.Builder request, Object[] args, Object result);
}
