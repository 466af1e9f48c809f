/*
 * Carries an intent, the activity to launch it from and a request code. a() starts that intent
 * from the activity for a result, and does nothing when the intent is null.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.internal.zzi;

public final class ActivityLaunchRequest extends zzi {

    public final Intent intent;

    public final Activity activity;

    public final int requestCode;

    public ActivityLaunchRequest(Intent intent, Activity activity, int requestCode) {
        this.intent = intent;
        this.activity = activity;
        this.requestCode = requestCode;
    }

    @Override // com.google.android.gms.common.internal.zzi
    public void a() {
        Intent intent = this.intent;
        if (intent != null) {
            this.activity.startActivityForResult(intent, this.requestCode);
        }
    }
}
