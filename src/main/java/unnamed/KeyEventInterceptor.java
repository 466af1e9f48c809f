package unnamed;

import android.view.KeyEvent;

public interface KeyEventInterceptor {
    /**
     * keyEvent may be null, and implementations must accept that.
     */
    boolean onKey(@Nullable2 KeyEvent keyEvent);
}
