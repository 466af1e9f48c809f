/*
 * Bridges a TextWatcher to a Kotlin function: only afterTextChanged reacts, passing the final text
 * to callback, while the other two hooks do nothing.
 */
package unnamed;

import android.annotation.NonNull;
import android.annotation.Nullable;
import kotlin.Unit;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.jvm.functions.Function1;

public final class TextChangeCallback implements TextWatcher {
    @NonNull
    public final Function1<CharSequence, Unit> callback;

    public TextChangeCallback(@NonNull Function1<? super CharSequence, Unit> callback) {
        this.callback = (Function1<CharSequence, Unit>) callback;
    }

    @Override // android.text.TextWatcher
    public void afterTextChanged(@Nullable Editable s) {
        // A null Editable is replaced by an empty string, so callback never receives null.
        CharSequence s2 = s;
        if (s == null) {
            s2 = "";
        }
        this.callback.invoke(s2);
    }

    @Override // android.text.TextWatcher
    public void beforeTextChanged(@Nullable CharSequence s, int start, int count, int after) {
        // No-op
    }

    @Override // android.text.TextWatcher
    public void onTextChanged(@Nullable CharSequence s, int start, int before, int count) {
    }
}
