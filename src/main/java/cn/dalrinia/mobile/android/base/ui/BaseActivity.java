/*
 * Keeps the activity's shown language in step with the app's chosen locale, and hosts one fragment
 * at a time in R.id.base_activity_container. In onCreate it applies the locale, records the
 * resolved tag in localeTag and registers localeCallback with AndroidAppLocale; onDestroy
 * unregisters it. When the callback fires or the activity resumes, applyLocaleChange compares the
 * preferred tag with the recorded and resource tags, then applies the locale in place or recreates
 * the activity. Below API 33, onLocalesChanged may set localeChangePending, which suppresses these
 * updates and is reported through isEnabled.
 */
package cn.dalrinia.mobile.android.base.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.os.LocaleListCompat;

import cn.dalrinia.mobile.android.R;
import cn.dalrinia.mobile.android.base.localization.AndroidAppLocale;
import cn.dalrinia.mobile.android.base.logging.Log;

import java.util.Collections;

import unnamed.FlagProvider;
import android.annotation.NonNull;
import android.annotation.Nullable;

/**
 * Activity 基类：在应用语言变化后重建界面，并在统一容器中承载 Fragment。
 */
public abstract class BaseActivity extends AppCompatActivity implements FlagProvider {
    /**
     * Holds the tag recorded in onCreate, which applyLocaleChange overwrites before recreating. It
     * is null when resolveTag returns null.
     */
    @Nullable
    public String localeTag;
    /**
     * Set only by onLocalesChanged. While it is true, applyLocaleChange does nothing and
     * onConfigurationChanged never takes its recreate branch.
     */
    public boolean localeChangePending = false;
    public boolean created = false;
    public final Runnable localeCallback = this::applyLocaleChange;

    public final void applyLocaleChange() {
        // An activity that is waiting, finishing or destroyed skips the check, so recreate is
        // never requested on it.
        if (localeChangePending || isFinishing() || isDestroyed()) return;
        var prefs = AndroidAppLocale.resolveTag(this);
        if (prefs != null && AndroidAppLocale.isOutOfSync(prefs, localeTag, AndroidAppLocale.resourceTag(this))) {
            // A preferred tag equal to the recorded one means only the resources are stale, so the
            // locale is applied in place and the activity is recreated only if that fails. A new
            // tag is stored first and then the activity is always recreated.
            if (prefs.equals(localeTag)) {
                if (!AndroidAppLocale.applyToActivity(this)) {
                    recreate();
                }
            } else {
                localeTag = prefs;
                recreate();
            }
        }
    }

    public final void showFragment(BaseFragment fragment) {
        // Does nothing when the container already holds a fragment, such as one restored after
        // recreation, so no duplicate is added.
        if (getSupportFragmentManager().findFragmentById(R.id.base_activity_container) != null) return;
        var transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.base_activity_container, fragment, fragment.getTransactionTag());
        transaction.commit();
    }

    public final void replaceFragment(BaseFragment fragment, boolean addToBackStack) {
        var transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.base_activity_container, fragment, fragment.getTransactionTag());
        if (addToBackStack) {
            // The fragment's tag also names the back-stack entry.
            transaction.addToBackStack(fragment.getTransactionTag());
        }
        transaction.commit();
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(AndroidAppLocale.wrap(newBase));
    }

    @Override
    public final boolean isEnabled() {
        return localeChangePending;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (!localeChangePending && !isFinishing() && !isDestroyed()
                && AndroidAppLocale.resolveTag(this) != null
                && !AndroidAppLocale.applyToActivity(this)) {
            recreate();
        } else {
            AndroidAppLocale.applyToActivity(this);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AndroidAppLocale.applyToActivity(this);
        setContentView(R.layout.activity_base_container);
        localeTag = AndroidAppLocale.resolveTag(this);
        AndroidAppLocale.addObserver(localeCallback);
        created = true;
    }

    @Override
    public void onDestroy() {
        AndroidAppLocale.removeObserver(localeCallback);
        created = false;
        localeChangePending = false;
        super.onDestroy();
    }

    @Override
    public void onLocalesChanged(@NonNull LocaleListCompat locales) {
        super.onLocalesChanged(locales);
        // Returns early on API 33 (TIRAMISU) and above, before onCreate has finished, or for a
        // child activity.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU || !created || isChild()) return;
        // 依据清单中声明的 configChanges 决定是否等待语言变更
        try {
            var activityInfo = getPackageManager().getActivityInfo(getComponentName(), 0);
            localeChangePending = AndroidAppLocale.needsRecreate(
                    Build.VERSION.SDK_INT, created, isChild(), activityInfo.configChanges);
        } catch (PackageManager.NameNotFoundException | RuntimeException e) {
            // If the lookup fails, localeChangePending keeps its previous value and only a warning
            // is logged.
            Log.INSTANCE.warn(
                    "查询窗口语言处理能力失败，保留原等待状态；未登记等待时继续语言恢复，可能额外重建一次",
                    "android.locale", Collections.emptyList());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        applyLocaleChange();
    }
}
