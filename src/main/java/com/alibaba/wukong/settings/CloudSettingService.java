package com.alibaba.wukong.settings;

import java.util.ArrayList;
import java.util.List;

import unnamed.CloudSettingPushListener;
import unnamed.ResultCallback15;

/**
 * Cloud setting operations keyed by namespace and key. Asynchronous calls report through
 * ResultCallback15, while getSetting, getVersion and saveSettings return their result directly.
 * getSettings pairs keys and namespaces by index, so both arrays are expected to have the same
 * length.
 */
public interface CloudSettingService {

    /**
     * 旧版setting类型，通过 {@link CloudSettingService#getLegacySetting} 查询，
     * 建议使用 {@link CloudSettingService#createSetting} 和 {@link CloudSettingService#updateSettingWithScope}
     */
    @Deprecated
    enum WKSettingType {
        /**
         * Only these two values can be passed to getLegacySetting and deleteLegacySetting.
         * Settings outside them are addressed by namespace and key through createSetting,
         * updateSettingWithScope or fetchSetting instead.
         */
        XPN,        // xpn 状态
        LOCALE      // 语言
    }

    /**
     * 用于兼容老的同名接口，建议使用 {@link #createSetting} 和 {@link #updateSettingWithScope}
     */
    @Deprecated
    void getLegacySetting(WKSettingType settingType, ResultCallback15<String> callback);

    /**
     * 用于兼容老的同名接口，建议使用 {@link #createSetting} 和 {@link #updateSettingWithScope}
     */
    @Deprecated
    void deleteLegacySetting(WKSettingType settingType, String tag, ResultCallback15<Void> callback);

    /**
     * 创建setting
     *
     * @param namespace                  namespace
     * @param key                        key
     * @param value                      value
     * @param effectScopeType            effect scope type
     * @param callback                   callback
     */
    void createSetting(String namespace, String key, String value, CloudSetting.EffectScopeType effectScopeType, ResultCallback15<CloudSetting> callback);

    /**
     * 按作用域更新setting
     *
     * @param effectScopeType 作用域类型
     * @param force 是否强制覆盖
     */
    void updateSettingWithScope(String namespace, String key, String value, CloudSetting.EffectScopeType effectScopeType, boolean force, ResultCallback15<CloudSetting> callback);

    /**
     * 获取指定namespace和key的setting
     *
     * @param namespace                  namespace
     * @param key                        key
     * @param callback                   callback
     */
    void fetchSetting(String namespace, String key, ResultCallback15<String> callback);

    /**
     * 读取指定namespace和key的setting
     *
     * @param namespace namespace
     * @param key       key
     * @return setting或者null
     */
    CloudSetting getSetting(String namespace, String key);

    /**
     * 添加监听
     */
    void addListener(CloudSettingPushListener settingPush);

    /**
     * 移除监听
     */
    void removeListener(CloudSettingPushListener settingPush);

    /**
     * 获取当前维护的版本信息
     *
     * @return 版本号
     */
    long getVersion();

    /**
     * 保存指定的cloud settings列表
     *
     * @param allSettings 配置列表
     * @return 是否成功保存
     */
    boolean saveSettings(ArrayList<CloudSetting> allSettings);

    /**
     * 同步配置信息
     *
     * @param callback call
     */
    void syncSettings(ResultCallback15<Void> callback);

    /**
     * 查询指定keys的云配置信息， setting key 和 namespace是一一对应的
     */
    void getSettings(String[] keys, String[] namespaces, ResultCallback15<List<CloudSetting>> callback);

    /**
     * 重置当前维护的version
     *
     * @param version version
     */
    void setVersion(long version);

    /**
     * 更新Setting
     *
     * @param version                    version
     */
    void updateSetting(long version, String allSettings);
}
