package com.alibaba.wukong.im;

/**
 * A user as the IM SDK's UserApi and Member.user() hand it out.
 */
public class User {

    /** The profile's gender (UserApi.updateUserProfileFields). No value is named by the callers. */
    public enum Gender {
    }
}
