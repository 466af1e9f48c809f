package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Creates the app's alert dialogs in the given theme; their content view is set by the caller.
 */
public final class DialogFactory {

    private DialogFactory() {
    }

    @NonNull3
    public static AlertDialog create(@NonNull3 Context context, int themeResId) {
        return new AlertDialog.Builder(context, themeResId).create();
    }
}
