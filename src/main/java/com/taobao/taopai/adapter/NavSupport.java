package com.taobao.taopai.adapter;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import unnamed.NavAdapter;

/**
 * Opens the editor's pages by URL inside this app: a VIEW intent on the URL, limited to this
 * package, so the activity whose intent filter names the URL answers it.
 */
public class NavSupport {

    public static NavAdapter getAdapter() {
        return new IntentNavAdapter();
    }

    public static class IntentNavAdapter implements NavAdapter {

        @Override
        public Navigation from(Context context) {
            return new IntentNavigation(context);
        }

        @Override
        public boolean navigate(Context context, String url) {
            return from(context).toUri(url);
        }

        @Override
        public boolean openForResult(Activity activity, String url, int requestCode) {
            return from(activity).forResult(requestCode).toUri(url);
        }

        @Override
        public boolean openWeexForResult(Activity activity, String url, Bundle extras, int requestCode) {
            return from(activity).withExtras(extras).forResult(requestCode).toUri(url);
        }
    }

    public static class IntentNavigation implements NavAdapter.Navigation {
        public final Context context;
        public final Bundle extras = new Bundle();
        /** Negative: no result is asked for. */
        public int requestCode = -1;

        public IntentNavigation(Context context) {
            this.context = context;
        }

        @Override
        public NavAdapter.Navigation withExtras(Bundle extras) {
            if (extras != null) {
                this.extras.putAll(extras);
            }
            return this;
        }

        @Override
        public NavAdapter.Navigation forResult(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        @Override
        public NavAdapter.Navigation withRequestCode(int requestCode) {
            return forResult(requestCode);
        }

        @Override
        public boolean navigate(String url) {
            return toUri(url);
        }

        @Override
        public boolean toUri(String url) {
            if (url == null || context == null) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    .setPackage(context.getPackageName())
                    .putExtras(extras);
            try {
                if (context instanceof Activity && requestCode >= 0) {
                    ((Activity) context).startActivityForResult(intent, requestCode);
                } else {
                    if (!(context instanceof Activity)) {
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    context.startActivity(intent);
                }
                return true;
            } catch (ActivityNotFoundException e) {
                return false;
            }
        }
    }
}
