/*
 * Exposes the image, navigation and login adapters as static fields, filled once when the class is
 * first initialized.
 */
package com.taobao.taopai.common;

import com.taobao.taopai.adapter.NavSupport;
import com.taobao.taopai.embed.ImageSupport;
import com.taobao.taopai.embed.UserSessionSupport;

import unnamed.ImageAdapter;
import unnamed.ActivityNavigator;
import unnamed.LoginAdapter;

public class TPAdapterInstance {
    @Deprecated
    public static ImageAdapter imageAdapter;
    public static ActivityNavigator navAdapter;
    @Deprecated
    public static LoginAdapter sessionAdapter;

    static {
        // Runs on first use of the class, so the fields keep the adapters returned at that moment
        // unless they are reassigned.
        imageAdapter = ImageSupport.getAdapter();
        navAdapter = NavSupport.getAdapter();
        sessionAdapter = UserSessionSupport.getLoginAdapter();
    }
}
