/*
 * Acts as a singleton facade that fetches the registered services again on every call instead of
 * caching them. A module registered later is therefore seen on the next call.
 */
package com.alibaba.android.dingtalk.userbase;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;

/**
 * The signed-in user as the log and skin code reads it: each answer comes from the registered
 * UserEngineInterface and ContactInterface.
 */
public class UserEngine {
    private static final UserEngine INSTANCE = new UserEngine();

    public static UserEngine getInstance() {
        return INSTANCE;
    }

    public long getCurrentUid() {
        return UserEngineInterface.getInterfaceImpl().getCurrentUid();
    }

    public String getCurrentNick() {
        return UserEngineInterface.getInterfaceImpl().getCurrentNick();
    }

    public String getCurrentMediaId() {
        // With the base UserEngineInterface this profile is null, so the media id comes back null.
        UserProfileExtensionObject profile = UserEngineInterface.getInterfaceImpl().getCurrentUserProfileExtentionObject();
        return profile == null ? null : profile.avatarMediaId;
    }

    public long getOrgId() {
        // The org comes from the contact module, not the user engine.
        return ContactInterface.getInterfaceImpl().getSelectedOrgId();
    }

    public String getOrgUserName(long orgId) {
        return UserEngineInterface.getInterfaceImpl().getOrgUserName(orgId);
    }
}
