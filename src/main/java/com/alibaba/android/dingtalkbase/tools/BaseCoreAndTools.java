package com.alibaba.android.dingtalkbase.tools;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;

import com.alibaba.doraemon.threadpool.Thread;

/**
 * The base-core subset of {@link AndTools} that core code calls, plus the query bundle for
 * ContentResolver queries with sort and limit (API 26+).
 */
public final class BaseCoreAndTools {

    private BaseCoreAndTools() {
    }

    public static int dip2px(Context context, float dp) {
        return AndTools.dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return AndTools.dp2px(context, dp);
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static String getAppVersion(Context context) {
        return AndTools.getVersionName(context);
    }

    public static String getAppVersionName(Context context) {
        return AndTools.getVersionName(context);
    }

    /** Shows the message as a toast. */
    public static void showToast(String message) {
        AndTools.showToast(message);
    }

    public static Thread newThread(String group) {
        return AndTools.newThread(group);
    }

    /**
     * A ContentResolver query bundle: the selection and its arguments when given, the sort
     * columns and direction, a limit when positive and an offset when given.
     */
    public static Bundle createQueryBundle(String selection, String[] selectionArgs, String[] sortColumns,
                                           boolean ascending, int limit, Integer offset) {
        Bundle bundle = new Bundle();
        if (selection != null) {
            bundle.putString(ContentResolver.QUERY_ARG_SQL_SELECTION, selection);
        }
        if (selectionArgs != null) {
            bundle.putStringArray(ContentResolver.QUERY_ARG_SQL_SELECTION_ARGS, selectionArgs);
        }
        if (sortColumns != null) {
            bundle.putStringArray(ContentResolver.QUERY_ARG_SORT_COLUMNS, sortColumns);
            bundle.putInt(ContentResolver.QUERY_ARG_SORT_DIRECTION, ascending
                    ? ContentResolver.QUERY_SORT_DIRECTION_ASCENDING : ContentResolver.QUERY_SORT_DIRECTION_DESCENDING);
        }
        if (limit > 0) {
            bundle.putInt(ContentResolver.QUERY_ARG_LIMIT, limit);
        }
        if (offset != null) {
            bundle.putInt(ContentResolver.QUERY_ARG_OFFSET, offset);
        }
        return bundle;
    }
}
