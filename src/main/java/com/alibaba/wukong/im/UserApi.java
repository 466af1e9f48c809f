/*
 * Declares user-profile operations: fetching users by id, alias or keyword, updating the user's
 * own profile fields, blocking, and registering change listeners. Results arrive through
 * ResultCallback, except for cacheUserIds and the listener methods, which return nothing.
 */
package com.alibaba.wukong.im;

import java.util.List;
import java.util.Map;

import unnamed.ResultCallback;
import unnamed.UserChangeListener;

/**
 * 用户资料管理相关接口
 */
public interface UserApi {


    void setUserStatusListener(UserChangeListener listener);


    void setUserMarkListener(UserChangeListener listener);


    void addUserListener(UserExListenerAdapter listener);

    void removeUserListener(UserExListenerAdapter listener);

    void fetchUsersByIds(ResultCallback<List<User>> callback, List<Long> uids);

    void fetchUserByUid(ResultCallback<User> cb, Long uid);

    /**
     * updateUserNickname takes nickname before alias, while updateUserName takes alias before
     * nick, so arguments must follow each method's own order.
     */
    void updateUserNickname(ResultCallback<Void> callback, String nickname, String alias);

    void updateUserName(ResultCallback<Void> callback, String alias, String nick);

    void updateUserAvatar(ResultCallback<Void> callback, String avatar);

    void updateUserExtras(ResultCallback<User> callback, long uid, Map<String, String> extras);

    void updateUserProfileFields(ResultCallback<Void> callback, User.Gender gender, Long birthday, String city, String country, String extra);

    void updateUserSignature(ResultCallback<Void> callback, String name, String id);

    void updateUserSettings(ResultCallback<Void> callback, Map<String, String> settings);

    void fetchUserDetail(ResultCallback<User> callback, long uid, String name, String alias);

    void fetchUserByAlias(ResultCallback<User> callback, long userId, String alias);

    void searchUser(ResultCallback<User> callback, long uid, String keyword);

    void cacheUserIds(Map<Long, Long> userIds);

    /**
     * Blocked users are identified by a String, whereas other user ids in this interface are long
     * values.
     */
    void blockUser(ResultCallback<Void> resultCallback, String blockedUserId);

    void unblockUser(ResultCallback<Void> resultCallback, String blockedUserId);

    void fetchUserList(ResultCallback<List<User>> resultCallback);
}
