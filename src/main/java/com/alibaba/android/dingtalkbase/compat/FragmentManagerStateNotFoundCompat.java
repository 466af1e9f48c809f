/*
 * Sets the context's class loader on a saved-state Bundle, on the nested bundle under the
 * lifecycle saved-state registry key, and on each Bundle value inside that bundle. Their later
 * unparcelling can then resolve the app's classes. It acts only when both arguments are non-null
 * and BaseGrayUtil's switch is on, and it logs any throwable.
 */
package com.alibaba.android.dingtalkbase.compat;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;

import java.util.Set;

public class FragmentManagerStateNotFoundCompat {
    public static final String TAG = "FragmentCompat";
    public static final String BUNDLE_KEY = "androidx.lifecycle.BundlableSavedStateRegistry.key";

    public static void restoreClassLoaders(Context context, Bundle inState) {
        if (context != null && inState != null) {
            if (BaseGrayUtil.isFragmentManagerStateFixEnabled()) {
                Log.i(TAG, "start fix");

                try {
                    ClassLoader cl = context.getClassLoader();
                    inState.setClassLoader(cl);

                    Bundle savedState = inState.getBundle(BUNDLE_KEY);
                    if (savedState != null) {
                        savedState.setClassLoader(cl);
                        Set<String> keys = savedState.keySet();
                        if (keys != null && !keys.isEmpty()) {
                            for (String key : keys) {
                                // get() unparcels savedState, which is why its loader is set
                                // before this loop.
                                Object value = savedState.get(key);
                                if (value instanceof Bundle) {
                                    ((Bundle) value).setClassLoader(cl);
                                }
                            }
                        }
                    }
                } catch (Throwable t) {
                    Log.e(TAG, t.getLocalizedMessage(), t);
                }
            }
        }
    }
}
