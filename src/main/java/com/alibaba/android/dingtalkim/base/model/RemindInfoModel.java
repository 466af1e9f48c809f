/*
 * Serializable reminder payload whose users and actions arrive as JSON strings and are parsed on
 * demand into User and Action lists. getUsers and getActionList each parse through FastJsonProxy
 * and cache the result in the matching public list field, so later reads reuse it. FieldKey
 * annotations name the key each field maps to.
 */
package com.alibaba.android.dingtalkim.base.model;

import android.text.TextUtils;

import com.alibaba.android.dingtalkbase.utils.FastJsonProxy;

import java.io.Serializable;
import java.util.List;

import unnamed.FieldKey;

public class RemindInfoModel implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * 协议版本号
     */
    @FieldKey("version")
    public int version;

    /**
     * 类型
     */
    @FieldKey("type")
    public int type;

    /**
     * 待办日期
     */
    @FieldKey("date")
    public long date;

    /**
     * 待办图标
     */
    @FieldKey("decoration")
    public String decoration;

    /**
     * 待办提醒描述
     */
    @FieldKey("content")
    public String content;

    /**
     * 待办提醒描述简报
     */
    @FieldKey("desc")
    public String desc;

    /**
     * 已经过期提醒描述
     */
    @FieldKey("expiredDesc")
    public String expiredDesc;

    /**
     * 待办过期时间
     */
    @FieldKey("expireTime")
    public long expireTime;

    /**
     * 待办标题
     */
    @FieldKey("title")
    public String title;

    /**
     * 待办提醒带的人
     */
    @FieldKey("users")
    public String users;

    /**
     * Cache for getUsers; null means not parsed yet, and setting it back to null forces a fresh
     * parse of users.
     */
    public List<User> userList;




    public List<User> getUsers() {
        // Parses only when nothing is cached and the string is non-empty; a null or empty users
        // string returns null, and a null parse result is retried on the next call. Changing users
        // after a successful parse is not reflected.
        if (userList == null && !TextUtils.isEmpty(users)) {
            userList = FastJsonProxy.parseArrayOfType(users, User.class);
        }
        return userList;
    }

    /**
     * 提醒的人信息
     */
    public static class User implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * 用户uid
         */
        @FieldKey("uid")
        public long uid;

        /**
         * 用户name
         */
        @FieldKey("name")
        public String name;

        /**
         * 用户avatar
         */
        @FieldKey("avatar")
        public String avatar;
    }


    /**
     * 待办提醒描述简报短的链接
     */
    @FieldKey("actions")
    public String actions;

    /**
     * Cache for getActionList, following the same rules as userList.
     */
    public List<Action> actionList;

    public List<Action> getActionList() {
        if (actionList == null && !TextUtils.isEmpty(actions)) {
            actionList = FastJsonProxy.parseArrayOfType(actions, Action.class);
        }
        return actionList;
    }

    /**
     * One entry parsed from the actions JSON array.
     */
    public static class Action implements Serializable {
        private static final long serialVersionUID = 1L;
        /**
         * 类型
         */
        @FieldKey("type")
        public int type;

        /**
         * title
         */
        @FieldKey("title")
        public String title;

        /**
         * url
         */
        @FieldKey("url")
        public String url;

        /**
         * topicId
         */
        @FieldKey("topicId")
        public int topicId;

        /**
         * mediaId
         */
        @FieldKey("mediaId")
        public String mediaId;
    }

    /**
     * 提前提醒描述
     */
    @FieldKey("advaceDesc")
    public String advanceDesc;






    @Override
    public String toString() {
        // Prints the raw users and actions strings rather than the parsed lists, and leaves out
        // type, content, title, expireTime and advanceDesc.
        return "RemindInfoModel{" +
                "version=" + version +
                ", date=" + date +
                ", decoration='" + decoration + '\'' +
                ", desc='" + desc + '\'' +
                ", expiredDesc='" + expiredDesc + '\'' +
                ", users=" + users +
                ", actions=" + actions +
                '}';
    }
}
