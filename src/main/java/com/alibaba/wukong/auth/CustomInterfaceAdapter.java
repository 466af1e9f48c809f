package com.alibaba.wukong.auth;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.wukong.WKManager;

import java.util.Map;

import unnamed.DeviceIdStore;

/**
 * What WKManager.setCustomInterface stores: the app's custom interface (may be null) with the SDK's defaults
 * for what it leaves out. The app key WKManager.setAppKey sets is answered when the app's interface gives
 * none; the device id is the app interface's when it answers one (AuthCustomInterface), else the SDK's stored
 * one (DeviceIdStore).
 */
public class CustomInterfaceAdapter extends WKManager.CustomInterface implements AuthCustomInterface {
    public final WKManager.CustomInterface delegate;
    public volatile String appKey;

    public CustomInterfaceAdapter(WKManager.CustomInterface delegate) {
        this.delegate = delegate;
    }

    @Override
    public void setAppKey(String appKey) {
        this.appKey = appKey;
        if (delegate instanceof AuthCustomInterface) {
            ((AuthCustomInterface) delegate).setAppKey(appKey);
        }
    }

    @Override
    public String getDeviceId(Context context) {
        if (delegate instanceof AuthCustomInterface) {
            return ((AuthCustomInterface) delegate).getDeviceId(context);
        }
        return DeviceIdStore.getDeviceId(context);
    }

    @Override
    public String getAppKey() {
        String key = delegate == null ? null : delegate.getAppKey();
        return TextUtils.isEmpty(key) ? appKey : key;
    }

    @Override
    public Map<String, String> getCustomParams() {
        return delegate == null ? super.getCustomParams() : delegate.getCustomParams();
    }

    @Override
    public String getLanguage() {
        return delegate == null ? super.getLanguage() : delegate.getLanguage();
    }

    @Override
    public String getUserAgentSuffix() {
        return delegate == null ? super.getUserAgentSuffix() : delegate.getUserAgentSuffix();
    }

    @Override
    public String getDeviceModel() {
        return delegate == null ? super.getDeviceModel() : delegate.getDeviceModel();
    }

    @Override
    public int getProcessCount() {
        return delegate == null ? super.getProcessCount() : delegate.getProcessCount();
    }

    @Override
    public String getUserAgent() {
        return delegate == null ? super.getUserAgent() : delegate.getUserAgent();
    }

    @Override
    public boolean isCustomFlag() {
        return delegate == null ? super.isCustomFlag() : delegate.isCustomFlag();
    }

    @Override
    public void reportParams(Map<String, String> customParams) {
        if (delegate != null) {
            delegate.reportParams(customParams);
        }
    }
}
