/*
 * Forwards each view's window insets, together with the stored context, to
 * MinutesTranslateLanguageDialog.applyWindowInsets, then returns the same insets unchanged to the
 * caller.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.obtaren.qwnote.saas.detail.transcript.MinutesTranslateLanguageDialog;

public final class TranslateInsetsListener implements WindowInsetsListener {

    public final Context context;

    public TranslateInsetsListener(Context context) {
        this.context = context;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        MinutesTranslateLanguageDialog.applyWindowInsets(context, view, insets);
        return insets;
    }
}
