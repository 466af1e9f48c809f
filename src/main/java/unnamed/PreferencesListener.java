/*
 * Callback pair that receives loaded SharedPreferences and an editor for changes.
 */
package unnamed;

import android.content.SharedPreferences;

public interface PreferencesListener {
    void onPreferencesLoaded(SharedPreferences preferences);

    void onPreferencesEdit(SharedPreferences.Editor editor);
}
