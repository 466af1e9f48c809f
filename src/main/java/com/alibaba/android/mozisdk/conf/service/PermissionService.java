/*
 * Declares the permission and member-management operations of a conference service. Most
 * operations take a list of user agents and/or user ids and report through a ResultCallback6.
 * Implementations notify registered PermissionListener instances when a member's permission
 * changes.
 */
package com.alibaba.android.mozisdk.conf.service;

import com.alibaba.android.mozisdk.conf.ConfMember;
import com.alibaba.android.mozisdk.conf.PermissionInfo;
import com.alibaba.android.mozisdk.conf.UserAgent;

import java.util.List;
import java.util.Map;

import unnamed.BizService;
import android.annotation.NonNull;
import unnamed.ResultCallback6;

public interface PermissionService extends BizService {

    /**
     * The boxed Boolean role may be null, unlike the primitive allow flag in setUsersAllowed, so
     * implementations must handle three states.
     */
    void setUserPermissions(List<UserAgent> uas, List<String> users, Boolean role, ResultCallback6 callback6);

    void changeUserRole(List<UserAgent> uas, List<String> users, ResultCallback6 callback6);

    void queryUserAgents(List<String> uas, ResultCallback6 callback6);

    void renameUsers(List<UserAgent> uas, List<String> displayName, ResultCallback6 callback6);

    void getUserInfo(List<String> uas, ResultCallback6 callback6);

    /**
     * The props map is annotated non-null; updateCurrentUser tells the implementation whether the
     * current user's properties are also changed.
     */
    void setUserProperties(List<String> attrs, boolean updateCurrentUser, @NonNull Map<String, String> props, ResultCallback6 callback6);

    void addPermissionListener(PermissionListener listener);

    void removePermissionListener(PermissionListener listener);

    void assignHost(List<UserAgent> uas, List<String> users, ResultCallback6 callback6);

    void setUserAgentsRole(List<UserAgent> uas, List<String> users, ResultCallback6 callback6);

    void setUsersAllowed(List<UserAgent> uas, List<String> users, boolean allow, ResultCallback6 callback6);

    void removeUsers(List<String> users, ResultCallback6 callback6);

    @Deprecated
    void legacyUpdateUsers(List<String> users, ResultCallback6 callback6);

    /**
     * Receives the affected member and key, along with the permission before and after, so a
     * listener can compare the two.
     */
    interface PermissionListener {
        void onPermissionChanged(ConfMember user, String key, PermissionInfo oldInfo, PermissionInfo newPermission);
    }


}
