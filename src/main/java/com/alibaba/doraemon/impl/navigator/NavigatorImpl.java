/*
 * Resolves a URL into an Activity launch. to() builds an ACTION_VIEW intent and offers it to the
 * registered NavHooks. If none takes it, to() queries the PackageManager in several passes (own
 * package, then a scheme/host alias, then any app) and picks one ResolveInfo, which it either
 * launches at once or holds until login. The authenticator, listener, filter, aliases and URL
 * cache are static and shared by every instance, while context, intent, request code and rewriter
 * belong to each instance. from() must run before to(), and a held launch resumes when
 * loginFinshAndForward() reaches the instance stored in sAuthenticatorNav.
 */
package com.alibaba.doraemon.impl.navigator;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.util.AndroidRuntimeException;
import android.util.SparseArray;

import com.alibaba.android.dingtalk.permission.compat.util.rimet.TraceUtils;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.DoraemonLog;
import com.alibaba.doraemon.DoraemonSwitch;
import com.alibaba.doraemon.navigator.Authenticator;
import com.alibaba.doraemon.navigator.IntentRewriter;
import com.alibaba.doraemon.navigator.NavHook;
import com.alibaba.doraemon.navigator.Navigator;
import com.alibaba.doraemon.navigator.NavigatorHook;
import com.alibaba.doraemon.navigator.PageSwitchListener;
import com.alibaba.doraemon.navigator.ResolveInfoFilter;
import com.alibaba.doraemon.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ExceptionHelper3;

public class NavigatorImpl implements Navigator {

    private static final String LOG_TAG = "Navigator";
    /**
     * Static, so a filter set through any instance applies to every navigation.
     */
    private static ResolveInfoFilter sResolveInfoFilter = null;
    /**
     * Cap on mUrl2ActivityInfo entries; once the map holds this many, to() removes one entry
     * before inserting another.
     */
    private static final int MAX_BUFFERD_ACTIVITYINFO = 50;
    /**
     * Key read both from the target activity's meta-data and from the URL query to decide whether
     * the launch waits for login.
     */
    private static final String NAV_LOGIN = "Navlogin";
    /**
     * Scheme and host substituted by getAliasUri for the alias query passes; when both are null or
     * empty, those passes are skipped.
     */
    private static String sSchemeAlias = null;
    private static String sHostAlias = null;

    private static Authenticator sAuthenticator = null;
    private static PageSwitchListener sSwitchListener = null;
    /**
     * Instance whose launch is waiting on login; set in to() just before sAuthenticator.login()
     * and cleared by loginFinshAndForward() after launching.
     */
    private static Navigator sAuthenticatorNav = null;

    /**
     * -1 means plain startActivity; any other value makes startActivityImpl use
     * startActivityForResult when the context is an Activity.
     */
    private int mRequestCode = -1;

    /**
     * Static cache from URL string to the ResolveInfo last chosen for it within this app's own
     * package, shared across instances and emptied by clearCache().
     */
    private static Map<String, ResolveInfo> mUrl2ActivityInfo = new ConcurrentHashMap<String, ResolveInfo>();

    private Context mContext;

    /**
     * Set in from() and compared with the intent's package to decide whether the cache and login
     * meta-data apply.
     */
    private String mMyPackageName;

    /**
     * Intent that is finally launched; built in to(), possibly replaced by a rewriter or by the
     * unpinned intent in the any-app pass, and reused by loginFinshAndForward().
     */
    private Intent mIntent;

    private IntentRewriter mIntentRewriter;

    /**
     * Only URLs containing this marker get the step-by-step outLogError trace in to() and
     * startActivity().
     */
    private boolean containSpecialUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.contains("forward.html");
    }

    private Uri getAliasUri(String url) {
        Uri uri = null;
        if (TextUtils.isEmpty(sSchemeAlias) && TextUtils.isEmpty(sHostAlias)) {
            return uri;
        }
        uri = Uri.parse(url);
        Uri.Builder builder = new Uri.Builder();

        if (TextUtils.isEmpty(sSchemeAlias)) {
            builder.scheme(uri.getScheme());
        } else {
            builder.scheme(sSchemeAlias);
        }

        if (TextUtils.isEmpty(sHostAlias)) {
            builder.authority(uri.getAuthority());
        } else {
            builder.authority(sHostAlias);
        }

        builder.path(uri.getPath());
        builder.query(uri.getQuery());
        builder.fragment(uri.getFragment());
        uri = builder.build();
        return uri;
    }

    /**
     * If a hook is registered at key 4 it runs alone; otherwise every other registered hook runs
     * in ascending key order.
     */
    private void hookIntent() {
        SparseArray<NavigatorHook> mPriorHookers = NavHookerMap.mPriorHookers;

        NavigatorHook mNavigatorHook = mPriorHookers.get(4);
        if (null != mNavigatorHook) {
            mNavigatorHook.hook(mContext, mIntent);
            return;
        }

        for (int i = 0, size = mPriorHookers.size(); i < size; i++) {
            int keyPrior = mPriorHookers.keyAt(i);
            if (keyPrior == 4) {
                continue;
            }
            mNavigatorHook = mPriorHookers.get(keyPrior);
            if (null != mNavigatorHook) {
                mNavigatorHook.hook(mContext, mIntent);
            }
        }
    }

    /**
     * Pins mIntent to the resolved component, applies the rewriter, enforces the NEW_TASK rule,
     * notifies the page listener and then launches. Launch exceptions are logged rather than
     * thrown.
     */
    private void startActivity(String url, ActivityInfo info, Intent intent, IntentRewriter intentRewriter, int requestCode) {
        boolean needLog = containSpecialUrl(url);
        if (needLog) {
            DoraemonLog.outLogError(LOG_TAG, "url startActivity");
        }
        mIntent.setComponent(new ComponentName(info.packageName, info.name));
        String model = android.os.Build.MODEL;
        // For build models containing either string, the action is cleared, so only the explicit
        // component identifies the target.
        if (null != model && (model.contains("1607-A01") || model.contains("1605-A01"))) {
            mIntent.setAction(null);
            if (needLog) {
                DoraemonLog.outLogError(LOG_TAG, "setAction(null)");
            }
        }
        // The rewriter runs after the component is set, so it can still change the component,
        // flags or data.
        if (intentRewriter != null) {
            mIntent = intentRewriter.onIntentRewrite(mIntent);
        }
        // Outside running mode 4, this mirrors the platform rule. An Application or Service
        // context without FLAG_ACTIVITY_NEW_TASK throws before the listener fires. The exception
        // is raised outside the try below, so it propagates out of to().
        if (4 != Doraemon.getRunningMode()) {
            if (mContext instanceof Application
                    || mContext instanceof Service) {
                if ((mIntent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) == 0) {
                    if (needLog) {
                        DoraemonLog.outLogError(LOG_TAG, "Calling startActivity() from outside of an Activity" +
                                "context requires the FLAG_ACTIVITY_NEW_TASK flag.Is this really what you want?");
                    }
                    throw new AndroidRuntimeException("Calling startActivity() from outside of an Activity "
                            + " context requires the FLAG_ACTIVITY_NEW_TASK flag. Is this really what you want?");
                }
            }
        }
        if(sSwitchListener != null && mIntent.getData() != null){
            sSwitchListener.onPageSwitch(mIntent.getData().toString());
        }
        try {
            startActivityImpl(mIntent);
            if (needLog) {
                DoraemonLog.outLogError(LOG_TAG, " requestCode=" + requestCode);
            }
        } catch (Exception e) {
            DoraemonLog.e(LOG_TAG, "navigate to " + info.name + " failed.");
            DoraemonLog.outLogError(LOG_TAG, "NavigatorImpl startActivity:" + info.name + " exception:" + e.toString());
        }
    }

    /**
     * Uses the mRequestCode field set by to(), not startActivity's parameter. With a non-Activity
     * context, the request code is dropped and a plain startActivity is used.
     */
    private void startActivityImpl(Intent intent) {
        if (mRequestCode == -1) {
            mContext.startActivity(intent);
        } else {
            if (mContext instanceof Activity) {
                ((Activity) mContext).startActivityForResult(intent, mRequestCode);
            } else {
                mContext.startActivity(intent);
            }
        }
    }

    /**
     * Empties the static cache, so every instance re-queries the PackageManager afterwards.
     */
    @Override
    public void clearCache() {
        if (mUrl2ActivityInfo != null) {
            mUrl2ActivityInfo.clear();
        }
    }

    /**
     * With a null context, running mode 4 returns this and keeps any earlier context. Otherwise
     * ExceptionHelper3.fail is called and null is returned.
     */
    @Override
    public NavigatorImpl from(Context context) {
        if (context == null) {
            if (4 == Doraemon.getRunningMode()) {
                return this;
            }
            ExceptionHelper3.fail("context is null !");
            return null;
        }

        mContext = context;
        mMyPackageName = mContext.getPackageName();

        return this;
    }

    @Override
    public void loginFinshAndForward() {
    	// Only the instance that held a launch proceeds. Any other instance forwards the call to
    	// it, and the call does nothing if no launch is pending.
    	if (sAuthenticatorNav != this) {
    		if (sAuthenticatorNav!= null) {
    			sAuthenticatorNav.loginFinshAndForward();
    		}
    		return ;
    	}
        // to() always sets data on mIntent, so getData() is expected here. The rewriter is
        // applied, but the NEW_TASK check and the exception handling of startActivity() are not.
        if (mIntentRewriter != null) {
            mIntent = mIntentRewriter.onIntentRewrite(mIntent);
        }
        if(sSwitchListener != null){
            sSwitchListener.onPageSwitch(mIntent.getData().toString());
        }
        startActivityImpl(mIntent);
        // Cleared only after the launch call returns, so an exception from startActivityImpl
        // leaves the instance pending.
        sAuthenticatorNav = null;
    }

    @Override
    public void setLoginProcesser(Authenticator authenticator) {
        sAuthenticator = authenticator;
    }

    @Override
    public void setPageSwitchListener(PageSwitchListener listener){
        sSwitchListener = listener;
    }

    @Override
    public void setResolveInfoFilter(ResolveInfoFilter resolveInfoFilter) {
        sResolveInfoFilter = resolveInfoFilter;
    }

    /**
     * Both fields are static, so the aliases affect every instance.
     */
    @Override
    public void setUrlAlias(String scheme, String host) {
        this.sSchemeAlias = scheme;
        this.sHostAlias = host;
    }

    /**
     * Returns true when a hook consumes the intent, when an activity is launched, or when the
     * launch is held for login, even if the launch itself later logs an exception. Returns false
     * for a missing context, URL or PackageManager, a failed query, or no target.
     */
    @Override
    public boolean to(String url, String activityClass, String type, IntentRewriter intentRewriter, int requestCode) {
        if (mContext == null) {
            DoraemonLog.outLogError(LOG_TAG, "context is null");
            return false;
        }

        if (TextUtils.isEmpty(url)) {
            DoraemonLog.outLogError(LOG_TAG, "app starts a null-url switch");
            return false;
        }
         // Stored before any hook or launch runs, because hookIntent() and startActivityImpl()
         // read the fields rather than the parameters.
         mRequestCode = requestCode;
         mIntentRewriter = intentRewriter;
        final Uri uri = Uri.parse(url);
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        if (!TextUtils.isEmpty(type)) {
            intent.addCategory(type);
        }

        // mIntent is a copy pinned to a package, while intent stays unpinned for the any-app pass.
        // activityClass is passed to setPackage, so it is used as a package name.
        mIntent = new Intent(intent);
        if (!TextUtils.isEmpty(activityClass)) {
            mIntent.setPackage(activityClass);
        } else {
            mIntent.setPackage(mContext.getPackageName());
        }

        // Hooks see a rewritten copy, while mIntent stays unrewritten; the rewriter is applied to
        // mIntent again at launch time.
        Intent rewriteIntent = new Intent(mIntent);
        if (intentRewriter != null) {
            rewriteIntent = intentRewriter.onIntentRewrite(rewriteIntent);
        }

        boolean needLog = containSpecialUrl(url);
        if (hookIntent(mContext, rewriteIntent)){
            if (needLog){
                DoraemonLog.outLogError(LOG_TAG, "hook url");
            }
            return true;
        }

        // The cache is consulted only when the target package is this app; a hit yields a
        // one-element list and skips the first query.
        boolean isThisApp = (mIntent.getPackage().equals(mMyPackageName));
        List<ResolveInfo> activityInfos = null;
        if (isThisApp) {
            if (mUrl2ActivityInfo.containsKey(url)) {
                activityInfos = new ArrayList<ResolveInfo>();
                activityInfos.add(mUrl2ActivityInfo.get(url));
            }
        }

        PackageManager pm = mContext.getPackageManager();
        if (pm == null) {
            DoraemonLog.outLogError(LOG_TAG, "NavigatorImpl to pm is null");
            return false;
        }

        ResolveInfo info = null;
        // First pass: GET_RESOLVED_FILTER exposes each match's filter, and matches whose filter
        // has CATEGORY_DEFAULT are dropped. For example, 3 matches with 2 default leaves 1. The
        // loop runs backwards so removals don't shift indices still to be visited.
        if (activityInfos == null || activityInfos.size() == 0) {
            try {
                activityInfos = pm.queryIntentActivities(mIntent, PackageManager.GET_META_DATA | PackageManager.GET_RESOLVED_FILTER);
            } catch (Exception e1) {
                e1.printStackTrace();
                DoraemonLog.outLogError(LOG_TAG, "queryIntentActivities 1 e =" + e1.getMessage() + "url =" + url);
                return false;
            }

            if (activityInfos != null && activityInfos.size() != 0) {
                for (int i = activityInfos.size(); i > 0; i--) {
                    int index = i - 1;
                    IntentFilter filter = activityInfos.get(index).filter;
                    if (filter != null) {
                        if (filter.hasCategory(Intent.CATEGORY_DEFAULT)) {
                            activityInfos.remove(index);
                        }
                    }
                }
            }
        }

        if(needLog){
            DoraemonLog.outLogError(LOG_TAG, "queryIntentActivities 1 activityInfos.size =" + (activityInfos == null? 0 :activityInfos.size()));
        }

        // Second pass with MATCH_DEFAULT_ONLY, which accepts the default-category matches the
        // first pass dropped.
        if (activityInfos == null || activityInfos.size() == 0) {
            try {
                activityInfos = pm.queryIntentActivities(mIntent,
                        PackageManager.GET_META_DATA | PackageManager.MATCH_DEFAULT_ONLY);
            } catch (Exception e1) {
                e1.printStackTrace();
                DoraemonLog.outLogError(LOG_TAG, "queryIntentActivities 2 e =" + e1.getMessage() + "url =" + url);
                return false;
            }
        }

        if(needLog){
            DoraemonLog.outLogError(LOG_TAG, "queryIntentActivities 2 activityInfos.size =" + (activityInfos == null? 0 :activityInfos.size()));
        }

        // Repeats the same two queries against the aliased URI on a copy; mIntent keeps the
        // original URI for the launch.
        if (activityInfos == null || activityInfos.size() == 0) {
            Uri aliasUri = getAliasUri(url);
            if (null != aliasUri) {
                Intent aliasIntent = new Intent(mIntent);
                aliasIntent.setData(aliasUri);

                try {
                    activityInfos = pm.queryIntentActivities(aliasIntent, PackageManager.GET_META_DATA | PackageManager.GET_RESOLVED_FILTER);
                } catch (Exception e) {
                    e.printStackTrace();
                    DoraemonLog.outLogError(LOG_TAG, "queryIntentActivities 3 e =" + e.getMessage() + "url =" + url);
                    return false;
                }

                if(needLog){
                    DoraemonLog.outLogError(LOG_TAG, "queryIntentActivities 3 activityInfos.size =" + (activityInfos == null? 0 :activityInfos.size()));
                }

                if(activityInfos != null && activityInfos.size() != 0){
                    for (int i = activityInfos.size(); i > 0; i--) {
                        int index = i - 1;
                        IntentFilter filter = activityInfos.get(index).filter;
                        if (filter != null) {
                            if (filter.hasCategory(Intent.CATEGORY_DEFAULT)) {
                                activityInfos.remove(index);
                            }
                        }
                    }
                }

                if(needLog){
                    DoraemonLog.outLogError(LOG_TAG, "queryIntentActivities 3.1 activityInfos.size =" + (activityInfos == null? 0 :activityInfos.size()));
                }

                if (activityInfos == null || activityInfos.size() == 0) {
                    try {
                        activityInfos = pm.queryIntentActivities(aliasIntent,
                                PackageManager.GET_META_DATA | PackageManager.MATCH_DEFAULT_ONLY);
                    } catch (Exception e) {
                        e.printStackTrace();
                        DoraemonLog.outLogError(LOG_TAG, "queryIntentActivities 4 e =" + e.getMessage() + "url =" + url);
                        return false;
                    }
                }
            }
        }

        if(needLog){
            DoraemonLog.outLogError(LOG_TAG, "queryIntentActivities 4 activityInfos.size =" + (activityInfos == null? 0 :activityInfos.size()));
        }

        // Last resort, only when no package was given: the unpinned intent is queried with no
        // flags and becomes mIntent. isThisApp turns false, so the result is neither cached nor
        // checked for login meta-data.
        if ((activityInfos == null || activityInfos.size() == 0) && TextUtils.isEmpty(activityClass)) {
            //如果本App没有相关的Activity,则使用其他App
            mIntent = intent;
            try {
                activityInfos = pm.queryIntentActivities(intent, 0);
                isThisApp = false;
            } catch (Exception e) {
                e.printStackTrace();
                DoraemonLog.outLogError(LOG_TAG, "queryIntentActivities 5 e =" + e.getMessage() + "url =" + url);
                return false;
            }

            // 如果用其他App，UrlToActivity表也不使用
            // 如果用自己APP，使用UrlToActivity表
        }

        if(needLog){
            DoraemonLog.outLogError(LOG_TAG, "queryIntentActivities 5 activityInfos.size =" + (activityInfos == null? 0 :activityInfos.size()));
        }

        if (activityInfos != null && activityInfos.size() != 0) {
            // The first match is the default choice; a filter returning null keeps it.
            info = activityInfos.get(0);

            if (sResolveInfoFilter != null) {
                ResolveInfo filterInfo = sResolveInfoFilter.onFilter(activityInfos);
                if (filterInfo != null) {
                    info = filterInfo;
                }
            }

            // When the cache already holds 50 entries, the key removed is whichever one the
            // keySet() array lists first.
            if (isThisApp) {
                if (mUrl2ActivityInfo.size() >= MAX_BUFFERD_ACTIVITYINFO) {
                    // remove the fore element
                    mUrl2ActivityInfo.remove(mUrl2ActivityInfo.keySet().toArray()[0]);
                }
                mUrl2ActivityInfo.put(url, info);
            }

            // 检查是否做登录检查
            if (sAuthenticator != null && sAuthenticator.isLogin()) {
                // 已经登陆
                try {
                    // An authenticator reporting logged-in skips the Navlogin check entirely. A
                    // NullPointerException during launch is only logged, and true is still
                    // returned.
                    startActivity(url, info.activityInfo, mIntent, intentRewriter, requestCode);
                    if(needLog){
                        DoraemonLog.outLogError(LOG_TAG, "startActivity  url");
                    }
                } catch (NullPointerException e) {
                    TraceUtils.logPermission(String.format("NavigatorImpl.to fail:url=%s,action=%s", url, mIntent.getAction()));
                    DoraemonLog.outLogError(LOG_TAG, String.format("NavigatorImpl.to fail:url=%s,action=%s", url, mIntent.getAction()));
                }
                return true;
            } else {
                // needLogin is the meta-data boolean OR the query parameter. For example,
                // meta-data false with "?Navlogin=true" gives true, and an absent parameter parses
                // to false. Checked only for this app's own activities.
                boolean needLogin = false;
                if (isThisApp) {
                    BaseBundle bundle = info.activityInfo.metaData;
                    if (bundle != null) {
                        needLogin = bundle.getBoolean(NAV_LOGIN);
                    }

                    try {
                        String needLoginStr = uri.getQueryParameter(NAV_LOGIN);
                        needLogin = Boolean.parseBoolean(needLoginStr) | needLogin;
                    } catch (Exception e) {
                        DoraemonLog.outLogError(LOG_TAG, "url=" + url + "，e =" + e.getMessage());
                    }
                }

                // Also reached when no authenticator is set, as long as login isn't required.
                if (!needLogin) {
                    // 不需要登陆,直接启动
                    startActivity(url, info.activityInfo, mIntent, intentRewriter, requestCode);
                    if(needLog){
                        DoraemonLog.outLogError(LOG_TAG, "needLogin=false startActivity");
                    }
                    return true;
                } else {
                    // 需要登陆
                    if (sAuthenticator == null) {
                        DoraemonLog.e(LOG_TAG, "Activity need login. But Authenticator is not setted.");
                        return false;
                    }

                    // The component is pinned now so that loginFinshAndForward() can launch
                    // mIntent later without resolving again. This instance is recorded before
                    // login() so that the callback can find it.
                    mIntent.setComponent(new ComponentName(info.activityInfo.packageName, info.activityInfo.name));
                    sAuthenticatorNav = this;
                    sAuthenticator.login(mContext);

                    return true;
                }
            }
        } else {

            // No match found. On Android R or later, with the target-30 feature on and
            // DoraemonSwitch.isGp() true, a rewritten copy of the unpinned intent is launched
            // anyway, with NEW_TASK added for non-Activity contexts. A launch exception falls
            // through to return false.
            if (CommonUtils.isTarget30FeatureEnable(mContext) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && DoraemonSwitch.isGp()) {
                try {
                    Intent intent1 = new Intent(intent);
                    if (intentRewriter != null) {
                        intent1 = intentRewriter.onIntentRewrite(intent1);
                    }

                    if (!(mContext instanceof Activity)) {
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    startActivityImpl(intent1);
                    if (needLog) {
                        DoraemonLog.outLogError(LOG_TAG, "startActivityImpl ");
                    }
                    return true;
                } catch (Exception e) {
                    e.printStackTrace();
                    DoraemonLog.outLogError(LOG_TAG, "startActivityImpl url =" + url + ", e=" + e.getMessage());
                }
            }

            DoraemonLog.outLogError(LOG_TAG, "activityInfos == null || activityInfos.size() == 0 url=" + url);
            return false;
        }
    }

    /**
     * Hooks are tried in sNavHooks order; the first to return true consumes the navigation, and
     * later hooks don't run.
     */
    private boolean hookIntent(Context context, Intent rewriteIntent) {
        for (NavHook navHook : NavHookManager.sNavHooks) {
            if(navHook.hook(context, rewriteIntent, mRequestCode)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Every overload funnels into the five-argument to(). Missing package, category or rewriter
     * become null, a missing request code becomes -1, and void overloads drop the boolean result.
     */
    @Override
    public void to(String url, int requestCode) {
        to(url, null, requestCode);
    }

    @Override
    public void to(String url, String activityClass) {
        // The cast selects the (String, String, IntentRewriter) overload.
        to(url, activityClass, (IntentRewriter)null);
    }

    @Override
    public void to(String url, IntentRewriter intentRewriter) {
        to(url, null, intentRewriter);
    }

    @Override
    public void to(String url, IntentRewriter intentRewriter, int requestCode){
        to(url, null, null, intentRewriter, requestCode);
    }

    @Override
    public boolean to(String url, String activityClass, String type, IntentRewriter intentRewriter){
        return to(url, activityClass, type, intentRewriter, -1);
    }

    @Override
    public void to(String url) {
        to(url, null, null);
    }

    @Override
    public boolean to(String url, String activityClass, IntentRewriter intentRewriter){
        return to(url, activityClass, null, intentRewriter);
    }
}
