/*
 * Keeps a realm-wide exclusive skin alongside the operation record. The last pushed skin is cached
 * in memory and in its own preference, and is injected as the first item of a dedicated group in
 * the skin manager's group list. updateSkin() is the write path: it saves the record and the
 * global copy, rebuilds the group and applies the skin. loadCurrentSkin() is the read path: it
 * fills both caches from preferences and starts a background config fetch. A config-change
 * listener registered in the constructor re-runs refreshGroups(), so the group is injected again
 * whenever the manager's config changes.
 */
package com.alibaba.android.dingtalkbase.skin.realm;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.R;
import com.alibaba.android.dingtalkbase.skin.SkinGroup;
import com.alibaba.android.dingtalkbase.skin.SkinItem;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkui.utils.ContextUtils;
import com.alibaba.android.rimet.realm.RealmInterface;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.wukong.im.IMEngine;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import unnamed.ExceptionTracer;
import unnamed.MainHandler;
import unnamed.OrgConfigCenter;
import unnamed.SkinConfigChangeListener;
import unnamed.SkinResourceManager2;

public class RealmGlobalSkin extends SkinOperation {

    public static final String TAG = "RealmGlobalSkin";

    /**
     * Once non-null, loadCurrentSkin() no longer reads it from preferences; setSkinItem() replaces
     * it directly.
     */
    public SkinItem currentItem = null;
    /**
     * refreshGroups() returns early while this is null, so it must be set before the group can be
     * injected.
     */
    public SkinItem mGlobalSkinItem = null;

    public static final String EXCLUSIVE_GROUP_ID = "exclusive_group"; //专属皮肤组id

    public SkinConfigChangeListener listener = new SkinConfigChangeListener() {
        @Override
        public void onConfigChange() {
            refreshGroups();
        }
    };

    public RealmGlobalSkin() {
        SkinResourceManager2.getInstance().addConfigListener(listener);
    }

    @Override
    public String getPrefSuffix() {
        return "_realm_key_pref_operation";
    }

    @Override
    public void onDataChanged(long orgId, long containerId, String containerType, String key) {

    }

    @Override
    public long getOrgId() {
        RealmInterface.getRealmInterface();
        // The org id is always 0, so keys here begin with "0", e.g. "0_realm_key_pref_global".
        // RealmSkinOperation uses the same org id and suffix, so both share one stored operation
        // record.
        return 0L;
    }


    @Override
    public void setSkinItem(SkinItem skinItem) {
        this.currentItem = skinItem;
    }

    public final String getGlobalKey() {
        // This key is separate from getPrefKey(), which holds the operation record; it holds only
        // the serialized global SkinItem.
        return this.getOrgId() + "_realm_key_pref_global";
    }

    @Override
    public void onClear() {
        //更新皮肤列表
        SkinResourceManager2.getInstance().onOrgChanged();
    }


    @Override
    public SkinItem loadCurrentSkin() {
        //首先使用上次选择的皮肤
        if (currentItem == null) {
            currentItem = loadSavedSkin();
        }

        // 然后再使用全局的皮肤
        if (mGlobalSkinItem == null) {
            mGlobalSkinItem = loadGlobalSkin();
        }

        //尝试获取最新的列表，更新内存数据
        AndTools.getThread(TAG).start(new Runnable() {
            @Override
            public void run() {
                try {
                    String config = OrgConfigCenter.HOLDER.getInstance().getConfigStore().getConfigByUserIdAndOrgId(68L, IMEngine.getCurrentUid(), getOrgId());
                    getConfigOperation(config);
                } catch (Throwable e) {
                    ExceptionTracer.traceException(e, new StringBuilder("getConfigOperation, error"), "skin", TAG);
                }
            }
        });
        return currentItem;
    }

    /**
     * 获取本企业全局的皮肤
     */
    public final SkinItem loadGlobalSkin() {
        try {
            // The empty-string default means nothing has been saved yet, which gives null; a parse
            // failure is traced and also gives null.
            String skinGlobalConfig = PreferenceUtilsV2.getString(null, getGlobalKey(), "");
            if (!TextUtils.isEmpty(skinGlobalConfig)) {
                TraceUtils.trace("skin", TAG, "skinGlobalConfig " + skinGlobalConfig);
                return FastJsonProxy.parseObjectAs(skinGlobalConfig, SkinItem.class);
            }
        } catch (Exception ex) {
            TraceUtils.trace("skin", TAG, "getmGlobalSkinItem, error" + ex.getMessage());
        }
        return null;
    }

    /**
     * 通知业务侧具体的皮肤
     */
    @Override
    public void updateSkin(SkinItem item) {
        if (item != null) {
            try {
                TraceUtils.trace("skin", TAG, FastJsonProxy.toJsonString(item));
                // The stored version is kept and the action type becomes empty, so only the saved
                // skin changes in the record.
                saveOperation(getLastVersion(), "", item);

                //保存全局皮肤信息
                mGlobalSkinItem = item;
                saveGlobalSkinItem(item);
                refreshGroups();

                TraceUtils.trace("skin", TAG, "updateSkinByGlobal parseConfig, Json parse success");
                MainModuleInterface.getInterfaceImpl().setStandardSkin(item);
            } catch (Exception e) {
                TraceUtils.trace("skin", TAG, "updateSkinByGlobal, error" + e.getMessage());

            }
        }
    }

    /**
     * 获取最新的皮肤配置
     * 更新当前选择的皮肤
     */
    public final void getConfigOperation(final String config) {
        MainHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TraceUtils.trace("skin", TAG, "getConfigOperation" + config);
                // parseConfig() may update the stored record, but its returned item is not applied
                // here. The base class overload, by contrast, also compares the item and calls
                // setStandardSkin.
                parseConfig(config);
            }
        }, 500L);
    }

    public final void saveGlobalSkinItem(SkinItem skinItem) {
        String skinConfig = FastJsonProxy.toJsonString(skinItem);
        PreferenceUtilsV2.putString(null, getGlobalKey(), skinConfig);
        TraceUtils.trace("skin", TAG, "saveGlobalSkinItem: "+" key: " + getGlobalKey() + " value: " + skinConfig);
    }

    public final void refreshGroups() {
        try {
            if (mGlobalSkinItem == null) {
                TraceUtils.trace("skin", TAG, "setRealmSkinGroup skinItem is null");
                return;
            }
            // This edits the list returned by getGroups() in place rather than building a new one.
            List<SkinGroup> groups = SkinResourceManager2.getInstance().getGroups();
            boolean useCopy = false;
            for (SkinGroup group : groups) {
                if (group != null && TextUtils.equals(EXCLUSIVE_GROUP_ID, group.id)) {
                    // Only the first item of the exclusive group is compared. An empty list or a
                    // null first item throws here and ends in the catch trace below.
                    SkinItem item = group.items.get(0);
                    // Example: local version 2 against global version 3 swaps in the global item;
                    // with equal versions the local one stays.
                    if (item.version < mGlobalSkinItem.version) {
                        //如果本地存在，且版本比较低，则需要替换
                        group.items.set(0, mGlobalSkinItem);
                    }
                    // Records that an exclusive group exists, so no second one is added below.
                    useCopy = true;
                }
            }
            if (!useCopy) {
                SkinGroup group = new SkinGroup();
                group.id = EXCLUSIVE_GROUP_ID;

                group.isNvWaData = true;
                HashMap<String, String> tmp = new HashMap<String, String>();
                tmp.put("zh_CN", ContextUtils.getString(R.string.dt_skin_realm_group_name));
                group.i18Title = tmp;

                group.items = new ArrayList<>();
                group.items.add(mGlobalSkinItem);
                // Index 0 places the new exclusive group ahead of every other group.
                groups.add(0, group);
            }
        } catch (Exception ex) {
            TraceUtils.trace("skin", TAG, "setRealmSkinGroup, error" + ex.getMessage());
        }
    }
}
