/*
 * Abstract app-wide context that extends SkiDDContext with a proxy check, a string-keyed object
 * cache, and abstract hooks that subclasses must supply. The hooks cover login state, locale, app
 * front/back transitions, Gson, audio and logout. hasProxy only returns the flag left by the last
 * checkForProxy call, so it is meaningful only after that check has run.
 */
package com.alibaba.android.dingtalkbase;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;

import com.google.gson.Gson;

import java.net.Proxy;
import java.net.ProxySelector;
import java.net.URI;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public abstract class BaseDDContext extends SkiDDContext {

    protected boolean mNetWorkHasProxy = false;

    /**
     * 检查网络环境中是否存在本地代理设置
     */
    public void checkForProxy() {

        // The flag is cleared first, so a check that finds no proxy or throws leaves false rather
        // than an earlier true.
        mNetWorkHasProxy = false;

        try {
            // Asks the default ProxySelector which proxies it would use for a sample HTTP URI. The
            // first entry whose type is not DIRECT sets the flag and ends the scan.
            List proxies = ProxySelector.getDefault().select(URI.create("http://www.shop.example"));
            if (proxies != null) {
                Iterator iterator = proxies.iterator();

                while (iterator.hasNext()) {
                    Proxy proxy = (Proxy) iterator.next();
                    if (proxy.type() != Proxy.Type.DIRECT) {
                        mNetWorkHasProxy = true;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean hasProxy() {
        return mNetWorkHasProxy;
    }

    public abstract boolean isLogin();

    public abstract long getCurrentUid();

    public abstract void registerAccountReceiver();

    public abstract void loginSuccess();

    public abstract void setLocale();

    public abstract String getWKUserAgent();

    public abstract Locale getLocale();

    public abstract Locale getSystemLocale();

    public abstract void setAppFront();

    public abstract void setAppBack();

    public abstract Gson getGson();

    /**
     * A plain HashMap with no synchronization. setTag on an existing tag replaces its value, and
     * getTag returns null for an unknown tag.
     */
    private HashMap<String, Object> mAppCache = new HashMap<String, Object>();

    public abstract AudioManager genAudioManager();

    public void setTag(String tag, Object data) {
        mAppCache.put(tag, data);
    }

    public Object getTag(String tag) {
        return mAppCache.get(tag);
    }

    public abstract void unRegisterAccountReceiver();

    public abstract void logout(Activity ac);
    /**
     * Empty bodies, so these overloads do nothing unless a subclass overrides them.
     */
    public void logout(Activity ac,boolean isSwitchAccount){

    }
    public void logout(Context ctx,boolean isSwitchAccount){

    }
    public abstract void clearLocalCache();

    public abstract void updateQuotaCenter(long conversationId);

}
