package unnamed;

import androidx.annotation.ColorInt;

/**
 * Reports a count and an index, the index annotated as a packed color int.
 */
public interface IndexedCounter {
    int getCount();

    @ColorInt
    int getIndex();
}
