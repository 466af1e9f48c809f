/*
 * Abstract base, registered via Statistics.setUtEventCustomArgsFetcher, that supplies extra
 * key-value pairs for a given UT event type; subclasses override getCustomArgs.
 */
package com.alibaba.doraemon.statistics;

import java.util.Map;

import android.annotation.Nullable;

/**
 *
 * 设置Ut计数事件自定义kv
 * @see Statistics#setUtEventCustomArgsFetcher(UtEventCustomArgsFetcher)
 */
public abstract class UtEventCustomArgsFetcher {


    @Nullable
    public Map<String,String> getCustomArgs(@UtEventType String type){
        // Returns null unless overridden, and the method is marked @Nullable, so callers must
        // handle null.
        return null;
    }

    /**
     * 公共的几种消息类型
     */
    public @interface UtEventType {
        String CUSTOM = "custom";
        String CTRL_CLICK_BTN = "ctrlClickBtn";
        String EXPOSURE_MANUAL = "exposureManual";
        String ITEM_CLICK = "itemClick";
        String CTRL_CLICK = "ctrlClick";
        String LOGIN_FAIL = "loginFail";
    }
}
