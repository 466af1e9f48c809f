/*
 * Wraps an error code and message into a ResultError and hands it, together with the callback and
 * the original throwable, to the server's onRpcFailure.
 */
package unnamed;

import com.selrovel.idl.service.ResultError;
import com.obtaren.qwnote.dinger.a1.A1RpcServer;
import com.obtaren.qwnote.iot.callback.Callback;

public final class RpcFailureReporter {
    public static void reportFailure(String errorCode, String errorMessage, A1RpcServer server, Callback callback, Throwable error) {
        server.onRpcFailure(callback, new ResultError(errorCode, errorMessage), error);
    }
}
