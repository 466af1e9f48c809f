package unnamed;

import com.alibaba.android.sync.SyncErrDomain;
import com.alibaba.android.sync.SyncError;
import com.alibaba.android.sync.SyncRpcAckDiffListener;
import com.alibaba.android.sync.SyncRpcGetDiffListener;
import com.alibaba.android.sync.SyncRpcGetStateListener;

/**
 * Hands an IDL call's result back to the native sync engine's listener (SyncRpcImpl): a reply
 * model is encoded with the "p" serializer as one value (as the request came in) and passed as
 * bytes; an ack passes nothing. A failure becomes a SyncError: a call that failed here (no code)
 * is CLIENT -1, a server's code SERVER with that number (-1 when it is not one). A null listener
 * (reported by SyncRpcImpl) hears nothing.
 */
public class RpcListenerAdapter<T> implements ResultCallback15<T> {

    public final Object listener;

    public RpcListenerAdapter(Object listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(T result) {
        if (listener instanceof SyncRpcAckDiffListener) {
            ((SyncRpcAckDiffListener) listener).onSuccess();
            return;
        }
        byte[] bytes;
        try {
            bytes = result == null ? null : StrategyRegistry.select("p").serialize(result, true);
        } catch (Exception e) {
            onException(null, e.getMessage());
            return;
        }
        if (listener instanceof SyncRpcGetStateListener) {
            ((SyncRpcGetStateListener) listener).onSuccess(bytes);
        } else if (listener instanceof SyncRpcGetDiffListener) {
            ((SyncRpcGetDiffListener) listener).onSuccess(bytes);
        }
    }

    @Override
    public void onException(String code, String reason) {
        SyncError error = code == null
                ? new SyncError(SyncErrDomain.CLIENT, -1, reason, reason)
                : new SyncError(SyncErrDomain.SERVER, parseCode(code), reason, reason);
        if (listener instanceof SyncRpcGetStateListener) {
            ((SyncRpcGetStateListener) listener).onFailure(error);
        } else if (listener instanceof SyncRpcGetDiffListener) {
            ((SyncRpcGetDiffListener) listener).onFailure(error);
        } else if (listener instanceof SyncRpcAckDiffListener) {
            ((SyncRpcAckDiffListener) listener).onFailure(error);
        }
    }

    @Override
    public void onProgress(T data, int progress) {
    }

    public static int parseCode(String code) {
        try {
            return Integer.parseInt(code.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
