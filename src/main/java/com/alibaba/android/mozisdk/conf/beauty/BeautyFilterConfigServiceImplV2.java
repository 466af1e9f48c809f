/*
 * Conference-scoped beauty filter service. The BeautyFilterConfig built in onCreate handles
 * getting, setting and listener registration, and calls back into this service to load and save
 * values. Saving goes to per-user preferences through BeautyFilterConfigUtils; loading does too
 * unless useDefaults is set, in which case fixed defaults are returned. Classroom sessions switch
 * defaults on. Dynamic library checks are handed to whichever DynamicSoManager the locator
 * returns. The methods that use paramManager need onCreate to have run first.
 */
package com.alibaba.android.mozisdk.conf.beauty;

import android.content.Context;

import com.alibaba.android.mozisdk.conf.IConfSession;
import com.alibaba.android.mozisdk.conf.service.BaseService;
import com.alibaba.android.mozisdk.conf.service.lazy.ServiceLoadRestrict;
import com.alibaba.android.mozisdk.utils.MoziConfUtils;

import java.util.List;

import owt.conference.videoeffect.beautify.BeautyFilterFeature;
import owt.conference.videoeffect.beautify.BeautyFilterParam;

import unnamed.BeautyConfigOwner;
import unnamed.BeautyFilterConfig;
import unnamed.BeautyFilterConfigService;
import unnamed.BeautyParamKey;
import unnamed.DynamicSoManager;
import unnamed.EventCallback;
import android.annotation.NonNull;
import unnamed.ResultCallback6;
import unnamed.ServiceLocator4;

/**
 * beauty相关的配置
 */
@ServiceLoadRestrict(ServiceLoadRestrict.LoadScope.PRE)
public class BeautyFilterConfigServiceImplV2 extends BaseService implements BeautyFilterConfigService, DynamicSoManager, BeautyConfigOwner {

    public static final String LIB_NAME = "tbffmpeg";
    public BeautyFilterConfig paramManager;
    /**
     * Affects loading only; saveParam still writes, so stored values come back if this is switched
     * off again.
     */
    public boolean useDefaults;

    @Override
    public void saveParam(Context context, BeautyParamKey key, Object value) {
        BeautyFilterConfigUtils.writeParam(context, key, value);
    }

    @Override
    public Object loadParam(Context context, BeautyParamKey key) {
        if (useDefaults) {
            return defaultParam(key);
        } else {
            return BeautyFilterConfigUtils.readParam(context, key);
        }
    }

    /**
     * The Skin feature maps to 1 and the four skin parameters to their own defValue; any other key
     * gives null.
     */
    public final Object defaultParam(BeautyParamKey key) {
        if (key == BeautyFilterFeature.Skin) {
            return 1;
        } else if (key == BeautyFilterParam.SkinBuffing) {
            return BeautyFilterParam.SkinBuffing.defValue();
        } else if (key == BeautyFilterParam.SkinWhitening) {
            return BeautyFilterParam.SkinWhitening.defValue();
        } else if (key == BeautyFilterParam.SkinSharpen) {
            return BeautyFilterParam.SkinSharpen.defValue();
        } else if (key == BeautyFilterParam.SkinResolution) {
            return BeautyFilterParam.SkinResolution.defValue();
        }
        return null;
    }

    @Override
    public void setParam(BeautyParamKey key, Object value) {
        // paramManager is null until onCreate, so calls before it throw a NullPointerException.
        paramManager.updateConfig(key, value);
    }

    @Override
    public Object getParam(BeautyParamKey key) {
        return paramManager.getConfig(key);
    }

    @Override
    public void registerListener(EventCallback listener) {
        paramManager.addListener(listener);
    }

    @Override
    public void unregisterListener(EventCallback listener) {
        paramManager.removeListener(listener);
    }

    @Override
    public void checkDynamicSo(String libName, ResultCallback6<Object> cb) {
        // The work goes to whichever DynamicSoManager the locator returns. If it returns none, cb
        // is never called.
        DynamicSoManager checker = ServiceLocator4.getService(DynamicSoManager.class);
        if (checker != null) {
            checker.checkDynamicSo(libName, cb);
        }
    }

    @Override
    public void checkDynamicSoList(List<String> libNames, ResultCallback6<Object> cb) {
        // As with the single-library check, cb is never called when the locator returns no
        // manager.
        DynamicSoManager checker = ServiceLocator4.getService(DynamicSoManager.class);
        if (checker != null) {
            checker.checkDynamicSoList(libNames, cb);
        }
    }

    @Override
    public void onCreate(@NonNull Context context, @NonNull IConfSession session) {
        this.context = context;
        this.session = session;

        // This service is passed as both the DynamicSoManager and the BeautyConfigOwner for the
        // config.
        paramManager = new BeautyFilterConfig(session.getMoziSession(), this, this);
        // Classroom sessions ignore the user's stored values and load the fixed defaults.
        if (MoziConfUtils.isClassroomSession(session)) {
            setUseDefaults(true);
        }
    }

    @Override
    public void setUseDefaults(boolean useDefaults) {
        this.useDefaults = useDefaults;
    }
}
