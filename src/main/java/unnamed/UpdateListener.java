package unnamed;

import android.annotation.Nullable;

public interface UpdateListener{

    /**
     * The factory may be null, so handlers must check it before use.
     */
    void onUpdate(@Nullable ViewFactory3 factory);
}
