/*
 * Ties the shared skin-operation flow to the organization currently selected in contacts, so each
 * organization has its own stored operation record.
 */
package com.alibaba.android.dingtalkbase.skin.realm;

import com.alibaba.android.dingtalk.userbase.ContactInterface;
import com.alibaba.android.dingtalkbase.skin.SkinItem;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;

import unnamed.SkinResourceManager2;

public class DingProSkinOperation extends SkinOperation {


    public static final String TAG = "DingProSkinOperation";

    @Override
    public long getOrgId(){
        // This id is the preference key prefix, so switching organization makes getPrefKey() read
        // and write a different record.
        return ContactInterface.getInterfaceImpl().getSelectedOrgId();
    }

    @Override
    public String getPrefSuffix(){
        return "_ding_pro_key_pref_operation";
    }

    @Override
    public void onDataChanged(long orgId, long entityId, String entityType, String dataType) {
        TraceUtils.trace("skin", TAG, "realm onDataOperationChange:" + dataType);
    }

    @Override
    public void applyDefault() {
        // The manager's selected skin is pushed as the standard skin before onOrgChanged()
        // refreshes the skin list.
        SkinItem item = SkinResourceManager2.getInstance().getSelectedSkin();
        MainModuleInterface.getInterfaceImpl().setStandardSkin(item);
        SkinResourceManager2.getInstance().onOrgChanged();
    }

}
