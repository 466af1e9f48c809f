/*
 * Stores SDK configuration strings and one timestamp in a single private Android SharedPreferences
 * file, through static read and save pairs. The preferences object is opened lazily on first use
 * from the Context given to setContext or passed in directly, then cached for every later call.
 * The static config and its version are stored under keys suffixed with a business type, so each
 * type keeps its own pair. When the file cannot be opened because no Context has been supplied,
 * reads log an error and return an empty string or 0, and writes log an error and store nothing.
 */
package owt.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import owt.base.log.OwtLog;

public class McsConfigUtils {
    private static final String TAG = "McsConfigUtils";
    @SuppressLint("StaticFieldLeak")
    private static Context mContext;

    private static final String CONFIG_FILE_NAME = "mcs_config";
    private static final String KEY_MCS_CONFIG = "k_mcs_config";
    private static final String KEY_MCS_STATIC_CONFIG = "k_mcs_static_config";
    private static final String KEY_MCS_STATIC_CONFIG_VERSION = "k_mcs_static_config_version";
    private static final String KEY_MCS_HISTORY_TIME = "k_mcs_history_time";
    private static final String KEY_MCS_PREFER_AUDIO_RECORD_OPTION = "k_mcs_prefer_audio_record_option";

    /**
     * Once this is opened, later Context arguments are ignored, so all accessors read and write
     * the same file whichever Context opened it.
     */
    private static SharedPreferences mSharedPreferences;


    /**
     * For example, key k_mcs_static_config with bizType "a" gives k_mcs_static_config_a; a null
     * bizType gives the suffix "null" through string concatenation.
     */
    private static String getKeyWithBizType(String key, String bizType) {
        return key + "_" + bizType;
    }

    private static SharedPreferences getSharedPreferences(Context context) {
        // Opens the file only when nothing is cached yet and a Context is available; with neither,
        // it returns null, which callers treat as failure.
        if (mSharedPreferences==null && context!=null) {
            // The application context is preferred so the cached preferences do not keep a
            // shorter-lived context alive; the given context is the fallback when it has none.
            Context ctx = (context.getApplicationContext()!=null) ? (context.getApplicationContext()) : (context);
            mSharedPreferences = ctx.getSharedPreferences(CONFIG_FILE_NAME, Context.MODE_PRIVATE);
        }
        return mSharedPreferences;
    }

    public static String readConfig() {
        SharedPreferences sp = getSharedPreferences(mContext);
        if (sp == null) {
            OwtLog.e(TAG, "readConfig failed: sp null");
            return "";
        }

        // An empty string comes back both when nothing was ever saved and when the preferences are
        // missing.
        String v = sp.getString(KEY_MCS_CONFIG, "");
        OwtLog.i(TAG, "readConfig: " + v);
        return v;
    }

    public static String readStaticConfig(String bizType) {
        SharedPreferences sp = getSharedPreferences(mContext);
        if (sp == null) {
            OwtLog.e(TAG, "readStaticConfig failed: sp null");
            return "";
        }

        String v = sp.getString(getKeyWithBizType(KEY_MCS_STATIC_CONFIG, bizType), "");
        OwtLog.i(TAG, "readStaticConfig: " + v);
        return v;
    }

    public static String readStaticConfigVersion(String bizType) {
        SharedPreferences sp = getSharedPreferences(mContext);
        if (sp == null) {
            OwtLog.e(TAG, "readStaticConfigVersion failed: sp null");
            return "";
        }

        String v = sp.getString(getKeyWithBizType(KEY_MCS_STATIC_CONFIG_VERSION, bizType), "");
        OwtLog.i(TAG, "readStaticConfigVersion: " + v);
        return v;
    }

    public static void saveConfig(String v) {
        OwtLog.i(TAG, "saveConfig: " + v);
        SharedPreferences sp = getSharedPreferences(mContext);
        if (sp == null) {
            OwtLog.e(TAG, "saveConfig failed: sp null");
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_MCS_CONFIG, v);
        // apply updates the in-memory map at once and writes to disk in the background, so a read
        // right after this already sees the new value.
        editor.apply();
    }

    public static void saveStaticConfigAndVersion(String config, String version, String bizType) {
        // Requiring both values keeps the config and its version written together in one edit, so
        // a stored config never has a stale version; otherwise the earlier pair stays.
        if (config==null || version==null) { // only update when none null
            return;
        }

        OwtLog.i(TAG, "saveStaticConfig version: " + version);
        SharedPreferences sp = getSharedPreferences(mContext);
        if (sp == null) {
            OwtLog.e(TAG, "saveStaticConfig failed: sp null");
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(getKeyWithBizType(KEY_MCS_STATIC_CONFIG, bizType), config);
        editor.putString(getKeyWithBizType(KEY_MCS_STATIC_CONFIG_VERSION, bizType), version);
        editor.apply();
    }

    /**
     * Takes its own Context so it works before setContext has run; if it opens the file, that
     * cached object is then shared with the other accessors.
     */
    public static long readMcsHistoryTime(Context context) {
        SharedPreferences sp = getSharedPreferences(context);
        if (sp == null) {
            OwtLog.e(TAG, "readMcsHistoryTime failed: sp null");
            return 0;
        }

        // 0 is returned when no time has been saved yet.
        long v = sp.getLong(KEY_MCS_HISTORY_TIME, 0);
        OwtLog.i(TAG, "KEY_MCS_LAUNCH_PROCESS_TIME: " + v);
        return v;
    }

    public static void saveMcsHistoryTime(Context context, long time) {
        SharedPreferences sp = getSharedPreferences(context);
        if (sp == null) {
            OwtLog.e(TAG, "saveMcsHistoryTime failed: sp null");
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(KEY_MCS_HISTORY_TIME, time);
        editor.apply();
    }

    public static String readPreferAudioRecordOption() {
        SharedPreferences sp = getSharedPreferences(mContext);
        if (sp == null) {
            OwtLog.e(TAG, "readPreferAudioRecordOption failed: sp null");
            return "";
        }

        String v = sp.getString(KEY_MCS_PREFER_AUDIO_RECORD_OPTION, "");
        OwtLog.i(TAG, "KEY_MCS_PREFER_AUDIO_RECORD_OPTION: " + v);
        return v;
    }

    public static void savePreferAudioRecordOption(String v) {
        SharedPreferences sp = getSharedPreferences(mContext);
        if (sp == null) {
            OwtLog.e(TAG, "savePreferAudioRecordOption failed: sp null");
            return;
        }

        SharedPreferences.Editor editor = sp.edit();
        editor.putString(KEY_MCS_PREFER_AUDIO_RECORD_OPTION, v);
        editor.apply();
    }


    /**
     * Must run before the accessors that rely on the stored Context; OWT initialisation passes the
     * application context here.
     */
    public static void setContext(Context context) {
        mContext = context;
    }
}
