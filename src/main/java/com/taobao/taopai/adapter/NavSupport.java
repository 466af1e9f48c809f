package com.taobao.taopai.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import unnamed.ActivityNavigator;

/**
 * Opens the editor's pages by URL inside this app: a VIEW intent on the URL, limited to this
 * package, so the activity whose intent filter names the URL answers it. withContext starts a
 * new navigation. The router's calls carry the request code in withFlags (a result is asked for,
 * from the fragment when one is given) and intent flags in withRequestCode (ControllerManager's
 * openPageForResults hands TPEditVideoActivity's CLEAR_TOP/SINGLE_TOP through it).
 */
public class NavSupport {

    public static ActivityNavigator getAdapter() {
        return new IntentNavigator(null);
    }

    public static class IntentNavigator implements ActivityNavigator {
        public final Context context;
        public final Bundle arguments = new Bundle();
        public Fragment fragment;
        /** Negative: no result is asked for. */
        public int requestCode = -1;
        public int intentFlags;

        public IntentNavigator(Context context) {
            this.context = context;
        }

        @Override
        public ActivityNavigator withContext(Context context) {
            return new IntentNavigator(context);
        }

        @Override
        public ActivityNavigator withArguments(Bundle arguments) {
            if (arguments != null) {
                this.arguments.putAll(arguments);
            }
            return this;
        }

        @Override
        public ActivityNavigator withFlags(int flags) {
            this.requestCode = flags;
            return this;
        }

        @Override
        public ActivityNavigator withRequestCode(int intentFlags) {
            this.intentFlags |= intentFlags;
            return this;
        }

        @Override
        public ActivityNavigator withFragment(Fragment fragment) {
            this.fragment = fragment;
            return this;
        }

        @Override
        public Intent getIntent() {
            return new Intent(Intent.ACTION_VIEW).putExtras(arguments).addFlags(intentFlags);
        }

        @Override
        public void withAction(String action) {
            if (action == null || context == null) {
                return;
            }
            Intent intent = getIntent().setData(Uri.parse(action)).setPackage(context.getPackageName());
            if (fragment != null && requestCode >= 0) {
                try {
                    fragment.startActivityForResult(intent, requestCode);
                } catch (ActivityNotFoundException ignored) {
                    // No page answers the URL: nothing opens.
                }
            } else {
                startForResult(context, intent, requestCode);
            }
        }

        @Override
        public void startByUrl(Context context, String url) {
            withContext(context).withAction(url);
        }

        @Override
        public void startForResult(Context context, Intent intent, int requestCode) {
            try {
                if (context instanceof Activity && requestCode >= 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
            } catch (ActivityNotFoundException ignored) {
                // No page answers the URL: nothing opens.
            }
        }

        @Override
        public void startForResultByUrl(Activity activity, String url, int requestCode) {
            withContext(activity).withFlags(requestCode).withAction(url);
        }

        @Override
        public void startFragmentForResult(Activity activity, Fragment fragment, String url, int requestCode) {
            withContext(activity).withFragment(fragment).withFlags(requestCode).withAction(url);
        }

        @Override
        public void startWithExtras(Activity activity, String url, Bundle extras, int requestCode) {
            withContext(activity).withArguments(extras).withFlags(requestCode).withAction(url);
        }

        @Override
        public void startWithRoute(Context context, String route) {
            withContext(context).withAction(route);
        }
    }
}
