/*
 * Supplier that builds a new DefaultLoadControl on every get() call; the int constructor ignores
 * its argument.
 */
package unnamed;

import com.google.common.base.Supplier;
import androidx.media3.exoplayer.DefaultLoadControl;

public final class LoadControlFactory implements Supplier {

    public LoadControlFactory() {
    }

    @Override
    public final Object get() {
        return new DefaultLoadControl();
    }

    public LoadControlFactory(int i) {
    }
}
