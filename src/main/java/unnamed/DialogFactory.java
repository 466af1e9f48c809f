package unnamed;

import android.annotation.NonNull;
import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Creates the app's alert dialogs in the given theme; their content view is set by the caller.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    @NonNull
    public static AlertDialog create(@NonNull Context context, int themeResId) {
        return new AlertDialog.Builder(context, themeResId).create();
    }
}
