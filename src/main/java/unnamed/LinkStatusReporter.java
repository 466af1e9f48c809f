/*
 * Tracks one link's timing and reports link status as JSON to the remote process status listener.
 * getInstance lazily creates one shared instance using double-checked locking on lock and the
 * volatile instance field. checkTimeout compares the time since lastActiveTime with timeoutMs and
 * calls reportLinkStatus near or past the timeout.
 */
package unnamed;

import com.amap.location.support.AmapContext;
import com.amap.location.support.fusion.RemoteProcessHelper;
import com.amap.location.support.security.gnssrtk.LinkInfo;
import com.amap.location.support.util.TextUtils;

import org.json.JSONObject;

public class LinkStatusReporter {

    private final static String ACTION = "CT3";
    /**
     * 默认超时时间
     */
    public int timeoutMs = 6000;
    /**
     * 请求时间
     */
    public long requestTime;
    /**
     * 链路类型
     */
    public long linkType;
    /**
     * 链路激活时间
     */
    public long lastActiveTime;
    /**
     * 当前使用的链路ID
     */
    public String linkId;
    /**
     * 链路信息
     */
    public LinkInfo linkInfo;

    public static Object lock = new Object();
    public static volatile LinkStatusReporter instance;

    public static LinkStatusReporter getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new LinkStatusReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 上报链路状态
     *
     * @param linkType 链路类型
     * @param ext      附加字段
     */
    public final void reportLinkStatus(int linkType, int ext) {
        // Nothing is built or sent without a registered listener; any exception while building or
        // sending is swallowed.
        if (RemoteProcessHelper.getStatusListener() != null) {
            try {
                JSONObject linkRequestInfo = new JSONObject();
                linkRequestInfo.put("requestType", 0);
                // The current millisecond time, kept in requestTime, becomes the request id as a
                // string.
                requestTime = AmapContext.getPlatformStatus().getCurrentTimeMillis();
                linkRequestInfo.put("requestID", String.valueOf(requestTime));
                this.linkType = linkType;
                linkRequestInfo.put("linkType", linkType);
                linkRequestInfo.put("ext", String.valueOf(ext));

                JSONObject object = new JSONObject();
                object.put("sdkRequestInfo", linkRequestInfo);

                JSONObject extra = new JSONObject();
                // The inner object travels as a JSON string under Links, not as a nested object.
                extra.put("Links", object.toString());

                // Sent under action CT3 with -1 for both int arguments.
                RemoteProcessHelper.getStatusListener().onStatusChanged(ACTION, -1, -1, extra);
            } catch (Exception e1) {
                //ignore
            }
        }
    }

    /**
     * 检查链路是否可用
     *
     * @param currentTimeMillis 当前时间
     * @return true 链路可用，false 链路不可用
     */
    public boolean checkTimeout(long currentTimeMillis) {
        long elapsed = currentTimeMillis - lastActiveTime;
        int timeout = timeoutMs;
        // Past the timeout the link is dropped: linkInfo is cleared and false returned after
        // reporting.
        if (elapsed > timeout) {
            reportLinkStatus(-1, AppConfig.linkTimeoutCode);
            linkInfo = null;
            return false;
        }
        // 距超时不足一秒时提前上报
        timeout -= 1000;
        // Example: timeoutMs 6000, elapsed 5500 exceeds 5000, so it reports early and still
        // returns true; elapsed 6500 takes the branch above instead.
        if (elapsed > timeout) {
            reportLinkStatus(-1, AppConfig.linkTimeoutCode);
        }
        return true;
    }

    public LinkInfo getLinkInfo() {
        return linkInfo;
    }

    public String getLinkId() {
        // An empty id is returned as an empty string.
        if (TextUtils.isEmpty(linkId)) {
            return "";
        }
        return this.linkId;
    }

    public long getDeadline() {
        // Once elapsed time passes this point, checkTimeout returns false.
        return lastActiveTime + timeoutMs;
    }
}
