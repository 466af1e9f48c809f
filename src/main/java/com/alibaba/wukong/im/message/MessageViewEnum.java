/*
 * Two enums map view scenes to int codes and business kinds to string codes. Each has a lookup
 * that scans values() and falls back to a default instead of failing.
 */
package com.alibaba.wukong.im.message;

import android.text.TextUtils;

public class MessageViewEnum {

    /**
     * 消息场景
     */
    public enum VIEW_SCENE {

        /**
         * 默认
         */
        DEFAULT(0),

        /**
         * 用户进入会话获取消息时调用
         */
        ENTER_SESSION(1),

        /**
         * 收到新消息时调用
         */
        RECEIVE_MSG(2);

        private final int code;

        VIEW_SCENE(int code) {
            this.code = code;
        }

        /**
         * Linear scan; any unknown code, such as 7 or -1, yields DEFAULT rather than null.
         */
        public static VIEW_SCENE fromValue(int value) {
            for (VIEW_SCENE scene : VIEW_SCENE.values()) {
                if (scene.getCode() == value) {
                    return scene;
                }
            }
            return DEFAULT;
        }

        public int getCode() {
            return code;
        }
    }

    public enum VIEW_BIZ {
        IM("im"),
        EDU("edu");

        private final String code;

        VIEW_BIZ(String code) {
            this.code = code;
        }

        /**
         * TextUtils.equals is null-safe, so null or an unknown string such as "x" yields IM.
         */
        public static VIEW_BIZ fromValue(String value) {
            for (VIEW_BIZ biz : VIEW_BIZ.values()) {
                if (TextUtils.equals(biz.getCode(), value)) {
                    return biz;
                }
            }
            return IM;
        }

        public String getCode() {
            return code;
        }
    }
}
