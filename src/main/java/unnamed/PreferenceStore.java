/*
 * Static helpers that read and write string values in a named SharedPreferences file opened in
 * private mode, committing each write synchronously.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class PreferenceStore {

    public static void putPreference(Context context, String storeName, String key, String value) {
        // A null value is ignored, so this cannot remove a key.
        if (value == null) {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit();
        if (editor != null) {
            editor.putString(key, value);
            editor.commit();
        }
    }

    public static void putAll(Context context, String storeName, Map<String, String> map) {
        if (map == null) {
            return;
        }

        SharedPreferences.Editor editor = context.getSharedPreferences(storeName, Context.MODE_PRIVATE).edit();
        if (editor != null) {
            // All entries go into one editor and one commit; a null value in the map removes that
            // key.
            for (String key : map.keySet()) {
                String item = map.get(key);
                editor.putString(key, item);
            }
            editor.commit();
        }
    }

    public static String getPreference(Context context, String storeName, String key, String defaultValue) {
        // Returns defaultValue when the key is absent.
        return context.getSharedPreferences(storeName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}
