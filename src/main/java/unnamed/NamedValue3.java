/*
 * Abstract base implementing e.a_2 that keeps a fixed text and returns it unchanged from toString.
 */
package unnamed;

import androidx.annotation.Keep;
import androidx.media3.common.e;

@Keep
public abstract class NamedValue3 implements e.a_2 {
    public final String text;

    public NamedValue3(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return this.text;
    }
}
