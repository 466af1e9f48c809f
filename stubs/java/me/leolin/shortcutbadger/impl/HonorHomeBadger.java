package me.leolin.shortcutbadger.impl;

import android.content.ComponentName;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import java.util.Collections;
import java.util.List;

import me.leolin.shortcutbadger.Badger;
import me.leolin.shortcutbadger.ShortcutBadgeException;

/**
 * Stand-in for the forked ShortcutBadger's Honor badger, which the served ShortcutBadger 1.1.22
 * does not have (LauncherBadgerMonitor expects it on Honor devices): sets the app icon's count
 * through the Honor launcher's badge provider, as HuaweiHomeBadger does through Huawei's.
 */
public class HonorHomeBadger implements Badger {
    private static final Uri BADGE_URI = Uri.parse("content://com.hihonor.android.launcher.settings/badge/");

    @Override
    public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException {
        Bundle extra = new Bundle();
        extra.putString("package", context.getPackageName());
        extra.putString("class", componentName.getClassName());
        extra.putInt("badgenumber", badgeCount);
        try {
            context.getContentResolver().call(BADGE_URI, "change_badge", null, extra);
        } catch (RuntimeException e) {
            throw new ShortcutBadgeException("unable to set the Honor launcher badge: " + e.getMessage());
        }
    }

    @Override
    public List<String> getSupportLaunchers() {
        return Collections.singletonList("com.hihonor.android.launcher");
    }
}
