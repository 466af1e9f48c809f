/*
 * Wraps a RequestCallback so that only calls whose URL the whitelist marks as a bx URL get extra
 * handling. shouldPass gates a request against the block list and, after a re-call, a header
 * check. attachHeaders puts the headers from BxManager into a request filter, and failures go to a
 * BxCaughtHandler. bxReCall stores the flag and token and re-issues the request, so later header
 * and check calls use them. Every bx test uses the callback's own URL, and the whitelist answer is
 * cached per URL.
 */
package unnamed;

import android.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.dingtalkbase.rpc.guard.baxia.BxManager;
import com.alibaba.android.dingtalkbase.rpc.guard.baxia.BxUrlWhiteListProvider;
import com.alibaba.doraemon.performance.DDStringBuilder;
import com.alibaba.wukong.base.RPCRequestFilter;
import com.selrovel.idl.service.ResultError;

import java.util.HashMap;
import java.util.Map;

public class BxCallbackWrapper<T> implements BxUrlCallback {
    public static final String TAG = "BxRequestCallback";
    @NonNull
    public final RequestCallback callback;
    /**
     * One filter instance is reused for every attachHeaders call; it is detached and re-attached
     * around each header update.
     */
    public final RPCRequestFilter requestFilter = new RPCRequestFilter();

    /**
     * The handler is given this wrapper at construction, so it can call back into bxReCall and
     * getUrl.
     */
    public final BxCaughtHandler bxHelper;
    public static final String BX_TYPE = "bx-hasaki";

    /**
     * These stay false and empty until bxReCall runs; reCalled turns on the header check in
     * shouldPass.
     */
    public boolean reCallFlag = false;
    public String reCallToken = "";
    public boolean reCalled = false;

    public BxCallbackWrapper(@NonNull final RequestCallback<T> callback) {
        if (callback == null) {
            throw new NullPointerException();
        }
        this.callback = callback;
        bxHelper = new BxCaughtHandler(this);
    }

    /**
     * Caches the whitelist answer per URL, false included, for the life of this wrapper.
     */
    public final Map<String, Boolean> bxUrlCache = new HashMap<String, Boolean>();

    /**
     * @param error
     * @param throwable
     * @return true 表示已经被拦截
     */
    public boolean handleFailure(ResultError error, Throwable throwable) {
        // A URL outside the whitelist is not intercepted, so the caller handles the failure
        // itself.
        if (!isBxUrl(callback.getCallUrl())) {
            return false;
        }
        return bxHelper.handleBxCaught(callback.getCallUrl(), error, throwable);
    }

    // 记录重试标记和令牌，然后重新发起请求
    @Override
    public void bxReCall(boolean bxReCallFlag, String bxReCallToken) {
        reCallFlag = bxReCallFlag;
        reCallToken = bxReCallToken;

        // This is set before reCall, so the re-issued request's shouldPass verifies the header
        // with the new flag and token.
        reCalled = true;
        callback.reCall();
    }

    /**
     * @param url
     * @return true 表示可以过
     */
    public boolean shouldPass(String url) {
        if (!isBxUrl(callback.getCallUrl())) {
            return true;
        }
        // The block check uses the passed url, while the bx test above uses the callback's URL.
        if (BxVerifyGuard.Companion.getInstance().isBlocked(url)) {
            return false;
        }
        if (reCalled && !BxManager.getInstance().checkWuaHeader(url, BX_TYPE, reCallFlag, reCallToken)) {
            return false;
        }
        return true;
    }

    /**
     * 注入 bx 请求头
     *
     * @param url
     */
    public void attachHeaders(String url) {
        if (!isBxUrl(callback.getCallUrl())) {
            return;
        }
        // Removing the filter first keeps it from being registered twice when headers are attached
        // again, for example on a re-call.
        callback.removeBeforeFiler(requestFilter);
        HashMap<String, String> headers = BxManager.getInstance().getHeaders(url, BX_TYPE, reCallFlag, reCallToken);
        if (headers != null) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // Entries with an empty key or value are skipped.
                if (!TextUtils.isEmpty(entry.getKey()) && !TextUtils.isEmpty(entry.getValue())) {
                    requestFilter.addHeader(entry.getKey(), entry.getValue());
                }
            }
        }
        callback.addBeforeFiler(requestFilter);
    }

    @Override
    public String getUrl() {
        return callback.getCallUrl();
    }

    @Override
    public void handleCaught(ResultError resultError, Throwable throwable, boolean passed) {
        // When passed is true, the error goes to the wrapped callback; otherwise it goes to the bx
        // handler, and the handler's boolean result is dropped.
        if (passed) {
            callback.handleCaught(resultError, throwable);
        } else {
            handleFailure(resultError, throwable);
        }
    }

    /**
     * 拼接除最后一个之外的所有参数
     *
     * @return
     */
    public final String joinArgs(Object[] args) {
        String argsStr = "";
        if (args != null && args.length > 1) {
            DDStringBuilder logBuilder = new DDStringBuilder();

            // The loop stops before the last element, so args {"a", 1, cb} gives "a1". A null or
            // one-element array gives "", and an element whose append throws is logged and
            // skipped.
            for (int i = 0; i < args.length - 1; ++i) {
                try {

                    logBuilder.append(args[i]);
                } catch (Throwable e) {
                    ExceptionTracer.traceException(e, new StringBuilder("[BxRequestCallback] get Args fail: "), "baxia", TAG);
                }
            }
            argsStr = logBuilder.toString();

        }
        return argsStr;
    }

    @Override
    public boolean isBxUrl(String url) {
        Boolean bool = bxUrlCache.get(url);

        // A cached true or false is returned without asking the whitelist again.
        if (bool != null) {
            return bool;
        }
        bool = false;
        // With no provider set, the URL counts as not bx, and that answer is cached too.
        BxUrlWhiteList matcher = BxUrlWhiteListProvider.getProvider();
        if (matcher != null && matcher.isBxUrl(url)) {
            bool = true;
        }

        bxUrlCache.put(url, bool);

        return bool;
    }

}
