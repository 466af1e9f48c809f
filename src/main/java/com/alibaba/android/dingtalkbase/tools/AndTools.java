/*
 * Static Android helpers that first resolve a usable Context (falling back to the application
 * context from AppContextUtils when given null) and then read display metrics, resources,
 * configuration, system services or package info from it. Many public methods are aliases that
 * delegate to one implementation: dp2px, px2dip, px2dpUnrounded, isActivityAlive, isContextValid,
 * showSoftInput, getLanguage and newThread. A change to one of these therefore reaches every
 * alias. Toasts run on the main looper whether they are called from it or from another thread. The
 * only mutable state is an atomic counter used for unique ids.
 */
package com.alibaba.android.dingtalkbase.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.alibaba.android.dingtalkbase.BaseDDContext;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.Priority;
import com.alibaba.doraemon.threadpool.Thread;

import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

import unnamed.AppContextUtils;
import unnamed.ServiceLocator3;

/**
 * The app's common Android helpers: dp/px conversion, screen and window sizes, activity and
 * context checks, toasts, soft keyboard, language, version, network and the shared worker
 * threads (the Doraemon "THREAD" artifact, put in a named group).
 */
public final class AndTools {

    /**
     * Counter behind getUniqueId; being atomic, concurrent callers never get the same value, and
     * it restarts at 0 with each process.
     */
    private static final AtomicLong UNIQUE_ID = new AtomicLong();

    /**
     * Private so the class stays static-only.
     */
    private AndTools() {
    }

    /**
     * Fallback used by most helpers; the result can still be null when no application context is
     * available, so callers check it again.
     */
    private static Context context(Context context) {
        return context != null ? context : AppContextUtils.getAppContext();
    }

    /**
     * Uses the system Resources when no context resolves at all; those metrics describe the whole
     * display and ignore any configuration the app applies.
     */
    private static DisplayMetrics metrics(Context context) {
        Context ctx = context(context);
        return ctx != null ? ctx.getResources().getDisplayMetrics() : Resources.getSystem().getDisplayMetrics();
    }

    // ---- dp / px ----

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds positive values to nearest: at density 2.75, 10dp is
        // 27.5 + 0.5 = 28.0, so 28px. For negative input the shift moves toward zero, so -10dp
        // gives (int) -27.0 = -27.
        return (int) (dp * metrics(context).density + 0.5f);
    }

    /**
     * dip2px, dipToPx, dpToPx, toPixels, toPx and adjustSize all delegate to dp2px, so they share
     * its rounding.
     */
    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPixels(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int toPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int adjustSize(Context context, int dp) {
        return dp2px(context, dp);
    }

    public static float convertToPx(Context context, float dp) {
        // No rounding here: at density 2.75, 10dp returns 27.5.
        return dp * metrics(context).density;
    }

    public static int px2dip(Context context, float px) {
        // Same half-up rounding in the other direction: at density 3, 100px is 33.33 + 0.5 =
        // 33.83, truncated to 33.
        return (int) (px / metrics(context).density + 0.5f);
    }

    public static int px2dp(Context context, float px) {
        return px2dip(context, px);
    }

    public static int pxToDp(Context context, float px) {
        return px2dip(context, px);
    }

    /** Pixels to dp, unrounded. */
    public static float px2dpUnrounded(Context context, float px) {
        return px / metrics(context).density;
    }

    /**
     * convertSize, scaleSize and convertTextSize are all px2dpUnrounded, so they divide by density
     * and not scaledDensity; only px2sp follows the user's font scale.
     */
    public static float convertSize(Context context, float px) {
        return px2dpUnrounded(context, px);
    }

    public static float scaleSize(Context context, float px) {
        return px2dpUnrounded(context, px);
    }

    public static float convertTextSize(Context context, float px) {
        return px2dpUnrounded(context, px);
    }

    public static float px2sp(Context context, float px) {
        // scaledDensity already includes the font scale: density 3 with font scale 1.15 gives
        // 3.45, so 69px becomes 20sp.
        return px / metrics(context).scaledDensity;
    }

    /** A font size scaled by the user's font scale. */
    public static float getScaledFontSize(Context context, float size) {
        Context ctx = context(context);
        // Without any context the scale is 1 and the size comes back unchanged.
        float scale = ctx != null ? ctx.getResources().getConfiguration().fontScale : 1f;
        return size * scale;
    }

    // ---- screen and window ----

    public static int getScreenWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** Starts the camera capture intent for a result; a device without a camera app is left as is. */
    public static void startCameraActivity(Activity host, Intent intent, int requestCode) {
        // A null host or intent is a silent no-op, so the caller gets no result callback.
        if (host == null || intent == null) {
            return;
        }
        try {
            host.startActivityForResult(intent, requestCode);
        } catch (android.content.ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /** Starts the activity with the given options; false when no activity takes the intent or it may not be started. */
    public static boolean startActivitySafely(Context context, Intent intent, android.os.Bundle options) {
        // Returns false instead of throwing so callers can offer a fallback.
        if (context == null || intent == null) {
            return false;
        }
        try {
            context.startActivity(intent, options);
            return true;
        } catch (android.content.ActivityNotFoundException | SecurityException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static int getDisplayWidth(Activity activity) {
        if (activity != null && activity.getWindow() != null) {
            // The decor view's width is 0 until the first layout (for example during onCreate), so
            // the metrics width is used until then.
            return activity.getWindow().getDecorView().getWidth() > 0
                    ? activity.getWindow().getDecorView().getWidth() : getScreenWidth(activity);
        }
        // Null activity or window: the width comes from the application context or the system
        // display.
        return getScreenWidth(null);
    }

    private static int systemDimen(Context context, String name) {
        Context ctx = context(context);
        Resources res = ctx != null ? ctx.getResources() : Resources.getSystem();
        // Looks up a framework dimension by name; id 0 means the resource is absent, and the
        // method then returns 0 and does not throw.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Activity activity) {
        // Reads the configured resource value whether or not the status bar is currently shown.
        return systemDimen(activity, "status_bar_height");
    }

    public static int getNavigationBarHeight(Activity activity) {
        // The resource height only counts when the window insets report the navigation bar as
        // visible; otherwise 0.
        return isNavigationBarShow(activity) ? systemDimen(activity, "navigation_bar_height") : 0;
    }

    public static boolean isNavigationBarShow(Context context) {
        // Unwraps to an Activity; an application or service context yields null and therefore
        // false.
        Activity activity = getActivity(context);
        if (activity == null || activity.getWindow() == null) {
            return false;
        }
        // Root insets are null until the decor view is attached to a window, so before that the
        // bar is reported hidden.
        WindowInsetsCompat insets = ViewCompat.getRootWindowInsets(activity.getWindow().getDecorView());
        return insets != null && insets.isVisible(WindowInsetsCompat.Type.navigationBars());
    }

    public static int getBottomInset(View rootView) {
        // A null view, or one not yet attached, has no insets and gives 0.
        WindowInsetsCompat insets = rootView == null ? null : ViewCompat.getRootWindowInsets(rootView);
        if (insets == null) {
            return 0;
        }
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.navigationBars());
        // Only the bottom edge counts; a navigation bar placed at the side in landscape gives 0
        // here.
        return bars.bottom;
    }

    public static boolean isPad(Activity activity) {
        Context ctx = context(activity);
        // smallestScreenWidthDp is the shorter side, so the answer does not change with rotation:
        // a 600dp-wide tablet qualifies, a 411dp phone does not.
        return ctx != null && ctx.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    public static boolean isLargeScreen() {
        // Null activity, so the application context's configuration decides.
        return isPad(null);
    }

    // ---- activities, fragments, contexts ----

    public static Activity getActivity(Context context) {
        Context ctx = context;
        // Walks the wrapper chain (a themed wrapper around an Activity, for instance) until an
        // Activity or a non-wrapper base is reached; null input skips the loop and returns null.
        while (ctx instanceof ContextWrapper) {
            if (ctx instanceof Activity) {
                return (Activity) ctx;
            }
            ctx = ((ContextWrapper) ctx).getBaseContext();
        }
        return null;
    }

    public static Activity findActivity(Context context) {
        return getActivity(context);
    }

    public static boolean isActivityAlive(Activity activity) {
        // An activity that is finishing counts as dead even before onDestroy runs.
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    public static boolean isActivityActive(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isActivityValid(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isActivityUsable(Activity activity) {
        return isActivityAlive(activity);
    }

    public static boolean isFragmentAlive(Fragment fragment) {
        // A fragment counts only while it is added, not detached, and its host activity is alive;
        // once it is detached, getActivity is null and the check fails.
        return fragment != null && fragment.isAdded() && !fragment.isDetached()
                && isActivityAlive(fragment.getActivity());
    }

    public static boolean isFragmentActive(Fragment fragment) {
        return isFragmentAlive(fragment);
    }

    /** An Activity context must be alive; any other non-null context is valid. */
    public static boolean isContextValid(Context context) {
        if (context == null) {
            return false;
        }
        // Application and service contexts have no Activity in their chain, so they are valid
        // whenever non-null.
        Activity activity = getActivity(context);
        return activity == null || isActivityAlive(activity);
    }

    public static boolean isValidContext(Context context) {
        return isContextValid(context);
    }

    public static boolean isContextActive(Context context) {
        return isContextValid(context);
    }

    public static boolean isContextAvailable(Context context) {
        return isContextValid(context);
    }

    /** Whether one of the app's processes is in the foreground. */
    public static boolean isAppForeground(Context context) {
        Context ctx = context(context);
        ActivityManager am = ctx == null ? null : (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // A null service or process list is reported as background.
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            // Prefix match, so secondary processes such as package:remote also count; only
            // IMPORTANCE_FOREGROUND qualifies, so a visible but unfocused process does not.
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && info.processName != null && info.processName.startsWith(ctx.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    // ---- toasts ----

    private static void runOnMain(Runnable runnable) {
        // Runs inline on the main thread; from any other thread the toast is posted and appears
        // after the caller has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    public static void showToast(final String message, final int gravity) {
        // Uses the application context so the toast does not hold an Activity; a null message or
        // missing context is dropped silently.
        final Context ctx = AppContextUtils.getAppContext();
        if (ctx == null || message == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(ctx, message, Toast.LENGTH_SHORT);
                // 0 keeps the system's default placement; any other gravity is applied with zero x
                // and y offsets.
                if (gravity != 0) {
                    toast.setGravity(gravity, 0, 0);
                }
                toast.show();
            }
        });
    }

    public static void showToast(String message) {
        showToast(message, 0);
    }

    public static void showToast(int resId) {
        Context ctx = AppContextUtils.getAppContext();
        if (ctx != null) {
            // getString throws Resources.NotFoundException for an id that does not exist.
            showToast(ctx.getString(resId), 0);
        }
    }

    public static void showCenterToast(String message) {
        showToast(message, Gravity.CENTER);
    }

    public static void showMessage(String message) {
        showToast(message);
    }

    // ---- soft keyboard ----

    public static void showSoftInput(Context context, View view) {
        Context ctx = context(context);
        if (ctx == null || view == null) {
            return;
        }
        // Focus first so the input method attaches to this view; SHOW_IMPLICIT lets the input
        // method decline when the user did not ask for the keyboard.
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideSoftInput(Context context, View view) {
        Context ctx = context(context);
        if (ctx == null || view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Uses the view's window token; a view not attached to a window has none, and then
            // nothing is hidden.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void forceShowSoftInput(Context context, View view) {
        Context ctx = context(context);
        if (ctx == null || view == null) {
            return;
        }
        view.requestFocus();
        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // SHOW_FORCED keeps the keyboard open until it is hidden explicitly, even when focus
            // moves.
            imm.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }

    /** The height the view takes when measured without limits. */
    public static int measureViewHeight(View view) {
        if (view == null) {
            return 0;
        }
        // UNSPECIFIED in both directions lets the view report its desired size, so wrapping text
        // is measured as if width were unlimited and its height can come out smaller than it is
        // once laid out.
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(spec, spec);
        // Measuring changes the view's measured size, which a later layout pass overwrites.
        return view.getMeasuredHeight();
    }

    public static void showSoftKeyboard(Context context, View view) {
        showSoftInput(context, view);
    }

    public static void showKeyboard(Context context, View view) {
        showSoftInput(context, view);
    }

    public static void hideSoftKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    public static void hideKeyboard(Context context, View view) {
        hideSoftInput(context, view);
    }

    // ---- time ----

    public static long currentTimeMillis() {
        // currentTimeMillis, getCurrentTimeMillis and getCurrentTime all return the wall clock in
        // milliseconds.
        return System.currentTimeMillis();
    }

    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    /** A monotonic time in nanoseconds, for measuring durations. */
    public static long currentTime() {
        // Nanoseconds from an arbitrary origin, unlike the millisecond methods above; only
        // differences between two calls mean anything.
        return System.nanoTime();
    }

    /** The device clock; no server offset is kept. */
    public static long getServerTime() {
        return System.currentTimeMillis();
    }

    public static long getUniqueId() {
        // Increments before reading, so the first id in a process is 1.
        return UNIQUE_ID.incrementAndGet();
    }

    // ---- language ----

    public static Locale getCurrentLocale() {
        Context ctx = AppContextUtils.getAppContext();
        if (ctx != null) {
            Configuration config = ctx.getResources().getConfiguration();
            // The first entry of the user's locale list; an empty list falls back to the JVM
            // default locale.
            if (!config.getLocales().isEmpty()) {
                return config.getLocales().get(0);
            }
        }
        return Locale.getDefault();
    }

    public static String getLanguage() {
        return getCurrentLocale().getLanguage();
    }

    public static String getAppLanguage() {
        return getLanguage();
    }

    /** The locale as language_COUNTRY, e.g. zh_CN. */
    public static String getLocaleString() {
        // Locale.toString also appends a script: zh-Hans-CN prints as zh_CN_#Hans.
        return getCurrentLocale().toString();
    }

    public static boolean isChineseLanguage() {
        // Compares the language code only, so zh_TW counts as Chinese as well.
        return "zh".equals(getLanguage());
    }

    public static boolean isChinese() {
        return isChineseLanguage();
    }

    public static boolean isTraditionalChinese() {
        Locale locale = getCurrentLocale();
        if (!"zh".equals(locale.getLanguage())) {
            return false;
        }
        String country = locale.getCountry();
        // The script is checked first, so zh-Hant with no country is traditional; zh_TW, zh_HK and
        // zh_MO are too, while zh_CN and zh_SG are not.
        return "Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country);
    }

    public static boolean isSimplifiedChinese() {
        // zh_CN gives true, zh_TW gives false, and any non-Chinese language gives false.
        return isChineseLanguage() && !isTraditionalChinese();
    }

    public static boolean isJapanese() {
        return "ja".equals(getLanguage());
    }

    /** Chinese and English are the languages served. */
    public static boolean isLanguageSupported() {
        // Only zh and en pass; ja, for instance, returns false.
        return isChineseLanguage() || "en".equals(getLanguage());
    }

    // ---- app, device, system ----

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info != null ? info.versionName : null;
    }

    public static String getAppVersion(Context context) {
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        // getLongVersionCode needs API 28 and is cast to int; 0 when the package info cannot be
        // read.
        return info != null ? (int) info.getLongVersionCode() : 0;
    }

    private static PackageInfo packageInfo(Context context) {
        Context ctx = context(context);
        if (ctx == null) {
            return null;
        }
        try {
            // NameNotFoundException is mapped to null, so the version getters return null or 0
            // instead of throwing.
            return ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The client's environment as key=value pairs: platform, OS version, app version and language. */
    public static String getEnvironmentString() {
        // String concatenation prints a missing app version as the text null, for example
        // appVersion=null.
        return "platform=android;osVersion=" + Build.VERSION.RELEASE + ";appVersion=" + getAppVersion(null)
                + ";language=" + getLocaleString();
    }

    public static String getCurrentAccountId() {
        BaseDDContext ddContext = ServiceLocator3.getInstance().ddContext;
        // The uid is converted with String.valueOf; null only when no context object is
        // registered.
        return ddContext != null ? String.valueOf(ddContext.getCurrentUid()) : null;
    }

    public static boolean isSdkVersionAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    public static boolean isSdkAtLeast(int version) {
        return isSdkVersionAtLeast(version);
    }

    public static boolean isScopedStorageEnabled() {
        // Below Q this is always false; from Q it is true unless the app is running with legacy
        // external storage.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !Environment.isExternalStorageLegacy();
    }

    /** Hidden-API reflection is restricted from Android P on. */
    public static boolean isReflectionLimited() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    public static boolean isLocationServiceEnabled() {
        Context ctx = AppContextUtils.getAppContext();
        LocationManager lm = ctx == null ? null : (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        // LocationManager.isLocationEnabled needs API 28; without a context this reports false.
        return lm != null && lm.isLocationEnabled();
    }

    private static NetworkCapabilities capabilities(Context context) {
        Context ctx = context(context);
        ConnectivityManager cm = ctx == null ? null : (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network getActiveNetwork is null, getNetworkCapabilities then returns
        // null, and callers read that as no network.
        return cm == null ? null : cm.getNetworkCapabilities(cm.getActiveNetwork());
    }

    /** Whether the active network has internet; checkNow is kept for the callers' form. */
    public static boolean isNetworkAvailable(Context context, boolean checkNow) {
        NetworkCapabilities caps = capabilities(context);
        // INTERNET only means the network claims internet access, not that it has been validated;
        // checkNow does not change the result.
        return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isNetworkConnected(Context context, boolean checkNow) {
        return isNetworkAvailable(context, checkNow);
    }

    public static boolean isWifiConnected(Context context, boolean checkNow) {
        NetworkCapabilities caps = capabilities(context);
        // Checks the transport only, so Wi-Fi without working internet still counts.
        return caps != null && caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    /**
     * The active network's kind: "wifi", or a cellular generation ("2g", "3g", "4g", "5g") read
     * from the data network type; "unknown" for another or unreadable one, "none" without a network.
     */
    public static String getNetworkType(Context context) {
        NetworkCapabilities caps = capabilities(context);
        if (caps == null) {
            return "none";
        }
        if (caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (!caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "unknown";
        }
        Context ctx = context(context);
        TelephonyManager tm = ctx == null ? null : (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        int type;
        try {
            // From API 30 getDataNetworkType needs READ_PHONE_STATE; a SecurityException is
            // reported as unknown.
            type = tm == null ? TelephonyManager.NETWORK_TYPE_UNKNOWN : tm.getDataNetworkType();
        } catch (SecurityException e) {
            return "unknown";
        }
        switch (type) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN, cellular data carried over Wi-Fi, is reported with LTE as 4g.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return "4g";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5g";
            default:
                return "unknown";
        }
    }

    /** A duration in seconds as "mm:ss", or "h:mm:ss" from an hour on (65 -> "01:05"). */
    public static String formatDuration(long seconds) {
        // Negative input is clamped, giving 00:00. For 3725: hours = 1, minutes = 125 / 60 = 2,
        // seconds = 5, so 1:02:05; Locale.US keeps the digits ASCII.
        long total = Math.max(0, seconds);
        long hours = total / 3600;
        long minutes = total % 3600 / 60;
        long secs = total % 60;
        return hours > 0
                ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    public static String getImsi(Context context) {
        Context ctx = context(context);
        TelephonyManager tm = ctx == null ? null : (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
        if (tm == null) {
            return null;
        }
        try {
            // From API 29 getSubscriberId needs a privileged permission; the SecurityException
            // becomes null.
            return tm.getSubscriberId();
        } catch (SecurityException e) {
            return null;
        }
    }

    public static void vibrate(Context context, long millis) {
        Context ctx = context(context);
        Vibrator vibrator = ctx == null ? null : (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            // Devices without a vibrator, or a missing context, do nothing.
            vibrator.vibrate(millis);
        }
    }

    public static void startServiceCompat(Context context, Intent intent) {
        // From O the service starts as a foreground service, so it must call startForeground
        // within the system's time limit or it is stopped; a null context is not handled here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }

    public static Bitmap getBitmap(Resources resources, int resId) {
        // getBitmap and decodeResource are the same call; BitmapFactory returns null when the
        // resource cannot be decoded.
        return BitmapFactory.decodeResource(resources, resId);
    }

    public static Bitmap decodeResource(Resources resources, int resId) {
        return BitmapFactory.decodeResource(resources, resId);
    }

    // ---- switches ----

    public static boolean isEmotionTranslateDisabled() {
        // Switches are read by group and key, each passing the last argument as its default; all
        // four here use the group general.
        return DoraemonSwitch.isFeatureOpen("general", "disable_emotion_translate_android", false);
    }

    public static boolean isFeedbackAllowed() {
        return DoraemonSwitch.isFeatureOpen("general", "smart_album_feedback_allowed_android", true);
    }

    public static boolean isFeedbackEnabled() {
        return isFeedbackAllowed();
    }

    public static boolean isUpgradeNoteSupported() {
        return DoraemonSwitch.isFeatureOpen("general", "hd_video_upgrade_note_android", false);
    }

    public static boolean shouldShowSearchGroups() {
        return DoraemonSwitch.isFeatureOpen("general", "smart_album_search_groups_android", true);
    }

    /** A narrow window (under 360dp wide) is shown compact. */
    public static boolean isCompactMode() {
        Context ctx = AppContextUtils.getAppContext();
        // screenWidthDp is the current window width, so rotation or split screen can change the
        // answer: a 320dp window is compact, 411dp is not.
        return ctx != null && ctx.getResources().getConfiguration().screenWidthDp < 360;
    }

    // ---- worker threads ----

    /** The shared THREAD artifact, put in the named group, capped and prioritised when given. */
    public static Thread newThread(String group, int concurrents, Priority priority) {
        // Each call fetches the THREAD artifact and casts it, then configures the object returned
        // before handing it back.
        Thread thread = (Thread) Doraemon.getArtifact("THREAD");
        thread.addThread2Group(group);
        // Zero or negative concurrency, and a null priority, leave those settings untouched.
        if (concurrents > 0) {
            thread.setGroupConcurrents(concurrents);
        }
        if (priority != null) {
            thread.setPriority(priority);
        }
        return thread;
    }

    public static Thread newThread(String group, int concurrents) {
        // Every other thread factory below funnels into the three-argument newThread, passing 0
        // and null for whatever it does not take.
        return newThread(group, concurrents, null);
    }

    public static Thread newThread(String group) {
        return newThread(group, 0, null);
    }

    public static Thread createThread(String group, int concurrents, Priority priority) {
        return newThread(group, concurrents, priority);
    }

    public static Thread createThread(String group, int concurrents) {
        return newThread(group, concurrents, null);
    }

    public static Thread createThread(String group) {
        return newThread(group, 0, null);
    }

    public static Thread createTask(String group, int concurrents, Priority priority) {
        return newThread(group, concurrents, priority);
    }

    public static Thread createTask(String group) {
        return newThread(group, 0, null);
    }

    public static Thread newTask(String group, int concurrents, Priority priority) {
        return newThread(group, concurrents, priority);
    }

    public static Thread getTaskExecutor(String group, int concurrents, Priority priority) {
        return newThread(group, concurrents, priority);
    }

    public static Thread getTaskExecutor(String group, int concurrents) {
        return newThread(group, concurrents, null);
    }

    public static Thread getTaskExecutor(String group) {
        return newThread(group, 0, null);
    }

    public static Thread getGroupThread(String group, int concurrents, Priority priority) {
        return newThread(group, concurrents, priority);
    }

    public static Thread getGroupThread(String group) {
        return newThread(group, 0, null);
    }

    public static Thread getThreadPool(String group, int concurrents) {
        return newThread(group, concurrents, null);
    }

    public static Thread getThread(String group) {
        return newThread(group, 0, null);
    }

    public static Thread obtainThread(String group, int concurrents) {
        return newThread(group, concurrents, null);
    }

    public static Thread obtainThread(String group) {
        return newThread(group, 0, null);
    }

    public static Thread newWorker(String group) {
        return newThread(group, 0, null);
    }

    public static Thread newTaskThread(String group) {
        return newThread(group, 0, null);
    }

    public static Thread getExecutor(String group) {
        return newThread(group, 0, null);
    }

}
