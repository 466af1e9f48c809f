package com.alibaba.android.dingtalk.userbase;

import com.alibaba.android.dingtalk.userbase.model.UserProfileExtensionObject;
import com.alibaba.android.dingtalkbase.interfaces.BaseInterface;

import unnamed.PluginDeclaration;
import unnamed.ServiceLocator;

/**
 * The signed-in user's engine. The base class knows no user: uid 0, no nick, no profile; the
 * module's implementation is found through ServiceLocator.
 */
@PluginDeclaration("module_userEngine")
public class UserEngineInterface extends BaseInterface {
    public UserEngineInterface() {
    }

    public UserEngineInterface(boolean z) {
        super(z);
    }

    public static UserEngineInterface getInterfaceImpl() {
        return ServiceLocator.getInstance().getService(UserEngineInterface.class);
    }

    public long getCurrentUid() {
        return 0;
    }

    public String getCurrentNick() {
        return null;
    }

    public UserProfileExtensionObject getCurrentUserProfileExtentionObject() {
        return null;
    }

    /**
     * The user's name in the given org.
     */
    public String getOrgUserName(long orgId) {
        return null;
    }
}
