package unnamed;

import android.text.Spannable;

/**
 * A span that decides, on every span change of its text (SpanChangedWatcher), whether it is to
 * be removed from that text.
 */
public interface FfiConverterOptionalValue {

    boolean shouldRemove(Spannable spannable);
}
