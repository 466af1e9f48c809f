/*
 * Front door for runtime permission requests from an Activity or a Fragment. The check-and-request
 * methods validate the array and initialise an adapter listener, then choose one outcome. onStop
 * when every permission is held, or a business-level call when params carry a biz. onPause when
 * the rate limiter or request limit blocks. onResume when hasAnyPermissionExempt is true.
 * Otherwise a real request is made. The internal methods wrap the listener in a
 * PermissionResultCallback2 and move to the UI thread if needed. Dispatch then fires
 * onRequestStart and picks the androidx or platform helper.
 */
package com.alibaba.android.dingtalk.permission.compat.avoid;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.dingtalk.permission.compat.PermissionRequestParams;
import com.alibaba.android.dingtalk.permission.compat.avoid.v4.AvoidOnRequest;
import com.alibaba.android.dingtalk.permission.compat.bizpermission.BizPermissionApi;
import com.alibaba.android.dingtalk.permission.compat.constant.Constants;
import com.alibaba.android.dingtalk.permission.compat.control.LimitRequestControl;
import com.alibaba.android.dingtalk.permission.compat.reason.DefaultReasonCallabck;
import com.alibaba.android.dingtalk.permission.compat.statistic.Statistics;
import com.alibaba.android.dingtalk.permission.compat.util.common.CommonUtils;
import com.alibaba.android.dingtalk.permission.compat.util.rimet.DingtalkManager;

import unnamed.ActivityResultHandler;
import unnamed.LifecycleListener3;
import unnamed.PermissionCompat;
import unnamed.PermissionRateLimiter;
import unnamed.Preconditions2;

public class AvoidOnRequestPermission {
    /**
     * Goes straight to dispatch with no validation, rate limiting or statistics trace, so the
     * caller supplies the result handler itself.
     */
    public static void requestFragmentPermissions(Fragment fragment, int requestCode, String[] permissions, ActivityResultHandler callback, IPermissionExtraCallback extraCallback) {
        dispatchFragmentRequest(fragment, requestCode, permissions, callback, extraCallback);
    }

    /**
     * Same shortcut for an activity: only onRequestStart and the helper call happen.
     */
    public static void requestActivityPermissions(final Activity activity, final int requestCode, final String[] permissions, final ActivityResultHandler callback, final IPermissionExtraCallback extraCallback) {
        dispatchActivityRequest(activity, requestCode, permissions, callback, extraCallback);
    }

    // A special permission is only valid when it is the sole permission requested.
    public static boolean isSpecialPermissionRequest(String[] permissions) {
        // A null or empty array is rejected, which makes the check-and-request and internal
        // methods hit their precondition failure.
        if (permissions == null || permissions.length <= 0) {
            return false;
        }
        // Returns at the first special permission found: [special] gives true, [special, other]
        // gives false. An array with no special permission passes.
        for (String deniedPermission : permissions) {
            if (Constants.SPECIAL_PERMISSIONS.contains(deniedPermission)) {
                if (permissions.length > 1) {
                    return false;
                }
                return true;
            }
        }
        return true;
    }

    /**
     * Does nothing when activity or listener is null. isIntercept lets callers skip the rate
     * limiter, which the fragment variant always consults.
     */
    public static void checkAndRequestActivity(final Activity activity, final int requestCode, PermissionRequestParams params, final String[] permissions, LifecycleListener3 listener, IPermissionExtraCallback extraCallback, boolean isIntercept) {
        if (activity != null && listener != null) {
            if (!isSpecialPermissionRequest(permissions)) {
                // After the failure call the method returns, so this path sends no listener
                // callback.
                Preconditions2.fail("Params permissions is incorrect");
                return;
            } else if (listener instanceof PermissionCallbackAdapter) {
                ((PermissionCallbackAdapter) listener).init(activity, requestCode, permissions);
            }
            // Adapter listeners are initialised before the outcome is chosen, so they are set up
            // in every branch. If all permissions are already held the flow ends here: without a
            // biz the listener gets onStop, and with one the business API takes over with the same
            // listener.
            if (PermissionCompat.hasSelfPermissions(activity, null, permissions)) {
                if (params == null || params.getBiz() == null) {
                    listener.onStop();
                } else {
                    BizPermissionApi.requestPermissionsDisabled(activity, params.getBiz(), permissions, listener);
                }
            } else if (!isIntercept || !PermissionRateLimiter.getInstance().shouldIntercept(activity.getClass().getName(), activity.hashCode(), permissions)) {
                // Reached only when isIntercept is false or the rate limiter lets this activity
                // instance through; it is keyed by class name and hashCode. A blocked request
                // falls to the last else and gets onPause. A request limited by
                // LimitRequestControl also gets onPause, so the listener cannot tell the two
                // apart.
                if (LimitRequestControl.shouldLimitRequest(permissions)) {
                    listener.onPause();
                } else if (PermissionCompat.hasAnyPermissionExempt(activity, permissions)) {
                    // No system request is made in this case: the listener gets onResume and a
                    // showRation trace is logged.
                    listener.onResume();
                    Statistics.traceContextPermission(activity, permissions, Statistics.Type.showRation);
                } else {
                    // The only branch that reaches the system. The internal method repeats the
                    // array check and the adapter initialisation.
                    requestActivityPermissionsInternal(activity, requestCode, permissions, listener, extraCallback);
                }
            } else {
                listener.onPause();
            }
        }
    }

    /**
     * Uses DefaultReasonCallabck as the extra callback, no biz params, and always consults the
     * rate limiter.
     */
    public static void requestActivityPermission(Activity context, int requestCode, String[] permissions, LifecycleListener3 listener) {
        requestActivityPermissionWithCallback(context, requestCode, permissions, listener, new DefaultReasonCallabck());
    }

    /**
     * Passes null params, so held permissions always end in onStop, and the rate limiter is
     * enabled.
     */
    public static void requestActivityPermissionWithCallback(Activity activity, int requestCode, String[] permissions, LifecycleListener3 listener, IPermissionExtraCallback extraCallback) {
        checkAndRequestActivity(activity, requestCode, null, permissions, listener, extraCallback, true);
    }

    /**
     * Like the method above, but the caller decides whether the rate limiter is consulted.
     */
    public static void requestActivityPermissionWithFlag(Activity activity, int requestCode, String[] permissions, LifecycleListener3 listener, IPermissionExtraCallback extraCallback, boolean isIntercept) {
        checkAndRequestActivity(activity, requestCode, null, permissions, listener, extraCallback, isIntercept);
    }

    /**
     * Fragment counterpart of checkAndRequestActivity, with two differences. The rate limiter is
     * always consulted, keyed by the fragment's class name and hashCode. The exempt branch sends
     * onResume without a showRation trace. Permission checks and the biz call use the host
     * activity.
     */
    public static void checkAndRequestFragment(Fragment mFragment, int requestCode, PermissionRequestParams params, String[] permissions, LifecycleListener3 listener, IPermissionExtraCallback extraCallback) {
        // Does nothing when the fragment is detached (getActivity() is null) or the listener is
        // null.
        if (mFragment != null && mFragment.getActivity() != null && listener != null) {
            if (!isSpecialPermissionRequest(permissions)) {
                Preconditions2.fail("Params permissions is incorrect");
                return;
            } else if (listener instanceof PermissionCallbackAdapter) {
                ((PermissionCallbackAdapter) listener).initWithFragment(mFragment, requestCode, permissions);
            }
            if (PermissionCompat.hasSelfPermissions(mFragment.getActivity(), null, permissions)) {
                if (params == null || params.getBiz() == null) {
                    listener.onStop();
                } else {
                    BizPermissionApi.requestPermissionsDisabled(mFragment.getActivity(), params.getBiz(), permissions, listener);
                }
            } else if (!PermissionRateLimiter.getInstance().shouldIntercept(mFragment.getClass().getName(), mFragment.hashCode(), permissions)) {
                if (LimitRequestControl.shouldLimitRequest(permissions)) {
                    listener.onPause();
                } else if (PermissionCompat.hasAnyPermissionExempt(mFragment.getActivity(), permissions)) {
                    listener.onResume();
                } else {
                    requestFragmentPermissionsInternal(mFragment, requestCode, permissions, listener, extraCallback);
                }
            } else {
                listener.onPause();
            }
        }
    }

    /**
     * Default reason callback and no biz params; requestcode passes through unchanged.
     */
    public static void requestFragmentPermission(Fragment mFragment, int requestcode, String[] permissions, LifecycleListener3 listener) {
        checkAndRequestFragment(mFragment, requestcode, null, permissions, listener, new DefaultReasonCallabck());
    }

    public static void requestFragmentPermissionWithCallback(Fragment mFragment, int requestcode, String[] permissions, LifecycleListener3 listener, IPermissionExtraCallback extraCallback) {
        checkAndRequestFragment(mFragment, requestcode, null, permissions, listener, extraCallback);
    }

    /**
     * Builds the same result handler the internal methods use. A non-null fragment sends its
     * statistics to the fragment trace instead of the activity trace.
     */
    public static ActivityResultHandler createResultCallback(Fragment mFragment, Activity activity, String[] permissions, LifecycleListener3 listener, IPermissionExtraCallback extraCallback) {
        return new PermissionResultCallback2(activity, listener, mFragment, extraCallback);
    }

    /**
     * Skips the held-permission check, rate limiter, request limit and exempt check, and goes
     * straight to a system request with the default reason callback.
     */
    public static void requestActivityPermissionByDefault(final Activity activity, final int requestCode, final String[] permissions, LifecycleListener3 listener) {
        requestActivityPermissionsInternal(activity, requestCode, permissions, listener, new DefaultReasonCallabck());
    }

    /**
     * Makes a real request. It does nothing when activity or listener is null and hits the
     * precondition failure on a bad array. The result handler is built before dispatch, so the
     * system's answer reaches the listener through PermissionResultCallback2.
     */
    public static void requestActivityPermissionsInternal(final Activity activity, final int requestCode, final String[] permissions, LifecycleListener3 listener, IPermissionExtraCallback extraCallback) {
        if (activity != null && listener != null) {
            if (!isSpecialPermissionRequest(permissions)) {
                Preconditions2.fail("Params permissions is incorrect");
            } else {
                DingtalkManager.getInstance().getPermissionInterface();
                if (listener instanceof PermissionCallbackAdapter) {
                    ((PermissionCallbackAdapter) listener).init(activity, requestCode, permissions);
                }
                // The fragment is null here, so grant and denial traces go to the context trace.
                final ActivityResultHandler resultCallback = new PermissionResultCallback2(activity, listener, null, extraCallback);
                // The helpers are always invoked on the UI thread. From another thread the
                // dispatch is posted with runOnUiThread and may run after this method returns.
                if (CommonUtils.isOnMainThread()) {
                    dispatchActivityRequest(activity, requestCode, permissions, resultCallback, extraCallback);
                } else {
                    // Copied into a final local so the anonymous Runnable can capture it.
                    final IPermissionExtraCallback iPermissionExtraCallback = extraCallback;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AvoidOnRequestPermission.dispatchActivityRequest(activity, requestCode, permissions, resultCallback, iPermissionExtraCallback);
                        }
                    });
                }
                // Traced at once, even while the dispatch may still be queued on the UI thread.
                Statistics.traceContextPermission(activity, permissions, Statistics.Type.requestPermissions);
            }
        }
    }

    /**
     * Fragment version of the unchecked default request.
     */
    public static void requestFragmentPermissionByDefault(Fragment mFragment, int requestcode, String[] permissions, LifecycleListener3 listener) {
        requestFragmentPermissionsInternal(mFragment, requestcode, permissions, listener, new DefaultReasonCallabck());
    }

    /**
     * Fragment variant: it needs an attached fragment and hands that fragment to the result
     * handler, so outcomes are traced per fragment. When off the UI thread it posts to the host
     * activity's UI thread.
     */
    public static void requestFragmentPermissionsInternal(final Fragment mFragment, final int requestcode, final String[] permissions, LifecycleListener3 listener, IPermissionExtraCallback extraCallback) {
        if (mFragment != null && mFragment.getActivity() != null && listener != null) {
            if (!isSpecialPermissionRequest(permissions)) {
                Preconditions2.fail("Params permissions is incorrect");
            } else {
                DingtalkManager.getInstance().getPermissionInterface();
                if (listener instanceof PermissionCallbackAdapter) {
                    ((PermissionCallbackAdapter) listener).initWithFragment(mFragment, requestcode, permissions);
                }
                final ActivityResultHandler resultCallback = new PermissionResultCallback2(mFragment.getActivity(), listener, mFragment, extraCallback);
                if (CommonUtils.isOnMainThread()) {
                    dispatchFragmentRequest(mFragment, requestcode, permissions, resultCallback, extraCallback);
                } else {
                    final IPermissionExtraCallback iPermissionExtraCallback = extraCallback;
                    mFragment.getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            AvoidOnRequestPermission.dispatchFragmentRequest(mFragment, requestcode, permissions, resultCallback, iPermissionExtraCallback);
                        }
                    });
                }
                // Logged with the fragment trace, unlike the activity path's context trace.
                Statistics.traceFragmentPermission(mFragment, permissions, Statistics.Type.requestPermissions);
            }
        }
    }

    /**
     * onRequestStart fires before the helper runs. A FragmentActivity goes through the androidx
     * helper and any other Activity through the platform helper; both take permissions before
     * requestCode.
     */
    public static void dispatchActivityRequest(Activity activity, int requestCode, String[] permissions, ActivityResultHandler callback, IPermissionExtraCallback extraCallback) {
        if (extraCallback != null) {
            extraCallback.onRequestStart(activity, permissions);
        }
        if (activity instanceof FragmentActivity) {
            AvoidOnRequest.requestFromActivity((FragmentActivity) activity, permissions, requestCode, callback);
        } else {
            com.alibaba.android.dingtalk.permission.compat.avoid.app.AvoidOnRequest.requestFromActivity(activity, permissions, requestCode, callback);
        }
    }

    /**
     * onRequestStart fires only for a non-null fragment and receives its activity, which is null
     * when the fragment is detached. The request itself is sent in either case.
     */
    public static void dispatchFragmentRequest(Fragment fragment, int requestCode, String[] permissions, ActivityResultHandler callback, IPermissionExtraCallback extraCallback) {
        if (!(extraCallback == null || fragment == null)) {
            extraCallback.onRequestStart(fragment.getActivity(), permissions);
        }
        AvoidOnRequest.requestFromFragment(fragment, permissions, requestCode, callback);
    }
}
