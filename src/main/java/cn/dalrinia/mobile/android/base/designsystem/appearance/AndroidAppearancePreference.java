/*
 * Persists the app's light, dark or follow-system choice in private SharedPreferences and pushes
 * it to AppCompat and, on Android 12 and later, to UiModeManager. Reads go through loadMode and
 * readMode, which turn any missing, unknown or unreadable value into SYSTEM. Writes go through
 * saveMode and writeMode, which report any failure as false. applyMode records the mode in
 * currentMode, so getMode falls back to storage only until applyMode has run once in the process.
 */
package cn.dalrinia.mobile.android.base.designsystem.appearance;

import android.app.UiModeManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import android.annotation.NonNull;

public final class AndroidAppearancePreference {
  public static final String PREFS_NAME = "qwen_work_appearance";
  public static final String KEY_MODE = "mode";

  /**
   * Null until applyMode runs; volatile so a mode applied on one thread is seen by getMode on
   * another.
   */
  public static volatile Mode currentMode;

  public static void reapplyStoredMode(@NonNull Context context) {
    applyMode(context, loadMode(context));
  }

  @NonNull
  public static Mode getMode(@NonNull Context context) {
    Mode nextMode = currentMode;
    return nextMode == null ? loadMode(context) : nextMode;
  }

  @NonNull
  public static Mode loadMode(@NonNull Context context) {
    try {
      // Covers failures in getPreferences itself; readMode already absorbs its own errors.
      return readMode(getPreferences(context));
    } catch (RuntimeException exception) {
      return Mode.SYSTEM;
    }
  }

  @NonNull
  public static Mode readMode(@NonNull SharedPreferences preferences) {
    try {
      // getString throws ClassCastException when the key holds a non-string value, which lands in
      // the catch below.
      String storedValue = preferences.getString(KEY_MODE, null);
      if (storedValue == null) {
        return Mode.SYSTEM;
      }
      for (Mode mode : Mode.values()) {
        if (mode.storageValue.equals(storedValue)) {
          return mode;
        }
      }
      // An unrecognised value, for example "sepia", is deleted so later reads stop scanning for
      // it.
      preferences.edit().remove(KEY_MODE).apply();
      return Mode.SYSTEM;
    } catch (RuntimeException exception) {
      try {
        preferences.edit().remove(KEY_MODE).apply();
      } catch (RuntimeException ignored) {
        // The caller can still use the safe default for this process.
      }
      return Mode.SYSTEM;
    }
  }

  public static boolean saveMode(@NonNull Context context, @NonNull Mode mode) {
    try {
      return writeMode(getPreferences(context), mode);
    } catch (RuntimeException exception) {
      return false;
    }
  }

  public static boolean writeMode(@NonNull SharedPreferences preferences, @NonNull Mode mode) {
    try {
      // commit writes synchronously and returns whether the write reached storage, so the caller
      // gets a real success flag.
      return preferences.edit().putString(KEY_MODE, mode.storageValue).commit();
    } catch (RuntimeException exception) {
      return false;
    }
  }

  public static void applyMode(@NonNull Context context, @NonNull Mode mode) {
    // Set before the platform calls so getMode sees the new mode even if a later call throws.
    currentMode = mode;
    AppCompatDelegate.setDefaultNightMode(mode.nightMode);
    // Asks an already running activity to reapply day/night now rather than at its next
    // recreation.
    if (context instanceof AppCompatActivity) {
      ((AppCompatActivity) context).getDelegate().applyDayNight();
    }
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      UiModeManager uiModeManager = (UiModeManager) context.getSystemService(Context.UI_MODE_SERVICE);
      if (uiModeManager != null) {
        uiModeManager.setApplicationNightMode(toNightModeValue(mode));
      }
    }
  }

  @NonNull
  public static SharedPreferences getPreferences(@NonNull Context context) {
    return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
  }

  /**
   * SYSTEM and any unlisted value map to MODE_NIGHT_AUTO.
   */
  public static int toNightModeValue(@NonNull Mode mode) {
    switch (mode) {
      case LIGHT:
        return UiModeManager.MODE_NIGHT_NO;
      case DARK:
        return UiModeManager.MODE_NIGHT_YES;
      case SYSTEM:
      default:
        return UiModeManager.MODE_NIGHT_AUTO;
    }
  }

  public enum Mode {
    SYSTEM("system", -1),
    LIGHT("light", 1),
    DARK("dark", 2);

    private final String storageValue;
    private final int nightMode;

    Mode(String storageValue, int nightMode) {
      this.storageValue = storageValue;
      this.nightMode = nightMode;
    }
  }
}
