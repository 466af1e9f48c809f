/*
 * Decides whether a home tab is shown and keeps that answer in a volatile flag, telling registered
 * listeners when it changes. init runs at most once per process, and only on the Google Play
 * channel with a logged-in user. It reads one remote config value: show sets the flag, hiden
 * clears it, and check clears it and asks a remote service, whose true answer sets it.
 * handleConfigChange rereads the same value on later changes and notifies only when the flag
 * flips.
 */
package com.alibaba.android.dingtalkbase.a1;

import android.text.TextUtils;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalkbase.rpc.RequestCallback;
import com.alibaba.android.dingtalkbase.utils.ChannelTypeUtils;
import com.alibaba.dingtalk.gaea.config.ConfigChangeListener2;
import com.alibaba.dingtalk.holmesinterface.HLog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AuthServiceWrapper;
import unnamed.ServiceLocator2;
import android.annotation.Nullable;

public class DTA1Manager {
    public static final String TAG = "DTA1Manager";
    /**
     * Set only after the channel and login checks pass, so an init made before login returns early
     * and can still run again later.
     */
    public AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Volatile so a write made on one thread is seen by isShowHomeA1Tab on another without
     * locking.
     */
    public volatile boolean showHomeA1Tab;

    public static final String CONFIG_GROUP = "general";
    /**
     * The value under this group and key selects one of the three modes below; any other value
     * leaves the flag untouched in both init and handleConfigChange.
     */
    public static final String CONFIG_KEY = "jp_a1_user_check";
    public static final String VALUE_SHOW = "show";
    public static final String VALUE_HIDDEN = "hiden";
    public static final String VALUE_CHECK = "check";

    public static class InstanceHolder {
        public static final DTA1Manager INSTANCE = new DTA1Manager();

        public static DTA1Manager getInstance() {
            return INSTANCE;
        }
    }

    public DTA1Manager() {

    }

    public static DTA1Manager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * 状态监听器
     */
    public interface StateListener {
        void onStateChanged();
    }

    public final List<StateListener> listeners = new ArrayList<>();


    public void addListener(StateListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            // Duplicates are skipped, so a listener added twice is still called once per
            // notification.
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeListener(StateListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }


    /**
     * Returns without a request when the service cannot be found. A false, missing or failed
     * answer never clears the flag; only a true answer can set it, and listeners hear of it only
     * if the flag was false.
     */
    public final void checkJpUser() {
        JInternationalInvitationIService service = ServiceLocator2.getService(JInternationalInvitationIService.class);
        if (service == null) {
            return;
        }

        service.checkA1JpUser(new RequestCallback<CheckJpResultModel>() {
            @Override
            public void onLoadSuccess(CheckJpResultModel checkJpResultModel) {
                boolean result = checkJpResultModel != null && checkJpResultModel.jpUser != null && checkJpResultModel.jpUser;
                HLog.error(TAG, "DTA1Manager", "checkJPUser onLoadSuccess: result = " + result);
                if (result) {
                    GaeaConfigInterface.Companion.getInstance();
                    if (!showHomeA1Tab) {
                        showHomeA1Tab = true;
                        notifyListeners();
                    }
                }
            }

            @Override
            public void onException(String errorCode, String reason, Throwable throwable) {
                HLog.error(TAG, "DTA1Manager", "onException: errorCode = " + errorCode + ", errorMsg = " + reason);
            }
        });
    }

    public void init() {
        if (!ChannelTypeUtils.isGooglePlayChannel()) {
            return;
        }

        if (!AuthServiceWrapper.SingletonHolder.INSTANCE.isLogin()) {
            HLog.error(TAG, "DTA1Manager", "no login");
            return;
        }

        // getAndSet tests and marks in one atomic step, so two concurrent calls cannot both go on
        // to read the config.
        if (initialized.getAndSet(true)) {
            HLog.error(TAG, "DTA1Manager", "init: finish");
            return;
        }
        GaeaConfigInterface.Companion.getInstance();
        String value = GaeaConfigInterface.Companion.getInstance().getConfig(CONFIG_GROUP, CONFIG_KEY, VALUE_HIDDEN, false);
        HLog.error(TAG, "DTA1Manager", "init:value = " + value);
        // Show notifies without comparing to the old flag, while hidden sets false without
        // notifying anyone.
        if (TextUtils.equals(value, VALUE_SHOW)) {
            showHomeA1Tab = true;
            notifyListeners();
        } else if (TextUtils.equals(value, VALUE_HIDDEN)) {
            showHomeA1Tab = false;
        } else if (TextUtils.equals(value, VALUE_CHECK)) {
            showHomeA1Tab = false;
            checkJpUser();
        }
    }

    public void syncConfig() {
        GaeaConfigInterface.Companion.getInstance();
    }

    /**
     * Passes on only changes to the group and key that init reads; everything else is ignored.
     */
    public final ConfigChangeListener2 configListener = new ConfigChangeListener2() {
        @Override
        public void onConfigChanged(@Nullable String group, @Nullable String key) {
            if (CONFIG_GROUP.equals(group) && CONFIG_KEY.equals(key)) {
                handleConfigChange();
            }
        }
    };

    /**
     * Unlike init, this has no once-only guard and no channel or login check. Each branch notifies
     * only when the flag flips; for example show while already true does nothing. For check, a
     * shown tab is hidden first and the remote answer may show it again, so listeners can see two
     * changes.
     */
    public final void handleConfigChange() {
        String value = GaeaConfigInterface.Companion.getInstance().getConfig(CONFIG_GROUP, CONFIG_KEY, VALUE_HIDDEN, false);
        HLog.error(TAG, "DTA1Manager", "innerHandleConfigChange: value = " + value + ",mShowHomeA1TabApp = " + showHomeA1Tab);
        if (TextUtils.equals(value, VALUE_SHOW)) {
            if (!showHomeA1Tab) {
                showHomeA1Tab = true;
                notifyListeners();
            }
        } else if (TextUtils.equals(value, VALUE_HIDDEN)) {
            if (showHomeA1Tab) {
                showHomeA1Tab = false;
                notifyListeners();
            }
        } else if (TextUtils.equals(value, VALUE_CHECK)) {
            if (showHomeA1Tab) {
                showHomeA1Tab = false;
                notifyListeners();
            }
            checkJpUser();
        }
    }

    /**
     * 是否展示A1 Tab
     */
    public boolean isShowHomeA1Tab() {
        return showHomeA1Tab;
    }


    /**
     * Listeners run on the calling thread while the list lock is held, so onStateChanged must not
     * add or remove listeners, which would change the list during the loop.
     */
    public final void notifyListeners() {
        synchronized (listeners) {
            for (StateListener listener : listeners) {
                listener.onStateChanged();
            }
        }
    }

}
