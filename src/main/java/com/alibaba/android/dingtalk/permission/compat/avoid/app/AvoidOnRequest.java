/*
 * Routes permission requests from a platform Activity or android.app.Fragment to a headless
 * AvoidOnRequestFragment kept under TAG in the matching FragmentManager, creating and attaching it
 * on first use. An activity uses its own manager and a fragment its child manager, so each host
 * gets its own helper and its own request queue. Any exception raised while creating the helper or
 * queuing the request is logged through TraceUtils and does not reach the caller.
 */
package com.alibaba.android.dingtalk.permission.compat.avoid.app;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;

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
            // commitAllowingStateLoss avoids the exception a plain commit throws once the host has
            // saved its state. executePendingTransactions then attaches the fragment immediately,
            // so addRequest sees a live activity.
            manager.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
            manager.executePendingTransactions();
        }

        return fragment;
    }

    public static void requestFromActivity(Activity activity, @NonNull String[] permissions, int requestCode, ActivityResultHandler callback) {
        if (activity == null) {
            return;
        }
        FragmentManager manager = activity.getFragmentManager();
        request(manager, permissions, requestCode, callback);
    }


    public static void requestFromFragment(Fragment fragment, @NonNull String[] permissions, int requestCode, ActivityResultHandler callback) {
        if (fragment == null) {
            return;
        }
        FragmentManager manager = fragment.getChildFragmentManager();
        request(manager, permissions, requestCode, callback);
    }

    /**
     * The two entry points drop a null host before this point; a null manager fails inside the try
     * and is only logged.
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
