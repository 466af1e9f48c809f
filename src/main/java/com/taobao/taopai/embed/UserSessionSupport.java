/*
 * Reads and replaces the session adapter held in TPAdapterInstance, and builds user-specific
 * values such as an avatar address from its user id.
 */
package com.taobao.taopai.embed;

import android.content.Context;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.common.TPAdapterInstance;

import unnamed.Credential;
import android.annotation.NonNull;
import unnamed.LoginAdapter;
import android.annotation.Nullable;

public class UserSessionSupport {

    public static final String AVATAR_URL = "http://avatar.example/avatar/getAvatar.do?";


    @NonNull
    public static LoginAdapter getLoginAdapter() {
        // Constructing TBLoginAdapter calls the login library, so a Throwable here falls back to a
        // credential with an empty user id.
        try {
            return new TBLoginAdapter();
        } catch (Throwable throwable) {
        }
        return new Credential("");
    }

    @Deprecated
    @NonNull
    public static String getUserId() {
        LoginAdapter iTixelService = TPAdapterInstance.sessionAdapter;
        if (null != iTixelService) {
            return iTixelService.getUserId();
        }
        // Empty string when no session adapter is installed.
        return "";
    }


    @NonNull
    public static String getUserIdFromParams(@NonNull Context context,
                                             @NonNull TaopaiParams params) {
        // Both arguments are ignored; the result is the same as getUserId.
        return getUserId();
    }

    public static String getAvatarUrl(@NonNull Context context,
                                      @NonNull TaopaiParams params) {
        // For user id 42 this appends userId=42&width=160&height=160 to the base address.
        return AVATAR_URL + "userId=" + getUserId() + "&width=160&height=160";
    }

    public static void setUserId(@Nullable String userId) {
        TPAdapterInstance.sessionAdapter = new Credential(userId);
    }

}
