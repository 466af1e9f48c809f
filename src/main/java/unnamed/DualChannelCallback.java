package unnamed;

import com.selrovel.idl.client.BaseRequestHandler;
import com.selrovel.idl.service.ResultError;

/**
 * One RPC sent on two channels at once (LWP and QUIC): the first success is handed to the
 * caller's handler and the other answer is dropped; a failure is handed on only once neither
 * channel can still succeed (both failed, or LWP failed and QUIC is not there). The handler hears
 * exactly one answer.
 */
public final class DualChannelCallback<T> {
    public final BaseRequestHandler<T> original;
    public volatile boolean lwpSucceeded;
    public boolean lwpFailed;
    public boolean quicFailed;
    public boolean delivered;
    public ResultError lastError;
    public Throwable lastCause;

    public DualChannelCallback(BaseRequestHandler<T> original) {
        this.original = original;
    }

    public void onLwpSuccess(T result) {
        lwpSucceeded = true;
        deliverSuccess(result);
    }

    public void onQuicSuccess(T result) {
        deliverSuccess(result);
    }

    public void onLwpException(ResultError error, Throwable cause) {
        synchronized (this) {
            lwpFailed = true;
            keep(error, cause);
        }
        deliverFailureIfSettled();
    }

    public void onQuicException(ResultError error, Throwable cause) {
        synchronized (this) {
            quicFailed = true;
            keep(error, cause);
        }
        deliverFailureIfSettled();
    }

    /**
     * QUIC is not connected: the LWP answer alone decides.
     */
    public void onQuicUnavailable() {
        onQuicException(null, null);
    }

    private void keep(ResultError error, Throwable cause) {
        if (error != null || lastError == null) {
            lastError = error;
        }
        if (cause != null || lastCause == null) {
            lastCause = cause;
        }
    }

    private void deliverSuccess(T result) {
        synchronized (this) {
            if (delivered) {
                return;
            }
            delivered = true;
        }
        original.onSuccess(result);
    }

    private void deliverFailureIfSettled() {
        ResultError error;
        Throwable cause;
        synchronized (this) {
            if (delivered || !lwpFailed || !quicFailed) {
                return;
            }
            delivered = true;
            error = lastError;
            cause = lastCause;
        }
        original.caught(error, cause);
    }
}
