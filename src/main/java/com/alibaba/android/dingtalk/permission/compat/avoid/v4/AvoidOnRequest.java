/*
 * Routes permission requests from a FragmentActivity or an androidx Fragment to a headless
 * androidx AvoidOnRequestFragment stored under TAG in the matching FragmentManager, creating it on
 * first use. An activity uses its support manager and a fragment its child manager, so each host
 * holds its own helper and request queue. Errors raised while creating the helper or queuing the
 * request are logged through TraceUtils instead of reaching the caller.
 */
package com.alibaba.android.dingtalk.permission.compat.avoid.v4;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;

import unnamed.ActivityResultHandler;
import android.annotation.NonNull;

public class AvoidOnRequest {
    public static final String TAG = "AvoidOnRequest";

    /**
     * Request Fragment
     *
     * @param manager fragment manager
     * @return request fragment
     */
    public static AvoidOnRequestFragment getFragment(FragmentManager manager) {
        AvoidOnRequestFragment fragment = (AvoidOnRequestFragment) manager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new AvoidOnRequestFragment();
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.add(fragment, TAG);
            // Allows the commit after the host has saved state instead of throwing. The following
            // executePendingTransactions attaches the fragment now, so addRequest sees a live
            // activity rather than a null one.
            transaction.commitAllowingStateLoss();
            manager.executePendingTransactions();
        }

        return fragment;
    }


    public static void requestFromFragment(Fragment fragment, @NonNull String[] permissions, int requestCode, ActivityResultHandler callback) {
        if (fragment == null) {
            return;
        }
        FragmentManager manager = fragment.getChildFragmentManager();
        request(manager, permissions, requestCode, callback);
    }

    public static void requestFromActivity(FragmentActivity activity, @NonNull String[] permissions, int requestCode, ActivityResultHandler callback) {
        if (activity == null) {
            return;
        }
        FragmentManager manager = activity.getSupportFragmentManager();
        request(manager, permissions, requestCode, callback);
    }

    /**
     * requestFromFragment and requestFromActivity filter out a null host first. A null manager, or
     * any failure in getFragment or addRequest, ends in the catch and is only logged.
     */
    public static void request(FragmentManager manager, @NonNull String[] permissions, int requestCode, ActivityResultHandler callback) {
        try {
            AvoidOnRequestFragment requestFragment = getFragment(manager);
            requestFragment.addRequest(permissions, requestCode, callback);
        } catch (Exception e) {
            TraceUtils.logPermission("requestPermissions failed, error=" + e.getMessage());
        }
    }

}
