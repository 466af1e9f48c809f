/*
 * Base activity that sits between its subclasses and the platform. Broadcast, receiver, service
 * and activity-start calls go through ANR-compat and size-check helpers, and may get this app's
 * package filled in when it is empty. Some of these calls move to worker threads when made on the
 * main thread. The progress dialog's delayed shows share one token, bottom sheets sit in a list
 * with the newest first, and a back press goes to a listener, then the sheets, then the platform.
 * onCreate builds the TaskController, reads multi-task and finish-animation extras and adds a
 * keyboard layout listener, and onDestroy undoes these.
 */
package com.alibaba.android.dingtalkbase;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.LocaleList;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowInsets;
import android.widget.FrameLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculator;

import com.alibaba.android.dingtalk.config.base.GaeaConfigInterface;
import com.alibaba.android.dingtalk.livebase.LiveInterface;
import com.alibaba.android.dingtalkbase.bizframework.Preconditions;
import com.alibaba.android.dingtalkbase.compat.BindServiceANRCompat;
import com.alibaba.android.dingtalkbase.compat.FragmentManagerStateNotFoundCompat;
import com.alibaba.android.dingtalkbase.compat.HWRegisterReceiverANRCompat;
import com.alibaba.android.dingtalkbase.compat.RegisterCompat;
import com.alibaba.android.dingtalkbase.compat.StartServiceANRCompat;
import com.alibaba.android.dingtalkbase.fastbuild.FastBuildResourceManager;
import com.alibaba.android.dingtalkbase.foldable.FoldStateManager;
import com.alibaba.android.dingtalkbase.foldable.LargeScreenUtils;
import com.alibaba.android.dingtalkbase.interfaces.FeatureInterface;
import com.alibaba.android.dingtalkbase.interfaces.FeatureManager;
import com.alibaba.android.dingtalkbase.multitask.MultiTaskDataProtocol;
import com.alibaba.android.dingtalkbase.pad.PadManager;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.CollectionUtils;
import com.alibaba.android.dingtalkbase.utils.DDRomUtils;
import com.alibaba.android.dingtalkbase.utils.LandscapeUtils;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtils;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.ThemeUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.android.dingtalkbase.utils.TransactionTooLargeExceptionMonitor;
import com.alibaba.android.dingtalkbase.utils.UrlMatcher;
import com.alibaba.android.dingtalkbase.utils.WindowFloatingUtils;
import com.alibaba.android.dingtalkbase.widgets.appcompatdialog.DDAppCompatAlertDialog;
import com.alibaba.android.dingtalkbase.widgets.bottomsheet.BottomSheet;
import com.alibaba.android.dingtalkbase.widgets.dialog.DDProgressDialog;
import com.alibaba.android.dingtalkbase.widgets.voiceinput.VoiceInputOverlay;
import com.alibaba.android.dingtalkui.activity.BaseUIActivity;
import com.alibaba.android.dingtalkui.dark.ThemeHelper;
import com.alibaba.dingtalk.dingtalkframework.api.view.HookResources;
import com.alibaba.dingtalk.dingtalkframework.api.view.ViewManager;
import com.alibaba.dingtalk.holmesinterface.HLog;
import com.alibaba.dingtalk.telebase.TelConfInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.androidutils.HandlerUtils;
import com.alibaba.doraemon.image.DisableAutoResetView;
import com.alibaba.doraemon.impl.statistics.ut.DoraemonUT;
import com.alibaba.doraemon.statistics.Statistics;
import com.alibaba.doraemon.utils.AppUtil;
import com.alibaba.doraemon.utils.CommonUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ActivityMonitor;
import unnamed.AeFullScreenManager;
import unnamed.AssertUtils;
import unnamed.AsyncViewManager;
import unnamed.BottomSheetHost;
import unnamed.BottomSheetUtils;
import unnamed.BroadcastRegistry;
import androidx.annotation.ColorInt;
import unnamed.Configurable;
import unnamed.TaskController.DataCallback;
import unnamed.FallbackResources;
import unnamed.GlobalBottomBarManager;
import unnamed.MainHandler;
import unnamed.MainThreadHandler;
import unnamed.MultiTaskManager;
import unnamed.NecessaryPermissionsManager;
import android.annotation.NonNull;
import android.annotation.Nullable;
import unnamed.ProgressStyle;
import unnamed.SelectionListener;
import unnamed.ServiceLocator;
import unnamed.ConfigItem;
import unnamed.StatusHelper;
import unnamed.StringConcatHelper;
import unnamed.SubDomainManager;
import unnamed.TaskController;
import unnamed.TouchInterceptor;
import unnamed.ViewModelProvider2;
import unnamed.VoiceTranscriberHooks;

public class DingtalkBaseActivity extends BaseUIActivity
    implements Configurable,
    HWRegisterReceiverANRCompat.ReceiverHost,
    StartServiceANRCompat.ServiceStarter,
    BindServiceANRCompat.BindHost,
    BottomSheetHost,
    DisableAutoResetView,
    ViewModelProvider2,
    VoiceTranscriberHooks {
    public static final String TAG = DingtalkBaseActivity.class.getSimpleName();
    public static final String BASE_SUB_DOMAIN_KEY = "baseSubDomain";
    /**
     * Token under which delayed progress-dialog shows are queued; the show, dismiss and onDestroy
     * paths write the same value as a literal, so a change here must be made there too.
     */
    public static final String TOKEN_DELAY_SHOW_KEY = "token_delay_show";
    public static final int DEFAULT_DELAY_MS = 500;
    public static final String SEND_BROADCAST_KEY = "sendBroadcast";
    public static final String UT_MAP_KEY = "ut-map";
    public static final String WEEX_BROADCAST_THREAD = "weex_broadcast";
    /**
     * Shared by every instance and guarded by synchronizing on the map itself. registerReceiver
     * adds receivers whose filter has wx_global_action, keyed by hashCode, so a receiver with an
     * equal hash code replaces the earlier entry. unregisterReceiver removes the entry on the main
     * thread to decide whether to unregister on the worker thread.
     */
    public static final Map<Integer, BroadcastReceiver> wxReceivers = new HashMap<>();
    /**
     * Read and cleared by restoreOrientationOnForeground in onResume.
     */
    public static volatile boolean enterForeground = false;
    /**
     * Resolved and cached by getBaseSubDomain on first use.
     */
    public String baseSubDomain;
    public VoiceInputOverlay voiceInputWidget;
    /**
     * Built once by getResources while ViewManager is enabled and reused for the life of the
     * activity.
     */
    public Resources hookResources;
    public String spmKey;
    public ActionBar actionBar;
    /**
     * Set by the int setContentView overloads and read by inflateFastBuildLayout; 0 means no
     * layout id is known, and setContentView(View) leaves the old value in place.
     */
    public int layoutResId;
    /**
     * The permission-request runnable posted by scheduleDelayedTask, kept so removeDelayedTask can
     * take it back off the handler in onDestroy.
     */
    public Runnable pendingShowTask;
    public ConfigItem sceneCallback;
    public StatusHelper statusHelper;
    public BackPressListener backPressListener;
    public TouchInterceptor touchInterceptor;
    /**
     * null until the first addCallback; index 0 holds the most recently added sheet, which
     * isCancelable checks first.
     */
    @Nullable
    public List<BottomSheet> bottomSheets;
    public DDAppCompatAlertDialog.Builder alertBuilder;
    public TaskController taskController;
    public ViewModelProvider viewModelProvider;
    /**
     * Created on the first showProgressDialogNow and reused afterwards, so progressStyle only
     * matters when it is set before that first show.
     */
    public DDProgressDialog progressDialog = null;
    public ProgressStyle progressStyle = null;
    public boolean trackPageEnabled = true;
    /**
     * Starts true and is cleared only after super.onCreate, so isDestroyed reports true before
     * creation finishes; onDestroy sets it again before any teardown.
     */
    public boolean destroyed = true;
    public boolean attachedToWindow = false;
    /**
     * Backing store for putData and getData; getData casts without a check, so a wrong target type
     * fails where the caller assigns the value.
     */
    public Map<String, Object> dataMap = new HashMap<>();
    /**
     * The multi-task fields are filled once by readMultiTaskExtras. getMultiTaskProtocol may
     * overwrite multiTaskEnabled from the intent on every call when rolling is on, while the ids
     * stay null unless readMultiTaskExtras ran.
     */
    public boolean multiTaskEnabled = false;
    public String multiTaskUuid = null;
    public String multiTaskActivityId = null;
    public String multiTaskCategoryId = null;
    public boolean multiTaskChecked = false;
    public AsyncViewManager compatManager = new AsyncViewManager();
    public boolean touchInterceptEnabled = false;
    public boolean pendingFlag = false;
    /**
     * finish uses these two only when both are greater than 0; a single nonzero value falls back
     * to the multi-task transitions.
     */
    public int finishEnterAnim = 0;
    public int finishExitAnim = 0;
    public Float cachedFontScale = null;
    /**
     * Last keyboardShowing value accepted by updateVoiceInput, so repeated calls with the same
     * state return at once.
     */
    public boolean voiceInputShowing = false;
    /**
     * Simple name of the runtime subclass, not of this class, used as the default page name for
     * tracking.
     */
    public String pageName = this.getClass().getSimpleName();
    public boolean statisticsSkipped = false;
    public DataCallback dataCallback = new DataCallback() {
        @Override
        public void onDataChanged(String subDomain) {
        }
    };
    /**
     * Installed as the TaskController's foldListener in onCreate: a selected index is handled as a
     * new fold status and a cancel as a screen size change.
     */
    public SelectionListener foldCallback = new SelectionListener() {
        @Override
        public void onItemSelected(int index) {
            DingtalkBaseActivity.this.onFoldStatusChanged(index);
        }

        @Override
        public void onCancel() {
            DingtalkBaseActivity.this.onScreenSizeChanged();
        }
    };
    /**
     * Swallows the first fold status after creation: onFoldStatusChanged still records it in
     * FoldStateManager but notifies the multi-task widget only from the second change on.
     */
    public boolean skipFoldNotify = true;
    // Hides the multi-task widget while the soft keyboard is up and shows it again afterwards
    public final ViewTreeObserver.OnGlobalLayoutListener keyboardLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        public int lastKeyboardHeight;

        @Override
        public void onGlobalLayout() {
            Rect rect = new Rect();
            View view = DingtalkBaseActivity.this.findViewById(android.R.id.content);
            if (view != null) {
                view.getWindowVisibleDisplayFrame(rect);
                int height = view.getHeight();
                int navBarInset = getStableBottomInset(view);
                // The stable bottom inset is left out so the navigation bar does not count as
                // keyboard. Example: content height 2200, visible bottom 1400 and inset 120 give
                // 680, which hides the widget; a later visible bottom of 2080 gives 0.
                int keyboardHeight = height - rect.bottom - navBarInset;
                // Heights of 300 or less count as no keyboard.
                if (keyboardHeight > 300) {
                    GlobalBottomBarManager.SingletonHolder.INSTANCE.setWidgetVisible(DingtalkBaseActivity.this, false);
                    // The margin passed on is height minus visible bottom without the inset, 800
                    // in the example above, so it spans both the keyboard and the inset.
                    DingtalkBaseActivity.this.updateVoiceInputWidget(true, height - rect.bottom);
                    TraceUtils.trace("MultiTask", TAG,
                            "onGlobalLayout hide multiTask " + String.valueOf(DingtalkBaseActivity.this.getClass()));
                    lastKeyboardHeight = keyboardHeight;
                }
                if (keyboardHeight <= 300) {
                    // lastKeyboardHeight is above 300 only after a keyboard was seen, so the
                    // widget is shown again only after a real hide.
                    if (lastKeyboardHeight > 300) {
                        GlobalBottomBarManager.SingletonHolder.INSTANCE.setWidgetVisible(DingtalkBaseActivity.this, true);
                        DingtalkBaseActivity.this.updateVoiceInputWidget(false, height - rect.bottom);
                        TraceUtils.trace("MultiTask", TAG,
                                "onGlobalLayout show multiTask " + String.valueOf(DingtalkBaseActivity.this.getClass()));
                    }
                    lastKeyboardHeight = keyboardHeight;
                }
            }
        }
    };

    /**
     * Reads the baseSubDomain extra first, then, only when that is null or empty, the
     * baseSubDomain query parameter of the intent's data URI through
     * UrlMatcher.getQueryParamIgnoreCase. An empty extra with no data URI is returned as it is,
     * and a null intent gives null.
     */
    public static String parseBaseSubDomain(Intent intent) {
        SubDomainManager.SingletonHolder.getInstance();
        if (intent == null) {
            return null;
        }
        String subDomain = intent.getStringExtra("baseSubDomain");
        if (TextUtils.isEmpty(subDomain)) {
            Uri data = intent.getData();
            if (data != null) {
                return UrlMatcher.getQueryParamIgnoreCase(data, "baseSubDomain");
            }
        }
        return subDomain;
    }

    /**
     * Returns 0 when the view has no root insets, as happens before it is attached to a window.
     */
    public static int getStableBottomInset(View view) {
        WindowInsets windowInsets = view.getRootWindowInsets();
        return windowInsets != null ? windowInsets.getStableInsetBottom() : 0;
    }

    public static boolean isPadDevice() {
        return DDRomUtils.isAnyFoldable() || PadManager.isPadByBrand();
    }

    /**
     * Compares only the language and country of this activity's resource configuration with
     * Locale.getDefault(). On a mismatch the locale list is set on that configuration object
     * itself and then applied to the application base context's resources with their display
     * metrics. Every call logs through HLog.error, whether or not the locales match. Called from
     * onCreate right after the DDContext locale is set.
     */
    private void syncLocaleConfiguration() {
        Configuration configuration = this.getResources().getConfiguration();
        Locale locale = Locale.getDefault();
        if (configuration == null) {
            HLog.error("dingtalkbase", TAG, StringUtils.concat(this.getClass().getSimpleName(), " config:null"));
            return;
        }
        if (locale == null) {
            HLog.error("dingtalkbase", TAG, StringUtils.concat(this.getClass().getSimpleName(), " locale:null"));
            return;
        }
        Locale configLocale = configuration.locale;
        HLog.error("dingtalkbase", TAG,
                StringUtils.concat(this.getClass().getSimpleName(), " locale:", locale.toString(), " config.locale",
                configLocale == null ? "null" : configLocale.toString()));
        if (configuration.locale != null && TextUtils.equals(configuration.locale.getLanguage(), locale.getLanguage())
                && TextUtils.equals(configuration.locale.getCountry(), locale.getCountry())) {
            return;
        }
        configuration.setLocales(new LocaleList(locale));
        this.getApplication().getBaseContext().getResources()
                .updateConfiguration(configuration,
                this.getApplication().getBaseContext().getResources().getDisplayMetrics());
    }

    /**
     * Outside the ROM check it always answers false. Inside it starts from the framework's
     * config_showNavigationBar bool. The qemu.hw.mainkeys property or the navigationbar_is_min
     * global setting can then override it: "1" or a setting of 1 forces false, and "0" forces
     * true. Example: resource true and property "1" gives false. A reflection failure keeps the
     * resource value.
     */
    public static boolean hasNavigationBar(@NonNull Context context) {
        if (context != null && DDRomUtils.isHuaweiOrHonor()) {
            Resources resources = context.getResources();
            int resourceId = 0;
            boolean hasNavigationBar = false;
            if (resources != null && (resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android")) > 0) {
                hasNavigationBar = resources.getBoolean(resourceId);
            }

            try {
                Class<?> systemProperties = Class.forName("android.os.SystemProperties");
                String navBarOverride = (String) systemProperties.getMethod("get", String.class).invoke(systemProperties, "qemu.hw.mainkeys");
                int navigationBarIsMin = Settings.Global.getInt(context.getContentResolver(), "navigationbar_is_min", 0);
                if ("1".equals(navBarOverride) || 1 == navigationBarIsMin) {
                    hasNavigationBar = false;
                } else if ("0".equals(navBarOverride)) {
                    hasNavigationBar = true;
                }
            } catch (Exception e) {
                TraceUtils.trace(TAG, StringUtils.concat("checkNavigationBarShow Exception = ", e.getMessage()));
            }

            return hasNavigationBar;
        } else {
            return false;
        }
    }

    /**
     * Re-inflates the recorded layout id from FastBuildResourceManager's resources and returns the
     * new tree. With no such resources, no recorded id, or any throwable during inflation, the
     * view passed in is returned. The parser is closed in finally on both paths. Only
     * setContentViewForSetUp calls it, in debug mode.
     */
    public final View inflateFastBuildLayout(View view) {
        FastBuildResourceManager resourceManager = FastBuildResourceManager.getInstance();
        FallbackResources resource = resourceManager.getResource();
        if (resource != null && this.layoutResId != 0) {
            XmlResourceParser xmlResourceParser = resource.getLayout(this.layoutResId);

            View newView;
            try {
                newView = this.getLayoutInflater().inflate(xmlResourceParser, null, false);
            } catch (Throwable e) {
                return view;
            } finally {
                xmlResourceParser.close();
            }

            return newView;
        } else {
            return view;
        }
    }

    /**
     * Logs a replaced value in development mode only; whatever is passed, null included, is
     * stored.
     */
    public void setBaseSubDomain(@NonNull String baseSubDomain) {
        if (this.baseSubDomain != null && BaseGrayUtil.isDevelopmentMode()) {
            Log.e(TAG, "setBaseSubDomain: old = " + this.baseSubDomain + ",new = " + baseSubDomain + ",this = " + this);
        }

        this.baseSubDomain = baseSubDomain;
    }

    /**
     * Runs only on a restore: fragments the FragmentManager brought back into the immerse
     * container id are removed in one transaction, committed only when it holds at least one
     * removal. commitAllowingStateLoss avoids the exception a commit would throw after state is
     * saved, and any throwable is swallowed so a failed cleanup does not stop onCreate.
     */
    public final void removeImmerseFragments(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            FragmentManager fragmentManager = this.getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            if (!CollectionUtils.isEmpty(fragments)) {
                try {
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    for (Fragment fragment : fragments) {
                        if (fragment != null && fragment.getId() == R.id.immerse_container_id) {
                            transaction.remove(fragment);
                        }
                    }
                    if (!transaction.isEmpty()) {
                        transaction.commitAllowingStateLoss();
                    }
                } catch (Throwable e) {
                }
            }
        }
    }

    /**
     * Changes only a dialog that already exists, and showProgressDialogNow turns
     * canceled-on-touch-outside back on at every show, so this must follow that show to take
     * effect.
     */
    public void setProgressCancelable(boolean cancelable) {
        if (this.progressDialog != null) {
            this.progressDialog.setCanceledOnTouchOutside(cancelable);
        }

    }

    /**
     * Implements ReceiverHost by calling the platform registration directly, skipping this class's
     * registerReceiver overrides; registerReceiver uses it from the weex_broadcast thread.
     */
    @Override
    public Intent registerReceiverDirectly(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        // On API 34+ with target SDK 34+, outside running mode 4, the flags overload is called
        // with RECEIVER_EXPORTED. Otherwise the plain overload is called.
        if (Doraemon.getRunningMode() != 4 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (CommonUtils.getTargetSdkVersion(this) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, Context.RECEIVER_EXPORTED);
            }
        }

        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler);
    }

    public boolean shouldOverrideTransition() {
        return false;
    }

    public void setCompatEnabled(boolean enabled) {
        this.compatManager.setEnabled(enabled);
    }

    /**
     * Delegates to BottomSheetUtils with the current list, which is still null before any sheet is
     * added.
     */
    @Override
    public int getMaxHeight() {
        return BottomSheetUtils.getMaxHeight(this.bottomSheets);
    }

    /**
     * Writes -1 into screenOrientation of the Activity's private mActivityInfo through reflection
     * and returns true; any reflection failure is printed and gives false. onCreate calls it only
     * on API 26 for translucent activities.
     */
    public final boolean forceUnlockScreenOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo info = (ActivityInfo) field.get(this);
            info.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public void setCompatSecondary(boolean isSecondary) {
        this.compatManager.setDebug(isSecondary);
    }

    /**
     * Removes a queued delayed show first, so a show posted before this call cannot pop the dialog
     * up afterwards.
     */
    public void dismissProgressDialog() {
        MainThreadHandler.getInstance().removeCallbacksAndMessages("token_delay_show");
        Dialog progressDialog = this.progressDialog;
        if (progressDialog != null && progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Behind its gray flag, sets smallestScreenWidthDp equal to screenWidthDp and pushes the
     * change into the resources; for example, 840 and 600 become 840 and 840. onCreate calls it
     * first, before super.onCreate.
     */
    public final void fixSmallestScreenWidth() {
        if (BaseGrayUtil.isMiFoldSmallestWidthFixEnabled()) {
            Configuration configuration = this.getResources().getConfiguration();
            if (configuration != null) {
                int screenWidthDp = configuration.screenWidthDp;
                int smallestScreenWidthDp = configuration.smallestScreenWidthDp;
                if (screenWidthDp != smallestScreenWidthDp) {
                    configuration.smallestScreenWidthDp = screenWidthDp;
                    this.getResources().updateConfiguration(configuration, this.getResources().getDisplayMetrics());
                }
            }
        }

    }

    /**
     * An instance method that writes the static flag, so it affects whichever activity resumes
     * next, not only this one.
     */
    public void setEnterForeground(boolean enterForeground) {
        DingtalkBaseActivity.enterForeground = enterForeground;
    }

    /**
     * Height of the immersive status bar placeholder, or 0 when the view is missing; setFullscreen
     * subtracts it.
     */
    @Override
    public int getMinHeight() {
        View view = this.findViewById(this.getImmersiveStatusBarPlaceholderId());
        return view == null ? 0 : view.getHeight();
    }

    /**
     * Behind a config switch that defaults to false, points the intent's extras at this context's
     * class loader so app Parcelable classes in the extras can be found when unparceled. onCreate
     * calls it before super.onCreate.
     */
    public final void setClassLoaderForIntent(Context context, Intent intent) {
        if (intent != null && context != null && GaeaConfigInterface.Companion.getInstance()
                .readBooleanValue(com.alibaba.android.dingtalk.config.base.constant.Module.GENERAL.getValue(),
                "enable_fix_classloader_when_recreate_boot", false, true)) {
            intent.setExtrasClassLoader(context.getClassLoader());
        }
    }

    public void setFinishAnimations(int enter, int exit) {
        this.finishEnterAnim = enter;
        this.finishExitAnim = exit;
    }

    public String getPageNameForUt() {
        return this.getPageName();
    }

    public void setProgressStyle(ProgressStyle style) {
        this.progressStyle = style;
    }

    public String getBaseSubDomain() {
        SubDomainManager.SingletonHolder.getInstance();
        if (this.baseSubDomain == null) {
            this.baseSubDomain = parseBaseSubDomain(this.getIntent());
            HLog.error("Domain", "Domain", "getBaseSubDomain 1 = " + this.baseSubDomain + ",act = " + this.getClass().getSimpleName());
            if (BaseGrayUtil.isDevelopmentMode()) {
                Log.e(TAG, "getBaseSubDomain: init1 = " + this.baseSubDomain + ",this = " + this);
            }
        }

        if (this.baseSubDomain == null) {
            this.baseSubDomain = SubDomainManager.SingletonHolder.INSTANCE.getCurrentDomain().getName();
            if (BaseGrayUtil.isDevelopmentMode()) {
                Log.e(TAG, "getBaseSubDomain: init2 = " + this.baseSubDomain + ",this = " + this);
            }

            HLog.error("Domain", "Domain", "getBaseSubDomain 2 = " + this.baseSubDomain + ",act = " + this.getClass().getSimpleName());
        }

        return this.baseSubDomain;
    }

    public void putData(String key, Object value) {
        this.dataMap.put(key, value);
    }

    public void setTouchInterceptEnabled(boolean enabled) {
        this.touchInterceptEnabled = enabled;
        if (this.touchInterceptor == null) {
            this.touchInterceptor = new TouchInterceptor(this);
        }
    }

    public void setTrackPageEnabled(boolean enabled) {
        this.trackPageEnabled = enabled;
    }

    public String getSubPageId() {
        return null;
    }

    /**
     * The builder is made once, with the first call's message, button text and listener, and later
     * calls reuse it and ignore their own arguments. A dialog is shown only when the builder
     * reports none showing, and FLAG_LAYOUT_IN_SCREEN is added to its window.
     */
    public void showAlertDialog(String message, String buttonText, DialogInterface.OnClickListener listener) {
        if (this.alertBuilder == null) {
            DDAppCompatAlertDialog.Builder builder = new DDAppCompatAlertDialog.Builder(this);
            this.alertBuilder = builder;
            builder.setMessage(message);
            builder.setPositiveButton(buttonText, listener);
            builder.setCancelable(false);
        }

        if (!this.alertBuilder.isDialogShowing()) {
            Dialog dialog = this.alertBuilder.show();
            if (dialog != null && dialog.getWindow() != null) {
                dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
            }
        }

    }

    /**
     * Removes the given sheet from the list. Unless the activity is in bottom sheet style, the
     * sheet now at the head gets outside-touch cancel turned off. Example: removing C from [C, B,
     * A] leaves B at the head with it off, while A keeps it on.
     */
    @Override
    public void setCallback(BottomSheet bottomSheet) {
        Preconditions.assertMainThread();
        if (this.bottomSheets != null) {
            this.bottomSheets.remove(bottomSheet);
            if (this.bottomSheets.size() > 0 && !this.isBottomSheetStyle()) {
                this.bottomSheets.get(0).setCanceledOnTouchOutside(false);
            }

        }
    }

    /**
     * Reads the extras once if needed, then, with rolling on, refreshes multiTaskEnabled from the
     * intent on every call. Returns null when multi-task is off, and otherwise a fresh protocol
     * object carrying the cached ids. finish and onDestroy both call it.
     */
    public MultiTaskDataProtocol getMultiTaskProtocol() {
        this.readMultiTaskExtras();
        if (BaseGrayUtil.isMultiTaskRollingEnabled()) {
            this.multiTaskEnabled = this.getIntent() != null && this.getIntent().getBooleanExtra("DTMultiTask", false);
        }

        if (!this.multiTaskEnabled) {
            return null;
        } else {
            MultiTaskDataProtocol dataProtocol = new MultiTaskDataProtocol();
            dataProtocol.uuid = this.multiTaskUuid;
            dataProtocol.activityId = this.multiTaskActivityId;
            dataProtocol.categoryId = this.multiTaskCategoryId;
            return dataProtocol;
        }
    }

    public void showProgressWithResId(int strResId) {
        this.showProgressWithResIdDelayed(strResId, 0L);
    }

    public long getDefaultDelayMs() {
        return 800L;
    }

    public void showProgressDialog(String msg) {
        this.showProgressDialogDelayed(msg, 0L);
    }

    @Override
    public ConfigItem getSettings2() {
        return this.sceneCallback;
    }

    @Nullable
    public Map<String, String> getPageParams() {
        return null;
    }

    public void showProgressWithResIdDelayed(int strResId, long delayMs) {
        this.showProgressDialogDelayed(this.getString(strResId), delayMs);
    }

    /**
     * Returns a color, not a resource: the placeholder's background when that is a ColorDrawable,
     * otherwise getImmersiveStatusBarPlaceholderColor().
     */
    @Override
    public int getLayoutRes() {
        View root = this.findViewById(this.getImmersiveStatusBarPlaceholderId());
        if (root != null) {
            Drawable background = root.getBackground();
            if (background instanceof ColorDrawable) {
                return ((ColorDrawable) background).getColor();
            }
        }

        return this.getImmersiveStatusBarPlaceholderColor();
    }

    public String getCurrentPageName() {
        return this.getPageName();
    }

    public void showLoadingDelayed(long delayMs) {
        this.showProgressWithResIdDelayed(R.string.loading, delayMs);
    }

    public String getPageName() {
        return this.pageName;
    }

    /**
     * Each of the three branches first drops any earlier queued show, so only the latest request
     * survives. A positive delay on a valid activity posts at uptime plus delay. Otherwise an
     * attached window shows the dialog at once, and a valid but detached activity retries after
     * 500 ms. An invalid, detached activity shows nothing. Example: delay 0 before
     * onAttachedToWindow posts a show 500 ms later. A negative delay behaves like 0.
     */
    public void showProgressDialogDelayed(final String msg, final long delayMs) {
        if (delayMs > 0L && AndTools.isActivityValid(this)) {
            MainThreadHandler.getInstance().removeCallbacksAndMessages("token_delay_show");
            MainThreadHandler.getInstance().postAtTime(new Runnable() {
                @Override
                public void run() {
                    DingtalkBaseActivity.this.showProgressDialogNow(msg);
                }
            }, "token_delay_show", SystemClock.uptimeMillis() + delayMs);
        } else if (this.isAttachedToWindow()) {
            MainThreadHandler.getInstance().removeCallbacksAndMessages("token_delay_show");
            this.showProgressDialogNow(msg);
        } else if (AndTools.isActivityValid(this)) {
            MainThreadHandler.getInstance().removeCallbacksAndMessages("token_delay_show");
            MainThreadHandler.getInstance().postAtTime(new Runnable() {
                @Override
                public void run() {
                    DingtalkBaseActivity.this.showProgressDialogNow(msg);
                }
            }, "token_delay_show", SystemClock.uptimeMillis() + 500L);
        }

    }

    public String getSpmKey() {
        return this.spmKey;
    }

    /**
     * The first call creates the dialog, using progressStyle's style id when it is set; later
     * calls only change the message. Outside-touch cancel is forced on at every show.
     */
    public final void showProgressDialogNow(String msg) {
        if (this.progressDialog == null) {
            if (this.progressStyle != null) {
                this.progressDialog = DDProgressDialog.showWithStyle(this, this.progressStyle.getStyleId(), null, msg, true, true, null);
            } else {
                this.progressDialog = DDProgressDialog.showCancelable(this, null, msg, true, true);
            }
        } else {
            this.progressDialog.setMessage(msg);
        }

        this.progressDialog.setCanceledOnTouchOutside(true);
        this.progressDialog.show();
    }

    public <T> T getData(String key) {
        return (T) this.dataMap.get(key);
    }

    /**
     * Lets callers attach a context without the locale, wrapContext and theme-wrapper steps of
     * attachBaseContext.
     */
    public void superAttachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    /**
     * Below API 26 nothing is registered and an empty Intent is returned. On API 34+ with target
     * 34+ outside running mode 4, bit 2 is added when neither bit 2 nor bit 4 of flags is set:
     * flags 0 becomes 2, while flags 4 stays 4. Both paths end in the same platform call.
     */
    @Override
    public Intent registerReceiverWithFlags(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new Intent();
        } else if (Doraemon.getRunningMode() != 4 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (CommonUtils.getTargetSdkVersion(this) >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                if ((flags & 2) <= 0 && (flags & 4) <= 0) {
                    flags |= 2;
                }

                return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
            }
        }

        return super.registerReceiver(receiver, filter, broadcastPermission, scheduler, flags);
    }

    /**
     * Before onCreate creates the TaskController, these getters report style 0 and the mode and
     * state "hidden".
     */
    public int getMultiTaskStyle() {
        return this.taskController != null ? this.taskController.getStyle() : 0;
    }

    public String getMultiTaskMode() {
        return this.taskController != null ? this.taskController.getMode() : "hidden";
    }

    public View getPlaceholderView() {
        return null;
    }

    /**
     * Frame 0 of the new exception is this method and frame 1 is the overriding finish method, so
     * index 2 is the code that called finish; a stack shorter than three frames gives null. The
     * summary goes to logcat, and both the summary and the full stack go to TraceUtils, whose
     * failures are ignored.
     */
    public final void logFinishActivity(Activity activity, String method) {
        Throwable throwable = new Exception();
        StackTraceElement[] stackTrace = throwable.getStackTrace();
        int index = 2;
        StackTraceElement traceElement = stackTrace.length >= index + 1 ? stackTrace[index] : null;
        StringBuilder s = new StringBuilder();
        s.append("finishActivity=").append(activity).append(", method=").append(method).append(", caller=").append(traceElement).append(", isBackground=").append(AppUtil.isAppBackgroundCompat());
        String log = s.toString();
        Log.i(TAG, log);

        try {
            TraceUtils.trace("dingtalkbase", TAG, log);
            log = Log.getStackTraceString(throwable);
            TraceUtils.trace("dingtalkbase", TAG, log);
        } catch (Exception e) {
        }

    }

    public String getMultiTaskState() {
        return this.taskController != null ? this.taskController.getState() : "hidden";
    }

    public void trackPageEnter() {
        Bundle bundle = this.getIntent().getExtras();
        DoraemonUT.trackPageEnter(this, this.getPageName(), bundle);
        DoraemonUT.updatePageSpmCnt(this, this.getSpmKey(), null);
    }

    public TouchInterceptor getTouchHandler() {
        return this.touchInterceptor;
    }

    /**
     * Copies the ut-map extra when it is a Map. A Map that is not a HashMap fails the cast and is
     * logged, which leaves the map empty, so leavePage gets no extra properties.
     */
    public void trackPageLeave() {
        Bundle bundle = this.getIntent().getExtras();
        HashMap map = new HashMap();
        if (null != bundle && bundle.containsKey("ut-map") && null != bundle.get("ut-map") && bundle.get("ut-map") instanceof Map) {
            try {
                map.putAll((HashMap) bundle.get("ut-map"));
            } catch (Exception e) {
                HLog.error("DingtalkBase", TAG, "[DingtalkBaseActivity]trackPageLeave : " + e.getMessage());
            }
        }

        ((Statistics) Doraemon.getArtifact("STATISTICS")).leavePage(this, null, map);
    }

    /**
     * Behind its gray flag; onDestroy unregisters the helper only if it was created here.
     */
    public final void initStatusHelper() {
        if (BaseGrayUtil.isThirdAppKnobV2Enabled()) {
            this.statusHelper = new StatusHelper(this);
            this.statusHelper.register();
        }

    }

    /**
     * Copies this activity's sub-domain into the outgoing intent only when this one resolves to a
     * non-empty value and the target has none in either the extra or the data URI, so a target's
     * own value always wins. getBaseSubDomain may resolve and cache this activity's value along
     * the way.
     */
    public final void transmitSubDomain(Intent intent) {
        if (intent != null) {
            if (!TextUtils.isEmpty(this.getBaseSubDomain())) {
                String dst = parseBaseSubDomain(intent);
                if (BaseGrayUtil.isDevelopmentMode()) {
                    Log.e(TAG, "transmissionSubDomain: dst = " + dst + ",this = " + this);
                }

                if (TextUtils.isEmpty(dst)) {
                    String src = this.getBaseSubDomain();
                    if (BaseGrayUtil.isDevelopmentMode()) {
                        Log.e(TAG, "transmissionSubDomain: src = " + src + ",this = " + this);
                    }

                    HLog.error("dingtalkbase", TAG, StringConcatHelper.concat3("src = ", src, ",act = ").append(this.getClass().getSimpleName()).toString());
                    intent.putExtra("baseSubDomain", src);
                }

            }
        }
    }

    /**
     * Returns a height, not a flag: the content view height when full, otherwise that height minus
     * getMinHeight(). For example, 2000 with a placeholder of 80 gives 1920, and no content view
     * gives 0.
     */
    @Override
    public int setFullscreen(boolean isFull) {
        View contentView = this.findViewById(android.R.id.content);
        return contentView == null ? 0 : (isFull ? contentView.getHeight() : contentView.getHeight() - this.getMinHeight());
    }

    /**
     * Reads the intent once. multiTaskChecked is set only when an intent exists, so a call with no
     * intent is retried on the next call. The ids are read only when the DTMultiTask extra is
     * true.
     */
    public final void readMultiTaskExtras() {
        if (BaseGrayUtil.isMultiTaskEnabled() && !this.multiTaskChecked) {
            Intent intent = this.getIntent();
            if (intent != null) {
                this.multiTaskChecked = true;
                this.multiTaskEnabled = intent.getBooleanExtra("DTMultiTask", false);
                if (this.multiTaskEnabled) {
                    this.multiTaskUuid = intent.getStringExtra("multi_task_uuid");
                    this.multiTaskActivityId = intent.getStringExtra("multi_task_activity_id");
                    this.multiTaskCategoryId = intent.getStringExtra("multi_task_category_id");
                }

            }
        }
    }

    /**
     * The condition must match registerLayoutListener so that the listener added in onCreate is
     * the one removed here; both read the gray flags at call time.
     */
    public final void unregisterLayoutListener() {
        if ((BaseGrayUtil.isMultiTaskEnabled() || BaseGrayUtil.isGlobalVoiceInputEnabled()) && BaseGrayUtil.isMonitorInputPanelEnabled()
                && this.getWindow() != null && this.getWindow().getDecorView().getViewTreeObserver() != null) {
            this.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(this.keyboardLayoutListener);
        }
    }

    public final void initCompat() {
        this.compatManager.initPreLoader(this);
    }

    /**
     * Applies the saved font-scale preference, default 1.0, to the resources configuration when
     * the two differ. onConfigurationChanged calls this after the system change, so a system scale
     * of 1.0 is put back to a saved 1.15.
     */
    public void updateFontScale() {
        float newFontScale = PreferenceUtils.getFloatWithDefault(this, "pref_font_scale", 1.0F);
        Configuration configuration = this.getResources().getConfiguration();
        if (configuration.fontScale != newFontScale) {
            HLog.error("dingtalkbase", TAG, "updateFontScale value from=" + configuration.fontScale + ",to=" + newFontScale);
            configuration.fontScale = newFontScale;
            this.getResources().updateConfiguration(configuration, this.getResources().getDisplayMetrics());
        }

    }

    public final boolean isBackInterceptedByListener() {
        return this.backPressListener != null ? this.backPressListener.shouldInterceptBack() : false;
    }

    public Context wrapContext(Context context) {
        return context;
    }

    public final boolean isBottomSheetStyle() {
        // BaseUIActivity builds its bottom sheet controller only in bottom sheet mode, so a
        // controller means the style is on (the shrunk isEnabled() has no counterpart on it).
        return this.getBottomSheetStyle() != null;
    }

    /**
     * ORs bit 256 into the decor view's system UI visibility when the feature is on; any exception
     * is dropped.
     */
    public void setLayoutStableFlag() {
        try {
            FeatureInterface feature = ServiceLocator.getInstance().getFeature();
            if (feature != null && feature.isLayoutStableEnabled() && this.getWindow() != null && this.getWindow().getDecorView() != null) {
                this.getWindow().getDecorView().setSystemUiVisibility(this.getWindow().getDecorView().getSystemUiVisibility() | 256);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Night mode from the intent is applied in onCreate before super.onCreate, because the intent
     * is not yet set here. Locale wrapping
     * and wrapContext follow. The theme wrapper then copies locales and fontScale from the wrapped
     * configuration onto any override configuration, so an override cannot reset them.
     */
    @Override
    public void attachBaseContext(Context newBase) {
        Context originalContext = newBase;
        // The locale comes from the DDContext service; with none, newBase passes on unwrapped.
        Locale locale = ServiceLocator.getInstance().getDDContext().getLocale();
        if (locale != null) {
            originalContext = DingtalkContextWrapper.wrapLocale(newBase, locale);
        }

        try {
            // Only a thrown exception matters here; the returned interface is discarded.
            FeatureManager.getInstance().getFeatureInterface();
        } catch (Exception e) {
            HLog.error("dingtalkbase", TAG, StringUtils.concat("attachBaseContext:", e.toString()));
        }

        Context defaultContext = this.wrapContext(originalContext);
        // Read after wrapContext, so the values copied onto override configurations include
        // whatever locale and font scale that wrapper set.
        final Configuration baseConfig = defaultContext.getResources().getConfiguration();
        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(defaultContext, R.style.Theme_AppCompat_Empty) {
            @Override
            public void applyOverrideConfiguration(Configuration newConfig) {
                if (newConfig != null) {
                    newConfig.setLocales(baseConfig.getLocales());
                    newConfig.fontScale = baseConfig.fontScale;
                }

                super.applyOverrideConfiguration(newConfig);
            }
        };
        super.attachBaseContext(contextThemeWrapper);
    }

    /**
     * true whenever the list holds a sheet, whether or not any sheet is visible.
     */
    @Override
    public boolean isShowing() {
        return !CollectionUtils.isEmpty(this.bottomSheets);
    }

    public boolean isAttachedToWindow() {
        return this.attachedToWindow;
    }

    /**
     * With the target-34 flag on, an intent with no package is pinned to this app before binding;
     * the ANR flag then picks the compat binder or the platform call.
     */
    @Override
    public boolean bindService(Intent service, ServiceConnection connection, int flags) {
        if (BaseGrayUtil.isServiceTargetSdk34Enabled() && service != null && TextUtils.isEmpty(service.getPackage())) {
            service.setPackage(this.getPackageName());
        }

        if (BaseGrayUtil.isBindServiceAnrV30FixEnabled()) {
            return BindServiceANRCompat.bindServiceWithHandler(this, null, service, connection, flags);
        } else {
            return super.bindService(service, connection, flags);
        }
    }

    public boolean isTransparentStatusBar() {
        return false;
    }

    public boolean isFullScreenOnly() {
        return false;
    }

    @Override
    public boolean disableAutoResetView() {
        return false;
    }

    /**
     * The voice overlay sees every event first, even ones the interceptor consumes. When
     * interception is enabled and the interceptor claims the event, the platform dispatch is
     * skipped. In running mode 4 a throwable is logged and the event reported unhandled; in every
     * other mode it is rethrown.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (BaseGrayUtil.isGlobalVoiceInputEnabled() && this.voiceInputWidget != null) {
            this.voiceInputWidget.dismissOnOutsideTouch(ev);
        }

        try {
            return this.touchInterceptEnabled && this.touchInterceptor != null && this.touchInterceptor.shouldIntercept(ev) ? this.touchInterceptor.handleTouchEvent(ev) : super.dispatchTouchEvent(ev);
        } catch (Throwable e) {
            if (Doraemon.getRunningMode() == 4) {
                HLog.error("dingtalkbase", TAG, StringUtils.concat("dispatchTouchEvent error=", e.getMessage()));
                return false;
            } else {
                throw e;
            }
        }
    }

    /**
     * Returns true when any sheet in the list is expanded.
     */
    @Override
    public boolean isDismissed() {
        if (this.bottomSheets != null) {
            Iterator<BottomSheet> iterator = this.bottomSheets.iterator();

            while (iterator.hasNext()) {
                if (iterator.next().isExpanded()) {
                    return true;
                }
            }
        }

        return false;
    }

    public boolean isScreenRotationLocked() {
        return false;
    }

    /**
     * Walks the sheets from the newest. A sheet that cancels on outside touch makes it return true
     * without dismissing anything; otherwise the first showing sheet is dismissed and it returns
     * true. When neither is found it returns false. Example: [B showing, A], with B not cancelable
     * on outside touch, dismisses B. onBackPressed skips the platform back on true.
     */
    @Override
    public boolean isCancelable() {
        if (this.bottomSheets != null) {
            Iterator<BottomSheet> iterator = this.bottomSheets.iterator();

            while (true) {
                BottomSheet bottomSheet;
                do {
                    if (!iterator.hasNext()) {
                        return false;
                    }

                    bottomSheet = iterator.next();
                    if (bottomSheet.isCanceledOnTouchOutside()) {
                        return true;
                    }
                } while (!bottomSheet.isShowing());

                bottomSheet.dismiss();
                return true;
            }
        } else {
            return false;
        }
    }

    /**
     * Always throws; activity callers use getViewModelOrNull instead.
     */
    @Override
    public <T extends ViewModel> T getViewModel(@NonNull Class<T> modelClass) {
        throw new IllegalAccessError("this is activity, not fragment view model, please use fragment's method getFragmentViewModel(Class<T> modelClass)");
    }

    /**
     * super.finish runs first so the transition overrides below apply to this finish. Animations
     * from the intent win when both are positive. Otherwise, with multi-task on, a multi-task page
     * slides out, and other pages get the slide transition only when the bottom bar manager asks
     * for translucency and the fold-animation opt-out flag is off.
     */
    @Override
    public void finish() {
        super.finish();
        this.logFinishActivity(this, "finish");
        if (this.finishExitAnim <= 0 || this.finishEnterAnim <= 0) {
            if (BaseGrayUtil.isMultiTaskEnabled()) {
                if (this.getMultiTaskProtocol() != null) {
                    this.overridePendingTransition(0, R.anim.slide_out);
                } else {
                    GlobalBottomBarManager mgr = GlobalBottomBarManager.SingletonHolder.INSTANCE;
                    if (mgr.shouldMakeTranslucent(this) && !BaseGrayUtil.isSamsungFoldAnimDisabled()) {
                        this.overridePendingTransition(R.anim.base_slide_in_left, R.anim.base_slide_out_right);
                    }
                }
            }

        } else {
            this.overridePendingTransition(this.finishEnterAnim, this.finishExitAnim);
        }
    }

    /**
     * The child activity is logged, not this one.
     */
    @Override
    public void finishActivityFromChild(@NonNull Activity child, int requestCode) {
        super.finishActivityFromChild(child, requestCode);
        this.logFinishActivity(child, "finishActivityFromChild");
    }

    @Override
    public void finishAffinity() {
        super.finishAffinity();
        this.logFinishActivity(this, "finishAffinity");
    }

    @Override
    public void finishAndRemoveTask() {
        super.finishAndRemoveTask();
        this.logFinishActivity(this, "finishAndRemoveTask");
    }

    public void showLoading() {
        this.showProgressWithResId(R.string.loading);
    }

    public boolean isMultiTaskFloating() {
        return this.taskController != null ? this.taskController.isFloating() : false;
    }

    @Override
    public int getContentId() {
        return super.getContentId();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * The compat manager wraps the inflater on every call; no wrapped instance is cached here.
     */
    @Override
    @NonNull
    public LayoutInflater getLayoutInflater() {
        LayoutInflater inflater = super.getLayoutInflater();
        inflater = this.compatManager.wrapInflater(inflater, this);
        return inflater;
    }

    /**
     * HookResources is built once and reused while ViewManager is enabled. In debug mode the
     * fast-build resources replace the result when present, and the configuration and display
     * metrics are copied onto them on every call. updateFontScale and fixSmallestScreenWidth then
     * update those resources.
     */
    @Override
    public Resources getResources() {
        Resources resources;
        if (ViewManager.getInstance().isEnabled()) {
            resources = this.hookResources;
            if (resources == null) {
                resources = new HookResources(this, super.getResources());
                this.hookResources = resources;
            }
        } else {
            resources = super.getResources();
        }

        if (Doraemon.isDebugMode()) {
            Resources fastBuildResources = FastBuildResourceManager.getInstance().getResource();
            if (fastBuildResources != null) {
                fastBuildResources.updateConfiguration(resources.getConfiguration(), resources.getDisplayMetrics());
                return fastBuildResources;
            }
        }

        return resources;
    }

    /**
     * Every system service lookup passes through the compat manager, which may hand back a
     * different object.
     */
    @Override
    public Object getSystemService(@NonNull String name) {
        Object service = super.getSystemService(name);
        service = this.compatManager.interceptSystemService(name, service, this);
        return service;
    }

    public boolean isSkipPageStatistics() {
        return this.statisticsSkipped;
    }

    /**
     * This and bindServiceDirectly implement the ANR-compat host interfaces by calling the
     * platform directly, without the package filling and compat routing of the overrides.
     */
    @Override
    public ComponentName startServiceInternal(Intent service) {
        return super.startService(service);
    }

    @Override
    public boolean bindServiceDirectly(Intent service, ServiceConnection connection, int flags) {
        return super.bindService(service, connection, flags);
    }

    /**
     * Bottom sheet style counts as translucent. Otherwise the theme's Window attributes are read
     * through the hidden internal styleable and passed to the hidden
     * ActivityInfo.isTranslucentOrFloating. Any reflection failure gives false, and the TypedArray
     * is recycled even when that call throws.
     */
    public final boolean isTranslucentActivity() {
        if (this.isBottomSheetStyle()) {
            return true;
        } else {
            boolean result = false;

            try {
                Class<?> styleableClass = Class.forName("com.android.internal.R$styleable");
                int[] ints = (int[]) styleableClass.getField("Window").get(null);
                TypedArray typedArray = this.obtainStyledAttributes(ints);
                Object[] args = new Object[]{typedArray};
                try {
                    Method method = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
                    method.setAccessible(true);
                    result = (Boolean) method.invoke(null, args);
                    method.setAccessible(false);
                } finally {
                    typedArray.recycle();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }
    }

    /**
     * When the local_night_mode extra is present it alone decides: 2 means dark and any other
     * value means not. The default only matters when the extra is not an int. onCreate hands the
     * same extra to the delegate.
     */
    @Override
    public boolean isDarkTheme() {
        if (this.getIntent() != null && this.getIntent().hasExtra("local_night_mode")) {
            return this.getIntent().getIntExtra("local_night_mode", ThemeHelper.isDarkTheme() ? 2 : 1) == 2;
        } else {
            return super.isDarkTheme();
        }
    }

    /**
     * The local flag and isFinishing answer first, without asking the platform, so a finishing
     * activity reports destroyed; a platform exception is printed and the answer is false.
     */
    @Override
    public boolean isDestroyed() {
        boolean isDestroyed = this.destroyed || this.isFinishing();
        if (!isDestroyed) {
            try {
                return super.isDestroyed();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return isDestroyed;
    }

    @Override
    public void setSettings(ConfigItem request) {
        this.sceneCallback = request;
    }

    /**
     * Posted, so the large-screen check runs on a later main-loop turn, after the caller returns.
     */
    public final void notifyMultiTaskWidgetChange() {
        if (BaseGrayUtil.isMultiTaskEnabled()) {
            MainHandler.getHandler().post(new Runnable() {
                @Override
                public void run() {
                    GlobalBottomBarManager mgr = GlobalBottomBarManager.SingletonHolder.INSTANCE;
                    DingtalkBaseActivity activity = DingtalkBaseActivity.this;
                    mgr.notifyWidgetChange(activity, activity.isDisplayOnLargeScreen());
                }
            });
        }
    }

    public void onFoldStatusChanged(int status) {
        FoldStateManager.getInstance().updateFoldState(this, status);
        if (this.skipFoldNotify) {
            this.skipFoldNotify = false;
        } else {
            TraceUtils.trace("MultiTask", TAG, "notifyMultiTaskWidgetChange onFoldStatusChanged");
            this.notifyMultiTaskWidgetChange();
        }
    }

    public void updateVoiceInputWidget(boolean keyboardShowing, int bottomMargin) {
        this.updateVoiceInput(keyboardShowing, bottomMargin);
    }

    public void onScreenSizeChanged() {
        TraceUtils.trace("MultiTask", TAG, "notifyMultiTaskWidgetChange onScreenSizeChanged");
        this.notifyMultiTaskWidgetChange();
    }

    public void onSubDomainChanged(String subDomain) {
    }

    /**
     * Every sheet sees every result, whatever the request code, before super passes it on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (this.bottomSheets != null) {
            for (BottomSheet bottomSheet : this.bottomSheets) {
                bottomSheet.onActivityResult(requestCode, resultCode, data);
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attachedToWindow = true;
    }

    /**
     * An invalid activity ignores the press entirely. The listener can stop it when its gray flag
     * is on, and isCancelable may then consume it by dismissing a sheet. Only otherwise does the
     * platform back run, with its exceptions printed.
     */
    @Override
    public void onBackPressed() {
        if (AndTools.isActivityValid(this)) {
            if (BaseGrayUtil.isBackPressInterceptEnabled() && this.isBackInterceptedByListener()) {
                TraceUtils.trace("dingtalkbase", TAG, "onBackPressed :interceptByListener");
                return;
            }

            if (!this.isCancelable()) {
                try {
                    super.onBackPressed();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }

    }

    /**
     * With the fix flag on, the new configuration is copied onto the resources' own configuration,
     * and updateFontScale then puts the saved font scale back over it. Sheets, a local
     * configuration-changed broadcast and the TaskController follow, with the controller notified
     * before the configuration is applied to it.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        WindowFloatingUtils.updateFloatingState(newConfig);
        if (BaseGrayUtil.isOverrideConfChangeFixEnabled() && this.getResources() != null && this.getResources().getConfiguration() != null) {
            this.getResources().getConfiguration().setTo(newConfig);
        }

        this.updateFontScale();
        if (this.bottomSheets != null) {
            for (BottomSheet bottomSheet : this.bottomSheets) {
                bottomSheet.onConfigurationChanged(newConfig);
            }
        }

        Intent intent = new Intent("intent_action_broadcast_configuration_changed");
        BroadcastRegistry.getInstance(this).sendBroadcast(intent);
        if (this.taskController != null) {
            this.taskController.notifyConfigurationChanged(newConfig);
        }

        if (this.taskController != null) {
            this.taskController.applyConfiguration(newConfig);
        }

    }

    @Override
    @SuppressLint("NewApi")
    public void onCreate(Bundle savedInstanceState) {
        // These steps must come before super.onCreate restores saved state: the smallest width is
        // fixed and class loaders are set on the intent and savedInstanceState first.
        this.fixSmallestScreenWidth();
        this.setClassLoaderForIntent(this, this.getIntent());
        FragmentManagerStateNotFoundCompat.restoreClassLoaders(this, savedInstanceState);
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && this.isTranslucentActivity()) {
            this.forceUnlockScreenOrientation();
        }

        // LayoutInflater accepts only one Factory2, so installing it before super.onCreate keeps
        // this factory in that slot ahead of AppCompat's.
        if (ViewManager.getInstance() != null) {
            LayoutInflater.from(this).setFactory2(ViewManager.getInstance().createLayoutFactory());
        }

        if (this.getIntent() != null && this.getIntent().hasExtra("local_night_mode")) {
            this.getDelegate().setLocalNightMode(this.getIntent().getIntExtra("local_night_mode", ThemeHelper.isDarkTheme() ? 2 : 1));
        }

        super.onCreate(savedInstanceState);
        this.taskController = new TaskController(this, this.dataCallback);
        this.taskController.foldListener = this.foldCallback;
        this.initCompat();
        // From here on isDestroyed asks the platform.
        this.destroyed = false;
        this.updateFontScale();
        ServiceLocator.getInstance().getDDContext().setLocale();
        this.syncLocaleConfiguration();
        this.scheduleDelayedTask();
        if (this.isSkipPageStatistics()) {
            Statistics statistics = (Statistics) Doraemon.getArtifact("STATISTICS");
            statistics.skipPage(this);
        }

        this.applyScreenshotFlag();
        this.initStatusHelper();
        this.removeImmerseFragments(savedInstanceState);
        this.readFinishAnimations();
        this.readMultiTaskExtras();
        this.registerLayoutListener();
    }

    @Override
    public void onDestroy() {
        // Set first so isDestroyed is already true for any code the teardown below calls.
        this.destroyed = true;
        this.releaseMultiTaskHooks();
        this.applySavedTheme();
        super.onDestroy();
        RegisterCompat.registerIfNeeded();
        // Drops a queued progress-dialog show so it cannot run against a destroyed activity.
        MainThreadHandler.getInstance().removeCallbacksAndMessages("token_delay_show");
        this.removeDelayedTask();
        this.releaseCompat();
        this.compatManager.destroy(this);
        this.cancelBottomSheets();
        if (this.taskController != null) {
            this.taskController.destroy();
        }

        if (this.statusHelper != null) {
            this.statusHelper.unregister();
        }

        ActivityMonitor.getInstance().onActivityDestroyed(this);
        // With rolling on, the intent's DTMultiTask extra decides instead of the cached field.
        // getMultiTaskProtocol applies the same rule, so restoreTask always gets a non-null
        // protocol when this branch runs.
        boolean hideMultiTask = this.multiTaskEnabled;
        if (BaseGrayUtil.isMultiTaskRollingEnabled()) {
            hideMultiTask = this.getIntent() != null && this.getIntent().getBooleanExtra("DTMultiTask", false);
        }

        if (BaseGrayUtil.isMultiTaskEnabled() && hideMultiTask) {
            MultiTaskManager.getInstance().restoreTask(this, this.getMultiTaskProtocol());
        }

        this.unregisterLayoutListener();
    }

    @Override
    public void onDetachedFromWindow() {
        // Cleared before super so code running during detach already sees the window as gone.
        this.attachedToWindow = false;
        super.onDetachedFromWindow();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        this.releaseCompat();
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        super.onMultiWindowModeChanged(isInMultiWindowMode);
        TraceUtils.trace("MultiTask", TAG, "notifyMultiTaskWidgetChange onMultiWindowModeChanged isInMultiWindowMode = " + isInMultiWindowMode);
        this.notifyMultiTaskWidgetChange();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent without a sub-domain stores null, so the next getBaseSubDomain resolves the
        // value again.
        this.setBaseSubDomain(parseBaseSubDomain(intent));
        this.applyScreenshotFlag();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish runs for this item id, and the item still goes to super afterwards.
        if (item.getItemId() == 16908332) {
            this.finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with trackPageEnter in onResume under the same flag.
        if (this.trackPageEnabled) {
            this.trackPageLeave();
        }

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        // A throwable while restoring view state is printed and the rest of the restore is
        // skipped, instead of crashing.
        try {
            super.onRestoreInstanceState(savedInstanceState);
        } catch (Throwable e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        this.restoreOrientationOnForeground();
        if (this.trackPageEnabled) {
            this.trackPageEnter();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Behind its gray flag, the bundle's size is checked after super has filled it.
        if (BaseGrayUtil.isSaveInstanceTooLargeMonitorEnabled()) {
            TransactionTooLargeExceptionMonitor.isBundleOversized(this, outState, "saveInstanceState");
        }

    }

    @Override
    public void onStart() {
        LandscapeUtils.applyScreenOrientation(this);
        super.onStart();
        HLog.info("MultiTask", TAG, this.getClass().getSimpleName() + " onStart");
        if (this.taskController != null) {
            this.taskController.onStart();
        }

        this.onMultiTaskStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        HLog.info("MultiTask", TAG, this.getClass().getSimpleName() + " onStop");
        if (this.taskController != null) {
            this.taskController.onStop();
        }

    }

    public boolean isFoldAdaptive() {
        return true;
    }

    /**
     * Does nothing until updateVoiceInput has created the overlay.
     */
    public final void setVoiceInputVisibility(boolean isVisible) {
        VoiceInputOverlay overlay = this.voiceInputWidget;
        if (overlay == null) {
            return;
        }
        if (isVisible) {
            overlay.show();
            return;
        }
        overlay.hide();
    }

    /**
     * Takes a color int despite its name and applies it to the immersive status bar, but only
     * outside bottom sheet style.
     */
    @Override
    public void setTitleRes(@ColorInt int colorRes) {
        if (!this.isBottomSheetStyle()) {
            this.setImmersiveStatusBarBackgroundColor(colorRes);
        }

    }

    public boolean isMultiTaskSupported() {
        return true;
    }

    /**
     * A page that enters with its own animation returns it here; the multi-task bottom bar then
     * slides the page in instead of its usual transition. null (the default) means none.
     */
    public Animation getCustomEnterAnimation() {
        return null;
    }

    /**
     * Acts only when necessary permissions are missing: the runnable is made once and posted 800
     * ms out. onCreate calls it, and removeDelayedTask takes the runnable back in onDestroy.
     */
    public final void scheduleDelayedTask() {
        NecessaryPermissionsManager manager = NecessaryPermissionsManager.getInstance(this);
        if (!manager.isGranted()) {
            if (this.pendingShowTask == null) {
                this.pendingShowTask = new Runnable() {
                    @Override
                    public void run() {
                        NecessaryPermissionsManager.getInstance(DingtalkBaseActivity.this).requestPermissions(DingtalkBaseActivity.this);
                    }
                };
            }

            MainThreadHandler.getInstance().postDelayed(this.pendingShowTask, 800L);
        }
    }

    @Override
    public ViewGroup getContainer() {
        return (ViewGroup) this.findViewById(android.R.id.content);
    }

    public boolean isDisplayOnLargeScreen() {
        return this.isDisplayOnLargeScreenDevices(this);
    }

    /**
     * A missing extra reads as 0, which finish treats as no custom animation.
     */
    public final void readFinishAnimations() {
        Intent intent = this.getIntent();
        if (intent != null) {
            int enter = intent.getIntExtra("extra_finish_anim_enter", 0);
            int exit = intent.getIntExtra("extra_finish_anim_exit", 0);
            this.setFinishAnimations(enter, exit);
        }

    }

    /**
     * A receiver for wx_global_action is recorded in wxReceivers. On the main thread it is then
     * registered on the weex_broadcast thread and an empty Intent is returned at once, so no
     * sticky broadcast reaches the caller. Off the main thread, and for every other filter,
     * registration goes through the ANR-compat helper with no permission or scheduler. The
     * bindServiceCompat value is only logged.
     */
    @Override
    public Intent registerReceiver(final BroadcastReceiver receiver, final IntentFilter filter) {
        if (receiver != null && filter != null && filter.hasAction("wx_global_action")) {
            synchronized (wxReceivers) {
                wxReceivers.put(receiver.hashCode(), receiver);
            }
            if (HandlerUtils.isMainThread()) {
                AndTools.obtainThread("weex_broadcast").start(new Runnable() {
                    @Override
                    public void run() {
                        DingtalkBaseActivity.this.registerReceiverDirectly(receiver, filter, null, null);
                    }
                });
                return new Intent();
            }
        }

        boolean bindServiceCompat = BaseGrayUtil.isBindServiceAnrV30FixEnabled();
        HLog.error("dingtalkbase", TAG, "bindServiceCompat=" + bindServiceCompat);
        return HWRegisterReceiverANRCompat.registerReceiverInternal(this, null, receiver, filter, null, null);
    }

    /**
     * Called in onDestroy: a theme saved in the intent extra is handed to
     * ThemeUtils.applyThemeAndClearTemp.
     */
    public final void applySavedTheme() {
        if (this.getIntent() != null && !StringUtils.isNullOrEmpty(this.getIntent().getStringExtra("intent_key_save_theme_before_show_dark"))) {
            ThemeUtils.applyThemeAndClearTemp(this.getIntent().getStringExtra("intent_key_save_theme_before_show_dark"));
        }

    }

    /**
     * The package is filled in before the thread choice. On the main thread the send moves to the
     * sendBroadcast worker thread and skips the size check. Off the main thread the intent is
     * size-checked and sent on the calling thread. The other sendBroadcast and
     * sendOrderedBroadcast overrides follow the same pattern.
     */
    @Override
    public void sendBroadcast(final Intent intent) {
        if (BaseGrayUtil.isSendBroadcastTargetSdk34Enabled(intent) && intent != null && TextUtils.isEmpty(intent.getPackage())) {
            intent.setPackage(this.getPackageName());
        }

        if (HandlerUtils.isMainThread()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    DingtalkBaseActivity.super.sendBroadcast(intent);
                }
            };
            AndTools.obtainThread("sendBroadcast").start(runnable);
        } else {
            TransactionTooLargeExceptionMonitor.checkIntentAndOptions(this, intent, null);
            super.sendBroadcast(intent);
        }

    }

    @Override
    public void sendOrderedBroadcast(final Intent intent, final String receiverPermission) {
        if (BaseGrayUtil.isSendBroadcastTargetSdk34Enabled(intent) && intent != null && TextUtils.isEmpty(intent.getPackage())) {
            intent.setPackage(this.getPackageName());
        }

        if (HandlerUtils.isMainThread()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    DingtalkBaseActivity.super.sendOrderedBroadcast(intent, receiverPermission);
                }
            };
            AndTools.obtainThread("sendBroadcast").start(runnable);
        } else {
            TransactionTooLargeExceptionMonitor.checkIntentAndOptions(this, intent, null);
            super.sendOrderedBroadcast(intent, receiverPermission);
        }

    }

    /**
     * Only this overload refreshes actionBar. Every setContentView overload notifies the touch
     * interceptor and runs initMultiTask after the content is set.
     */
    @Override
    public void setContentView(int id) {
        this.layoutResId = id;
        super.setContentView(id);
        this.actionBar = this.getSupportActionBar();
        if (this.touchInterceptor != null) {
            this.touchInterceptor.onContentViewChanged();
        }

        this.initMultiTask();
    }

    /**
     * In debug mode the view is swapped for one re-inflated from fast-build resources when both
     * those resources and a layout id exist.
     */
    @Override
    public void setContentViewForSetUp(View view) {
        if (Doraemon.isDebugMode()) {
            super.setContentViewForSetUp(this.inflateFastBuildLayout(view));
        } else {
            super.setContentViewForSetUp(view);
        }

    }

    /**
     * On API 26 every request from a translucent activity is dropped, so the value cleared by
     * forceUnlockScreenOrientation in onCreate stays.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && this.isTranslucentActivity()) {
            return;
        }

        super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Exceptions such as a missing target activity are rethrown only in running mode 1 and printed
     * otherwise, so the call returns quietly.
     */
    @Override
    public void startActivity(Intent intent) {
        if (BaseGrayUtil.isStartActivityTargetSdk34Enabled(intent) && intent != null && TextUtils.isEmpty(intent.getPackage())) {
            intent.setPackage(this.getPackageName());
        }

        try {
            super.startActivity(intent);
        } catch (Exception e) {
            if (Doraemon.getRunningMode() == 1) {
                throw e;
            }

            e.printStackTrace();
        }

    }

    /**
     * Sub-domain copying, package filling and the intent size check all happen before super.
     * Unlike the two-argument overload, this one lets exceptions propagate.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode, @Nullable Bundle options) {
        SubDomainManager.SingletonHolder.getInstance();
        this.transmitSubDomain(intent);
        if (BaseGrayUtil.isStartActivityTargetSdk34Enabled(intent) && intent != null && TextUtils.isEmpty(intent.getPackage())) {
            intent.setPackage(this.getPackageName());
        }

        TransactionTooLargeExceptionMonitor.checkIntentAndOptions(this, intent, options);
        super.startActivityForResult(intent, requestCode, options);
    }

    /**
     * With the flag on, a package-less intent is pinned to this app; the start then goes through
     * the ANR-compat helper, which is passed this activity.
     */
    @Override
    public ComponentName startForegroundService(Intent service) {
        if (BaseGrayUtil.isServiceTargetSdk34Enabled() && service != null && TextUtils.isEmpty(service.getPackage())) {
            service.setPackage(this.getPackageName());
        }

        return StartServiceANRCompat.startServiceWithHandlerNative(this, null, service);
    }

    @Override
    public ComponentName startService(Intent service) {
        if (BaseGrayUtil.isServiceTargetSdk34Enabled() && service != null && TextUtils.isEmpty(service.getPackage())) {
            service.setPackage(this.getPackageName());
        }

        return StartServiceANRCompat.startServiceWithHandler(this, null, service);
    }

    /**
     * On API 26+ this always calls the platform startForegroundService; below that it calls
     * startService.
     */
    @Override
    public ComponentName startServiceNative(Intent service) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? super.startForegroundService(service) : super.startService(service);
    }

    /**
     * Called from onDestroy and onLowMemory.
     */
    public final void releaseCompat() {
        this.compatManager.cleanPreLoaderView(this);
    }

    /**
     * Called in onCreate and onNewIntent. With no intent or no extra, FLAG_SECURE is cleared, so
     * screenshots are allowed by default.
     */
    public final void applyScreenshotFlag() {
        Intent intent = this.getIntent();
        boolean forbiddenScreenshot = false;
        if (intent != null) {
            forbiddenScreenshot = intent.getBooleanExtra("k_forbiden_screen_shot", false);
        }

        Window window = this.getWindow();
        if (window != null) {
            if (forbiddenScreenshot) {
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }

        }
    }

    /**
     * The provider is made once, scoped to this activity, and reused.
     */
    @Override
    public <T extends ViewModel> T getViewModelOrNull(@NonNull Class<T> modelClass) {
        if (this.viewModelProvider == null) {
            this.viewModelProvider = new ViewModelProvider(this, ViewModelFactory.getNewInstanceFactory());
        }

        return this.viewModelProvider.get(modelClass);
    }

    public void clearData() {
        this.dataMap.clear();
    }

    /**
     * Only one listener is held at a time, and null clears it.
     */
    public void registerBackPressListener(@Nullable BackPressListener backPressListener) {
        StringBuilder s = new StringBuilder();
        s.append("registerBackPressListener , listener is null? ").append(backPressListener == null);
        TraceUtils.trace("dingtalkbase", TAG, s.toString());
        this.backPressListener = backPressListener;
    }

    /**
     * On the main thread, a receiver found in wxReceivers is unregistered on the weex_broadcast
     * thread, as it was registered. Off the main thread the map entry is left in place and super
     * is called directly. Every throwable, such as one from unregistering an unknown receiver, is
     * logged as a warning.
     */
    @Override
    public void unregisterReceiver(final BroadcastReceiver receiver) {
        try {
            if (HandlerUtils.isMainThread() && receiver != null) {
                BroadcastReceiver wxReceiver;
                synchronized (wxReceivers) {
                    wxReceiver = wxReceivers.remove(receiver.hashCode());
                }
                if (wxReceiver != null) {
                    AndTools.obtainThread("weex_broadcast").start(new Runnable() {
                        @Override
                        public void run() {
                            DingtalkBaseActivity.super.unregisterReceiver(receiver);
                        }
                    });
                    return;
                }
            }

            super.unregisterReceiver(receiver);
        } catch (Throwable e) {
            Log.w(TAG, e.getLocalizedMessage(), e);
        }

    }

    /**
     * Consumes the static flag even when no change follows. A requested orientation of 3 or -1 is
     * replaced with 1 unless landscape is supported and the activity is in landscape mode. For
     * example, -1 with landscape unsupported becomes 1.
     */
    public final void restoreOrientationOnForeground() {
        if (enterForeground) {
            enterForeground = false;
            int requestedOrientation = this.getRequestedOrientation();
            boolean isUnspecified = requestedOrientation == 3 || requestedOrientation == -1;
            if (isUnspecified && (!LandscapeUtils.isLandscapeSupported() || !LandscapeUtils.isLandscapeMode(this))) {
                HLog.error("DingtalkBase", TAG, "onResume: enter foreground, set portrait@" + TAG);
                Log.w("DingtalkBase", " enter fg set orientation portrait");
                this.setRequestedOrientation(1);
            }

        }
    }

    /**
     * Called from onCreate; the listener is added to the decor view's observer only when both gray
     * conditions hold.
     */
    public final void registerLayoutListener() {
        if ((BaseGrayUtil.isMultiTaskEnabled() || BaseGrayUtil.isGlobalVoiceInputEnabled()) && BaseGrayUtil.isMonitorInputPanelEnabled()
                && this.getWindow() != null && this.getWindow().getDecorView().getViewTreeObserver() != null) {
            this.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(this.keyboardLayoutListener);
        }
    }

    /**
     * Every existing sheet is made cancelable on outside touch, and the new one goes to index 0;
     * only in bottom sheet style is the new one set as well. Example: adding C to [B, A] gives [C,
     * B, A] with B and A cancelable on outside touch. A null sheet triggers AssertUtils.fail and
     * nothing is added.
     */
    @Override
    public void addCallback(BottomSheet bottomSheet) {
        Preconditions.assertMainThread();
        if (bottomSheet != null) {
            if (this.bottomSheets == null) {
                this.bottomSheets = new LinkedList<>();
            } else {
                for (BottomSheet sheet : this.bottomSheets) {
                    sheet.setCanceledOnTouchOutside(true);
                }
            }

            this.bottomSheets.add(0, bottomSheet);
            if (this.isBottomSheetStyle()) {
                bottomSheet.setCanceledOnTouchOutside(true);
            }

        } else {
            AssertUtils.fail("interface is null");
        }
    }

    /**
     * Answers true for non-pad devices, for foldable full-screen mode and, on non-foldables, for
     * multi-window. Otherwise it compares the maximum and current window bounds: equal left edges
     * with different right edges give false. Example: maximum 0..2200 with current 0..1100 gives
     * false, while current 1100..2200 gives true.
     */
    public final boolean isDisplayOnLargeScreenDevices(@NonNull Activity activity) {
        if (!isPadDevice()) {
            return true;
        } else if (LargeScreenUtils.isFoldableSupported() && AeFullScreenManager.getInstance().isFullscreenMode()) {
            TraceUtils.trace("MultiTask", "displayOnLargeScreenDevices -> isFullScreenMode");
            return true;
        } else if (!LargeScreenUtils.isFoldableSupported() && activity.isInMultiWindowMode()) {
            TraceUtils.trace("MultiTask", "displayOnLargeScreenDevices -> isInMultiWindowMode");
            return true;
        } else {
            WindowMetricsCalculator windowMetricsCalculator = WindowMetricsCalculator.getOrCreate();
            WindowMetrics maxMetric = windowMetricsCalculator.computeMaximumWindowMetrics(activity);
            WindowMetrics curMetric = windowMetricsCalculator.computeCurrentWindowMetrics(activity);
            TraceUtils.trace("MultiTask", "displayOnLargeScreenDevices -> maxMetrics = " + maxMetric + ", curMetrics = " + curMetric);
            if (maxMetric.getBounds().left == curMetric.getBounds().left && maxMetric.getBounds().right != curMetric.getBounds().right) {
                TraceUtils.trace("MultiTask", "displayOnLargeScreenDevices -> primary activity stack mismatching");
                return false;
            } else {
                TraceUtils.trace("MultiTask", "displayOnLargeScreenDevices -> true");
                return true;
            }
        }
    }

    /**
     * Called from onDestroy; requires the main thread.
     */
    public final void cancelBottomSheets() {
        Preconditions.assertMainThread();
        if (this.bottomSheets != null) {
            for (BottomSheet bottomSheet : this.bottomSheets) {
                bottomSheet.cancel();
            }
        }

    }

    /**
     * Runs after every setContentView overload, so it can run more than once per activity.
     */
    public final void initMultiTask() {
        if (BaseGrayUtil.isMultiTaskEnabled()) {
            GlobalBottomBarManager.SingletonHolder.INSTANCE.initActivity(this);
        }

    }

    public final void removeDelayedTask() {
        if (this.pendingShowTask != null) {
            MainThreadHandler.getInstance().removeCallbacks(this.pendingShowTask);
            this.pendingShowTask = null;
        }

    }

    /**
     * Called first in onDestroy, before super.onDestroy.
     */
    public final void releaseMultiTaskHooks() {
        if (BaseGrayUtil.isMultiTaskEnabled()) {
            GlobalBottomBarManager.SingletonHolder.INSTANCE.popActivity(this);
        }

    }

    /**
     * The whole method sits behind the voice-input gray flag, and the two getInstance results are
     * discarded. voiceInputShowing is updated before the FrameLayout check, so a content root that
     * is not a FrameLayout still records the state, and later calls with the same value return at
     * once. The overlay is created once at the bottom centre with the given margin. After that its
     * margin changes only when it differs, and visibility follows keyboardShowing.
     */
    public final void updateVoiceInput(boolean keyboardShowing, int bottomMargin) {
        if (BaseGrayUtil.isGlobalVoiceInputEnabled()) {
            TelConfInterface.getInstance();
            LiveInterface.getInstance();
            if (this.voiceInputShowing == keyboardShowing) {
                return;
            }

            this.voiceInputShowing = keyboardShowing;
            ViewGroup viewGroup = (ViewGroup) this.findViewById(android.R.id.content);
            if (!(viewGroup instanceof FrameLayout)) {
                TraceUtils.trace("VoiceInput", TAG, "resetVoiceInputWidget viewGroup is not FrameLayout");
                return;
            }

            if (this.voiceInputWidget == null) {
                this.voiceInputWidget = new VoiceInputOverlay(this);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                layoutParams.bottomMargin = bottomMargin;
                viewGroup.addView(this.voiceInputWidget, layoutParams);
                this.voiceInputWidget.bringToFront();
                this.voiceInputWidget.setMinMarginBottom(bottomMargin);
                this.voiceInputWidget.setOnFunctionListener(null);
            } else {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) this.voiceInputWidget.getLayoutParams();
                if (params.bottomMargin != bottomMargin) {
                    params.bottomMargin = bottomMargin;
                    this.voiceInputWidget.setMinMarginBottom(bottomMargin);
                    this.voiceInputWidget.setLayoutParams(params);
                }
            }

            this.setVoiceInputVisibility(keyboardShowing);
        }
    }

    /**
     * Called from onStart each time the activity starts.
     */
    public final void onMultiTaskStart() {
        if (BaseGrayUtil.isMultiTaskEnabled()) {
            GlobalBottomBarManager mgr = GlobalBottomBarManager.SingletonHolder.INSTANCE;
            mgr.refreshTranslucency(this);
            mgr.dismissWidgets();
        }

    }

    public void setCompatTitle(String title) {
        this.compatManager.setTag(title);
    }

    /**
     * This overload records no layout id, so inflateFastBuildLayout keeps any earlier id.
     */
    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        if (this.touchInterceptor != null) {
            this.touchInterceptor.onContentViewChanged();
        }

        this.initMultiTask();
    }

    @Override
    public void setContentView(int id, boolean stableLayout) {
        this.layoutResId = id;
        super.setContentView(id, stableLayout);
        if (this.touchInterceptor != null) {
            this.touchInterceptor.onContentViewChanged();
        }

        this.initMultiTask();
    }

    @Override
    public void setContentView(int id, boolean stableLayout, boolean filterName) {
        this.layoutResId = id;
        super.setContentView(id, stableLayout, filterName);
        if (this.touchInterceptor != null) {
            this.touchInterceptor.onContentViewChanged();
        }

        this.initMultiTask();
    }

    /**
     * Same package filling and exception handling as startActivity.
     */
    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        if (BaseGrayUtil.isStartActivityTargetSdk34Enabled(intent) && intent != null && TextUtils.isEmpty(intent.getPackage())) {
            intent.setPackage(this.getPackageName());
        }

        try {
            super.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            if (Doraemon.getRunningMode() == 1) {
                throw e;
            }

            e.printStackTrace();
        }

    }

    @Override
    public void sendBroadcast(final Intent intent, final String receiverPermission) {
        if (BaseGrayUtil.isSendBroadcastTargetSdk34Enabled(intent) && intent != null && TextUtils.isEmpty(intent.getPackage())) {
            intent.setPackage(this.getPackageName());
        }

        if (HandlerUtils.isMainThread()) {
            Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    DingtalkBaseActivity.super.sendBroadcast(intent, receiverPermission);
                }
            };
            AndTools.obtainThread("sendBroadcast").start(runnable);
        } else {
            TransactionTooLargeExceptionMonitor.checkIntentAndOptions(this, intent, null);
            super.sendBroadcast(intent, receiverPermission);
        }

    }

    /**
     * These three overloads go through the ANR-compat helper, passing this activity.
     */
    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, int flags) {
        return HWRegisterReceiverANRCompat.registerReceiverInternalFlagged(this, null, receiver, filter, null, null, flags);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler, int flags) {
        return HWRegisterReceiverANRCompat.registerReceiverInternalFlagged(this, null, receiver, filter, broadcastPermission, scheduler, flags);
    }

    @Override
    public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter, String broadcastPermission, Handler scheduler) {
        return HWRegisterReceiverANRCompat.registerReceiverInternal(this, null, receiver, filter, broadcastPermission, scheduler);
    }

    /**
     * Returning true stops onBackPressed before the sheets and the platform, but only when the
     * back-intercept gray flag is on.
     */
    public interface BackPressListener {
        boolean shouldInterceptBack();
    }
}
