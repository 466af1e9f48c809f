package com.alibaba.android.dingtalkbase.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.alibaba.android.dingtalkbase.provider.DingtalkFileProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AppContextUtils;
import unnamed.FileComparator;
import unnamed.MenuEntry;

/**
 * Opening a local file in another app: the apps that can view it, and the URI handed to them.
 */
public class ExternalFileUtils {

    /**
     * The other apps' activities that view a file of this type, one entry each: label, icon,
     * package name as summary and activity class as action, ordered by compareEntries.
     */
    public static List<MenuEntry> getExternalApps(Activity activity, String filePath, String mimeType) {
        List<MenuEntry> entries = new ArrayList<>();
        if (activity == null || filePath == null) {
            return entries;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(getFileUri(new File(filePath), true), mimeType);
        PackageManager pm = activity.getPackageManager();
        List<ResolveInfo> infos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo info : infos) {
            if (info.activityInfo == null || activity.getPackageName().equals(info.activityInfo.packageName)) {
                continue;
            }
            entries.add(new MenuEntry(String.valueOf(info.loadLabel(pm)), info.loadIcon(pm), null,
                    info.activityInfo.packageName, info.activityInfo.name));
        }
        Collections.sort(entries, new FileComparator());
        return entries;
    }

    /** By position, then by title. */
    public static int compareEntries(MenuEntry left, MenuEntry right) {
        if (left.position != right.position) {
            return left.position < right.position ? -1 : 1;
        }
        String l = left.getTitle() == null ? "" : left.getTitle();
        String r = right.getTitle() == null ? "" : right.getTitle();
        return l.compareTo(r);
    }

    /**
     * A content URI from the app's file provider when useProvider is set, else a file URI.
     */
    public static Uri getFileUri(File file, boolean useProvider) {
        Context context = AppContextUtils.getAppContext();
        if (useProvider && context != null) {
            return FileProvider.getUriForFile(context,
                    DingtalkFileProvider.getDingtalkFileProviderAuthorities(context), file);
        }
        return Uri.fromFile(file);
    }
}
