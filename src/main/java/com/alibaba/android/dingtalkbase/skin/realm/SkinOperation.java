/*
 * Defines the shared flow for skin operations. A JSON record of version, actionType and
 * currentSkinItem is kept in preferences under getPrefKey(), and remote config messages are turned
 * into a skin by parseConfig(). loadCurrentSkin() returns the saved skin at once; a worker thread
 * then fetches the org's config, and getConfigOperation() posts it to the main thread after 500
 * ms. There parseConfig() updates the record, and a changed skin is pushed through
 * setStandardSkin. Subclasses supply the org id and key suffix and may override loading, updating
 * and clearing; records are written only while isProMobNvwaSkinEnabled() is true.
 */
package com.alibaba.android.dingtalkbase.skin.realm;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.skin.SkinGroup;
import com.alibaba.android.dingtalkbase.skin.SkinItem;
import com.alibaba.android.dingtalkbase.skin.nvwa.SkinNvWaResourceManager;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.wukong.im.IMEngine;

import java.util.List;
import java.util.Objects;

import unnamed.ExceptionTracer;
import unnamed.ListUtils3;
import unnamed.MainHandler;
import unnamed.OrgConfigCenter;
import unnamed.SkinResourceManager2;

public abstract class SkinOperation {

    public static final String TAG = "SkinOperation";

    public static final String ACTION_ACTIVE = "ACTIVE";
    public static final String ACTION_CANCEL = "CANCEL";
    public static final String ACTION_RESET = "RESET";
    public static final String ACTION_CLEAR_VERSION = "CLEAR_VERSION";
    public static final String THEME_EXCLUSIVE = "EXCLUSIVE"; //专属皮肤
    public static final String THEME_PROFESSIONAL = "PROFESSIONAL";//职业皮肤

    public static final String ACTION_TYPE = "actionType";//当前操作类型
    public static final String VERSION = "version";   //最新的版本号
    public static final String CURRENT_SKIN_ITEM = "currentSkinItem";//当前的皮肤
    public static final String ENTRY_ID = "entryId";


    public abstract long getOrgId();

    public abstract String getPrefSuffix();

    public abstract void onDataChanged(long orgId, long containerId, String containerType, String key);

    /**
     * 清除
     */
    public void onClear() {

    }

    public SkinItem loadCurrentSkin() {
        // The saved skin is read before the thread starts so the fetched result can later be
        // compared with what this call returned.
        final SkinItem item = loadSavedSkin();
        //同时刷新本地数据，并且更新显示的皮肤
        //使用内存上次选中的皮肤，去更新皮肤内存资源
        AndTools.getThread(TAG).start(new Runnable() {
            @Override
            public void run() {
                try {
                    String config = OrgConfigCenter.HOLDER.getInstance().getConfigStore().getConfigByUserIdAndOrgId(68L, IMEngine.getCurrentUid(), getOrgId());
                    // item is passed along so the main-thread callback can tell whether the
                    // fetched skin differs from the one already shown.
                    getConfigOperation(config, item);
                } catch (Throwable e) {
                    ExceptionTracer.traceException(e, new StringBuilder("getConfigOperation, error"), "skin", TAG);
                }
            }
        });
        //先使用内存的皮肤
        return item;
    }

    /**
     * 获取已经保存的皮肤
     */
    public SkinItem loadSavedSkin(){
        String realmOperation = PreferenceUtilsV2.getString(null, getPrefKey(), "");
        if (!TextUtils.isEmpty(realmOperation)) {
            TraceUtils.trace("skin", TAG, "saveRealmCurrentOperation:  key: " + getPrefKey() + " value: " + realmOperation);
            // The record nests the skin as a JSON string under currentSkinItem, so it is parsed
            // twice: once here for the record, then in parseSkinItem().
            JSONObject realmOperationObj = FastJsonProxy.parseObject(realmOperation);
            if (realmOperationObj != null) {
                return parseSkinItem(realmOperationObj.getString(CURRENT_SKIN_ITEM));
            }
        }
        return null;
    }

    /**
     * 通知业务侧具体的皮肤
     */
    public void updateSkin(SkinItem item) {

    }

    /**
     * 获取本地上次的操作
     */
    public final String getLastActionType() {
        // Returns "" when nothing is stored or the record does not parse.
        String lastRealmOperation = PreferenceUtilsV2.getString(null, getPrefKey(), "");
        if (TextUtils.isEmpty(lastRealmOperation)) {
            return "";
        }

        JSONObject lastRealmOperationObj = FastJsonProxy.parseObject(lastRealmOperation);
        if (lastRealmOperationObj != null) {
            return lastRealmOperationObj.getString(ACTION_TYPE);
        }
        return "";
    }

    /**
     * 获取本地上一个版本号，用来作判断
     */
    public long getLastVersion() {
        // A missing record, unparsable JSON or a missing version all give 0, so any positive
        // incoming version passes the check in parseConfig().
        String lastRealmOperation = PreferenceUtilsV2.getString(null, getPrefKey(), "");
        if (TextUtils.isEmpty(lastRealmOperation)) {
            return 0L;
        }

        JSONObject lastRealmOperationObj = FastJsonProxy.parseObject(lastRealmOperation);
        if (lastRealmOperationObj != null) {
            return lastRealmOperationObj.getLongValue(VERSION);
        }
        return 0L;
    }

    public final String getPrefKey() {
        // Example: org id 123 with suffix "_ding_pro_key_pref_operation" gives
        // "123_ding_pro_key_pref_operation".
        return this.getOrgId() + getPrefSuffix();
    }

    public final SkinItem parseSkinItem(String entryId) {
        // The argument holds a serialized SkinItem, not an id; empty input gives null.
        if (!TextUtils.isEmpty(entryId)) {
            TraceUtils.trace("skin", TAG, "getRealmSelectedNvWaSkinFromSp " + entryId);
            SkinItem item = FastJsonProxy.parseObjectAs(entryId, SkinItem.class);
            return item;
        }
        return null;
    }

    /**
     * 获取最新的皮肤配置
     * 更新当前选择的皮肤
     */
    public final void getConfigOperation(final String config, final SkinItem currentItem) {
        // The 500 ms delayed post to the main handler moves parsing and any setStandardSkin call
        // onto the main thread.
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TraceUtils.trace("skin", TAG, "getConfigOperation" + config);
                SkinItem item = parseConfig(config);
                //同一皮肤版本变化，或皮肤发生变化时，通知业务侧
                if (item != null && Objects.equals(currentItem, item) && item.version != currentItem.version) {
                    MainModuleInterface.getInterfaceImpl().setStandardSkin(item);
                    return;
                }
                // The call is skipped only when both are equal, for example both null.
                if (!Objects.equals(item, currentItem)) {
                    MainModuleInterface.getInterfaceImpl().setStandardSkin(item);
                }
            }
        }, 500L);
    }

    /**
     * 根据entryId查找皮肤
     */
    public final SkinItem findSkinByEntryId(long entryId){
        SkinItem item = null;
        // Searches the groups held by SkinNvWaResourceManager, not SkinResourceManager2.
        List<SkinGroup> groups = SkinNvWaResourceManager.getInstance().getSkinGroups();
        if (!ListUtils3.isEmpty(groups)) {
            for (SkinGroup group : groups) {
                if (group != null) {
                    if(ListUtils3.isEmpty(group.items)){
                        continue;
                    }
                    for (SkinItem skin : group.items) {
                        if (skin != null) {
                            // The first skin with a matching entryId ends the search. It is
                            // returned only when theme_type is PROFESSIONAL and
                            // isProMobNvwaSkinEnabled() is true; otherwise the result is null,
                            // even if a later group holds another match.
                            if (skin.entryId == entryId) {
                                item = skin;
                                if(THEME_EXCLUSIVE.equals(item.theme_type)){
                                    BaseGrayUtil.isRealmSkinSyncPending();
                                }
                                if(THEME_PROFESSIONAL.equals(item.theme_type)){//灰度职业皮肤
                                    if(BaseGrayUtil.isProMobNvwaSkinEnabled()){
                                        return item;
                                    }
                                }
                                return null;
                            }
                        }
                    }
                }
            }
        }else{
            TraceUtils.trace("skin", TAG, "getRealmCurrentSkin, allSkin is empty");
        }
        return null;
    }

    /**
     * 设置皮肤
     */
    public void setSkinItem(SkinItem item) {
    }

    public void applyDefault() {

    }

    /**
     * Each early exit falls back to the saved skin, so a malformed or stale message leaves the
     * current choice in place. An unknown action type or a thrown exception returns null instead.
     */
    public SkinItem parseConfig(final String config) {
        TraceUtils.trace("skin", TAG, "parseConfig " + config);
        SkinItem item = null;
        try{
            if (TextUtils.isEmpty(config)) {
                TraceUtils.trace("skin", TAG, "config is empty");
                return loadSavedSkin();
            }
            JSONObject configObj = FastJsonProxy.parseObject(config);
            if (configObj == null) {
                TraceUtils.trace("skin", TAG, "parseConfig, Json parse error");
                return loadSavedSkin();
            }
            // Missing numeric fields read as 0, so a message without a version fails the version
            // check below unless it is CLEAR_VERSION.
            long entryId = configObj.getLongValue(ENTRY_ID);
            long version = configObj.getLongValue(VERSION);
            String actionType = configObj.getString(ACTION_TYPE);
            if (TextUtils.isEmpty(actionType)) {
                TraceUtils.trace("skin", TAG, "parseConfig, has not actionType or version");
                return loadSavedSkin();
            }
            if (!ACTION_CLEAR_VERSION.equals(actionType)) {
                //说明是旧的或者已经同步过的消息
                if (getLastVersion() >= version) {
                    TraceUtils.trace("skin", TAG, "parseConfig, version is less than last version");
                    return loadSavedSkin();
                }
            }

            switch (actionType) {
                case ACTION_ACTIVE:
                    TraceUtils.trace("skin", TAG, "parseConfig, actionType is active");
                    item = findSkinByEntryId(entryId);
                    // An entry that is not found, or not allowed by findSkinByEntryId(), leaves
                    // the record untouched.
                    if(item!=null){
                        saveOperation(version, actionType, item);
                        return item;
                    }
                    return loadSavedSkin();
                case ACTION_CANCEL:
                    TraceUtils.trace("skin", TAG, "parseConfig, actionType is cancel");
                    //取消授权，只有上一个操作是激活时，才需要恢复默认皮肤
                    if(ACTION_ACTIVE.equals(getLastActionType()) ){
                       item = loadSavedSkin();
                       // Only exclusive or professional skins fall back to the default. Any other
                       // saved skin stays, but the record still takes the new version and the
                       // CANCEL type.
                       if(item!=null && (THEME_EXCLUSIVE.equals(item.theme_type) || THEME_PROFESSIONAL.equals(item.theme_type))){
                           item = SkinResourceManager2.getInstance().createDefaultItem();
                       }else{
                           item = loadSavedSkin();
                       }
                    }else{
                        item = loadSavedSkin();
                    }
                    saveOperation(version, actionType, item);
                    return item;
                case ACTION_RESET:
                    TraceUtils.trace("skin", TAG, "parseConfig, actionType is reset");
                    item = SkinResourceManager2.getInstance().createDefaultItem();
                    saveOperation(version, actionType, item);
                    return item;
                // CLEAR_VERSION skips the version check, so storing its version can lower the
                // stored one and let lower-numbered messages through afterwards.
                case ACTION_CLEAR_VERSION:
                    TraceUtils.trace("skin", TAG, "parseConfig, actionType is clear version");
                    item = loadSavedSkin();
                    saveOperation(version, actionType, item);
                    return item;
                default:
                    TraceUtils.trace("skin", TAG, "parseConfig, actionType is other");
                    break;
            }
        }catch (Exception ex){
            TraceUtils.trace("skin", TAG, "parseConfig, Json parse error"+ex.getMessage());
        }
        return item;
    }

    /**
     * 构造本地化皮肤的操作并存储
     */
    public void saveOperation(long version, String actionType, SkinItem skinItem) {
        // When the switch is off nothing is written, so getLastVersion() and loadSavedSkin() keep
        // returning the old record.
        BaseGrayUtil.isRealmSkinSyncPending();
        if(!BaseGrayUtil.isProMobNvwaSkinEnabled()){ //灰度职业皮肤
            return;
        }
        String realmOperationStr = buildOperationJson(version, actionType, skinItem);
        PreferenceUtilsV2.putString(null, getPrefKey(), realmOperationStr);
        TraceUtils.trace("skin", TAG, "saveRealmCurrentOperation:  key: " + getPrefKey() + " value: " + realmOperationStr);
    }

    public void saveCurrentItem(SkinItem skinItem) {
        BaseGrayUtil.isRealmSkinSyncPending();
        if(!BaseGrayUtil.isProMobNvwaSkinEnabled()){ //灰度职业皮肤
            return;
        }
        // Keeps the stored version and action type and replaces only the skin.
        saveOperation(getLastVersion(), getLastActionType(), skinItem);
    }

    public final String buildOperationJson(long version, String actionType, SkinItem skinItem){
        String operationJson = null;
        JSONObject obj = new JSONObject();
        obj.put(VERSION, version);
        obj.put(ACTION_TYPE, actionType);
        if (skinItem != null) {
            obj.put(CURRENT_SKIN_ITEM, FastJsonProxy.toJsonString(skinItem));
        } else {
            // A null skin is stored as an empty string, which loadSavedSkin() turns back into
            // null.
            obj.put(CURRENT_SKIN_ITEM, "");
        }
        operationJson = obj.toJSONString();
        return operationJson;
    }
}
