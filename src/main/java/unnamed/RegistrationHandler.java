/*
 * Supplies the data a registration request needs and stores what registration returns.
 * buildRegRpcModel, getHeaders, getCacheHeaders and getToken draw on the Extension and the
 * cache-header provider. buildRegRpcModel also records the request time, which saveAuthInfo later
 * uses to judge whether the server timestamp is recent enough to store. refreshConnection and
 * onAuthed share the disconnecting flag: a token-refresh disconnect sets it, further reconnect
 * requests are skipped while it is set, and onAuthed clears it.
 */
package unnamed;

import android.os.SystemClock;
import android.text.TextUtils;

import com.dingtalk.gaea.jni.GaeaRegAuthInfo;
import com.dingtalk.gaea.jni.GaeaRegRpcModel;
import com.selrovel.protocol.android.Extension;
import com.selrovel.protocol.android.Foreground;
import com.selrovel.protocol.android.LWP;
import com.selrovel.protocol.android.TokenListener;
import com.selrovel.protocol.android.log.StatisticsWorker;
import com.selrovel.protocol.android.log.TraceLogger;
import com.selrovel.protocol.android.lwp.RegCookie;
import com.selrovel.protocol.android.lwp.ServerTimeUtil;
import com.selrovel.protocol.util.AndroidUtils;
import com.selrovel.protocol.util.StringUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RegistrationHandler implements RegistrationCallbacks, IpcService {

    /**
     * Created lazily by getLogTag and reused on later calls.
     */
    public IpcService.LogTag logTag;
    public GaeaRegAuthInfo authInfo;
    /**
     * Holds elapsedRealtime at the last buildRegRpcModel call. It is 0 until then, which makes
     * saveAuthInfo skip storing the server time.
     */
    public long regRequestTime;
    /**
     * Set when refreshConnection starts a token-refresh disconnect and cleared by onAuthed; while
     * it is true, further reconnect requests only log.
     */
    public boolean disconnecting;
    public Extension extension;
    public CacheHeaderProvider cacheHeaderProvider;

    public RegistrationHandler(Extension extension, CacheHeaderProvider cacheHeaderProvider) {
        super();
        disconnecting = false;
        this.extension = extension;
        this.cacheHeaderProvider = cacheHeaderProvider;
    }

    @Override
    public void refreshConnection(boolean reconnect) {
        // A reconnect needs a connected transmission and no disconnect already pending; otherwise
        // it only logs. Without reconnect, the extension is just told the token was refreshed.
        if(reconnect) {
            if(LwpManager.getInstance().getTransmission() == null || !LwpManager.getInstance().getTransmission().isConnected()) {
                TraceLogger.infoWithPrefix(this.getLogTag(), "Lwp not authed when do token-refresh");
                return;
            }

            if(disconnecting) {
                TraceLogger.infoWithPrefix(this.getLogTag(), "Cancel to disconnect all connections cause of disconnecting no result by now");
                return;
            }

            // The flag is set before the disconnect call, so a second refresh arriving in the
            // meantime is dropped.
            this.disconnecting = true;
            TraceLogger.infoWithPrefix(this.getLogTag(), "Disconnect master connection cause of token-refresh");
            if(LWP.getInstance() != null) {
                LWP.instance.disconnect(1);
                return;
            }
        }
        else {
            TokenListener listener = this.extension;
            if(listener != null) {
                listener.onTokenRefresh();
            }
        }
    }

    @Override
    public GaeaRegRpcModel buildRegRpcModel() {
        GaeaRegRpcModel model = new GaeaRegRpcModel();
        byte[] payload = this.extension.getPayload();
        // syncContext is set only for a non-empty payload.
        if(payload != null && payload.length > 0) {
            model.syncContext = payload;
        }

        model.rv = 1;
        Map<String, String> options = this.extension.getOptions();
        Map<String, String> extra;
        if(options == null) {
            // Options are copied into a new map, so adding xpnFlag does not change the extension's
            // map.
            extra = new HashMap<>(4);
        }
        else {
            extra = new HashMap<>(options);
        }

        int priority = this.extension.getPriority();
        // Example: priority 3 adds xpnFlag = "3"; a zero or negative priority adds nothing.
        if(priority > 0) {
            extra.put("xpnFlag", String.valueOf(priority));
        }

        model.extra = new HashMap<>(extra);
        model.cookie = RegCookie.getCookie(this.extension.getAppKey());
        TraceLogger.infoFormattedWithPrefix(this.getLogTag(), "Reg model data sync %d rv %s %s %s", payload == null ? 0 : payload.length, model.rv, model.extra, model.cookie);
        // Recorded when the model is complete; saveAuthInfo measures the registration round trip
        // from this point.
        this.regRequestTime = SystemClock.elapsedRealtime();
        return model;
    }

    @Override
    public IpcService.LogTag getLogTag() {
        IpcService.LogTag tag = this.logTag;
        if(tag == null) {
            tag = new IpcService.LogTag("[GAEA-LWP] ");
            this.logTag = tag;
        }

        return tag;
    }

    @Override
    public HashMap<String, String> getHeaders() {
        Map<String, String> headers = this.extension.getHeaders();
        if(headers != null) {
            // Entries with an empty key or value are removed in place, through the iterator, from
            // the map the extension returned. Removing through the iterator avoids a
            // ConcurrentModificationException.
            if(headers.size() > 0) {
                Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
                while(iterator.hasNext()) {
                    Map.Entry<String, String> entry = iterator.next();
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if(!StringUtils.isEmpty(key) && !StringUtils.isEmpty(value)) {
                        continue;
                    }

                    iterator.remove();
                }
            }

            // An existing app-stat entry is kept. Otherwise app-stat is "1" when Foreground
            // reports background, and "0" in every other case, including when Foreground has no
            // instance.
            if(!headers.containsKey("app-stat")) {
                String appStat;
                if(Foreground.getInstance() != null && Foreground.getInstance().isBackground()) {
                    appStat = "1";
                }
                else {
                    appStat = "0";
                }

                headers.put("app-stat", appStat);
            }

            TraceLogger.infoFormattedWithPrefix(this.getLogTag(), "Reg headers : %d", headers.size());
            // A copy is returned; a null map from the extension gives an empty map.
            return new HashMap<>(headers);
        }

        return new HashMap<>();
    }

    @Override
    public HashMap<String, String> getCacheHeaders(int type) {
        if(this.cacheHeaderProvider != null) {
            HashMap<String, String> headers = new HashMap<>(this.cacheHeaderProvider.getHeadersFor(type));
            // The did entry is replaced only in a non-empty map whose did AndroidUtils judges
            // invalid, and the new id is then logged and reported. Without a provider the method
            // returns null.
            if(!headers.isEmpty() && AndroidUtils.isInvalidDeviceId(headers.get("did"))) {
                String deviceId = AndroidUtils.getDeviceId();
                headers.put("did", deviceId);
                TraceLogger.infoFormattedWithPrefix(this.getLogTag(), "Did exp when get cache-header and set did=%s", deviceId);
                StatisticsWorker.reportGaeaDid("final");
            }

            return headers;
        }

        return null;
    }

    @Override
    public void saveAuthInfo(GaeaRegAuthInfo authInfo) {
        // Stored even when null; everything below runs only for non-null info.
        this.authInfo = authInfo;
        if(authInfo != null) {
            if(!TextUtils.isEmpty(authInfo.regUid)) {
                AndroidUtils.setUserId(authInfo.regUid);
            }

            long currentTime = System.currentTimeMillis();
            if(authInfo.timestamp > 0L) {
                long cost;
                // cost is the time since buildRegRpcModel. With no recorded request it is
                // Long.MAX_VALUE, which can never be below the sync interval, so the timestamp is
                // not saved. Example: a 200 ms round trip against a larger interval saves it.
                if(this.regRequestTime > 0L) {
                    cost = SystemClock.elapsedRealtime() - this.regRequestTime;
                }
                else {
                    cost = Long.MAX_VALUE;
                }

                if(cost < ServerTimeUtil.getSyncInterval()) {
                    ServerTimeUtil.saveServerTime(authInfo.timestamp);
                }
                else {
                    TraceLogger.infoFormattedWithPrefix(this.getLogTag(), "Ignore to save server stime %d ltime %d cause of cost %d", authInfo.timestamp, currentTime, cost);
                }
            }

            ServerTimeUtil.setFromChina(authInfo.fromChina);
            // The unit name is written only when it differs from the stored value.
            String storedUnitName = AndroidUtils.getStoredValueOr("unit_name", null);
            if(!TextUtils.equals(authInfo.unitName, storedUnitName)) {
                AndroidUtils.saveStringToCache("unit_name", authInfo.unitName);
            }

            // Runs after setUserId above, so the cookie is saved under the newly registered user
            // id whenever regUid was non-empty.
            RegCookie.saveCookie(AndroidUtils.getUserId(), authInfo.cookie);
            TraceLogger.infoFormattedWithPrefix(this.getLogTag(), "Uid %s reg info cookie %s , from-china %s, unit-name %s, stime %d (ltime %d), ip %s", authInfo.regUid, authInfo.cookie, authInfo.fromChina ? "1" : "0", authInfo.unitName, authInfo.timestamp, currentTime, authInfo.realIp);
        }
    }

    @Override
    public String getToken(boolean refresh) {
        String token = this.extension == null?null:this.extension.getToken();
        // For a null or empty token, refresh = true asks the extension to refresh and false asks
        // it to invalidate. In both cases the transmission, if one exists, is told the token is
        // missing. A non-empty token is logged only by its hashCode.
        if(TextUtils.isEmpty(token)) {
            if(refresh && this.extension != null) {
                this.extension.shouldRefreshToken();
            }
            else if(!refresh && this.extension != null) {
                this.extension.invalidateToken();
            }

            if(LwpManager.getInstance().getTransmission() != null) {
                LwpManager.getInstance().getTransmission().onTokenMissing();
            }
        }
        else {
            TraceLogger.infoFormattedWithPrefix(this.getLogTag(), "Token : %d", token.hashCode());
        }

        return token;
    }

    public GaeaRegAuthInfo getAuthInfo() {
        return this.authInfo;
    }

    public void onAuthed() {
        // Clears disconnecting whether or not it was set, then reports an OK auth result to the
        // extension when there is one.
        if(this.disconnecting) {
            TraceLogger.infoWithPrefix(this.getLogTag(), "Disconnect all connections and get authed result");
        }

        this.disconnecting = false;
        TokenListener listener = this.extension;
        if(listener == null) {
            return;
        }

        listener.onAuthResult(TokenListener.AuthResult.OK);
    }
}
