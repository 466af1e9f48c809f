/*
 * Stand-in for the Doraemon framework's IPermissionChecker (the maker's in-house Android
 * library): the host app's permission and audio-focus checks, set with
 * Doraemon.setPermissionChecker.
 */
package com.alibaba.doraemon;

import android.content.Context;

public interface IPermissionChecker {
    int checkSelfPermission(Context context, String permission);

    boolean canGetAudioFocus();
}
