/*
 * Wraps one private SharedPreferences file. It reads strings and collects puts and removes in a
 * single, lazily created editor. commit writes the batch, adds a timestamp under key "t" unless
 * skipped, and then reopens the preferences. With a null context, reads return "" and writes are
 * dropped.
 */
package unnamed;

import android.text.TextUtils;
import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsStore {
    public String prefName = null;
    public SharedPreferences prefs = null;
    public SharedPreferences.Editor editor = null;
    public Context context = null;
    public boolean skipTimestamp = false;

    /**
     * The constructor does not read lsName or overwriteOldData.
     */
    public SharedPrefsStore(Context ctx, String lsName, String prefFileName, boolean overwriteOldData, boolean skipTimestamp) {
        this.skipTimestamp = skipTimestamp;
        this.prefName = prefFileName;

        this.context = ctx;
        if(ctx != null) {
            SharedPreferences preference = ctx.getSharedPreferences(prefFileName, Context.MODE_PRIVATE);
            this.prefs = preference;
        }
    }

    /**
     * Never returns null: a missing key, an empty value or absent preferences all give "".
     */
    public String getString(String key) {
        String wifiMac = "";
        if(this.prefs != null) {
            wifiMac = this.prefs.getString(key, "");
            if (TextUtils.isEmpty(wifiMac)) {
                return "";
            }
        }
        return wifiMac;
    }

    public final void ensureEditor() {
        if(this.editor == null) {
            if(this.prefs != null) {
                this.editor = this.prefs.edit();
            }
        }
    }

    public void putString(String key, String ver) {
        // Key "t" is kept for the commit timestamp, so puts and removes refuse it. Null or empty
        // keys are also ignored.
        if(!TextUtils.isEmpty(key) && !key.equals("t")) {
            this.ensureEditor();
            if(this.editor != null) {
                this.editor.putString(key, ver);
            }
        }
    }

    public void remove(String key) {
        if(!TextUtils.isEmpty(key) && !key.equals("t")) {
            this.ensureEditor();
            if(this.editor != null) {
                this.editor.remove(key);
            }
        }
    }

    public boolean commit() {
        // The timestamp is taken before writing. With no pending edits, nothing is written and
        // true is returned.
        long time = System.currentTimeMillis();
        boolean result = true;
        if(this.editor != null) {
            if (!this.skipTimestamp && this.prefs != null) {
                this.editor.putLong("t", time);
            }
            // The editor is kept after the commit and reused for later edits.
            if(!this.editor.commit()) {
                result = false;
            }
        }
        // reload the preferences after committing
        if (this.prefs != null && this.context != null) {
            this.prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
        }

        return result;
    }
}
