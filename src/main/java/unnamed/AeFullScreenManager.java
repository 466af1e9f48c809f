/*
 * Keeps one process-wide, persisted choice between full-screen and split display of the home
 * activity, and adds or removes androidx.window embedding rules to match it. The constructor reads
 * the flag from preferences, and getInstance creates the single instance on first use.
 * setFullscreenMode saves the flag and then clears or rebuilds the split rules, unless embedding
 * is switched off. refreshRules does the same from the in-memory flag and can also add an
 * ActivityRule. applySplitRules works out one minimum width, one maximum width and one ratio, then
 * shares them across the pair, placeholder and recent-panel rules.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import androidx.window.embedding.ActivityFilter;
import androidx.window.embedding.ActivityRule;
import androidx.window.embedding.EmbeddingRule;
import androidx.window.embedding.SplitPairFilter;
import androidx.window.embedding.SplitPairRule;
import androidx.window.embedding.SplitPlaceholderRule;
import androidx.window.layout.WindowMetrics;
import androidx.window.layout.WindowMetricsCalculator;

import com.alibaba.android.calendar.base.interfaces.CalendarInterface;
import com.alibaba.android.dingtalkbase.foldable.LargeScreenUtils;
import com.alibaba.android.dingtalkbase.multitask.recentpanel.MultiTaskRecentActivity;
import com.alibaba.android.dingtalkbase.tools.AndTools;
import com.alibaba.android.dingtalkbase.tools.DoraemonTools;
import com.alibaba.android.dingtalkbase.utils.BaseGrayUtil;
import com.alibaba.android.dingtalkbase.utils.DDRomUtils;
import com.alibaba.android.dingtalkbase.utils.PreferenceUtilsV2;
import com.alibaba.android.dingtalkbase.utils.StringUtils;
import com.alibaba.android.dingtalkbase.utils.TraceUtils;
import com.alibaba.dingtalk.launcherbase.MainModuleInterface;
import com.alibaba.doraemon.Doraemon;
import com.alibaba.doraemon.lifecycle.LifecycleMonitor;

import java.util.Arrays;
import java.util.HashSet;

public class AeFullScreenManager {
    public static final String CONFIG_NAME = "ae_config";
    public static final String FULLSCREEN_ACTION = "action_fullscreen_switch";

    /**
     * Created lazily under the class lock in getInstance, which is the only place it is read or
     * written.
     */
    public static AeFullScreenManager instance;
    /**
     * The constructor reads the flag from this preference key and setFullscreenMode writes it
     * back, both with the default preferences file.
     */
    public final String prefKey = "pref_key_ae_fullscreen_mode";
    /**
     * When true, refreshRules and setFullscreenMode remove split rules instead of registering
     * them.
     */
    public boolean fullscreenMode = false;
    /**
     * Only setAeSplitEnabled writes this field, and isAeSplitEnabled and isSplitActive both return
     * it; no rule code here reads it.
     */
    public boolean aeSplitEnabled = false;
    /**
     * applySplitRules picks this ratio for every rule it builds, unless the device is a pad or a
     * Rokid device, which gets landscapeRatio.
     */
    public final float portraitRatio = 0.481f;
    public final float landscapeRatio = 0.352f;
    /**
     * getSplitMinWidth keeps the caller's default width unless the long side divided by the short
     * side reaches this value.
     */
    public final float minAspectRatio = 1.4f;

    /**
     * The Open or Close statistics event fires once per construction; through getInstance that is
     * once per process.
     */
    public AeFullScreenManager() {
        this.fullscreenMode = PreferenceUtilsV2.getBoolean(null, this.prefKey, false);
        TraceUtils.trace("fold", "Init AE Full Screen status " + this.fullscreenMode);
        if (this.fullscreenMode) {
            DoraemonTools.getStatistics().customEvent("UserFsMode_Open", null);
        } else {
            DoraemonTools.getStatistics().customEvent("UserFsMode_Close", null);
        }
    }

    /**
     * The synchronized method and the inner block both lock the class object, so two threads can
     * never build two instances.
     */
    public static synchronized AeFullScreenManager getInstance() {
        AeFullScreenManager aeFullScreenManager;
        synchronized (AeFullScreenManager.class) {
            if (instance == null) {
                instance = new AeFullScreenManager();
            }
            aeFullScreenManager = instance;
        }
        return aeFullScreenManager;
    }

    /**
     * Only SplitPlaceholderRule and SplitPairRule entries are removed. The ActivityRule
     * added by registerPlaceholderRule stays registered.
     */
    public final void clearSplitRules() {
        // The recent-panel pair rule is removed here too, because it is also a SplitPairRule.
        for (EmbeddingRule rule : EmbeddingRuleManager.getInstance().getSplitRules()) {
            if ((rule instanceof SplitPlaceholderRule) || (rule instanceof SplitPairRule)) {
                EmbeddingRuleManager.getInstanceOrNull().removeRule(rule);
            }
        }
    }

    public boolean isAeSplitEnabled() {
        return this.aeSplitEnabled;
    }

    /**
     * Returns defaultMinWidth, or one pixel more than the short side of the window or screen. The
     * caller uses the result as the minimum width for a split.
     */
    public final int getSplitMinWidth(Activity activity, int defaultMinWidth) {
        // Foldable devices keep the default and are never measured.
        if (DDRomUtils.isAnyFoldable()) {
            TraceUtils.trace("fold", "getSplitMinWidth : is fold");
            return defaultMinWidth;
        }
        int maxBoundsWidth;
        int maxBoundsHeight;
        // With an activity, the largest possible window bounds are used; without one, the screen
        // size from AndTools is used.
        if (activity != null) {
            WindowMetrics metrics = WindowMetricsCalculator.Companion.getOrCreate().computeMaximumWindowMetrics(activity);
            maxBoundsWidth = metrics.getBounds().width();
            maxBoundsHeight = metrics.getBounds().height();
        } else {
            maxBoundsWidth = AndTools.getScreenWidth(null);
            maxBoundsHeight = AndTools.getScreenHeight(null);
        }

        // This guard also keeps the aspect-ratio division below from dividing by zero.
        if (maxBoundsHeight <= 0 || maxBoundsWidth <= 0) {
            TraceUtils.trace("fold", "getSplitMinWidth size error: width or height <= 0");
            return defaultMinWidth;
        }

        // A square area has a ratio of 1 and always keeps the default.
        if (maxBoundsWidth == maxBoundsHeight) {
            TraceUtils.trace("fold", "getSplitMinWidth : width = height = " + maxBoundsWidth);
            return defaultMinWidth;
        }

        // On pads the threshold is one pixel wider than the short side, so a window no wider than
        // the short side, such as full-screen portrait, cannot meet it.
        if (AndTools.isPad(null)) {
            TraceUtils.trace("fold", "getSplitMinWidth : is pad");
            return Math.min(maxBoundsHeight, maxBoundsWidth) + 1;
        }

        // the shorter side becomes the candidate split width
        float currentAspectRatio;
        if (maxBoundsHeight >= maxBoundsWidth) {
            currentAspectRatio = (float) maxBoundsHeight / maxBoundsWidth;
            // In portrait, maxBoundsHeight is reused to hold the short side. In landscape it
            // already holds the short side.
            maxBoundsHeight = maxBoundsWidth;
        } else {
            currentAspectRatio = (float) maxBoundsWidth / maxBoundsHeight;
        }

        TraceUtils.trace("fold", StringUtils.concatObjects("getSplitMinWidth : splitMinWidth ", maxBoundsHeight, ", aspectRatio ",
                currentAspectRatio));

        // Example: for 1600x2560 bounds with a default of 1200 px, the ratio is 1.6, which is at
        // least 1.4, and 1600 is more than 1200, so the result is 1601. For 1080x2400 bounds with
        // a default of 1650, 1080 <= 1650, so 1650 is returned.
        if (maxBoundsHeight <= defaultMinWidth || Float.compare(currentAspectRatio, minAspectRatio) < 0) {
            return defaultMinWidth;
        } else {
            return maxBoundsHeight + 1;
        }
    }

    /**
     * Any failure, such as a missing artifact or a failed cast, gives null, which applySplitRules
     * then passes on.
     */
    public final Activity getForegroundActivity() {
        try {
            return ((LifecycleMonitor) Doraemon.getArtifact("LIFECYCLE")).getForegroundTopActivity();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Unlike setFullscreenMode, this neither saves the flag nor checks the embedding-disabled
     * switch. When split mode is on, it may also register the ActivityRule.
     */
    public void refreshRules(Activity activity) {
        if (this.fullscreenMode) {
            clearSplitRules();
            return;
        }
        applySplitRules(activity);
        if (BaseGrayUtil.isCalendarFoldScreenModeEnabled()) {
            registerPlaceholderRule();
        }
    }

    public boolean isFullscreenMode() {
        return this.fullscreenMode;
    }

    /**
     * 判断是否支持大屏模式
     *
     * @return 如果支持大屏模式，则返回true；否则返回false。
     */
    public boolean isLargeScreenSupported() {
        // The gray switch is checked first, so the foldable check runs only while that switch is
        // on.
        if (!BaseGrayUtil.isLargeScreenEnabled()) {
            return false;
        }

        return LargeScreenUtils.isFoldableSupported();
    }

    /**
     * Returns the same field as isAeSplitEnabled.
     */
    public boolean isSplitActive() {
        return this.aeSplitEnabled;
    }

    public final void registerPlaceholderRule() {
        Application application = ServiceLocator3.getInstance().getApplication();
        // getClass is called only to throw NullPointerException if the calendar instance is null.
        CalendarInterface.getInstance().getClass();
        ActivityFilter placeholderRule = new ActivityFilter(new ComponentName(application, (Class<?>) null), null);
        HashSet<ActivityFilter> hashSet = new HashSet<>();
        hashSet.add(placeholderRule);
        // The true flag asks androidx.window to always expand matching activities to the full task
        // width.
        ActivityRule fullscreenRule = new ActivityRule(hashSet, true);
        EmbeddingRuleManager.getInstance().delegate.registerRule(fullscreenRule);
    }

    public final void registerRecentPanelRule(int minWidth, int maxWidth, float aspectRatio) {
        // Only this rule depends on large-screen support; applySplitRules registers its own pair
        // and placeholder rules without checking it.
        if (!isLargeScreenSupported()) {
            return;
        }
        // finishPrimaryWithSecondary / finishSecondaryWithPrimary: androidx.window 1.0.0 (served)
        // takes them as booleans (the code's 1 = always).
        SplitPairRule recentAeSplit = new SplitPairRule(new HashSet<SplitPairFilter>(Arrays.asList(
                new SplitPairFilter(
                        new ComponentName(ServiceLocator3.getInstance().getApplication(), MultiTaskRecentActivity.class),
                        new ComponentName("*", "*"),
                        null))), true, true, true, minWidth, maxWidth, aspectRatio, 3);
        // The rule is registered straight on the delegate, so clearSplitRules can later find it
        // and remove it.
        EmbeddingRuleManager.getInstance().delegate.registerRule(recentAeSplit);
    }

    public final void applySplitRules(Activity activity) {
        if (activity == null) {
            // This can still be null if no foreground activity can be found.
            activity = getForegroundActivity();
        }
        // 600dp in pixels is both the maximum width and the default minimum width that
        // getSplitMinWidth may raise.
        int splitMaxWidth = AndTools.dp2px(activity, 600.0F);
        int splitMinWidth = getSplitMinWidth(activity, splitMaxWidth);
        float aspectRatio = (AndTools.isPad(activity) || DDRomUtils.isRokid()) ? landscapeRatio : portraitRatio;
        ComponentName mainComponent = new ComponentName(ServiceLocator3.getInstance().getApplication(),
                MainModuleInterface.getInterfaceImpl().getAEHomeActivity());
        // 0 = never finish the home with the page, 1 = always finish the page with the home
        // (androidx.window 1.0.0's booleans).
        SplitPairRule splitRule = new SplitPairRule(new HashSet<SplitPairFilter>(Arrays.asList(
                new SplitPairFilter(mainComponent,
                        new ComponentName("*", "*"),
                        null))), false, true, true, splitMinWidth, splitMaxWidth, aspectRatio, 3);
        // The "*" component pairs the home activity with any activity launched from it.
        EmbeddingRuleManager.getInstance().delegate.registerRule(splitRule);

        HashSet<ActivityFilter> placeholderSet = new HashSet<>();
        placeholderSet.add(new ActivityFilter(mainComponent, null));
        // The placeholder intent opens the holder activity next to the home activity whenever the
        // split thresholds are met.
        Intent placeholderIntent = new Intent();
        placeholderIntent.setClass(ServiceLocator3.getInstance().getApplication(),
                MainModuleInterface.getInterfaceImpl().getAEHolderActivity());
        // The placeholder rule shares the home component, the widths and the ratio with the pair
        // rule above. androidx.window 1.0.0 (served) has no sticky or finish-primary argument, so
        // the code's false / 0 (not sticky, never) are not passed.
        SplitPlaceholderRule placeholderRule = new SplitPlaceholderRule(placeholderSet, placeholderIntent,
                splitMinWidth, splitMaxWidth, aspectRatio, 3);
        EmbeddingRuleManager.getInstanceOrNull().delegate.registerRule(placeholderRule);

        // The recent panel reuses the same thresholds so that both splits switch on at the same
        // window size.
        registerRecentPanelRule(splitMinWidth, splitMaxWidth, aspectRatio);
    }

    public void setFullscreenMode(boolean fullscreenMode) {
        this.fullscreenMode = fullscreenMode;
        // The flag is saved before the embedding check, so it persists even when the rules are
        // left unchanged.
        PreferenceUtilsV2.putBoolean(null, this.prefKey, fullscreenMode);
        if (BaseGrayUtil.isEmbeddingDisabled()) {
            return;
        }
        if (fullscreenMode) {
            clearSplitRules();
        } else {
            // Passing null makes applySplitRules measure the foreground activity. Unlike
            // refreshRules, this path never registers the ActivityRule.
            applySplitRules(null);
        }
    }

    public void setAeSplitEnabled(boolean aeSplitEnabled) {
        this.aeSplitEnabled = aeSplitEnabled;
    }
}
