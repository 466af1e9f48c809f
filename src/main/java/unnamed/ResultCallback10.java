/*
 * Callback for a call that ends either in an error or in response headers plus typed data.
 */
package unnamed;

import com.selrovel.idl.service.ResultError;

import java.util.Map;

public interface ResultCallback10<T> {
    void onError(ResultError error);

    void onSuccess(Map<String, String> headers, T data);
}
