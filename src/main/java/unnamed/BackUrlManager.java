/*
 * Keeps one process-wide record of a return link taken from an incoming URI's backurl query
 * parameter, accepted only when its scheme appears in a fixed scheme-to-label table. parseBackUrl
 * fills appName, backUrl and isActive; reset clears them and calls handleBackPressed on each
 * registered listener. Reset runs whenever the app-state listener reports the app going to the
 * background, so a recorded link lasts only while the app stays in the foreground.
 */
package unnamed;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.UiThread;

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.APPStateListener;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;
import com.google.common.collect.ImmutableMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class BackUrlManager {
    /**
     * Created lazily by getInstance; the constructor registers an app-state listener, so every
     * extra instance adds another registration.
     */
    public static BackUrlManager instance;
    public String appName;
    public String backUrl;
    public boolean isActive;
    /**
     * Changed only through addListener and removeListener, which both ignore null and do nothing
     * while BaseGrayUtil.isThirdAppKnobV2Enabled returns false.
     */
    public List<BackUrlResetListener> listeners = new ArrayList();
    public APPStateListener listener = new APPStateListener() {
        @Override
        public void onEnterBackground() {
            BackUrlManager.this.reset();
        }

        @Override
        public void onEnterForeground() {
        }
    };

    public static synchronized BackUrlManager getInstance() {
        BackUrlManager backUrlManager;
        if (instance == null) {
            instance = new BackUrlManager();
        }
        backUrlManager = instance;
        return backUrlManager;
    }

    public BackUrlManager() {
        ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).registerAppStateListener(this.listener);
    }

    public void reset() {
        this.isActive = false;
        this.appName = "";
        this.backUrl = "";
        for (int i = 0; i < this.listeners.size(); i++) {
            BackUrlResetListener resetListener = this.listeners.get(i);
            if (resetListener != null) {
                resetListener.handleBackPressed();
            }
        }
    }

    public String getAppName() {
        return this.appName;
    }

    public String getBackUrl() {
        return this.backUrl;
    }

    public boolean isActive() {
        return this.isActive;
    }

    /**
     * Once a link is active, later URIs are ignored until reset. A URI whose query can't be read,
     * whose backurl is empty, or whose scheme is missing from schemeNames leaves isActive false;
     * in the last case appName becomes null rather than empty.
     */
    public void parseBackUrl(Uri uri) {
        if (this.isActive) {
            return;
        }
        String query = null;
        if (uri != null) {
            try {
                query = Uri.decode(uri.getQueryParameter(this.queryParamName));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(query)) {
            return;
        }
        Uri uriParse = Uri.parse(query);
        this.appName = schemeNames.get(uriParse.getScheme());
        if (TextUtils.isEmpty(this.appName)) {
            return;
        }
        this.backUrl = uriParse.toString();
        this.isActive = true;
    }

    public final String queryParamName = "backurl";

    @UiThread
    public void addListener(BackUrlResetListener resetListener) {
        if (BaseGrayUtil.isThirdAppKnobV2Enabled() && resetListener != null) {
            this.listeners.add(resetListener);
        }
    }

    @UiThread
    public void removeListener(BackUrlResetListener resetListener) {
        if (BaseGrayUtil.isThirdAppKnobV2Enabled() && resetListener != null) {
            this.listeners.remove(resetListener);
        }
    }

    /**
     * Immutable table from URI scheme to the label stored in appName; a scheme absent from it
     * rejects the link.
     */
    public static final Map<String, String> schemeNames = ImmutableMap.<String, String>builder().put("snssdk143", "今日头条").put("snssdk35", "今日头条 lite").put("snssdk32", "西瓜视频").put("snssdk1128", "返回抖音").put("snssdk2329", "抖音 lite").put("snssdk1112", "火山小视频").put("baiduboxapp", "百度").put("tbpb", "百度贴吧").put("baiduhaokan", "好看视频").build();
}
