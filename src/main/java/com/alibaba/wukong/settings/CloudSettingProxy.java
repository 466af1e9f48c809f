/*
 * Forwards every CloudSettingService call to an inner service, obtained from IMEngine when the
 * proxy is built or swapped in later through setInnerService. While no inner service is set,
 * methods that take a callback fail it through CallbackUtils with code "400". Methods that return
 * a value give false, null or 0, and the rest do nothing. A shared instance is created eagerly in
 * INSTANCE and handed out by getInstance.
 */
package com.alibaba.wukong.settings;

import com.alibaba.wukong.CallbackUtils;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.List;

import unnamed.CloudSettingPushListener;
import unnamed.ResultCallback15;

public class CloudSettingProxy implements CloudSettingService {

    /**
     * Null here switches every method to its fallback branch; because the field is public, it can
     * be replaced without calling setInnerService.
     */
    public CloudSettingService mInnerService;

    public static CloudSettingProxy INSTANCE = new CloudSettingProxy();

    /**
     * INSTANCE is built at class load and is public and non-final, so the null branch runs only
     * after someone clears it; this method is synchronized but the field itself is not.
     */
    public static synchronized CloudSettingProxy getInstance() {
        if (null == INSTANCE) {
            return INSTANCE = new CloudSettingProxy();
        } else {
            return INSTANCE;
        }
    }

    public CloudSettingProxy() {
        // Because INSTANCE is created during class initialization, this lookup runs as soon as the
        // class is first used; if it returns null then, the proxy stays in fallback until
        // setInnerService is called.
        mInnerService = IMEngine.getService(CloudSettingService.class);
    }

    public void setInnerService(CloudSettingService innerService) {
        mInnerService = innerService;
    }

    @Override
    public void getLegacySetting(final WKSettingType settingType, final ResultCallback15<String> callback) {
        if (null != mInnerService) {
            mInnerService.getLegacySetting(settingType, callback);
        } else {
            CallbackUtils.notifyException(callback, "400", "mInnerService is null");
        }
    }

    @Override
    public void deleteLegacySetting(WKSettingType settingType, String tag, ResultCallback15<Void> callback) {
        if (null != mInnerService) {
            mInnerService.deleteLegacySetting(settingType, tag, callback);
        } else {
            CallbackUtils.notifyException(callback, "400", "mInnerService is null");
        }
    }

    @Override
    public void createSetting(String namespace, String key, String value, CloudSetting.EffectScopeType effectScopeType, ResultCallback15<CloudSetting> callback) {
        if (null != mInnerService) {
            mInnerService.createSetting(namespace, key, value, effectScopeType, callback);
        } else {
            CallbackUtils.notifyException(callback, "400", "mInnerService is null");
        }
    }

    @Override
    public void updateSetting(long version, String settings) {
        if (null != mInnerService) {
            mInnerService.updateSetting(version, settings);
        }
    }

    @Override
    public void updateSettingWithScope(String namespace, String key, String value, CloudSetting.EffectScopeType effectScopeType, boolean force,
                                       final ResultCallback15<CloudSetting> callback) {
        if (null != mInnerService) {
            mInnerService.updateSettingWithScope(namespace, key, value, effectScopeType, force, callback);
        } else {
            CallbackUtils.notifyException(callback, "400", "mInnerService is null");
        }
    }

    @Override
    public void fetchSetting(String namespace, String key, ResultCallback15<String> callback) {
        if (null != mInnerService) {
            mInnerService.fetchSetting(namespace, key, callback);
        } else {
            CallbackUtils.notifyException(callback, "400", "mInnerService is null");
        }
    }

    @Override
    public boolean saveSettings(ArrayList<CloudSetting> allSetting) {
        if (null != mInnerService) {
            return mInnerService.saveSettings(allSetting);
        }
        return false;
    }

    @Override
    public void syncSettings(ResultCallback15<Void> callback) {
        if (null != mInnerService) {
            mInnerService.syncSettings(callback);
        } else {
            CallbackUtils.notifyException(callback, "400", "mInnerService is null");
        }
    }

    @Override
    public void getSettings(String[] keys, String[] namespaces, ResultCallback15<List<CloudSetting>> callback) {
        if (null != mInnerService) {
            mInnerService.getSettings(keys, namespaces, callback);
        } else {
            CallbackUtils.notifyException(callback, "400", "mInnerService is null");
        }
    }

    @Override
    public CloudSetting getSetting(String namespace, String key) {
        if (null != mInnerService) {
            return mInnerService.getSetting(namespace, key);
        }
        return null;
    }

    @Override
    public void addListener(CloudSettingPushListener settingPush) {
        if (null != mInnerService) {
            mInnerService.addListener(settingPush);
        }
    }

    @Override
    public void removeListener(CloudSettingPushListener settingPush) {
        if (null != mInnerService) {
            mInnerService.removeListener(settingPush);
        }
    }

    @Override
    public long getVersion() {
        if (null != mInnerService) {
            return mInnerService.getVersion();
        }
        return 0;
    }

    @Override
    public void setVersion(long version) {
        if (null != mInnerService) {
            mInnerService.setVersion(version);
        }
    }
}
