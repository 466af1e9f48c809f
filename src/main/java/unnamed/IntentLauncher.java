package unnamed;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.android.gms.common.internal.zzi;

/**
 * Starts the intent from the fragment for a result, if there is an intent.
 */
public final class IntentLauncher extends zzi
{
    /**
     * Despite its name, intent holds the Fragment; the Intent is in launchIntent.
     */
    public final Fragment intent;
    public final int requestCode;
    public final Intent launchIntent;

    public IntentLauncher(Intent intent, Fragment fragment, int requestCode)
    {
        this.launchIntent = intent;
        this.intent = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void a()
    {
        // With a null intent, a() does nothing.
        if (this.launchIntent != null) {
            // The result comes back to this fragment's onActivityResult with requestCode.
            this.intent.startActivityForResult(this.launchIntent, this.requestCode);
        }
    }
}
