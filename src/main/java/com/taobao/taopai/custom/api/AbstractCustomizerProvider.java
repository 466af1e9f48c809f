/*
 * Base for a provider of customizers. The provider keeps the params given to setTaopaiParameters
 * and passes them into each customizer fetched through getCustomizer, so params set before a fetch
 * reach that customizer. load and release are final entry points that forward to the onLoaded and
 * onRelease hooks.
 */
package com.taobao.taopai.custom.api;

import com.taobao.taopai.business.common.model.TaopaiParams;

import java.io.Serializable;

import androidx.annotation.IdRes;

public abstract class AbstractCustomizerProvider implements Serializable {
    /**
     * Integer.MIN_VALUE; getResourceId returns it for every key unless a subclass overrides that
     * method.
     */
    public static final int INVALIED_RESID = Integer.MIN_VALUE;

    protected TaopaiParams taopaiParams;

    /**
     * 设置导流参数
     */
    public void setTaopaiParameters(TaopaiParams params) {
        taopaiParams = params;
    }

    /**
     * 对外的customizer仓库名称
     *
     * @return 定义的customizer仓库名称
     */
    abstract public String getBizName();

    /**
     * 对外提供具体的customizer类型
     *
     * @param type CustomizerType
     * @return cusomizer对象，null表示没有实现
     */
    abstract public TaopaiCustomizer onGetCustomizer(@TaopaiCustomizer.CustomizerType int type);

    /**
     * 初始化回调
     */
    abstract public void onLoaded();

    /**
     * 资源释放回调
     */
    abstract public void onRelease();

    // ===============以下为便捷接口和内部使用===========================================

    /**
     * 获取id
     */
    public @IdRes int getResourceId(String keyString) {
        return INVALIED_RESID;
    }

    /**
     * 获取customizer接口(包含设置taopaiParams参数)
     */
    public final TaopaiCustomizer getCustomizer(@TaopaiCustomizer.CustomizerType int type) {
        // Params are pushed on every fetch, so a customizer carries the provider's current value
        // at that point; a null from onGetCustomizer is returned as is.
        TaopaiCustomizer customizer = this.onGetCustomizer(type);
        if (null != customizer) {
            customizer.setTaopaiParams(taopaiParams);
        }
        return customizer;
    }

    /**
     * 加载接口
     */
    public final void load() {
        this.onLoaded();
    }

    /**
     * 释放接口
     */
    public final void release() {
        this.onRelease();
    }

}
