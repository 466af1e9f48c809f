package unnamed;

import android.os.Bundle;

import androidx.annotation.Keep;
import java.util.Objects;

@Keep
public final class StringBundle {
    public static final String KEY = Assertions.intToKey(0);
    public final String value;

    public StringBundle(String str) {
        this.value = str;
    }

    public static StringBundle fromBundle(Bundle bundle) {
        // A Bundle without a string under KEY throws NullPointerException here instead of yielding
        // a null value.
        return new StringBundle(Objects.requireNonNull(bundle.getString(KEY)));
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY, this.value);
        return bundle;
    }
}
