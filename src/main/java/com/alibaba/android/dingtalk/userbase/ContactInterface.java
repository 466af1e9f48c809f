/*
 * Declares the contact module's calls with inert answers. getInterfaceImpl asks ServiceLocator on
 * every call and returns its result as is, without the fallback instance that
 * DingVipInterface.getInterfaceImpl adds. UserEngine reads the selected org through this class, so
 * its answers show up there too.
 */
package com.alibaba.android.dingtalk.userbase;

import android.app.Activity;

import com.alibaba.android.dingtalk.userbase.model.DataSourceEnum;
import com.alibaba.android.dingtalk.userbase.model.DeviceLoginInfoObject;
import com.alibaba.android.dingtalk.userbase.model.OrgEmployeeExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.OrgInfoObject;
import com.alibaba.android.dingtalk.userbase.model.PersonStatusObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalk.userbase.model.UserProfileObject;
import com.alibaba.android.dingtalkbase.event.EventCenterAPI;
import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;
import com.alibaba.android.dingtalkbase.rpc.ApiEventListener;

import java.util.List;

import unnamed.PluginDeclaration;
import unnamed.ServiceLocator;

/**
 * Contact module entry. The base class answers false, 0 or null and does nothing; the module's
 * implementation is found through ServiceLocator.
 */
@PluginDeclaration("module_contact")
public class ContactInterface extends BaseInterface {
    public ContactInterface() {
    }

    /**
     * Passes the flag on to BaseInterface unchanged.
     */
    public ContactInterface(boolean z) {
        super(z);
    }

    public static ContactInterface getInterfaceImpl() {
        return ServiceLocator.getInstance().getService(ContactInterface.class);
    }

    /**
     * UserEngine.getOrgId hands this value on, so callers see org id 0 until a module overrides
     * it.
     */
    public long getSelectedOrgId() {
        return 0;
    }

    public boolean isDingPro(long orgId) {
        return false;
    }

    /**
     * Every module and key pair answers false here, so each switch reads as off.
     */
    public boolean getConfigSwitch(String module, String key) {
        return false;
    }

    public boolean enableGifAvatarSetting() {
        return false;
    }

    public boolean enableHomeHeaderIMV2Gray() {
        return false;
    }

    public boolean fixOneLineModeDescription() {
        return false;
    }

    /**
     * 1 when the developer mode switch is on.
     */
    public int getDevModeV2() {
        // A result of 0 reads as developer mode off.
        return 0;
    }

    public UserProfileExtensionObject getCurrentUserProfileExtentionObject() {
        return null;
    }

    /**
     * includeHidden is ignored here, and the answer is null rather than an empty list, so callers
     * must check for null before iterating.
     */
    public List<OrgEmployeeExtensionObject> getCurrentUserOrgList(boolean includeHidden) {
        return null;
    }

    public List<Long> getCurrentUserOrgSelectIdList() {
        return null;
    }

    public OrgEmployeeExtensionObject getCurrentOrgEmployeeExtension(long orgId) {
        return null;
    }

    public OrgInfoObject getCurrentOrgInfoObject(long orgId) {
        return null;
    }

    public PersonStatusObject getPersonStatusObject(UserProfileExtensionObject user) {
        return null;
    }

    public String getAlias(UserProfileObject user) {
        return null;
    }

    /**
     * The listener is never called here, so a caller waiting for device login info gets no answer
     * for either data source.
     */
    public void fetchLoginStatusDevices(DataSourceEnum dataSource, ApiEventListener<DeviceLoginInfoObject> listener) {
    }

    /**
     * The listener is not kept, so it never hears a status change.
     */
    public void registerDeviceLoginStatusListener(IDeviceStatusChangeListener listener) {
    }

    /**
     * Nothing is registered here, so removing any listener, even an unknown one, does nothing.
     */
    public void unRegisterDeviceLoginStatusListener(IDeviceStatusChangeListener listener) {
    }

    public void registerUserProfileListener(EventCenterAPI.EventListener listener) {
    }

    /**
     * No page is started, and the activity is left as it was.
     */
    public void navToPersonStatusActivity(Activity activity) {
    }

    public void navToTeenModeGuideSetting(Activity activity) {
    }
}
